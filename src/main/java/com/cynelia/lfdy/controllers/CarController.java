/*
 * Builds a Box2D car from a CarModel's car data and drives it each frame. The constructor creates
 * the body and four tires, overrides mass and inertia, and splits static weight between the axles.
 * It also wires in the engine and transmission data. update reads keyboard and model input, shifts
 * tire loads from measured acceleration, and ramps steering, throttle and brake. It then gives
 * rear-wheel torque to the tires, updates them, and feeds the averaged rear wheel speed back into
 * the engine. updateCarModel afterwards copies the resulting state into the model.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.carparts.Engine;
import com.cynelia.lfdy.controllers.carparts.Tire;
import com.cynelia.lfdy.controllers.carparts.TireSimple;
import com.cynelia.lfdy.controllers.carparts.Transmission;
import com.cynelia.lfdy.gamelements.carmodels.AbstractCarData;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.utils.BodyEditorLoader;

public class CarController{


	/**
	 * Speed threshold in m/s; below it CarControllerSimple leaves slipAngle at zero.
	 */
	public final static float EPSILON = 0.01f;
	/**
	 * Filled in the constructor in a fixed order: 0 and 1 are the rear tires at negative and
	 * positive x, and 2 and 3 are the front pair. update relies on this order, driving 0 and 1 and
	 * steering 2 and 3.
	 */
	public Array<Tire> tires = new Array<Tire>(4);
	public AbstractCarData cd;

	public float totCurrentLoad;
	public float frontAxleToCM = 0;
	public float rearAxleToCM = 0;
	/**
	 * A full steering input of 1 turns a virtual center wheel by this many radians before the
	 * per-wheel angles are derived.
	 */
	public float MAX_STEER = 0.5235988f;
	public float throttleTime = 0.2f, throttleTimeTraction = 10.0f; // acceleration time in s
	public float throttleReleaseTime = 2.0f, throttleReleaseTimeTraction = 0.1f; // release time in s
	public float steerTime = .2f, veloSteerTime = 1f; // steer time in s
	public float steerReleaseTime = .2f, veloSteerReleaseTime = 0.0f;
	public float steerCorrectionFactor = 4.0f;


	/**
	 * Turns the local forward velocity stored by the last update into world coordinates, so the
	 * result is only current after update has run.
	 */
	public Vector2 getForwardVelocity() {
		return body.getWorldVector(forwardVelocity);
	}
	/**
	 * forwardVelocity holds only the local y component in m/s, so its length is the absolute
	 * forward speed. Multiplying by 3.6 gives km/h, and the cast truncates it: 10 m/s gives 36,
	 * and reversing also reports a positive value.
	 */
	public Integer getSpeedKMH(){
		return (int)(forwardVelocity.len() * 3.6f);
	}
	public float slipAngle;

	public final TrackController mTrackController;
	public final CarModel mCarModel;

	public Engine engine;
	public Transmission tranny;
	public Body body;

	/**
	 * Set in update from the body's local velocity: y runs along the car's nose and x runs
	 * sideways.
	 */
	final Vector2 forwardVelocity = new Vector2();
	final Vector2 lateralVelocity = new Vector2();

	/**
	 * Two-frame history of the body's world center, used to estimate acceleration for load
	 * transfer.
	 */
	final Vector2 prevDriverPosition = new Vector2();
	final Vector2 driverPosition = new Vector2();
	final Vector2 prevDriverVelocity = new Vector2();
	final Vector2 driverVelocity = new Vector2();
	final Vector2 driverAcceleration = new Vector2();

	final Vector2 positionLeft = new Vector2();
	final Vector2 positionRight = new Vector2();
	final Vector2 positionFrontAxle = new Vector2();
	final Vector2 positionRearAxle = new Vector2();

	public final Vector2 carLinVelocity = new Vector2();
	protected float throttleInput;
	protected float steerInput = 0;
	public float steering;
	float throttle;
	float brake;

	public final float hCM, wheelBase, wheelBaseLargFront;
	float totMass;
	float totWeight;
	float wFrontAxle;
	float wRearAxle;
	/**
	 * Delegates with simple set to true, so this constructor path creates TireSimple tires.
	 */
	public CarController(World world, CarModel carModel, TrackController trackController) {
		this(world, carModel, trackController, true);


	}

	public CarController(World world, CarModel carModel, TrackController trackController, boolean simple) {


		mTrackController = trackController;
		mCarModel = carModel;

		engine = new Engine(this);
		tranny = new Transmission(this);

		// start of car creation
		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef = new FixtureDef();

		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// The model position is divided by GameModel.PPM to convert it into world meters; the
		// angle is taken as is.
		bodyDef.position.set(mCarModel.getPositionX()/GameModel.PPM, mCarModel.getPositionY()/GameModel.PPM);
		bodyDef.angle = mCarModel.getRotation();

		body = world.createBody(bodyDef);
		body.setBullet(true);
		body.setUserData(this);

		BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal(mCarModel.getmCarData().getmCarTextureName()+"Body.json"));
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0;

		// The collision shape comes from the "car" entry of the texture's Body.json, scaled by the
		// car width.
		loader.attachFixture(body, "car", fixtureDef, mCarModel.getmCarData().getmCarLarg(), true);

		// The body and its first fixture both carry this controller as user data.
		body.getFixtureList().get(0).setUserData(this);


	    hCM = mCarModel.getmCarData().getmHeightCM();
		wheelBase = mCarModel.getmCarData().getmWheelBase();
		wheelBaseLargFront = mCarModel.getmCarData().getmWheelBaseLargFront();
		float wheelBaseLargRear = mCarModel.getmCarData().getmWheelBaseLargRear();

		float wheelDistanceFront = mCarModel.getmCarData().getmFrontWheelDistance();

		// Local +y points forward. Example: a length of 4 and a front wheel distance of 0.8 put
		// the front axle at y 1.2, and a wheelbase of 2.5 then puts the rear axle at y -1.3.
		float wheelFront = mCarModel.getmCarData().getmCarLong()/2 - wheelDistanceFront;
		float wheelRear = wheelFront - wheelBase;
		positionFrontAxle.set(0, wheelFront);
		positionRearAxle.set( 0, wheelRear);
		
		// Rear corners of the car outline in local space, converted to world points in
		// updateCarModel.
		positionLeft.set(-mCarModel.getmCarData().getmCarLarg()/2, -mCarModel.getmCarData().getmCarLong()/2);
		positionRight.set(mCarModel.getmCarData().getmCarLarg()/2, -mCarModel.getmCarData().getmCarLong()/2);

		// Both branches add the tires in the same order, rear pair first, so the indices used
		// elsewhere hold for either tire type.
		if(simple) {
			tires.add(new TireSimple(world,this, mTrackController, -wheelBaseLargRear / 2, wheelRear, mCarModel.getmCarData().getmRearTireWidth(), mCarModel.getmCarData().getmRearTireHeight(), false, true));
			tires.add(new TireSimple(world,this, mTrackController, +wheelBaseLargRear / 2, wheelRear, mCarModel.getmCarData().getmRearTireWidth(), mCarModel.getmCarData().getmRearTireHeight(), false, true));
			tires.add(new TireSimple(world,this, mTrackController, -wheelBaseLargFront / 2, wheelFront, mCarModel.getmCarData().getmFrontTireWidth(), mCarModel.getmCarData().getmFrontTireHeight(), true, false));
			tires.add(new TireSimple(world,this, mTrackController, +wheelBaseLargFront / 2, wheelFront, mCarModel.getmCarData().getmFrontTireWidth(), mCarModel.getmCarData().getmFrontTireHeight(), true, false));
		}else{
			tires.add(new Tire(world,this, mTrackController, -wheelBaseLargRear / 2, wheelRear, mCarModel.getmCarData().getmRearTireWidth(), mCarModel.getmCarData().getmRearTireHeight(), false, true));
			tires.add(new Tire(world,this, mTrackController, +wheelBaseLargRear / 2, wheelRear, mCarModel.getmCarData().getmRearTireWidth(), mCarModel.getmCarData().getmRearTireHeight(), false, true));
			tires.add(new Tire(world,this, mTrackController, -wheelBaseLargFront / 2, wheelFront, mCarModel.getmCarData().getmFrontTireWidth(), mCarModel.getmCarData().getmFrontTireHeight(), true, false));
			tires.add(new Tire(world,this, mTrackController, +wheelBaseLargFront / 2, wheelFront, mCarModel.getmCarData().getmFrontTireWidth(), mCarModel.getmCarData().getmFrontTireHeight(), true, false));

		}

		// getmCenter is a fraction of the wheelbase, measured forward from the rear axle.
		float center = wheelBase * mCarModel.getmCarData().getmCenter();

		MassData md = body.getMassData();
		md.center.y = wheelRear + center;
		// Mass and inertia come from car data instead of fixture density, and the center of mass
		// is moved along y only.
		md.mass =  mCarModel.getmCarData().getmCarMass();


		md.I = mCarModel.getmCarData().getmCarInertia();

		body.setMassData(md);

		totMass = body.getMass();
		totWeight = totMass * 9.81f;
		rearAxleToCM = center;
		frontAxleToCM = wheelBase - rearAxleToCM;
		// Static axle loads follow from the center of mass by the lever rule. Example: wheelbase
		// 2.5, center 1.0 and mass 1000 give a weight of 9810, so the front axle gets 3924 and the
		// rear 5886. Each tire then receives half of its axle's load.
		wFrontAxle = (rearAxleToCM / wheelBase) * totWeight;
		wRearAxle = totWeight - wFrontAxle;



		tires.get(0).staticLoad = wRearAxle / 2;
		tires.get(1).staticLoad = wRearAxle / 2;
		tires.get(2).staticLoad = wFrontAxle / 2;
		tires.get(3).staticLoad = wFrontAxle / 2;

		engine.torqueCurve = mCarModel.getmCarData().mTorqueCurve;
		tranny.gearRatios = mCarModel.getmCarData().mGearRatios;
		tranny.differential = mCarModel.getmCarData().mFinalDriveRatio;
		// idealRPM is read from the torque curve, so the curve must be assigned first, as it is
		// one line above.
		tranny.idealRPM = engine.torqueCurve.getIdealRPM();

	}



	/**
	 * Acceleration is estimated from the position history and scaled by 60 rather than by delta,
	 * so it assumes 60 updates per second. On the first call the previous position is still zero.
	 */
	public void update(float delta) {
		prevDriverPosition.set(driverPosition);
		driverPosition.set(body.getWorldCenter());
		prevDriverVelocity.set(driverVelocity);
		driverVelocity.set(driverPosition);
		driverVelocity.sub(prevDriverPosition);
		driverVelocity.scl(60f);
		driverAcceleration.set(driverVelocity);
		driverAcceleration.sub(prevDriverVelocity);
		driverAcceleration.scl(60f);

		// carLinVelocity temporarily holds local acceleration here, with y longitudinal and x
		// lateral. It is overwritten with velocity further down.
		carLinVelocity.set(body.getLocalVector(driverAcceleration));

		// Distribute weights
		float aLon = carLinVelocity.y;
		float aLat = carLinVelocity.x;
		float g = 9.81f;

		// Forward acceleration moves load from the front axle to the rear. Example: aLon 3 gives
		// 403.2, while aLon 10 gives 1344, which is clamped to 800.
		float wTransferAcc = aLon * 134.4f;
		wTransferAcc = MathUtils.clamp(wTransferAcc, -800, 800);

		float wF = wFrontAxle - wTransferAcc;
		float wR = wRearAxle + wTransferAcc;


		// Lateral transfer is (aLat / g) times the axle load times 0.21. Example: aLat 4.905 with
		// wR 5886 gives about 618.
		float wTransferLatR = (aLat / g) * wR * 0.8f * 0.42f / 1.6f;
		float wTransferLatF = (aLat / g) * wF * 0.8f * 0.42f / 1.6f;

		float dSteer = Math.signum(aLat);
		float corr = ((wTransferLatF + wTransferLatR ) / totWeight) * 2;
		float steerCorrection = dSteer * MathUtils.PI / 180 * corr;


		float staticComp = 0.0f;

		// Tires 0 and 2 (negative x) gain half the lateral transfer and tires 1 and 3 lose it.
		// Each axle total therefore stays wR or wF, apart from rounding.
		tires.get(0).currentLoad = Math.round(wR / 2 + (wTransferLatR / 2 + staticComp));
		tires.get(1).currentLoad = Math.round(wR / 2 - (wTransferLatR / 2 + staticComp));
		tires.get(2).currentLoad = Math.round(wF / 2 + (wTransferLatF / 2 + staticComp));
		tires.get(3).currentLoad = Math.round(wF / 2 - (wTransferLatF / 2 + staticComp));
		totCurrentLoad = tires.get(0).currentLoad + tires.get(1).currentLoad + tires.get(2).currentLoad + tires.get(3).currentLoad;


		// From here on, carLinVelocity holds local velocity again.
		carLinVelocity.set(body.getLocalVector(body.getLinearVelocity()));

		forwardVelocity.set(0, carLinVelocity.y);
		lateralVelocity.set(carLinVelocity.x, 0);

		// The arrow keys are polled each frame and stored in the model, and the steering and
		// throttle code below reads them from there.
		mCarModel.leftPressed = Gdx.input.isKeyPressed(Input.Keys.LEFT);
		mCarModel.rightPressed = Gdx.input.isKeyPressed(Input.Keys.RIGHT);
		mCarModel.accPressed = Gdx.input.isKeyPressed(Input.Keys.UP);
		mCarModel.brakePressed = Gdx.input.isKeyPressed(Input.Keys.DOWN);


		updateSteering(delta);

		// The model's tpAccPercent is the default input. Up forces 1 and Down forces -1, and Down
		// wins if both are held.
		throttleInput = mCarModel.tpAccPercent;

		if(mCarModel.accPressed)
			throttleInput = 1;

		if(mCarModel.brakePressed)
			throttleInput = -1;

		// A non-negative input ramps throttle toward it at 1/throttleTime per second and zeroes
		// brake at once. With 0.2 s and a delta of 1/60, each frame moves throttle by about 0.083.
		if (throttleInput >= 0.0f)
		{	if (throttle < throttleInput)
				throttle += delta / (throttleTime);
			else
				throttle -= delta / (throttleTime);

			brake = 0;
		}
		else
		{

			// A negative input ramps brake toward its magnitude instead and cuts throttle at once.
			throttleInput = -throttleInput; // positive value

			if (brake < throttleInput)
				brake += delta / (throttleTime);
			else
				brake -= delta / (throttleTime);

			throttle = 0;
		}

		// Clamping keeps both values in 0..1 whatever the ramp step.
		throttle = MathUtils.clamp(throttle, 0.0f, 1.0f);
		brake = MathUtils.clamp(brake,0.0f,1.0f);
		for(Tire t : tires){
			t.brake = brake;
		}
		engine.throttle(throttle);

		// The flag passed is true only while left and right are held together.
		tranny.update(mCarModel.leftPressed && mCarModel.rightPressed);

		// The converted engine torque and friction torque are each split evenly between the two
		// rear tires; the front tires get no drive torque.
		float tp = tranny.calcTireTorque(engine.mTorque) / 2;
		float tpr = tranny.calcTireTorque(engine.frictionTorque) / 2;

		tires.get(0).engineTorque = tp;
		tires.get(1).engineTorque = tp;

		tires.get(0).enginefrictionTorque = tpr;
		tires.get(1).enginefrictionTorque = tpr;

		tires.get(0).update(delta);
		tires.get(1).update(delta);
		tires.get(2).update(delta);
		tires.get(3).update(delta);
		// Rear wheel speeds run back through the transmission, are halved and made positive, and
		// set engine speed for the next frame.
		engine.setRadsPerSec(Math.abs(tranny.calcRadsPerSecInv(tires.get(0).radsPerSec + tires.get(1).radsPerSec) / 2));


	}


	/**
	 * Eases steering toward the input, then sets the two front wheel angles using Ackermann
	 * geometry.
	 */
	protected void updateSteering(float delta) {
		// Cubing the input gives fine control near center and keeps its sign.
		steerInput = (float)Math.pow(-mCarModel.tpDirPercent,3);
		System.out.println(steerInput);

		// Keys override the model value; right wins when both are held.
		if (mCarModel.leftPressed) {
			steerInput = 1;
		}
		if (mCarModel.rightPressed) {
			steerInput = -1;
		}

		// Steering moves at 1/steerReleaseTime per second when heading back toward center and at
		// 1/steerTime per second when moving outward. The check after each step snaps steering to
		// the input instead of overshooting it.
		if (steerInput < steering) {
			steering -= (steering > 0 ? 1 / steerReleaseTime : 1 / steerTime) * delta;
			if (steerInput > steering)
				steering = steerInput;
		}
		else if (steerInput > steering) {
			steering += (steering < 0 ? 1 / steerReleaseTime : 1 / steerTime) * delta;
			if (steerInput < steering)
				steering = steerInput;
		}

		// The radius is cot(steering × MAX_STEER) × 2.5, and tires 2 and 3 use the radius minus
		// and plus 0.7485. Example: steering 1 gives a radius of about 4.33, so tire 2 gets about
		// 0.61 rad and tire 3 about 0.46 rad. Steering 0 gives a huge radius and angles near zero.
		float turningRadius = (float)(Math.tan(Math.PI / 2 - (steering * MAX_STEER)) * 2.5f);
		tires.get(2).setAngle((float)Math.atan(2.5f / (turningRadius - 0.7485f)));
		tires.get(3).setAngle((float)Math.atan(2.5f / (turningRadius + 0.7485f)));

	}

	/**
	 * Copies physics state into the model after the step, so that readers of the model see current
	 * values.
	 */
	public void updateCarModel(){
		mCarModel.setPostionLeft(body.getWorldPoint(positionLeft));
		mCarModel.setPostionRight(body.getWorldPoint(positionRight));
		mCarModel.setPosition(body.getPosition());
		mCarModel.setRotation(body.getAngle());



		// The scale follows the yaw rate, sign flipped and divided by 8, then clamped to ±0.5; an
		// angular velocity of -2 gives 0.25.
		float scaleFactor = MathUtils.clamp(-body.getAngularVelocity()/8f, -0.5f, 0.5f);
		mCarModel.setmScaleFactor(scaleFactor);

		mCarModel.setmSpeed(getSpeedKMH());
		mCarModel.setmRPM(engine.getRpm());
		mCarModel.setmSteering(steering);
		mCarModel.setmGear(tranny.currGear);
	}


	/**
	 * Holds nothing to release here; CarControllerSimple overrides it to stop the engine sound.
	 */
	public void dispose() {
	}

}
