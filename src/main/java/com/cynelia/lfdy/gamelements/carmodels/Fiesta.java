/*
 * Supplies Fiesta data. The constructor sets the specs and a three-entry trannyRatios. setTranny
 * hands that list to the Transmission, uses its middle value 4.0 as the differential, and appends
 * reverse plus six forward ratios. setEngine loads eight torque points peaking at 740 Nm at 5000
 * RPM, so getIdealRPM returns 5000.
 */
package com.cynelia.lfdy.gamelements.carmodels;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.carparts.Engine;
import com.cynelia.lfdy.controllers.carparts.Transmission;

public class Fiesta extends AbstractCarData
{
    public Fiesta()
    {
        ID = 4;
        carTextureName = "cars/wrc";
        name = "Ford Fiesta WRC";
        center = -0.8f;
        wheelBaseLong = 2.48f;
        wheelBaseLarg = 1.8f;
        carLong = 4.26f;
        carLarg = 2.00f;
        carMass = 1200;
        carInertia = 1500;
        category = CarCategories.WRC;
        // getCarDescription builds its own text from the fields, so this string is not what it
        // returns.
        carDescription = "Weight: 1200Kg" + "\n" + "Lenght: 3.96m" + "\n" + "Width: 2m" + "\n" + "Max Torque: 670Nm @ 4000rpm";
        rearWheelsFromOrigin = 0.95f;
        trannyRatios = new Array<Float>(3);
        trannyRatios.add(3.8f);
        trannyRatios.add(4.0f);
        trannyRatios.add(4.2f);
    }

    @Override
    public void setTranny(Transmission tranny)
    {
        tranny.trannyRatios = trannyRatios;
        // Takes index 1, the 4.0 entry.
        tranny.differential = tranny.trannyRatios.get(1);
        // Index 0 is reverse, so first gear is 3.42.
        tranny.gearRatios.add(3.5f); // marcha ré
        tranny.gearRatios.add(3.42f);
        tranny.gearRatios.add(2.97f);
        tranny.gearRatios.add(2.07f);
        tranny.gearRatios.add(1.43f);
        tranny.gearRatios.add(1.0f);// direta (marcha 5)
        tranny.gearRatios.add(0.84f);// sexta marcha
    }


    @Override
    public void setEngine(Engine engine)
    {
        // Entries may come in any order because addEntry re-sorts; 4500 RPM interpolates to 705
        // Nm.
        engine.torqueCurve.addEntry(1000,300);
        engine.torqueCurve.addEntry(2000,350);
        engine.torqueCurve.addEntry(3000,500);
        engine.torqueCurve.addEntry(4000,670);
        engine.torqueCurve.addEntry(5000,740);
        engine.torqueCurve.addEntry(6000,670);
        engine.torqueCurve.addEntry(7000,540);
        engine.torqueCurve.addEntry(8000,500);
    }
}
