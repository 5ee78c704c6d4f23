/*
 * Samples a friction coefficient against slip speed into 100 values, index i standing for slip
 * speed i/10: it rises from 0 to muMax by vAd, falls to muMin by vSl, then stays flat.
 */
package com.cynelia.lfdy.controllers.carparts;

public class FrictionCoeffCurve {

    public float vAd; // adherence speed
    public float vSl; // full slip speed
    public float muMax; // friction coeff at vAd
    public float muMin; // kinetic frinction coeff

    public FrictionCoeffCurve(float vAd, float vSl, float muMax, float muMin) {
        this.vAd = vAd;
        this.vSl = vSl;
        this.muMax = muMax;
        this.muMin = muMin;
    }

    public float[] generateValues() {
        float[] values = new float[100];
        float muDiff = muMax - muMin;
        for(int i = 0; i < 100; i++){
            float vSlip = i/10f;
            float slipRatio = vSlip/vAd;
            if(vSlip <= vAd){
                // At vSlip = vAd the slip ratio is 1 and the denominator reduces to vAd/muMax, so
                // this branch ends exactly at muMax.
                values[i] = vSlip/(1.5f + ( (vAd/muMax) -2.5f + slipRatio)*(slipRatio));
            }
            else if (vSlip < vSl){
                slipRatio = vSlip/vSl;
                float blend = (vSlip - vAd)/(vSl - vAd);
                // At vSlip = vSl blend and slipRatio are both 1, leaving muMax - muDiff, which is
                // muMin.
                values[i] = muMax - blend*blend * muDiff *(5.5f-4.5f*(slipRatio));
            }
            else {
                values[i] = muMin;
            }
        }
        return values;
    }

}
