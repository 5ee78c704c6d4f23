/*
 * Computer-driven car that follows the track controller's ordered waypoints at a fixed throttle.
 * Each update puts the body velocity into local coordinates, derives a slip angle, and steers
 * toward the next waypoint. It then ramps the throttle toward a per-car limit, gives half the
 * transmission torque to each of tires 0 and 1, and shifts tire loads with the yaw rate. Last, it
 * feeds the driven wheels' spin back into the engine. A waypoint is passed once the car gets close
 * enough, and after the last point the index wraps to the first.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;

public class CarComputerControllerSimple extends CarController {
	
	/**
	 * Speed factor recomputed in updateSteering; it caps the steering and widens the waypoint
	 * reach distance.
	 */
	public float comp;
	private float latTransfer;
	private final GameModel mGameModel;
	private float step;
	private float turningRadius;
	private float timePressed = 0;
	private float maxTimepressed = 0;
	private float maxThrottle = 0;
	/**
	 * Indices into mTrackController.points; nextNextPoint stays one ahead of nextPoint and wraps
	 * to 0 after the last point.
	 */
	public int nextPoint = 0;
	public int nextNextPoint = 1;
	public float angleNextPoint = 0;
	public float angleNextNextPoint = 0;
	boolean first = true;
	Vector2 nextPointPosition = new Vector2();
	Vector2 nextNextPointPosition = new Vector2();
	Vector2 tempVector = new Vector2();
	
	/**
	 * The track must hold at least two points, since indices 0 and 1 are read at once. maxThrottle
	 * is drawn from [0.6, 0.8), so cars differ in pace.
	 */
	public CarComputerControllerSimple(World mWorld, GameModel gameModel, CarModel carModel, TrackController trackController) {
		super(mWorld, carModel, trackController );
		mGameModel = gameModel;
		maxThrottle =(float) (0.6f + Math.random()*0.2f);
		maxTimepressed = 0.05f;
		first = true;
		nextPointPosition.set( body.getLocalPoint(mTrackController.points.get(nextPoint)));
		nextNextPointPosition.set(body.getLocalPoint(mTrackController.points.get(nextNextPoint)));
	}
	
	/**
	 * This update is to be used with Rigid bodys
	 * @param deltaTime
	 */
	@Override
	public void update(float deltaTime){

		// Put current velocity in local car coords
		carLinVelocity.set(body.getLocalVector(body.getLinearVelocity()));
		// Forward velocity in pure car coordinate(up,0)
		forwardVelocity.set(0, carLinVelocity.y );
		// Slip angle for whole car
		slipAngle = 0;
		// Degrees of atan(x/y); for local velocity (1, 1) this is 45. Below EPSILON speed the
		// angle stays 0.
		if(carLinVelocity.len()>EPSILON){
			slipAngle     = MathUtils.radiansToDegrees * (float)Math.atan( carLinVelocity.x / carLinVelocity.y );
		}
		
		updateSteering(deltaTime);
		
		// Throttle steps by deltaTime/throttleTime toward maxThrottle each frame and may overshoot
		// by one step, which the clamp below removes.
		throttleInput = maxThrottle;
		if (throttleInput >= 0.0f)
		{
			if (throttle != throttleInput) 
			{
				if (throttle < throttleInput) 
					throttle += deltaTime / throttleTime;
				else 
					throttle -= deltaTime / throttleTime;
			}
			brake = 0;
		}
		else 
		{
			throttleInput = -throttleInput;

			if (brake != throttleInput) 
			{
				if (brake < throttleInput) 
					brake += deltaTime / throttleTime;
				else 
					brake -= deltaTime / throttleTime;
			}
			throttle = 0;
		}			
		
		throttle = MathUtils.clamp( throttle, 0, maxThrottle );
		brake    = MathUtils.clamp( brake,    0, 1 );
			
		tires.get(0).brake = brake;
		tires.get(1).brake = brake;
		tires.get(2).brake = brake;
		tires.get(3).brake = brake;
			
		
		engine.throttle( throttle );
		tranny.update( mCarModel.leftPressed && mCarModel.rightPressed );
		// The chained assignment gives each of tires 0 and 1 half the transmission torque.
		tires.get(0).engineTorque = 
		tires.get(1).engineTorque = tranny.calcTireTorque( engine.mTorque ) / 2;

		// Load transfer grows with yaw rate and is capped at half the total mass (for totMass
		// 1000, ±500); it is taken from tires 0 and 2 and added to tires 1 and 3.
		latTransfer = ( hCM / wheelBaseLargFront ) * totMass * body.getAngularVelocity();
		latTransfer = MathUtils.clamp( latTransfer, -(totMass)/2, +(totMass)/2 );
		tires.get(0).currentLoad = tires.get(0).staticLoad - latTransfer;
		tires.get(1).currentLoad = tires.get(1).staticLoad + latTransfer;
		tires.get(2).currentLoad = tires.get(2).staticLoad - latTransfer;
		tires.get(3).currentLoad = tires.get(3).staticLoad + latTransfer;

		tires.get(0).update(deltaTime);
		tires.get(1).update(deltaTime);
		tires.get(2).update(deltaTime);
		tires.get(3).update(deltaTime);
	
		// Averages the two driven tires' spin, maps it back through the transmission, and takes
		// the absolute value so reverse spin still gives a positive engine speed.
		engine.setRadsPerSec( Math.abs(tranny.calcRadsPerSecInv(tires.get(0).radsPerSec + tires.get(1).radsPerSec)/2));
	}


	@Override
	public void dispose() {
		
	}
	
	@Override
	protected void updateSteering( float deltaTime )
	{
		
		// 0 km/h gives 1, 150 km/h gives 0.5 and 300 km/h gives 0, so the steering limit shrinks
		// with speed.
		comp = (300.f - getSpeedKMH())/300.f;

		// Reach distance is 10 + (1 - comp) * 10: 10 units when stopped and 15 at 150 km/h.
		if(nextPointPosition.len()< 10.f + (1.f-comp)*10){
			nextPoint++;
			if(nextPoint > mTrackController.points.size() - 1){
				nextPoint = 0;
			}
			nextNextPoint = nextPoint+1;
			if(nextNextPoint > mTrackController.points.size() - 1){
				nextNextPoint = 0;
			}
			first = false;
		}
		// Update direction points 
		nextPointPosition.set(tires.get(2).body.getLocalPoint(mTrackController.points.get(nextPoint)));
		
		// The offset from the next point to the one after it, rotated into the front tire's frame
		// with getLocalVector, so it is a direction rather than a position.
		tempVector.set(mTrackController.points.get(nextNextPoint));
		tempVector.sub(mTrackController.points.get(nextPoint));
		nextNextPointPosition.set(tires.get(2).body.getLocalVector(tempVector));

		// choose the steering direction towards the next point
		if( timePressed==0){
		
			steerInput = 0;
			
			// angle() counts degrees from the +x axis; subtracting 90 makes straight ahead (+y)
			// zero, and wrapping above 180 gives the range (-180, 180]. A target at local (1, 1)
			// gives -45, so steerInput becomes -1.
			angleNextPoint = nextPointPosition.angle()-90;
			if(angleNextPoint>180){
				angleNextPoint = angleNextPoint - 360;
			}

			angleNextNextPoint = nextNextPointPosition.angle()-90;
			if(angleNextNextPoint>180){
				angleNextNextPoint = angleNextNextPoint - 360;
			}
			// Steering is chosen only while the slip angle is under 45 degrees, with a ±3 degree
			// dead band; otherwise steerInput stays 0 and the wheels recenter.
			if(Math.abs(slipAngle)<45){
				if(angleNextPoint < -3){
					steerInput = -1;
				}
				if(angleNextPoint > 3){
					steerInput = +1;
				}
			}
		}
		
		// move towards steering
		step = deltaTime / steerTime;
		// steerReleaseTime sets the rate when centering or reversing direction, and steerTime sets
		// it when pushing further the same way.
		if( steerInput ==  0 || Math.signum(steering) != Math.signum(steerInput) ) 
			step = deltaTime / steerReleaseTime;
		
		// Moves steering toward steerInput by at most one step, then caps it at ±comp.
		steering += MathUtils.clamp( steerInput - steering, -step, step );
		steering = MathUtils.clamp(steering, -comp, +comp);
		
		// Equals wheelBase / tan(steering * MAX_STEER); at zero steering the radius is very large
		// and both wheel angles come out near zero.
		turningRadius  = (float)(Math.tan(Math.PI/2 - steering*MAX_STEER) * wheelBase);
				
		// The inner and outer front wheels are offset by half of wheelBaseLargFront, so they get
		// different angles on the same turn.
		tires.get(2).setAngle((float)Math.atan(2.5f / (turningRadius - wheelBaseLargFront/2) ));
		tires.get(3).setAngle((float)Math.atan(2.5f / (turningRadius + wheelBaseLargFront/2) ));
		
	}
	
	/**
	 * Steering from the car model's left and right flags. With neither flag set above 1 unit of
	 * speed, steering moves toward the opposite of the travel angle (clamped to ±30 degrees and
	 * scaled to ±1) by up to deltaTime per call. With a flag set, steering changes by deltaTime
	 * per call.
	 */
	protected void updateSteering2( float deltaTime ){
		
		float latForces = tires.get(2).lateralForce + tires.get(3).lateralForce;
		System.out.println(latForces);
		if( !mCarModel.leftPressed && !mCarModel.rightPressed){
			
			MathUtils.clamp( latForces, 0 - Math.abs(steering), Math.abs(steering) );
			
			if( carLinVelocity.len() > 1.0f){

				// A travel angle of 15 degrees gives a steering target of -0.5.
				float dirAngle = MathUtils.clamp((float) Math.atan( carLinVelocity.x / carLinVelocity.y ) * MathUtils.radiansToDegrees, -30, 30);
				float steerInput = -dirAngle/30.0f;
				if(steering < steerInput ) steering = Math.min(steering + deltaTime, steerInput);
				else                       steering = Math.max(steering - deltaTime, steerInput);
				
				System.out.println(dirAngle+" ");
				
			}else{
				steering = 0;
			}


			
		}else{
			if(mCarModel.leftPressed){
				steering= steering+deltaTime;				
			}else if(mCarModel.rightPressed){
				steering= steering-deltaTime;
			}	
		} 
		steering = MathUtils.clamp( steering, -1, 1 );
		float turningRadius  = (float)(Math.tan(Math.PI/2 - steering*MAX_STEER) * wheelBase);
		tires.get(2).setAngle((float)Math.atan(2.5f / (turningRadius - wheelBaseLargFront / 2 ) ));
		tires.get(3).setAngle((float)Math.atan(2.5f / (turningRadius + wheelBaseLargFront / 2 ) ));
		
	}

}
