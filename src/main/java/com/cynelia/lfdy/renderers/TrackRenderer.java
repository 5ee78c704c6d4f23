/*
 * Draws the track background and the animated dust and smoke particles held by the track model.
 * The constructor takes the track texture and five frames each of dust and smoke from the asset
 * manager. render sets the camera projection on the shared batch, which later drawers in the same
 * frame reuse. The track is drawn with blending off as an opaque base, and the particles are drawn
 * afterwards with blending on.
 */
package com.cynelia.lfdy.renderers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.models.Dust;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.Smoke;
import com.cynelia.lfdy.models.TrackModel;

public class TrackRenderer {
    private final TrackModel mTrackModel;

    private final Texture textureTrack;
    private final Array<Texture> dusts;
    private final Array<Texture> smokes;

    public TrackRenderer(CyneliaGame game, TrackModel tm){
        mTrackModel = tm;
        textureTrack = game.assets.get(tm.getmTrackData().getTrackTextureName() + ".png", Texture.class);
        // Frame order matters because render picks a frame by its index from the particle's age.
        dusts = new Array<Texture>(5);
        dusts.add(game.assets.get("cars/dust1.png", Texture.class));
        dusts.add(game.assets.get("cars/dust2.png", Texture.class));
        dusts.add(game.assets.get("cars/dust3.png", Texture.class));
        dusts.add(game.assets.get("cars/dust4.png", Texture.class));
        dusts.add(game.assets.get("cars/dust5.png", Texture.class));

        smokes = new Array<Texture>(5);
        smokes.add(game.assets.get("cars/smoke1.png", Texture.class));
        smokes.add(game.assets.get("cars/smoke2.png", Texture.class));
        smokes.add(game.assets.get("cars/smoke3.png", Texture.class));
        smokes.add(game.assets.get("cars/smoke4.png", Texture.class));
        smokes.add(game.assets.get("cars/smoke5.png", Texture.class));

    }
    public void render(SpriteBatch spriteBatch, OrthographicCamera camera) {
        // This projection stays on the batch, so the cars and bridge drawn after it use the same
        // camera.
        spriteBatch.setProjectionMatrix(camera.combined);
        // Blending is off for the opaque track and turned back on before the particles so their
        // transparency shows.
        spriteBatch.disableBlending();
        spriteBatch.begin();
        spriteBatch.draw(textureTrack, 0, 0);
        spriteBatch.end();

        spriteBatch.enableBlending();
        spriteBatch.begin();
        for(Dust d : mTrackModel.getmDdusts()){
            // The frame index is (int)(time * 2.4): time 1.0 gives 2, the third dust frame, and
            // time must stay below about 2.08 to keep the index within the five frames. Each image
            // is offset 16 units left and down from its position scaled by PPM.
            spriteBatch.draw(dusts.get((int) (d.time*2.4f)), d.position.x*GameModel.PPM -16, d.position.y*GameModel.PPM-16);
        }
        for(Smoke d : mTrackModel.getmSmokess()){
            // Smoke uses the same age-to-frame mapping and offset as dust.
            spriteBatch.draw(smokes.get((int) (d.time*2.4f)), d.position.x*GameModel.PPM -16, d.position.y*GameModel.PPM-16);
        }
        spriteBatch.end();
    }

    /**
     * Nothing is released here, because every texture came from the asset manager.
     */
    void dispose () {
    }

}
