/*
 * Sets up track 3 as a three-lap track with no bridge, at an angle of 0 degrees stored in radians,
 * with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track3 extends AbstractTrack {

    public Track3() {
        super();
        this.ID = 3;
        this.trackTextureName = "tracks/track3";
        this.trackMask = "tracks/track3Mask.png";
        this.trackJsonName = "tracks/track3.json";
        this.name = "Good flow";
        this.maxlap = 3;

        this.angle = (float) Math.toRadians(0);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{78000,74000,72000};
    }
}
