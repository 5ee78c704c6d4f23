/*
 * Sets up track 9 as a four-lap bridge track at an angle of 200 degrees stored in radians, with
 * lap and race values and the checkpoints that change the car's level.
 */
package com.cynelia.lfdy.gamelements.tracks;

import java.util.ArrayList;

public class Track9 extends AbstractTrack {

    public Track9() {
        super();
        this.ID = 9;
        this.trackTextureName = "tracks/track9";
        this.trackMask = "tracks/track9Mask.png";
        this.trackJsonName = "tracks/track9.json";
        this.name = "The master race";
        this.maxlap = 4;

        this.angle = (float) Math.toRadians(200);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{122000,115000,112000};
        this.bridge = true;

        // Crossing checkpoint 4 or 6 raises the car, and crossing 2 or 3 lowers it.
        this.checksUp = new ArrayList<Integer>();
        this.checksUp.add(4);
        this.checksUp.add(6);

        this.checksDown = new ArrayList<Integer>();
        this.checksDown.add(2);
        this.checksDown.add(3);
    }
}
