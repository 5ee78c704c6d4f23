/*
 * Supplies BMW Z4 data. The constructor sets the specs and trannyRatios of 3.4, 3.64 and 3.84.
 * setTranny uses the middle 3.64 as the differential and appends reverse plus six forward ratios.
 * setEngine loads nine torque points peaking at 350 Nm at 4800 RPM, so getIdealRPM returns 4800.
 */
package com.cynelia.lfdy.gamelements.carmodels;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.carparts.Engine;
import com.cynelia.lfdy.controllers.carparts.Transmission;

public class z4 extends AbstractCarData
{

    public z4()
    {
        ID = 1;
        carTextureName = "cars/z4";
        name = "BMW Z4";
        center = 0.0f;
        wheelBaseLong = 2.5f;
        wheelBaseLarg = 1.7f;
        carLong = 4.0f;
        carLarg = 1.8f;
        carMass = 1400;
        carInertia = 1800;
        category = CarCategories.STREETCAR;
        rearWheelsFromOrigin = 0.95f;
        // getCarDescription does not read this field.
        carDescription = "WEIGHT: 1400 Kg" + "\n" + "Lenght: 4m" + "\n" + "Width: 1.8m" + "\n" + "Max Torque: 360Nm @ 4000rpm";
        trannyRatios = new Array<Float>(3);
        trannyRatios.add(3.4f);
        trannyRatios.add(3.64f);
        trannyRatios.add(3.84f);
    }

    @Override
    public void setTranny(Transmission tranny)
    {
        tranny.trannyRatios = trannyRatios;
        tranny.differential = tranny.trannyRatios.get(1);
        // Index 0 is reverse, so first gear is 4.35.
        tranny.gearRatios.add(3.4f); // marcha ré
        tranny.gearRatios.add(4.35f);
        tranny.gearRatios.add(2.5f);
        tranny.gearRatios.add(1.66f);
        tranny.gearRatios.add(1.23f);
        tranny.gearRatios.add(1.0f);// direta (marcha 5)
        tranny.gearRatios.add(0.85f);// sexta marcha
    }

    @Override
    public void setEngine(Engine engine)
    {

        // 3050 RPM falls between 2100 (330) and 4000 (340), giving 330 + 10 * 950/1900 = 335 Nm.
        engine.torqueCurve.addEntry(1000,290);
        engine.torqueCurve.addEntry(1500,300);
        engine.torqueCurve.addEntry(2100,330);
        engine.torqueCurve.addEntry(4000,340);
        engine.torqueCurve.addEntry(4800,350);
        engine.torqueCurve.addEntry(5000,330);
        engine.torqueCurve.addEntry(6000,280);
        engine.torqueCurve.addEntry(7000,270);
        engine.torqueCurve.addEntry(8000,250);
    }
}
