/*
 * Draws an optional bridge layer over the track when the track data marks one. The texture is
 * loaded straight from an internal file, not through the asset manager, so dispose must release
 * it.
 */
package com.cynelia.lfdy.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.TrackModel;

public class TrackBridgeRenderer {

    private Texture textureTrackBridge;
    public TrackBridgeRenderer(TrackModel tm){
        // With no bridge the texture stays null, and render and dispose then do nothing.
        if(tm.getmTrackData().isBridge())
            textureTrackBridge = new Texture(Gdx.files.internal(tm.getmTrackData().getTrackTextureName() + "Bridge.png"));
    }
    public void render(SpriteBatch spriteBatch) {
        if(textureTrackBridge != null) {
            spriteBatch.begin();
            // Drawn as a TRACK_WIDTH square at the origin, using whatever projection the batch was
            // last given.
            spriteBatch.draw(textureTrackBridge, 0, 0, GameModel.TRACK_WIDTH, GameModel.TRACK_WIDTH);
            spriteBatch.end();
        }
    }

    void dispose () {
        if(textureTrackBridge != null)
            textureTrackBridge.dispose();
    }

}
