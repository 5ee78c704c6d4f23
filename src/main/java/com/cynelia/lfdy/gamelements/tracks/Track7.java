/*
 * Sets up track 7 as a four-lap bridge track at an angle of 200 degrees stored in radians, with
 * lap and race values and the checkpoints that change the car's level.
 */
package com.cynelia.lfdy.gamelements.tracks;

import java.util.ArrayList;

public class Track7 extends AbstractTrack {

    public Track7() {
        super();
        this.ID = 7;
        this.trackTextureName = "tracks/track7";
        this.trackMask = "tracks/track7Mask.png";
        this.trackJsonName = "tracks/track7.json";
        this.name = "Be Precise";
        this.maxlap = 4;
        this.angle = (float) Math.toRadians(200);
        this.laps = new int[]{24000,22000,21000};
        this.races = new int[]{122000,115000,112000};
        this.bridge = true;

        // Checkpoints 6 and 7 put the car up. Checkpoint 0, which is also the lap line, brings it
        // down, as do 5 and 8.
        this.checksUp = new ArrayList<Integer>();
        this.checksUp.add(6);
        this.checksUp.add(7);

        this.checksDown = new ArrayList<Integer>();
        this.checksDown.add(0);
        this.checksDown.add(5);
        this.checksDown.add(8);

    }
}
