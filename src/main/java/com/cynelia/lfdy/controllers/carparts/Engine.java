/*
 * Tracks an engine's angular speed and turns a throttle amount into drive torque read from a
 * TorqueCurve at the current RPM. Speed is stored in radians per second and read back as RPM.
 * While constrainRPMs is true, as the constructor leaves it, setRadsPerSec clamps to the curve's
 * minimum and maximum.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.badlogic.gdx.math.MathUtils;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.utils.UnitConverter;

public class Engine {

    public TorqueCurve torqueCurve;
    float mRadsPerSec;
    public float mTorque;
    public float frictionTorque;
    boolean constrainRPMs;
    boolean cancelThrottleWhenShifting;
    public float engineBaseFriction;
    public float engineRPMFriction;

    CarController car;

    public Engine(CarController car) {
        torqueCurve = new TorqueCurve();
        mRadsPerSec = UnitConverter.RPM_to_radsPerSec(1_000);
        this.car = car;
        mTorque = 0;
        frictionTorque = 0;

        constrainRPMs = true;
        cancelThrottleWhenShifting = true;

        engineBaseFriction = 25;
        engineRPMFriction =  0.75f;
    }

    public float getRpm() {
        return UnitConverter.radsPerSec_to_RPM(mRadsPerSec);
    }

    public float getRadsPerSec() {
        return mRadsPerSec;
    }

    public void setRadsPerSec(float value) {
        mRadsPerSec = constrainRPMs ? MathUtils.clamp(value, torqueCurve.getMinRadsPerSec(), torqueCurve.getMaxRadsPerSec()) : value;
    }

    public void throttle(float quotient) {
        // mTorque and frictionTorque both read the current RPM, so set the speed first; at 3000
        // RPM friction torque is 3000/60 × 0.75 = 37.5, and a quotient of 0.5 gives half the curve
        // torque.
        mTorque = torqueCurve.getTorque(getRpm()) * quotient;
        frictionTorque = getRpm()/60*engineRPMFriction;
    }
}
