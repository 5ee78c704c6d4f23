/*
 * Draws each frame of the race in a fixed layer order: the track and its effects, cars below the
 * bridge, the bridge overlay, then cars above it. One-player mode draws this once with the first
 * camera; two-player mode draws it twice, side by side, with each player's own camera and car
 * highlighted. There is one CarRenderer per player model, built in player order so index i matches
 * player i. updatePosition should be called before render so car sprites match the models.
 */
package com.cynelia.lfdy.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.models.GameModel;

public class GameRenderer {
    private final GameModel mGameModel;
    private final SpriteBatch mSpriteBatch;
    private final TrackRenderer mTrackRenderer;
    private final TrackBridgeRenderer mTrackBridgeRenderer;
    private final CarRenderer mCarRenderers[];
    private final OrthographicCamera[] mGameCameras;
    /**
     * Screen size is read once when the renderer is built, so the split-screen viewports use these
     * stored values.
     */
    private final int HEIGHT = Gdx.graphics.getHeight();
    private final int WIDTH = Gdx.graphics.getWidth();

    private final boolean onePlayer;

    public GameRenderer(CyneliaGame game, GameModel gameModel, SpriteBatch spriteBatch, OrthographicCamera[] gameCameras) {
        mGameModel = gameModel;
        mSpriteBatch = spriteBatch;
        mGameCameras = gameCameras;

        // The renderer array has the same length and order as the player models.
        mCarRenderers = new CarRenderer[mGameModel.getmPlayerModels().length];
        for (int i = 0; i < mGameModel.getmPlayerModels().length; i++)
            mCarRenderers[i] = new CarRenderer(game, mGameModel.getmPlayerModels()[i].getmCarModel());

        mTrackRenderer = new TrackRenderer(game, mGameModel.getmTrackModel());
        mTrackBridgeRenderer = new TrackBridgeRenderer(mGameModel.getmTrackModel());

        onePlayer = mGameModel.ismOnePlayer();

    }

    public void render() {
        if (onePlayer)
            renderOnePlayer();
        else
            renderTwoPlayer();

    }

    private void renderOnePlayer() {
        mTrackRenderer.render(mSpriteBatch, mGameCameras[0]);

        // Only index 0 is passed me=true, so player 0 is the white car and the rest are gray or
        // orange.
        for (int i = 0; i < mCarRenderers.length; i++)
            mCarRenderers[i].render(mSpriteBatch, false, i==0);
        // The bridge goes between the two car passes, so cars with isUp false pass under it and
        // those with true pass over it.
        mTrackBridgeRenderer.render(mSpriteBatch);
        for (int i = 0; i < mCarRenderers.length; i++)
            mCarRenderers[i].render(mSpriteBatch, true,i==0);
    }

    /**
     * Needs at least two car renderers and two cameras, since indexes 0 and 1 are used directly.
     */
    private void renderTwoPlayer() {
        // Left half for player 0: with a width of 1280 it covers x 0 to 639; odd widths lose one
        // column to the integer division.
        Gdx.gl.glViewport(0, 0, WIDTH / 2, HEIGHT);
        mTrackRenderer.render(mSpriteBatch, mGameCameras[0]);
        mCarRenderers[0].render(mSpriteBatch, false, true);
        mCarRenderers[1].render(mSpriteBatch, false, false);
        for (int i = 2; i < mCarRenderers.length; i++)
            mCarRenderers[i].render(mSpriteBatch, false, false);
        mTrackBridgeRenderer.render(mSpriteBatch);
        mCarRenderers[0].render(mSpriteBatch, true, true);
        mCarRenderers[1].render(mSpriteBatch, true, false);
        for (int i = 2; i < mCarRenderers.length; i++)
            mCarRenderers[i].render(mSpriteBatch, true, false);

        // Right half starts at WIDTH / 2 and uses camera 1, with player 1 as the highlighted car.
        Gdx.gl.glViewport(WIDTH / 2, 0, WIDTH / 2, HEIGHT);
        mTrackRenderer.render(mSpriteBatch, mGameCameras[1]);
        mCarRenderers[1].render(mSpriteBatch, false, true);
        mCarRenderers[0].render(mSpriteBatch, false, false);
        for (int i = 2; i < mCarRenderers.length; i++)
            mCarRenderers[i].render(mSpriteBatch, false, false);
        mTrackBridgeRenderer.render(mSpriteBatch);
        mCarRenderers[1].render(mSpriteBatch, true, true);
        mCarRenderers[0].render(mSpriteBatch, true, false);
        for (int i = 2; i < mCarRenderers.length; i++)
            mCarRenderers[i].render(mSpriteBatch, true, false);
        // Restores the full-screen viewport so later drawing is not confined to the right half.
        Gdx.gl.glViewport(0, 0, WIDTH, HEIGHT);
    }

    public void updatePosition() {
        for (int i = 0; i < mCarRenderers.length; i++) {
            mCarRenderers[i].updatePositions();
        }
    }

    public void dispose() {
        mTrackRenderer.dispose();
        mTrackBridgeRenderer.dispose();
    }

}
