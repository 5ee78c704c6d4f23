/*
 * Sets up track 4 as a four-lap track with no bridge, at an angle of 30 degrees stored in radians,
 * with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track4 extends AbstractTrack {

    public Track4() {
        super();
        this.ID = 4;
        this.trackTextureName = "tracks/track4";
        this.trackMask = "tracks/track4Mask.png";
        this.trackJsonName = "tracks/track4.json";
        this.name = "U turn";
        this.maxlap = 4;
        this.angle = (float) Math.toRadians(30);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{122000,115000,112000};
    }
}
