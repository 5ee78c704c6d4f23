/*
 * Sets up track 1 as a three-lap track with no bridge, at an angle of 270 degrees stored in
 * radians, with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track1 extends AbstractTrack {

    public Track1() {
        super();
        this.ID = 1;
        this.trackTextureName = "tracks/track1";
        this.trackMask = "tracks/track1Mask.png";
        this.trackJsonName = "tracks/track1.json";
        this.name = "Sharp turn";
        this.angle = (float) Math.toRadians(270);
        this.maxlap = 3;
        this.laps = new int[]{17000,15000,14000};
        this.races = new int[]{53000,45000,42000};
    }
}
