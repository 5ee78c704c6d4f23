/*
 * Sets up track 2 as a three-lap track with no bridge, at an angle of 270 degrees stored in
 * radians, with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track2 extends AbstractTrack {

    public Track2() {
        super();
        this.ID = 2;
        this.trackTextureName = "tracks/track2";
        this.trackMask = "tracks/track2Mask.png";
        this.trackJsonName = "tracks/track2.json";
        this.name = "Sandy";
        this.maxlap = 3;
        this.angle = (float) Math.toRadians(270);
        this.laps = new int[]{26000,24000,24000};
        this.races = new int[]{53000,49000,48000};
    }
}
