/*
 * Supplies Porsche 997 data. The constructor sets the specs and trannyRatios of 3.0, 4.0 and 5.0.
 * setTranny uses the middle 4.0 as the differential and appends reverse plus six forward ratios.
 * setEngine loads nine torque points peaking at 580 Nm at 5500 RPM, which becomes getIdealRPM.
 */
package com.cynelia.lfdy.gamelements.carmodels;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.carparts.Engine;
import com.cynelia.lfdy.controllers.carparts.Transmission;

public class Porsche997 extends AbstractCarData
{
    public Porsche997()
    {

        ID = 3;
        carTextureName = "cars/gt";
        name = "Porshe 997 GT3";
        center = -0.8f;
        wheelBaseLong = 2.36f;
        wheelBaseLarg = 1.8f;
        carLong = 4.4f;
        carLarg = 1.96f;
        carMass = 1375;
        carInertia = 1700;
        category = CarCategories.GT;
        // Built after the mass, length and width are assigned, so it uses those values.
        carDescription = "WEIGHT: " + carMass + "Kg" + "\n" + "LENGHT: " + carLong +"m" + "\n" + "WIDTH: " + carLarg + "m";
        rearWheelsFromOrigin = 0.95f;
        trannyRatios = new Array<Float>(3);
        trannyRatios.add(3.0f);
        trannyRatios.add(4.0f);
        trannyRatios.add(5.0f);
    }


    @Override
    public void setTranny(Transmission tranny)
    {
        tranny.trannyRatios = trannyRatios;
        tranny.differential = tranny.trannyRatios.get(1);
        // Index 0 is reverse, so first gear is 3.82.
        tranny.gearRatios.add(3.5f); // marcha ré
        tranny.gearRatios.add(3.82f);
        tranny.gearRatios.add(2.86f);
        tranny.gearRatios.add(1.94f);
        tranny.gearRatios.add(1.49f);
        tranny.gearRatios.add(1.06f);// marcha 5
        tranny.gearRatios.add(0.92f);// sexta marcha
    }

    @Override
    public void setEngine(Engine engine)
    {
        // 5250 RPM interpolates between 540 and 580 to 560 Nm.
        engine.torqueCurve.addEntry(1000,400);
        engine.torqueCurve.addEntry(2000,440);
        engine.torqueCurve.addEntry(3000,480);
        engine.torqueCurve.addEntry(4000,500);
        engine.torqueCurve.addEntry(5000,540);
        engine.torqueCurve.addEntry(5500,580);
        engine.torqueCurve.addEntry(6000,560);
        engine.torqueCurve.addEntry(7000,520);
        engine.torqueCurve.addEntry(8000,500);
    }
}
