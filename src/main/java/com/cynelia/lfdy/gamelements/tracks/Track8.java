/*
 * Sets up track 8 as a five-lap track with no bridge, at an angle of 180 degrees stored in
 * radians, with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track8 extends AbstractTrack {

    public Track8() {
        super();
        this.ID = 8;
        this.trackTextureName = "tracks/track8";
        this.trackMask = "tracks/track8Mask.png";
        this.trackJsonName = "tracks/track8.json";
        this.name = "Concentration";
        this.maxlap = 5;
        this.angle = (float) Math.toRadians(180);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{122000,115000,112000};
    }
}
