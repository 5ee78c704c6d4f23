/*
 * Piecewise-linear curve of a value against slip angle, held as SlipAngleEntry points sorted by
 * angle. Each shaping method clears the points and lays out a new shape from a few parameters,
 * recording the peak and, in most of them, the asymptote that getWheelSlipRatio and getMaxAngle
 * read. getValue interpolates between neighbouring points and holds the end values outside them.
 */
package com.cynelia.lfdy.controllers.carparts;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SideSlipCurve {

    /**
     * peek is the peak's slip angle and peekValue its value. asymptoteValue is stored as given by
     * setCurve and setVxSlipCurve, but setSlipAngleCurve stores it already multiplied by
     * peakValue.
     */
    public float peek;
    public float peekValue;
    public float asymptote;
    public float asymptoteValue;

    public
    final ArrayList<SlipAngleEntry> entries = new ArrayList<SlipAngleEntry>();

    public SideSlipCurve(){

    }

    public SideSlipCurve(float peak, float asymptote) {
        peek = peak;
        peekValue = 1;
        this.asymptote = asymptote;
        addEntry(0, 0);
        addEntry(peak, 1);
        addEntry(90, 1);
    }

    public void setCurve(float peak, float peakValue, float asymptote, float asymptoteValue, float peakFlatness) {
        this.peek = peak;
        this.peekValue = peakValue;
        this.asymptote = asymptote;
        this.asymptoteValue = asymptoteValue;
        float aroundPeak = peakFlatness; // are we past peak but not enough to start quick drop?

        entries.clear();

        addEntry(0, 0);
        // Shoulder points sit at 65%, 75% and 90% of peak - peakFlatness with 80%, 85% and 95% of
        // peakValue; for example, peak 10 and flatness 2 give angles 5.2, 6 and 7.2. The tail from
        // asymptote to 90 is peakValue × asymptoteValue.
        addEntry(((peak-aroundPeak))*0.65f, 0.8f*peakValue);
        addEntry(((peak-aroundPeak))*0.75f, 0.85f*peakValue);
        addEntry(((peak-aroundPeak))*0.90f, 0.95f*peakValue);
        addEntry(peak, peakValue);
        addEntry(asymptote, peakValue*asymptoteValue); // asymtote
        addEntry(90, peakValue*asymptoteValue); // asymtote
    }

    public void setSlipAngleCurve(float corneringStifness, float peakValue, float asymptote, float asymptoteValue, float peakFlatness) {
        // The peak angle is peakValue / stiffness × peakFlatness. Each following step reads the
        // last entry, which after sorting is the largest angle so far. Example: stiffness 0.2,
        // peakValue 1, flatness 1.5 give peak 7.5 and points at 3.75 (0.75), 5.25 (0.95) and 6.375
        // (0.99).
        this.peek = peakValue/corneringStifness*peakFlatness;
        this.peekValue = peakValue;
        this.asymptote = asymptote;
        this.asymptoteValue = peakValue*asymptoteValue;
        float aroundPeak = peakFlatness; // are we past peak but not enough to start quick drop?

        entries.clear();

        addEntry(0, 0);
        addEntry(peek/aroundPeak*0.75f, 0.75f*peakValue);
        addEntry(entries.get(entries.size()-1).mAngle + (peek-entries.get(entries.size()-1).mAngle)*0.4f, 0.95f*peakValue);
        addEntry(entries.get(entries.size()-1).mAngle + (peek-entries.get(entries.size()-1).mAngle)*0.5f, 0.99f*peakValue);
        addEntry(peek, peakValue);
        addEntry(this.asymptote, this.asymptoteValue); // asymtote
        addEntry(90, this.asymptoteValue); // asymtote
    }

    public void setVxSlipCurve(float peak, float peakValue, float asymptote, float asymptoteValue) {
        this.peek = peak;
        this.peekValue = peakValue;
        this.asymptote = asymptote;
        this.asymptoteValue = asymptoteValue;

        entries.clear();
        // This shape starts at peakValue and holds it up to peak, falls linearly to
        // asymptoteValue, and stays there through 9 and 15.
        addEntry(0, peakValue);
        addEntry(peak, peakValue);
        addEntry(asymptote, asymptoteValue); // asymtote
        addEntry(9, asymptoteValue); // asymtote
        addEntry(15, asymptoteValue); // asymtote
    }


    /**
     * Same shape as the five-argument setCurve, but the flat tail ends at end instead of 90.
     */
    public void setCurve(float peak, float peakValue, float asymptote, float asymptoteValue, float peakFlatness, float end) {
        this.peek = peak;
        this.peekValue = peakValue;
        this.asymptote = asymptote;
        this.asymptoteValue = asymptoteValue;
        float aroundPeak = peakFlatness; // are we past peak but not enough to start quick drop?

        entries.clear();


        addEntry(0, 0);
        addEntry(((peak-aroundPeak))*0.65f, 0.8f*peakValue);
        addEntry(((peak-aroundPeak))*0.75f, 0.85f*peakValue);
        addEntry(((peak-aroundPeak))*0.90f, 0.95f*peakValue);
        addEntry(peak, peakValue);
        addEntry(asymptote, peakValue*asymptoteValue); // asymtote
        addEntry(end, peakValue*asymptoteValue); // asymtote

    }

    /**
     * The whole list is sorted after each insert, so points may be added in any order; the sort is
     * stable, so equal angles keep their insertion order.
     */
    public void addEntry(float angle, float value) {
        SlipAngleEntry newEntry = new SlipAngleEntry(angle, value);
        entries.add(newEntry);

        // Keep entries sorted by angle for interpolation
        Collections.sort(entries, new Comparator<SlipAngleEntry>() {
            @Override
            public int compare(SlipAngleEntry e1, SlipAngleEntry e2) {
                return Float.compare(e1.mAngle, e2.mAngle);
            }
        });
    }

    /**
     * Finds the first point at or above atAngle and interpolates from the point before it,
     * returning the end value below the first point or past the last. With no points, as after the
     * no-argument constructor, the final get throws IndexOutOfBoundsException. Example: points
     * (0,0), (8,1), (90,1) give 0.5 at 4.
     */
    public float getValue(float atAngle) {
        for (int i = 0; i < entries.size(); ++i) {
            if (atAngle <= entries.get(i).mAngle) {
                if (i == 0) {
                    return entries.get(i).mValue;
                }

                if (i == entries.size() - 1) {
                    return interpolateValue(atAngle, entries.get(i-1), entries.get(i));
                }

                return interpolateValue(atAngle, entries.get(i-1), entries.get(i));
            }
        }

        return entries.get(entries.size()-1).mValue;
    }

    private float interpolateValue(float angle, SlipAngleEntry entry1, SlipAngleEntry entry2) {
        // getValue only passes entries with entry1.mAngle < angle ≤ entry2.mAngle, so the ratio
        // lies in (0, 1] and the divisor is never zero.
        float ratio = (angle - entry1.mAngle) / (entry2.mAngle - entry1.mAngle);
        return entry1.mValue + (entry2.mValue - entry1.mValue) * ratio;
    }

    public float getWheelSlipRatio(float slip){
        // Gives 0 to 1 up to the peak, 1 to 2 between the peak and the asymptote, then 2 plus the
        // excess. Example: peek 8 and asymptote 20 give 0.5 at 4, 1.5 at 14 and 5 at 23.
        return slip < peek ? slip / peek :
                slip < asymptote ? 1+ (slip - peek) / (asymptote-peek) : 2 + (slip - asymptote);

    }

    public float getMaxAngle(float speed){
        // Tries whole degrees 0 to 19. At the first whose sine × speed exceeds 1.1 × asymptote, it
        // returns the previous degree's sine × speed, which is a speed and not an angle; it
        // returns 0 if none exceeds. Example: speed 30 and asymptote 2 stop at 5° and return about
        // 2.09.
        float maxSlip = asymptote*1.1f;
        for(int i = 0; i < 20; i++){
            if(MathUtils.sinDeg(i) * speed >maxSlip){
                return MathUtils.sinDeg(i - 1) * speed;
            }
        }
        return 0;
    }

    public void setCurve(float corneringStifness, float peakValue) {
        this.peekValue = peakValue;
        // Linear at corneringStifness per degree to floor(peek - 2), then eases to peakValue by
        // peek + 3. Example: stiffness 0.1 and peakValue 1 give points (1,0.1), (5,0.5), (8,0.8),
        // (10,0.96), (13,1).
        this.peek = peakValue / corneringStifness;
        entries.clear();

        addEntry(0, 0);
        addEntry(1, corneringStifness); // super slow linear
        addEntry(MathUtils.floor(peek/2), MathUtils.floor(peek/2)*corneringStifness);
        addEntry(MathUtils.floor(peek-2), MathUtils.floor(peek-2)*corneringStifness);
        addEntry(peek, entries.get(entries.size()-1).mValue + (peakValue-entries.get(entries.size()-1).mValue)*0.8f);
        addEntry(peek+3, peakValue);
        addEntry(90, peakValue);
    }

    public void setCurve(float corneringStifness, float peakValue, float peak) {
        this.peekValue = peakValue;
        this.peek = peak;
        this.asymptoteValue = peakValue;
        entries.clear();

        // Linear to angle 2, then points at floor(peak - 2)/4, /3 and /2 past 2 cover 50%, 65% and
        // 85% of the gap. Example: stiffness 0.1, peakValue 1 and peak 10 give (4,0.6),
        // (4.67,0.72), (6,0.88).
        addEntry(0, 0);
        addEntry(2, 2*corneringStifness); // super slow linear
        float toPeak = peak -2;
        float endLinear = 2*corneringStifness;
        float curveLeft = peakValue-endLinear;
        addEntry(MathUtils.floor(toPeak)/4+2, endLinear + curveLeft*0.5f);
        addEntry(MathUtils.floor(toPeak)/3+2, endLinear + curveLeft*0.65f);
        addEntry(MathUtils.floor(toPeak)/2+2, endLinear + curveLeft*0.85f);
        addEntry(peek, peakValue);
        addEntry(90, peakValue);
    }
}
