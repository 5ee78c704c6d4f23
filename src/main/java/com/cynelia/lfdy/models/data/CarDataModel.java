/*
 * Holds one car's body, tyre and engine figures, assembled through the nested Builder. Each
 * builder setter stores one value and returns the builder for chaining, and build() passes the
 * builder to the constructor, which copies every value across. Body and tyre figures end up in
 * private final fields with getters. The engine figures, gear ratios and torque curve are public,
 * non-final fields that callers can read or reassign after construction.
 * GameLogicModel.getCarDataFromXml fills a builder from one CAR element of the cars XML.
 */
package com.cynelia.lfdy.models.data;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.carparts.TorqueCurve;
import com.cynelia.lfdy.gamelements.carmodels.CarCategories;

public class CarDataModel {
    private final float mHeightCM;
    private final float mCarInertia;
    private final float mCarLarg;
    private final float mCarLong;
    private final float mCarMass;
    private final String mCarTextureName;
    private final CarCategories mCategory;
    private final float mCenter;

    /**
     * GameLogicModel keys its car map on this value, so two models with the same ID cannot both be
     * held there.
     */
    private final Integer mID;
    private final String mName;
    private final float mWheelBaseLargFront;
    private final float mWheelBaseLargRear;
    private final float mWheelBase;
    private final float mFrontWheelDistance;
    private final float mFrontTireWidth;
    private final float mFrontTireHeight;
    private final float mRearTireWidth;
    private final float mRearTireHeight;
    /**
     * The constructor always replaces these initialisers with the builder's references. A builder
     * whose setGearRatios or setTorqueCurve was never called therefore yields null here, not an
     * empty array or curve.
     */
    public Array<Float> mGearRatios = new Array<Float>();
    public TorqueCurve mTorqueCurve = new TorqueCurve();
    /**
     * Unlike the body and tyre figures above, these engine figures stay public and writable, so
     * they can change after build() without creating a new model.
     */
    public float minRPM;
    public float maxRPM;
    public float torqueRPM;
    public float powerRPM;
    public float maxTorque;
    public float maxPower;
    public float mFinalDriveRatio;

    /**
     * Copies each builder field in turn. The gear array and torque curve are the same instances
     * the builder held, so a caller still holding those references can change this model after
     * build().
     */
    public CarDataModel(Builder builder) {
        this.minRPM = builder.minRPM;
        this.maxRPM = builder.maxRPM;
        this.torqueRPM = builder.torqueRPM;
        this.powerRPM = builder.powerRPM;
        this.maxTorque = builder.maxTorque;
        this.maxPower = builder.maxPower;
        mHeightCM=builder.heighCM;
        mCarInertia = builder.carInertia;
        mCarLarg = builder.carLarg ;
        mCarLong = builder.carLong;
        mCarMass = builder.carMass;
        mCarTextureName = builder.carTextureName;
        mCategory = builder.category;
        mCenter = builder.center;
        mID = builder.ID;
        mName = builder.name;
        mWheelBaseLargFront = builder.wheelBaseLargFront;
        mWheelBaseLargRear = builder.wheelBaseLargRear;
        mWheelBase = builder.wheelBase;
        mFrontWheelDistance = builder.frontWheelDistance;
        mFrontTireWidth = builder.frontTireWidth;
        mFrontTireHeight = builder.frontTireHeight;
        mRearTireWidth = builder.rearTireWidth;
        mRearTireHeight = builder.rearTireHeight;
        this.mGearRatios = builder.gearRatios;
        this.mTorqueCurve = builder.torqueCurve;
        this.mFinalDriveRatio = builder.finalDriveRatio;
    }



    public float getmCarMass() {
        return mCarMass;
    }

    public float getmCarInertia() {
        return mCarInertia;
    }

    public float getmCarLarg() {
        return mCarLarg;
    }

    public float getmCarLong() {
        return mCarLong;
    }

    public String getmCarTextureName() {
        return mCarTextureName;
    }

    public CarCategories getmCategory() {
        return mCategory;
    }

    public float getmCenter() {
        return mCenter;
    }

    public float getmFrontTireHeight() {
        return mFrontTireHeight;
    }

    public float getmFrontTireWidth() {
        return mFrontTireWidth;
    }

    public float getmFrontWheelDistance() {
        return mFrontWheelDistance;
    }

    public float getmHeightCM() {
        return mHeightCM;
    }

    /**
     * Returns the boxed ID, which is null when setID was never called on the builder.
     */
    public Integer getmID() {
        return mID;
    }

    public String getmName() {
        return mName;
    }

    public float getmRearTireHeight() {
        return mRearTireHeight;
    }

    public float getmRearTireWidth() {
        return mRearTireWidth;
    }

    public float getmWheelBase() {
        return mWheelBase;
    }

    public float getmWheelBaseLargFront() {
        return mWheelBaseLargFront;
    }

    public float getmWheelBaseLargRear() {
        return mWheelBaseLargRear;
    }

    /**
     * Setters can run in any order and may repeat, and the last call for a field wins. build() may
     * be called more than once; each call produces a separate model, but all of them share the
     * same gear array and torque curve references.
     */
    public static class Builder {
        private float carInertia;
        private float carLarg;
        private float carLong;
        private float carMass;
        private String carTextureName;
        private CarCategories category;
        private float center;
        private float frontTireHeight;
        private float frontTireWidth;
        private float frontWheelDistance;
        private float heighCM;
        private Integer ID;
        private String name;
        private float rearTireHeight;
        private float rearTireWidth;
        private float wheelBaseLargFront;
        private float wheelBaseLargRear;
        private float wheelBase;
        private Array<Float> gearRatios;
        private TorqueCurve torqueCurve;
        private float finalDriveRatio;
        private float minRPM;
        private float maxRPM;
        private float maxTorque;
        private float torqueRPM;
        private float maxPower;
        private float powerRPM;

        public Builder setMinRPM(float minRPM) {
            this.minRPM = minRPM;
            return this;
        }

        public Builder setMaxRPM(float maxRPM) {
            this.maxRPM = maxRPM;
            return this;
        }

        public Builder setMaxTorque(float maxTorque) {
            this.maxTorque = maxTorque;
            return this;
        }

        public Builder setTorqueRPM(float torqueRPM) {
            this.torqueRPM = torqueRPM;
            return this;
        }

        public Builder setMaxPower(float maxPower) {
            this.maxPower = maxPower;
            return this;
        }

        public Builder setPowerRPM(float powerRPM) {
            this.powerRPM = powerRPM;
            return this;
        }

        /**
         * No validation happens here. A float that was never set becomes 0 in the model, and a
         * reference that was never set becomes null.
         */
        public CarDataModel build(){
            return new CarDataModel(this);
        }

        public Builder setCarInertia(float carInertia) {
            this.carInertia = carInertia;
            return this;
        }

        public Builder setCarLarg(float carLarg) {
            this.carLarg = carLarg;
            return this;
        }

        public Builder setCarLong(float carLong) {
            this.carLong = carLong;
            return this;
        }

        public Builder setCarMass(float carMass) {
            this.carMass = carMass;
            return this;
        }

        public Builder setCarTextureName(String carTextureName) {
            this.carTextureName = carTextureName;
            return this;
        }

        /**
         * Takes the category's constant name rather than the enum. Enum.valueOf is case-sensitive
         * and throws IllegalArgumentException when no constant matches, or NullPointerException
         * for null, so an unknown name breaks the build chain.
         */
        public Builder setCategory(String catName) {
            this.category = CarCategories.valueOf(catName);
            return this;
        }

        public Builder setCenter(float center) {
            this.center = center;
            return this;
        }

        public Builder setFrontTireHeight(float frontTireHeight) {
            this.frontTireHeight = frontTireHeight;
            return this;
        }

        public Builder setFrontTireWidth(float frontTireWidth) {
            this.frontTireWidth = frontTireWidth;
            return this;
        }

        public Builder setFrontWheelDistance(float frontWheelDistance) {
            this.frontWheelDistance = frontWheelDistance;
            return this;
        }

        /**
         * Stores the caller's array itself, not a copy, so later additions by the caller also show
         * up in the built model's mGearRatios.
         */
        public Builder setGearRatios(Array<Float> gearRatios) {
            this.gearRatios = gearRatios;
            return this;
        }

        public Builder setheightCM(float heightCM) {
            this.heighCM = heightCM;
            return this;
        }

        public Builder setID(Integer ID) {
            this.ID = ID;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setRearTireHeight(float rearTireHeight) {
            this.rearTireHeight = rearTireHeight;
            return this;
        }

        public Builder setRearTireWidth(float rearTireWidth) {
            this.rearTireWidth = rearTireWidth;
            return this;
        }

        /**
         * Stored by reference, like the gear ratios.
         */
        public Builder setTorqueCurve(TorqueCurve curve) {
            this.torqueCurve = curve;
            return this;
        }

        public Builder setFinalDriveRatio(float finalDriveRatio) {
            this.finalDriveRatio = finalDriveRatio;
            return this;
        }

        public Builder setWheelBase(float wheelBase) {
            this.wheelBase = wheelBase;
            return this;
        }

        public Builder setWheelBaseLargFront(float wheelBaseLargFront) {
            this.wheelBaseLargFront = wheelBaseLargFront;
            return this;
        }

        public Builder setWheelBaseLargRear(float wheelBaseLargRear) {
            this.wheelBaseLargRear = wheelBaseLargRear;
            return this;
        }
    }
}
