/*
 * Sets up track 10 as a four-lap track with no bridge, at an angle of 135 degrees stored in
 * radians, with three values each in laps and races.
 */
package com.cynelia.lfdy.gamelements.tracks;

public class Track10 extends AbstractTrack {

    public Track10() {
        super();
        this.ID = 10;
        this.trackTextureName = "tracks/track10";
        this.trackMask = "tracks/track10Mask.png";
        this.trackJsonName = "tracks/track10.json";
        this.name = "Back to normal";
        this.maxlap = 4;

        this.angle = (float) Math.toRadians(135);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{122000,115000,112000};
    }
}
