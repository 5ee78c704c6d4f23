package com.cynelia.lfdy.controllers.carparts;

/**
 * O torque vai guardar o torque e RPM para essa quantidade
 */

public class TorqueEntry
{
    float _torque = 0;
    float _rpm = 0;

    public TorqueEntry(float rpm, float torque)
    {
        _rpm = rpm;
        _torque = torque;
    }

    public float get_torque()
    {
        return _torque;
    }

    public float get_rpm()
    {
        return _rpm;
    }
}
