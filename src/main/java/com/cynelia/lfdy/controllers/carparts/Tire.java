/*
 * Models one wheel as a sensor box body joined to the car body, producing one grip-limited force
 * per update. The constructor sets default grip and lookup tables and places the body at a point
 * in the car's local frame. It joins the wheel with a revolute joint when it can steer, or else
 * with a prismatic joint locked at zero travel. update reads brake, engineTorque,
 * enginefrictionTorque and currentLoad from public fields, so these must hold the current step's
 * values before it runs. It derives the slip angle, asks the track controller about grip, sums
 * drive, friction, cornering and drag forces, clamps them to maxForce and applies them.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.controllers.TrackController;
import com.cynelia.lfdy.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Tire {

    // Math stuff shared between all tires
    public static final float EPSILON = 0.01f;
    /**
     * maxForce is recomputed on each update as currentLoad × tireFriction × frictionModifier.
     * brake scales brakeFrictionTorque. In this class forwardForce and lateralForce are only read
     * by telemetry.
     */
    public float brake, engineTorque, maxForce, forwardForce, lateralForce,
            currentLoad, staticLoad, tireFriction, corneringForce, frictionForce, coeffStifness;

    public float rollingResistance;
    public float frictionModifier;
    /**
     * Set in update as local forward speed over radius; for example, 10 per second on radius 0.35
     * gives about 28.6.
     */
    public float radsPerSec;
    public float slipAngle;
    public boolean skid;
    public boolean canBrake;
    public long lastDust;

    // Values that change depending on the type of tire we want
    public HashMap<Float, Float> slipAngleLongForceCoeff;
    /**
     * Both tables map a slip angle in degrees to a coefficient and are read through the
     * get...FromSlipAngle lookups.
     */
    public HashMap<Float, Float> slipAngleFrictionCoeff;
    public float brakeFrictionTorque;

    // Discrete primitives, for use inside functions to avoid creating GC thrashing
    public final Vector2 tempForceVector;
    public final Vector2 forwardForceWorldVector;
    public final Vector2 dragForceWorldVector;
    public final Vector2 combinedForceVector;
    public final Vector2 forwardVelocity;
    public final Vector2 lateralForceWorldVector;
    public final Vector2 tireLinVelocity;
    public final Vector2 tireLocalLinVelocity;

    public final TrackController mTrackController;
    public final CarController mCarController;

    /**
     * joint is assigned only for steerable tires, so setAngle may only be called when canTurn is
     * true.
     */
    public final boolean canTurn;
    public float enginefrictionTorque;

    public Body body;
    public RevoluteJoint joint;

    public final float radius;
    public final float width;

    public Tire(World world, CarController carController, TrackController trackController, float posX, float posY, float width, float length, boolean revolving, boolean powered) {
        this.coeffStifness = 0.16f;
        this.tireFriction = 1.4f;
        this.maxForce = 0;
        this.rollingResistance = 0.01f;
        this.frictionModifier = 1f;
        this.radsPerSec = 0;
        this.skid = false;
        this.canBrake = false;
        this.lastDust = 0;

        this.slipAngleLongForceCoeff = new HashMap<Float, Float>();
        this.slipAngleFrictionCoeff = new HashMap<Float, Float>();
        this.brakeFrictionTorque = 3000;
        this.currentLoad = 0;
        this.staticLoad = 0;

        mTrackController = trackController;
        mCarController = carController;

        // setAsBox takes half extents, so length 0.7 gives radius 0.35 and a box spanning -0.35 to
        // 0.35 along local y.
        this.radius = length / 2f;
        this.width = width;
        this.canTurn = revolving;

        this.slipAngleLongForceCoeff.put(0f, 0.85f);
        this.slipAngleLongForceCoeff.put(10f, 0.7f);
        this.slipAngleLongForceCoeff.put(20f, 0.4f);
        this.slipAngleLongForceCoeff.put(40f, 0.15f);
        this.slipAngleLongForceCoeff.put(60f, 0.05f);
        this.slipAngleLongForceCoeff.put(90f, 0.0f);

        this.slipAngleFrictionCoeff.put(0f, 0f);
        this.slipAngleFrictionCoeff.put(7f, 0.95f);
        this.slipAngleFrictionCoeff.put(9f, 01.0f);
        this.slipAngleFrictionCoeff.put(13f, 0.95f);
        this.slipAngleFrictionCoeff.put(25f, 0.90f);
        this.slipAngleFrictionCoeff.put(90f, 0.90f);

        // *** FIXTURES ***
        // create tire body
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(carController.body.getWorldPoint(new Vector2(posX, posY))); // relative to parent body
        bodyDef.angle = carController.body.getAngle();
        body = world.createBody(bodyDef);

        // add fixture to body
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1;
        // A sensor fixture gets no collision response, so the tire moves only through its joint
        // and the forces from update.
        fixtureDef.isSensor = true;

        PolygonShape wheelShape = new PolygonShape();
        wheelShape.setAsBox(width / 2, radius);
        fixtureDef.shape = wheelShape;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed here.
        wheelShape.dispose();

        // Attach the tire to the car: steerable tires get a revolute joint, the others a locked prismatic joint
        Body carBody = mCarController.body;
        Body wheelBody = body;

        // The anchor is the tire's centre in car coordinates, with the tire's own origin as anchor
        // B, so the joint holds the tire where it was created.
        Vector2 anchorA = new Vector2(mCarController.body.getLocalPoint(body.getWorldCenter()));
        if (canTurn) {
            RevoluteJointDef jointdef = new RevoluteJointDef();
            jointdef.bodyA = carBody;
            jointdef.bodyB = wheelBody;
            jointdef.localAnchorA.set(anchorA);
            jointdef.localAnchorB.set(0, 0);
            jointdef.enableMotor = false;
            jointdef.collideConnected=false;
            jointdef.maxMotorTorque = 5000;
            // The limit keeps the def's defaults until setAngle sets lower and upper to one angle,
            // which holds the wheel at that steering angle.
            jointdef.enableLimit = true;
            joint = (RevoluteJoint) world.createJoint(jointdef);
        } else {
            PrismaticJointDef jointdef = new PrismaticJointDef();
            jointdef.bodyA = carBody;
            jointdef.bodyB = wheelBody;
            jointdef.localAnchorA.set(anchorA);
            jointdef.localAnchorB.set(0, 0);
            jointdef.enableLimit = true;
            // Equal upper and lower translation of 0 lock the slide, so the tire stays fixed
            // relative to the car.
            jointdef.upperTranslation = 0f;
            jointdef.lowerTranslation = 0f;
            world.createJoint(jointdef);
        }

        tempForceVector = new Vector2();
        forwardForceWorldVector = new Vector2();
        dragForceWorldVector = new Vector2();
        combinedForceVector = new Vector2();
        forwardVelocity = new Vector2();
        lateralForceWorldVector = new Vector2();
        tireLinVelocity = new Vector2();
        tireLocalLinVelocity = new Vector2();
    }

    public void setAngle(float angle) {
        // Angle in radians, matching getAngle, which telemetry converts to degrees.
        joint.setLimits(angle, angle);
    }

    public float getAngle() {
        return canTurn ? joint.getJointAngle() : 0;
    }


    public void update(float delta) {

        tireLinVelocity.set(body.getLinearVelocity());
        // In local coordinates y runs along the tire's rolling direction and x across it.
        tireLocalLinVelocity.set(body.getLocalVector(tireLinVelocity));

        // Crucial value. Using atan2 as tires look like a 90 pivot
        slipAngle = 0;
        // Below speed 0.01 the slip angle stays 0. Otherwise, for example, local velocity (1, 10)
        // gives atan2 ≈ 5.7°, negated to -5.7°; abs on y keeps the result within ±90°.
        if (tireLinVelocity.len() > EPSILON) {
            // atan2 takes the lateral part first, so a tire moving straight along its local y axis,
            // forwards or backwards, gives 0 degrees.
            slipAngle = MathUtils.atan2(tireLocalLinVelocity.x, Math.abs(tireLocalLinVelocity.y)) * -MathUtils.radiansToDegrees;
        }



        float adjustedMaxForce = currentLoad;
        // Reset to on-track values on each step, so an earlier off-track result does not carry
        // over.
        frictionModifier = 1f;
        rollingResistance = 0.01f;

        // Off the track: more rolling resistance, less grip
        if (mTrackController.isOut(this, body.getPosition(), tireLinVelocity.len(), slipAngle, skid)) {
            rollingResistance = 0.3f;
            frictionModifier = 0.6f;
        }

        // Example: load 4000 and tireFriction 1.4 give 5600 on track and 3360 off it.
        maxForce = adjustedMaxForce * tireFriction * frictionModifier;

        // Brake and engine friction plus rolling resistance
        frictionForce = (((brakeFrictionTorque*brake) + enginefrictionTorque)/ radius) + (Math.abs(tireLocalLinVelocity.y) * currentLoad / 9.81f * rollingResistance);


        // Longitudinal force (where the wheel is spinning); friction opposes the rolling direction
        if (frictionForce > tireLinVelocity.len() * currentLoad) frictionForce = tireLinVelocity.len() * currentLoad;
        // frictionForce adds brake and engine friction torque over radius to rolling resistance,
        // capped at speed × load so it fades to zero as the tire stops. It is subtracted along the
        // sign of forward speed, so it opposes rolling and vanishes at zero forward speed. Engine
        // torque over radius pushes along +y.
        tempForceVector.set(0, (engineTorque / radius) - Math.signum(tireLocalLinVelocity.y) * frictionForce);


        // Converts the local force into world space.
        forwardForceWorldVector.set(body.getWorldVector(tempForceVector));

        // Update angular speed
        radsPerSec = tireLocalLinVelocity.y / radius;

        // Lateral force (the traction, used for cornering)
        lateralForceWorldVector.set(body.getWorldVector(Vector2.X)).rotate(slipAngle);

        dragForceWorldVector.set(Vector2.Zero);

        // Cornering force grows with the slip angle, limited and scaled by the tire load
        corneringForce = 0;
        float factor = Math.min(tireLinVelocity.len(), 1f); // Scale the forces down at very low speeds
        // Lateral direction is the tire's local x axis in world space, rotated by the slip angle.
        // The force is slipAngle × coeffStifness clamped to ±1.6, which with the default 0.16
        // saturates at 10°, times load. factor scales it down linearly below speed 1. Example: 5°,
        // load 4000 and speed 20 give 3200.
        corneringForce = MathUtils.clamp(slipAngle * coeffStifness, -1.6f, 1.6f) * currentLoad;

        lateralForceWorldVector.scl(corneringForce * factor);

        dragForceWorldVector.set(tireLinVelocity).nor();
        // Points against the velocity because sin(slipAngle) and corneringForce share slipAngle's
        // sign; in the example its size is sin 5° × 3200 ≈ 279.
        dragForceWorldVector.set(dragForceWorldVector.scl(-MathUtils.sinDeg(slipAngle) * corneringForce * factor));

        combinedForceVector.set(forwardForceWorldVector);
        combinedForceVector.add(lateralForceWorldVector);
        combinedForceVector.add(dragForceWorldVector);

        // Limit to the available grip and apply
        if (combinedForceVector.len() > maxForce) {
            combinedForceVector.nor().scl(maxForce);
        }
        body.applyForceToCenter(combinedForceVector, true);
    }

    /**
     * Both keys must be present in the table, since a missing key returns null and unboxing it
     * throws.
     */
    private float interpolateLongForceAngle(float angle, float entry1, float entry2) {
        float ratio = (angle - entry1) / (entry2 - entry1);
        return slipAngleLongForceCoeff.get(entry1) + (slipAngleLongForceCoeff.get(entry2) - slipAngleLongForceCoeff.get(entry1)) * ratio;
    }

    private float interpolateAngle(float angle, float entry1, float entry2) {
        float ratio = (angle - entry1) / (entry2 - entry1);
        return slipAngleFrictionCoeff.get(entry1) + (slipAngleFrictionCoeff.get(entry2) - slipAngleFrictionCoeff.get(entry1)) * ratio;
    }

    /**
     * Copies and sorts the keys on each call. At or below the smallest key it returns that key's
     * value, between keys it interpolates linearly, and above the largest it returns 0. Example:
     * angle 15 lies between 10 (0.7) and 20 (0.4) and gives 0.55.
     */
    public float getCoeffLongForceFromSlipAngle(float angle) {
        ArrayList<Float> sortedKeys = new ArrayList<Float>(slipAngleLongForceCoeff.keySet());
        Collections.sort(sortedKeys);

        for (int i = 0; i < sortedKeys.size(); ++i) {
            if (angle > sortedKeys.get(i))
                continue;

            if (i == 0) {
                return slipAngleLongForceCoeff.get(sortedKeys.get(i));
            }

            if (i == sortedKeys.size() - 1) {
                return interpolateLongForceAngle(angle, sortedKeys.get(i - 1), sortedKeys.get(i));
            }

            return interpolateLongForceAngle(angle, sortedKeys.get(i - 1), sortedKeys.get(i));
        }

        return 0;
    }


    /**
     * Same lookup on the friction table; for example, angle 11 lies between 9 (1.0) and 13 (0.95)
     * and gives 0.975.
     */
    public float getCoeffFricFromSlipAngle(float angle) {
        ArrayList<Float> sortedKeys = new ArrayList<Float>(slipAngleFrictionCoeff.keySet());
        Collections.sort(sortedKeys);

        for (int i = 0; i < sortedKeys.size(); ++i) {
            if (angle > sortedKeys.get(i))
                continue;

            if (i == 0) {
                return slipAngleFrictionCoeff.get(sortedKeys.get(i));
            }

            if (i == sortedKeys.size() - 1) {
                return interpolateAngle(angle, sortedKeys.get(i - 1), sortedKeys.get(i));
            }

            return interpolateAngle(angle, sortedKeys.get(i - 1), sortedKeys.get(i));
        }

        return 0;
    }

    /**
     * Builds one line of columns separated by "|". In order they are wheel RPM (radsPerSec × 9.55,
     * about 60/2π), steering angle in degrees, load, engine and engine-friction torque, and local
     * forward and lateral speed. Then come forward and lateral force, effective friction
     * coefficient and maxForce.
     */
    public String telemetry(){
        return UnitConverter.roundDec(radsPerSec*9.55f, 0, 4) +
                " | " +
                UnitConverter.roundDec(getAngle()*MathUtils.radiansToDegrees, 1, 5) +
                " | " +
                UnitConverter.roundDec(currentLoad, 0, 4) +
                " | " + UnitConverter.roundDec(engineTorque, 0, 5) + " " +
                UnitConverter.roundDec(enginefrictionTorque, 0, 5) +
                " | " + UnitConverter.roundDec(tireLocalLinVelocity.y, 1, 5) + " " +
                UnitConverter.roundDec(tireLocalLinVelocity.x, 1, 5) +
                 " | " +
                  UnitConverter.roundDec(forwardForce, 0, 6) +" "+ UnitConverter.roundDec(lateralForce, 0, 6)+
                " | " +
                UnitConverter.roundDec(frictionModifier*tireFriction, 1, 5)+
                        " | "+
                UnitConverter.roundDec(maxForce, 0, 6);
    }
}
