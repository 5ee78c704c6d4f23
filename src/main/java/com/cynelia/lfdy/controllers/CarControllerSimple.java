/*
 * Runs a car that always drives forward and brakes only while left and right are held together.
 * Steering is limited by speed and slip, and tire loads shift with yaw rate. Construction starts a
 * looping engine sound whose pitch follows engine RPM on each update, and dispose stops it. It
 * goes through the three-argument parent constructor, so it uses TireSimple tires.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.controllers.carparts.Tire;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.services.AudioPaths;

public class CarControllerSimple extends CarController{
    private float latTransfer;
    private float comp;
    private float turningRadius;
    private float step;
    private long engineSoundId;

    public CarControllerSimple(World world, CarModel carModel, TrackController trackController) {
        super(world, carModel, trackController);
        // Steering and release times are both 0.3 s; this class's own steering reads only
        // steerTime.
        steerReleaseTime = 0.3f;
        steerTime = 0.3f;

        Sound engineSound = CyneliaGame.assets.getSound(AudioPaths.ENGINE);
        // The loop id is kept for pitch changes and added to the audio manager's id list; dispose
        // removes it again.
        engineSoundId = engineSound.loop(CyneliaGame.audioManager.getGAME_VOLUME());
        CyneliaGame.audioManager.setLoopingSound(engineSound);
        CyneliaGame.audioManager.getSoundsId().add(engineSoundId);
    }

    @Override
    public void update(float delta) {
        if(CyneliaGame.audioManager.isGameSoundsOn()) {
            // Pitch rises linearly with RPM: 4000 RPM gives 0.5 + 0.75 = 1.25.
            CyneliaGame.audioManager.getLoopingSound().setPitch(engineSoundId, 0.5f + engine.getRpm() * 0.0001875f);
        }
        carLinVelocity.set(body.getLocalVector(body.getLinearVelocity()));
        forwardVelocity.set(0, carLinVelocity.y);

        // Keys are polled only on desktop; on other platforms the left and right flags keep
        // whatever was set on the model.
        if(Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
            mCarModel.leftPressed = Gdx.input.isKeyPressed(Input.Keys.LEFT);
            mCarModel.rightPressed = Gdx.input.isKeyPressed(Input.Keys.RIGHT);
        }

        // Slip angle in degrees between heading and velocity. With no forward component, the float
        // division gives infinity and atan yields ±90.
        slipAngle = 0;
        if(carLinVelocity.len() > EPSILON){
            slipAngle = (float)Math.atan(carLinVelocity.x / carLinVelocity.y) * MathUtils.radiansToDegrees;
        }

        updateSteering(delta);

        // Throttle input is fixed at 1, and holding both keys flips it to braking.
        throttleInput = 1;
        if(mCarModel.leftPressed && mCarModel.rightPressed)
            throttleInput = -throttleInput;

        // The equality check lets throttle settle: once clamped to exactly 1, it stops changing.
        if (throttleInput >= 0.0f)
        {	if (throttle != throttleInput)
                if (throttle < throttleInput)
                    throttle += delta / (throttleTime);
                else
                    throttle -= delta / (throttleTime);
            brake = 0.0f;
        }
        else
        {

            throttleInput = -throttleInput; // positive value

            if (brake != throttleInput)
                if (brake < throttleInput)
                    brake += delta / (throttleTime);
                else
                    brake -= delta / (throttleTime);
            throttle = 0.0f;
        }

        throttle = MathUtils.clamp(throttle, 0.0f, 1.0f);
        brake = MathUtils.clamp(brake,0.0f,1.0f);
        for(Tire t : tires){
            t.brake = brake;
        }
        engine.throttle(throttle);
        tranny.update(mCarModel.leftPressed && mCarModel.rightPressed);

        float tp = tranny.calcTireTorque(engine.mTorque) / 2;
        tires.get(0).engineTorque = tp;
        tires.get(1).engineTorque = tp;

        // The load shift grows with yaw rate and is clamped to half the mass. Example: a height of
        // 0.5, a track of 1.5, a mass of 1000 and a yaw rate of 1 give about 333.
        latTransfer = (hCM/wheelBaseLargFront)*totMass*body.getAngularVelocity();
        latTransfer = MathUtils.clamp(latTransfer, - totMass/2, totMass/2);

        // A positive yaw rate takes load from tires 0 and 2 and gives it to tires 1 and 3. The
        // parent class uses measured lateral acceleration instead.
        tires.get(0).currentLoad = tires.get(0).staticLoad - latTransfer;
        tires.get(1).currentLoad = tires.get(1).staticLoad + latTransfer;
        tires.get(2).currentLoad = tires.get(2).staticLoad - latTransfer;
        tires.get(3).currentLoad = tires.get(3).staticLoad + latTransfer;

        tires.get(0).update(delta);
        tires.get(1).update(delta);
        tires.get(2).update(delta);
        tires.get(3).update(delta);
        engine.setRadsPerSec(Math.abs(tranny.calcRadsPerSecInv(tires.get(0).radsPerSec + tires.get(1).radsPerSec) / 2));

    }

    @Override
    protected void updateSteering(float delta) {
        // Left and right cancel when both are held, giving zero steering input while the car
        // brakes.
        steerInput = 0f;

        if (mCarModel.leftPressed) {
            steerInput += 1;
        }
        if (mCarModel.rightPressed) {
            steerInput -= 1;
        }
        // Steering authority shrinks with speed: 0 km/h allows 1, and 150 km/h allows 0.5.
        comp = (300 - getSpeedKMH())/300f;
        // Above 20 degrees of slip, steering further in the slip's direction is capped at 0.4.
        if(Math.abs(slipAngle) > 20 && Math.signum(slipAngle) == Math.signum(steerInput)){
            comp = 0.4f;
        }
        // Rate limit per update: with 0.3 s and a delta of 1/60, steering moves at most about
        // 0.056.
        step = delta / steerTime;

        steerInput = MathUtils.clamp(steerInput, -comp, comp);
        steering += MathUtils.clamp(steerInput - steering, - step, step);

        // The radius uses the wheelbase, and the per-wheel offsets use half the front track width.
        turningRadius = (float)(Math.tan(Math.PI / 2 - (steering * MAX_STEER)) * wheelBase);
        tires.get(2).setAngle((float)Math.atan(2.5f / (turningRadius - wheelBaseLargFront / 2)));
        tires.get(3).setAngle((float)Math.atan(2.5f / (turningRadius + wheelBaseLargFront / 2)));

    }
    protected void updateSteering2(float delta) {

        float latForces = tires.get(2).lateralForce + tires.get(3).lateralForce;
        System.out.println(latForces);
        if (!mCarModel.leftPressed &&  !mCarModel.rightPressed) {
            latForces = MathUtils.clamp(latForces, 0 - Math.abs(steering), Math.abs(steering));

            if(carLinVelocity.len() > 1) {
                float dirAngle = MathUtils.clamp((float) Math.atan(carLinVelocity.x / carLinVelocity.y) * MathUtils.radiansToDegrees, -30, 30);
                float steerInput = -dirAngle / 30f;
                if (steering < steerInput) {
                    steering = Math.min(steering + delta, steerInput);
                } else{
                    steering = Math.max(steering - delta, steerInput);
                }
                System.out.println(dirAngle +" ");
            }else{
                steering = 0;

            }
        } else{

            if (mCarModel.leftPressed) {
                steering += delta;
            }
            else if (mCarModel.rightPressed) {
                steering -= delta;
            }
        }

        steering = MathUtils.clamp(steering, -1f, 1f);
        float turningRadius = (float)(Math.tan(Math.PI / 2 - (steering * MAX_STEER)) * wheelBase);
        tires.get(2).setAngle((float)Math.atan(2.5f / (turningRadius - wheelBaseLargFront / 2)));
        tires.get(3).setAngle((float)Math.atan(2.5f / (turningRadius + wheelBaseLargFront / 2)));

    }

    @Override
    public void dispose() {
        // Stops the looping sound and removes its id, so the audio manager no longer tracks it.
        CyneliaGame.audioManager.getLoopingSound().stop();
        CyneliaGame.audioManager.getSoundsId().remove(engineSoundId);
    }


}
