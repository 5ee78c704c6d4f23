/*
 * Holds the changing state of one car: input flags, drive values such as gear, RPM, throttle,
 * brake and speed, rotation, health, and the centre, left and right positions. Positions are
 * stored in world units, and each position getter multiplies by GameModel.PPM before returning.
 * The level flag up is switched by PlayerModel.check, and GameModel sets computer for opponent
 * cars. The class only stores values; it computes no physics itself.
 */
package com.cynelia.lfdy.models;

import com.badlogic.gdx.math.Vector2;
import com.cynelia.lfdy.models.data.CarDataModel;

public class CarModel {
    public float tpDirPercent;
    public float tpAccPercent;
    public float steerInput;
    public boolean accPressed = false;
    public boolean brakePressed = false;
    public boolean leftPressed = false;
    public boolean rightPressed = false;

    public float health = 100.0f;
    private float mBrake;
    /**
     * GameModel passes the same CarDataModel instance to every computer car, so they share one
     * data object.
     */
    private final CarDataModel mCarData;
    private int mGear;
    private float mRPM;
    private float mScaleFactor;
    /**
     * This is a boxed Integer that starts as null. getmSpeed returns null until setmSpeed is
     * called, so unboxing it before then throws.
     */
    private Integer mSpeed;
    private float mSteering;
    private float mThrottle;
    /**
     * Set to true or false by PlayerModel.check when a bridge track's up or down list contains the
     * crossed checkpoint.
     */
    private boolean up = false;

    public boolean computer = false;

    /**
     * These vectors are final and updated in place with set, which copies x and y. Later changes
     * to a caller's Vector2 therefore don't move the car.
     */
    private final Vector2 mPosition = new Vector2();
    private final Vector2 mPostionRight = new Vector2();
    private final Vector2 mPositionLeft = new Vector2();
    /**
     * This vector is public and has no scaled getter, so readers see it in unscaled world units.
     */
    public Vector2 mPositionCOM = new Vector2();


    private float mRotation;


    public CarModel(CarDataModel carData) {
        mCarData = carData;
    }

    /**
     * Converts to pixel units by multiplying by PPM, which is 6. For example, a stored x of 10 is
     * returned as 60.
     */
    public float getPositionRightX() {
        return mPostionRight.x * GameModel.PPM;
    }

    public float getPositionRightY() {
        return mPostionRight.y * GameModel.PPM;
    }

    public float getPositionLeftX() {
        return mPositionLeft.x * GameModel.PPM;
    }

    public float getPositionLeftY() {
        return mPositionLeft.y * GameModel.PPM;
    }

    public float getmBrake() {
        return mBrake;
    }

    public CarDataModel getmCarData() {
        return mCarData;
    }

    public int getmGear() {
        return mGear;
    }

    public float getmRPM() {
        return mRPM;
    }

    public float getmScaleFactor() {
        return mScaleFactor;
    }

    public Integer getmSpeed() {
        return mSpeed;
    }

    public float getmSteering() {
        return mSteering;
    }

    public float getmThrottle() {
        return mThrottle;
    }

    public float getPositionX() {
        return mPosition.x * GameModel.PPM;
    }

    public float getPositionY() {
        return mPosition.y * GameModel.PPM;
    }


    public float getRotation() {
        // Returned exactly as stored, with no PPM scaling.
        return mRotation;
    }

    public boolean isUp() {
        return this.up;
    }

    public void setPostionRight(Vector2 pos) {
        mPostionRight.set(pos);
    }

    public void setPostionLeft(Vector2 pos) {
        mPositionLeft.set(pos);
    }

    public void setmBrake(float mBrake) {
        this.mBrake = mBrake;
    }

    public void setmGear(int mGear) {
        this.mGear = mGear;
    }

    public void setmRPM(float rpm) {
        this.mRPM = rpm;
    }

    public void setmScaleFactor(float mScaleFactor) {
        this.mScaleFactor = mScaleFactor;
    }

    public void setmSpeed(Integer mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setmSteering(float mSteering) {
        this.mSteering = mSteering;
    }

    public void setmThrottle(float mThrottle) {
        this.mThrottle = mThrottle;
    }

    public void setPosition(float x, float y) {
        mPosition.x = x;
        mPosition.y = y;
    }

    public void setPosition(Vector2 pos) {
        this.mPosition.set(pos);
    }


    public void setRotation(float rot) {
        this.mRotation = rot;
    }

    public void setUp(boolean up) {
        this.up = up;
    }
}
