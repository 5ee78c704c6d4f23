/*
 * Full-screen loading overlay that fades in over the screen it was opened from, polls the shared
 * asset loader each frame, and hands over to the next screen once both the fade and the loading
 * are done. Callers set the parent (drawn underneath) and the next screen before show(). show()
 * keeps the parent as mLastScreen and resets the transition. When ready, onRender shows the next
 * screen, makes it the parent so it draws beneath, fades the overlay out and calls
 * game.setScreenFromLoading. hide() disposes the previous screen if it was the splash or game
 * screen, and marks the new parent ready.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PText;

public class LoadingScreen extends UIScreen {


    /**
     * Fraction of the fade, 0 to 1, used as the overlay's alpha.
     */
    private float percent;

    protected CyneliaScreen mLastScreen;
    protected CyneliaScreen mNextScreen;
    protected CyneliaScreen mParent;


    //Transition variables
    float alpha = 0;
    /**
     * time rises to transTime (0.15 s) for the fade-in, and delay (0.2 s) must then run out before
     * introOver is set.
     */
    float time = 0;
    float delay = .2f;
    float transTime = .15f;
    //Transition variables

    private boolean introOver = false;
    private boolean assetsLoaded = false;
    private boolean nextScreenLoaded = false;

    public LoadingScreen(CyneliaGame game, ScreenType classe, SpriteBatch batch) {
        super(game, classe, batch, false, false);
        intro = false;
    }

    public void setNextScreen(CyneliaScreen nextScreen) {
        mNextScreen = nextScreen;
    }

    public void setParent(CyneliaScreen parent) {
        mParent = parent;
    }

    public CyneliaScreen getParent() {
        return mParent;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void create() {

    }

    @Override
    public void dispose() {

    }

    @Override

    protected void onRender(float delta) {
        // Polled every frame so loading advances while the overlay is drawn.
        assetsLoaded = CyneliaGame.assets.update();

        // The parent screen is rendered first so the overlay blends over it.
        if (!this.equals(mParent))
            mParent.render(delta);
        if (!introOver) {
            time += delta;
            // Trace with 0.1 s frames: time goes 0.1, then 0.15 (clamped) with delay 0.1, then
            // delay 0, then -0.1, and the next frame sets introOver.
            if (time >= transTime) {
                time = transTime;
                if (delay >= 0)
                    delay -= delta;
                else
                    introOver = true;
            }
        }
        // For example, time 0.075 gives percent 0.5, a half-transparent overlay.
        percent = time / transTime;
        mUiSpriteBatch.setColor(1f, 1f, 1f, percent);
        mUiSpriteBatch.begin();
        pRoot.draw(mUiSpriteBatch, 1);
        mUiSpriteBatch.end();
        mUiSpriteBatch.setColor(1, 1, 1, 1);


        if (mLastScreen == null)
            mParent = null;
        // Two phases: the first frame with both conditions true shows the next screen and makes it
        // the parent; later frames count time down to fade the overlay out, then switch screens at
        // zero.
        if (introOver && assetsLoaded) {
            if (!nextScreenLoaded) {
                // buildGroups runs only while the loader's windowSound is still null.
                if (CyneliaGame.assets.windowSound == null) {
                    CyneliaGame.assets.buildGroups();
                }
                setParent(mNextScreen);
                mNextScreen.show();
                nextScreenLoaded = true;
            } else {
                time -= delta;
                if (time <= 0) {
                    time = 0;
                    game.setScreenFromLoading(mNextScreen);
                }
            }
        }
    }


    @Override
    public void show() {
        Gdx.app.log(CyneliaGame.LOG, "Sowing loading ");
        // Kept here because onRender later replaces mParent with the next screen, and hide() still
        // needs the old one.
        mLastScreen = getParent();

        // Reset on every show so each loading pass replays the fade and waits for loading again.
        assetsLoaded = false;
        nextScreenLoaded = false;
        introOver = false;
        time = 0;
        delay = .2f;

        // The layout is built on the first show and reused after that.
        if (!mLayoutCreated) {
            mLayoutCreated = true;
            onCreateLayout();
        }
    }


    @Override
    public void hide() {
        Gdx.app.log(CyneliaGame.LOG, "hiding loading ");
        // Only splash and game screens are disposed here; the game case also shows an ad when
        // SHOW_ADS is set.
        if (mLastScreen.getType() == ScreenType.SCREEN_SPLASH) {
            mLastScreen.dispose();
        }
        if (mLastScreen.getType() == ScreenType.SCREEN_GAME) {

            mLastScreen.dispose();
            if (CyneliaGame.SHOW_ADS)
                CyneliaGame.actionResolver.showAd();
        }
        mLastScreen.ready = false;
        mLastScreen = null;
        mNextScreen = null;
        // At this point mParent is the next screen, set in onRender; marking it ready enables its
        // back() handling.
        mParent.ready = true;

    }

    /**
     * Back presses are ignored while loading.
     */
    @Override
    public void back() {


    }

    @Override
    protected void onCreateLayout() {
        Gdx.app.log(CyneliaGame.LOG, "Creating loading layout");
        pRoot.clearChildren();
        pRoot.setPosition(0, 0);
        pRoot.setSize(WIDTH, HEIGHT);
        // Black background stretched over the screen, with the centered "LOADING..." text and a
        // logo placed near the bottom-right corner.
        pRoot.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_BLACK, Texture.class), Scaling.stretch);
        pRoot.addActor(new PText("LOADING...", Assets.fontTitle));
        pRoot.centerChildrenHorizontallyOn();
        pRoot.centerChildrenVerticallyOn();
        PImage logo1595 = new PImage(CyneliaGame.assets.get(AssetsPaths.LOGO_1595, Texture.class));
        logo1595.bottomOn(20f);
        logo1595.rightOn(WIDTH - 20);
        pRoot.addActor(logo1595);
    }
}
