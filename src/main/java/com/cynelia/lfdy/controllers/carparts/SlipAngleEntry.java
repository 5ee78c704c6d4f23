/*
 * One point of a SideSlipCurve: a slip angle and the curve value there.
 */
package com.cynelia.lfdy.controllers.carparts;

public class SlipAngleEntry {
    public float mAngle;
    public float mValue;

    public SlipAngleEntry(float angle, float value) {
        mAngle = angle;
        mValue = value;
    }
}
