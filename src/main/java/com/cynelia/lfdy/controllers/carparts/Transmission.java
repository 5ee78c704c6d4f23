/*
 * Acts as an automatic gearbox. gearRatios index 0 holds reverse and the later indices hold the
 * forward gears. update runs with a reverse flag: once shiftTime milliseconds have passed since
 * the last shift, it either moves one gear toward the RPM nearest idealRPM or, on a fresh reverse
 * request at low speed, toggles between reverse and first. Engine speed for a gear is estimated as
 * tire radsPerSec * gear ratio * differential. Car models fill gearRatios and differential through
 * setTranny.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.utils.UnitConverter;

/**
 *
 * Representa a transmissão de um carro, gerenciando as diversas marchas
 */
public class Transmission
{

    /**
     * The average radsPerSec of tires 0 and 1, refreshed on each RPM-based gear check.
     */
    public float estimatedTireRotSpeed;
    public Array<Float> trannyRatios;
    private final CarController car;
    public float differential = 4;
    /**
     * Records whether reverse was requested on the previous update, so holding the request toggles
     * only once instead of flipping every shiftTime.
     */
    public boolean lastBack = false ;
    public float idealRPM;
    /**
     * Lockout after any shift; update does nothing until it has passed.
     */
    public float shiftTime = 500; //milisseconds
    public long shiftStartTime = 0;
    public Array<Float> gearRatios = new Array<Float>();
    public float efficiency = 1;
    public boolean shiftingInterruptible = false;
    public int currGear = 1;

    public Transmission(CarController car)
    {
        this.car = car;
    }

    /**
     * Scales tire angular speed up to engine angular speed; 10 rad/s in a 3.42 gear with
     * differential 4 gives 136.8.
     */
    public float calcRadsPerSecInv(float input)
    {
        return getCurrGearRatio() * input * differential;
    }

    public float calcTireTorque(float engineTorque)
    {
        // For example, 500 Nm in a 3.42 gear with differential 4 and efficiency 1 gives 6840 at
        // the tires.
        return getCurrGearRatio() * engineTorque * differential * efficiency;
    }

    public float getCurrGearRatio()
    {
        return gearRatios.get(currGear);
    }

    public void update(boolean back)
    {
        // só troca de marcha depois que passou o tempo de shifting
        if (System.currentTimeMillis() - shiftStartTime > shiftTime)
        {
            if(back == false)
            {
                // No automatic shifting happens while in reverse.
                if(currGear != 0)
                    shiftToOptimalGearRpm();
                lastBack = false;
            }
            else if(car.carLinVelocity.len()  < 2.5f && lastBack == false)
            {
                if(currGear > 0)
                    shift(0);
                else
                    shift(1);
                lastBack = true;
            }
        }

    }

    /**
    Encontra qual marcha dá mais torque para as rodas e
     assim muda, situação não muito boa!
    */
    private void shiftToOptimalGearTorque()
    {
        // Unlike the RPM method, this estimates tire speed from the car's forward velocity and
        // tire 0's radius, while the current torque uses the engine's actual RPM.
        float estimatedTireRotSpeed = car.carLinVelocity.y /  car.tires.get(0).radius;
        float currRPM = UnitConverter.radsPerSec_to_RPM(gearRatios.get(currGear) * estimatedTireRotSpeed * differential);

        float currTorque = car.engine.torqueCurve.getTorque(car.engine.getRpm());
        float downTorque = 0, downRPM = 0;

        // A lower candidate exists only from gear 2 upward, so first never drops into reverse
        // here.
        if(currGear > 1)
        {
            downRPM = UnitConverter.radsPerSec_to_RPM(gearRatios.get(currGear - 1) * estimatedTireRotSpeed * differential);
            downTorque = car.engine.torqueCurve.getTorque(downRPM);
        }

        float upTorque = 0, upRPM = 0;
        if(currGear < gearRatios.size-1)
        {
            upRPM = UnitConverter.radsPerSec_to_RPM(gearRatios.get(currGear + 1) * estimatedTireRotSpeed * differential);
            upTorque = car.engine.torqueCurve.getTorque(upRPM);
        }
        System.out.println(currGear + " " + downRPM + " " + currRPM + " " + upRPM);
        //se a marcha de baixo da mais chute do que a atual ... substitui.
        if(downTorque > currTorque * 1.02f && downRPM < 6500)
            shiftDown();
            //se a marcha de cima da mais chute ou uh explodir o motor .. substitui
        else if((upTorque > currTorque * 1.02f && upRPM > 1000)|| car.engine.getRpm() > 7500)
            shiftUp();
    }

    /**
     * Picks between the current gear and its neighbours by whichever puts engine RPM nearest
     * idealRPM. For example, if the current gear is 800 RPM off, a neighbour landing 300 off wins.
     */
    private void shiftToOptimalGearRpm()
    {
        float r = car.tires.get(1).radsPerSec;
        float l = car.tires.get(0).radsPerSec;
        estimatedTireRotSpeed = (r + l) / 2.0f;
        float newRPM;

        //distância entra a rpm da atual engrenagem
        float lowestRPMDiff = Math.abs(car.engine.getRpm() - idealRPM);
        // Defaults to the current gear, which is kept on ties.
        int bestIndex = currGear;

        if(currGear > 1)
        {
            newRPM = UnitConverter.radsPerSec_to_RPM
                    (
                            gearRatios.get(currGear - 1) * estimatedTireRotSpeed * differential
                    );

            float diff = Math.abs(newRPM - idealRPM);
            if(diff < lowestRPMDiff)
            {
                lowestRPMDiff = diff;
                bestIndex = currGear - 1;
            }
        }

        if (currGear < gearRatios.size - 1)
        {
            newRPM = UnitConverter.radsPerSec_to_RPM
                    (
                            gearRatios.get(currGear + 1) * estimatedTireRotSpeed * differential
                    );

            float diff = Math.abs(newRPM - idealRPM);
            // This compares against a lowestRPMDiff the lower gear may already have lowered, so
            // the nearer neighbour wins; on an exact tie the lower gear is kept.
            if(diff < lowestRPMDiff)
            {
                bestIndex = currGear + 1;
            }
        }

        if(bestIndex != currGear)
        {
            // The timer restarts only when the gear actually changes.
            shift(bestIndex);

        }
    }

    public void shift(int toGear)
    {
        shiftStartTime = System.currentTimeMillis();
        currGear = toGear;
    }

    public void shiftDown()
    {
            // Stays in reverse, and never moves from first into reverse.
            if (currGear != 0)
            {
                if (currGear > 1)
                {
                    System.out.println("shiftDown");
                    currGear -= 1;
                    shiftStartTime = System.currentTimeMillis();
                }
            }
    }

    public void shiftUp()
    {
        // Never moves past the last index of gearRatios.
        if (currGear < gearRatios.size-1)
        {
            currGear += 1;
            shiftStartTime = System.currentTimeMillis();
            System.out.println("shiftUP");
        }

    }

}
