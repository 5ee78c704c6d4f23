/*
 * Computes one tire's forces and applies them to its Box2D body on each step. update reads the
 * body's velocity in the world frame and the local frame (local y runs along the tire, x sideways)
 * and derives the slip angle from them. It halves grip when the track controller reports the tire
 * out, builds a forward force from engine torque less rolling and brake friction, and builds a
 * lateral force that resists sideways sliding. Both forces are applied at the body center. The
 * method leaves radsPerSec and skid on the tire, and Transmission averages two tires' radsPerSec
 * to choose its gear.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.controllers.TrackController;

public class TireSimple extends Tire
{

    float lastVX = 0;
    float inertia = 85;

    public TireSimple(World world, CarController carController, TrackController trackController, float posTireX, float posTireY, float w, float h, boolean canTurn, boolean poweredRear)
    {
        super(world, carController, trackController, posTireX, posTireY, w, h, canTurn, poweredRear);
    }

    @Override
    public void update(float dt)
    {

        tireLinVelocity.set(body.getLinearVelocity());
        tireLocalLinVelocity.set(body.getLocalVector(tireLinVelocity));

        // calculate slipAngle (degrees)
        slipAngle = 0;
        // Below EPSILON speed the slip angle stays 0; otherwise a local velocity of (1, 2) gives
        // atan(0.5), about 26.6 degrees.
        if(tireLinVelocity.len() > EPSILON)
            slipAngle = (float) Math.atan(tireLocalLinVelocity.x / tireLocalLinVelocity.y) * MathUtils.radiansToDegrees;

        frictionModifier = 1f;
        // The skid passed here still holds the previous step's value, because it is reset only
        // further down.
        if (mTrackController.isOut(this, body.getPosition(), tireLinVelocity.len(), slipAngle, skid) == true)
        {
            frictionModifier = 0.5f;
        }

        forwardForce = engineTorque / radius;
        // Gear index 0 holds the reverse ratio, so the drive force is flipped.
        if(mCarController.tranny.currGear == 0) forwardForce = -forwardForce;

        // rolling resistance plus brake friction
        frictionForce = (Math.abs(tireLocalLinVelocity.y) * currentLoad) / 9.81f * rollingResistance + (brakeFrictionTorque * brake) / radius;
        // Friction is capped at speed times load, so it fades toward zero as the tire stops; at
        // speed 0.1 and load 3000 the cap is 300.
        if (frictionForce > tireLinVelocity.len() * currentLoad)
        {
            frictionForce = tireLinVelocity.len() * currentLoad;
        }
        // Friction opposes the rolling direction; signum gives 0 at zero forward speed, so no
        // friction is added then.
        forwardForce += -Math.signum(tireLocalLinVelocity.y) * frictionForce;

        radsPerSec = tireLocalLinVelocity.y / radius;

        skid = false;

        // calculate forward force, lateral force
        tempForceVector.set(0, forwardForce * frictionModifier);
        forwardForceWorldVector.set(body.getWorldVector(tempForceVector));

        // Only tires that cannot steer are flagged as skidding, and only above 25 degrees of slip
        // and a speed of 5.
        if(canTurn == false && Math.abs(slipAngle) > 25f && tireLinVelocity.len() > 5f)
        {
            skid = true;
        }

        //maximum lateral force for this tire
        lateralForce = tireFriction * frictionModifier * currentLoad * Math.abs(tireLocalLinVelocity.x);
        maxForce = tireFriction * frictionModifier * currentLoad;

        if (lateralForce > maxForce)
        {
            lateralForce = maxForce;
            if(Math.abs(slipAngle) > 1)
            {
                // Past saturation the force grows with sideways speed and slip angle: a clamped
                // 1000 with x = 30 and 10 degrees of slip gains 1000 * 0.1 * 10, giving 2000.
                lateralForce += lateralForce * (Math.abs(tireLocalLinVelocity.x)/300f) * Math.abs(slipAngle);
            }
        }

        tempForceVector.set(-lateralForce * Math.signum(tireLocalLinVelocity.x), 0);
        lateralForceWorldVector.set(body.getWorldVector(tempForceVector));

        //apply force
        body.applyForceToCenter(lateralForceWorldVector, true);
        body.applyForceToCenter(forwardForceWorldVector, true);

    }

    public void setLateralVelocity()
    {
        // Overwrites the lateral force vector with the world-frame sideways velocity until the
        // next update.
        lateralForceWorldVector.set(body.getWorldVector(new Vector2(tireLocalLinVelocity.x, 0)));
    }
}
