/*
 * Wraps one track's data for a race, together with the live dust and smoke particles added during
 * play. GameModel creates it once, and every PlayerModel shares it. Nothing here removes
 * particles, and the two texture widths both derive from TRACK_WIDTH.
 */
package com.cynelia.lfdy.models;

import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.renderers.TrackRenderer;

public class TrackModel {
    private final AbstractTrack mTrackData;
    /**
     * Set from TRACK_WIDTH, which is 1024. getTextureWidth reads the constant directly rather than
     * this field.
     */
    final int textureWidth;


    /*list of dust*/
    private final Array<Dust> mDdusts = new Array<>();
    private final Array<Smoke> mSmokess = new Array<>();


    public TrackRenderer mTrackRenderer;

    public TrackModel(AbstractTrack trackData) {
        this.textureWidth = (int) GameModel.TRACK_WIDTH;
        this.mTrackData = trackData;
    }

    public void addDust(Dust d) {
        mDdusts.add(d);
    }

    public void addSmoke(Smoke d) {
        mSmokess.add(d);
    }


    public Array<Dust> getmDdusts() {
        return mDdusts;
    }

    public Array<Smoke> getmSmokess() {
        return mSmokess;
    }

    public AbstractTrack getmTrackData() {
        return mTrackData;
    }

    public int getTextureWidth() {
        return (int) GameModel.TRACK_WIDTH;
    }
}
