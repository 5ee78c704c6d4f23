/*
 * Plain holder for longitudinal, lateral and overall speed plus longitudinal and lateral
 * acceleration.
 */
package com.cynelia.lfdy.controllers.carparts;

public class Kinematics {

    public float _longSpeed = 0;
    public float _latSpeed = 0;
    public float _longAccel = 0;
    public float _latAccel = 0;

    public float _overallSpeed = 0;

}
