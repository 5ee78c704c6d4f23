/*
 * Holds the fixed description of one track, which each numbered subclass fills in from its
 * constructor: asset paths, display name, lap count, an angle in radians, and, for bridge tracks,
 * the checkpoint indices that move a car onto or off the upper level. The fields are
 * package-private, so only classes in this package set them, and getters expose them to the
 * models.
 */
package com.cynelia.lfdy.gamelements.tracks;

import java.util.ArrayList;

public abstract class AbstractTrack {
    Integer ID;
    String name;

    int maxlap;
    boolean bridge = false;

    /**
     * PlayerModel.check reads these lists only when bridge is true. Subclasses that leave bridge
     * false never create them, so they stay null.
     */
    ArrayList<Integer> checksUp;
    ArrayList<Integer> checksDown;

    public ArrayList<Integer> getChecksUp() {
        return checksUp;
    }

    public ArrayList<Integer> getChecksDown() {
        return checksDown;
    }

    public boolean isBridge() {
        return bridge;
    }

    public int getMaxlap() {
        return maxlap;
    }

    public Integer getID() {
        return ID;
    }

    public String getTrackJsonName() {
        return trackJsonName;
    }

    String trackTextureName;
    String trackMask;
    String trackJsonName;

    public float getAngle() {
        return angle;
    }

    float angle;

    public String getName() {
        return name;
    }

    public String getTrackTextureName() {
        return trackTextureName;
    }

    public String getTrackMask() {
        return trackMask;
    }

    public int[] laps;

    public int[] races;
}
