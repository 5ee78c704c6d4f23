/*
 * Sets up track 5 as a five-lap bridge track at an angle of 280 degrees stored in radians, and
 * lists which checkpoints change the car's level.
 */
package com.cynelia.lfdy.gamelements.tracks;

import java.util.ArrayList;

public class Track5 extends AbstractTrack {

    public Track5() {
        super();
        this.ID = 5;
        this.trackTextureName = "tracks/track5";
        this.trackMask = "tracks/track5Mask.png";
        this.trackJsonName = "tracks/track5.json";
        this.name = "Under The Bridge";
        this.maxlap = 5;
        this.angle = (float) Math.toRadians(280);
        this.bridge = true;

        // In PlayerModel.check, crossing checkpoint 2 or 3 sets the car's up flag, and crossing 4
        // or 5 clears it.
        this.checksUp = new ArrayList<Integer>();
        this.checksUp.add(2);
        this.checksUp.add(3);

        this.checksDown = new ArrayList<Integer>();
        this.checksDown.add(4);
        this.checksDown.add(5);

    }
}
