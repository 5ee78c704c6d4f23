/*
 * Base holder for a car model's fixed data: size, mass, inertia, category, texture and the
 * trannyRatios list. Subclasses fill these in their constructors. Subclasses also push an engine
 * torque curve and gear ratios into the shared Engine and Transmission through setEngine and
 * setTranny. The fields are package-private so the models in this package assign them directly,
 * and the getters expose them.
 */
package com.cynelia.lfdy.gamelements.carmodels;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.carparts.Engine;
import com.cynelia.lfdy.controllers.carparts.Transmission;

public abstract class AbstractCarData
{
    Integer ID;
    String name;
    float center;
    float wheelBaseLong;
    float wheelBaseLarg;
    float carLong;
    float carLarg;
    float carMass;
    float carInertia;
    float rearWheelsFromOrigin;
    CarCategories category;
    String carTextureName;
    String carDescription;
    /**
     * Subclasses use entry 1 as the transmission's differential.
     */
    public Array<Float> trannyRatios;

    /**
     * Appends entries to engine.torqueCurve; a second call on the same engine adds duplicate
     * points.
     */
    abstract public void setEngine(Engine eng);
    /**
     * Appends to tranny.gearRatios, so calling it on a Transmission that already has ratios leaves
     * them in front and shifts the gear indices.
     */
    abstract public void setTranny(Transmission tr);

    public float getRearWheelsFromOrigin()
    {
        return rearWheelsFromOrigin;
    }

    public String getCarDescription()
    {
        // Built from the fields and ignores carDescription; for a 1200 kg car the first line reads
        // "WEIGHT: 1200.0Kg".
        return "WEIGHT: " + carMass + "Kg" + "\n" + "LENGHT: " + carLong +"m" + "\n" + "WIDTH: " + carLarg + "m";
    }

    public float getCarInertia()
    {
        return carInertia;
    }

    public float getCarLarg()
    {
        return carLarg;
    }

    public float getCarLong()
    {
        return carLong;
    }

    public float getCarMass()
    {
        return carMass;
    }

    public String getCarTextureName()
    {
        return carTextureName;
    }

    public CarCategories getCategory()
    {
        return category;
    }

    public float getCenter()
    {
        return center;
    }

    public Integer getID()
    {
        return ID;
    }

    public String getName()
    {
        return name;
    }

    public float getWheelBaseLarg()
    {
        return wheelBaseLarg;
    }

    public float getWheelBaseLong()
    {
        return wheelBaseLong;
    }

    public void setCarInertia(float carInertia)
    {
        this.carInertia = carInertia;
    }

    public void setCarLarg(float carLarg)
    {
        this.carLarg = carLarg;
    }

    public void setCarLong(float carLong)
    {
        this.carLong = carLong;
    }

    public void setCarMass(float carMass)
    {
        this.carMass = carMass;
    }

    public void setCarTextureName(String carTextureName)
    {
        this.carTextureName = carTextureName;
    }

    public void setCenter(float center)
    {
        this.center = center;
    }

    public void setWheelBaseLarg(float wheelBaseLarg)
    {
        this.wheelBaseLarg = wheelBaseLarg;
    }

    public void setWheelBaseLong(float wheelBaseLong)
    {
        this.wheelBaseLong = wheelBaseLong;
    }
}
