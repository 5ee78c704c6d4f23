/*
 * Sets up track 6 as a four-lap track with no bridge, at an angle of 315 degrees stored in
 * radians, with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track6 extends AbstractTrack {

    public Track6() {
        super();
        this.ID = 6;
        this.trackTextureName = "tracks/track6";
        this.trackMask = "tracks/track6Mask.png";
        this.trackJsonName = "tracks/track6.json";
        this.name = "Off Road";
        this.maxlap = 4;
        this.angle = (float) Math.toRadians(315);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{122000,115000,112000};
    }
}
