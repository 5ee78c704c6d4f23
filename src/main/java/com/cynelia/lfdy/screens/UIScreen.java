/*
 * A base screen that builds a top menu bar, a main content group, a modal backdrop and the shared
 * sound and help windows once, on its first show, then draws the stage root every frame. show()
 * reads the button atlas, wires the back, exit, sound and help buttons, lays the menu along the
 * top edge and sizes main to the remaining height. onCreateLayout(), onShow() and back() are empty
 * overridable hooks. windowOn() slides a window to the centre and fades the backdrop in while
 * blocking touches on menu and main, and windowOff() undoes this.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.services.AudioPaths;
import com.cynelia.lfdy.ui.PAlphaAction;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PMoveToAction;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextValue;
import com.cynelia.lfdy.ui.PWindow;

public class UIScreen extends CyneliaScreen {
    /**
     * Initialisation
     **/

    public TextureAtlas atlas;
    public PGroup menu;
    public PGroup main;
    /**
     * Set by windowOn and cleared to null by windowOff.
     */
    public PWindow openedWindow;
    public PImage pImageModalBG;
    public PWindow windowSound;
    public PWindow windowHelp;

    public boolean intro = true;

    /**
     * When showchildGroups is false, show() builds no menu, main, backdrop or windows, so windowOn
     * and windowOff depend on it being true.
     */
    public UIScreen(final CyneliaGame game, ScreenType classe, SpriteBatch spriteBatch, Boolean showchildGroups,Boolean showbottomMenu) {
        super(game, classe, spriteBatch);
        childGroups = showchildGroups;
        bottomMenu = showbottomMenu;
        // The menu bar reads title when the layout is first built, so a title must be set before
        // the first show().
        title = "";

    }

    public UIScreen(final CyneliaGame game, ScreenType classe, SpriteBatch spriteBatch) {
        // Defaults to building the menu and main groups.
        this(game, classe, spriteBatch, true,true );
    }


    /**
     * Back button
     **/

    public void back() {

    }


    /**
     * Ecran
     **/

    public com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

    @Override
    public void dispose() {
        Gdx.app.log(CyneliaGame.LOG, "Disposing screen" + getName());

        // Releases the click sound when the screen is disposed.
        CyneliaGame.audioManager.disposeSound(AudioPaths.CLICK);

    }

    @Override
    void onRender(float delta) {
        mUiSpriteBatch.begin();
        pRoot.draw(mUiSpriteBatch, 1);
        mUiSpriteBatch.end();
    }

    @Override
    public void hide() {
        Gdx.app.log(CyneliaGame.LOG, "Hiding screen" + getName());

        // The hidden screen stops receiving input; show() sets it back.
        Gdx.input.setInputProcessor(null);
        ready = false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Only the colour buffer is cleared each frame.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Actions such as the window slide and backdrop fade advance here, before drawing, so each
        // frame shows their current state.
        pRoot.act(delta);


        onRender(delta);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        Gdx.app.log(CyneliaGame.LOG, "Showing screen" + getName());
        // The layout is built once; later calls to show() only run onShow() and restore input.
        if (!mLayoutCreated) {
            mLayoutCreated = true;


            atlas = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);

            //fleche
            final PImageButton backButtonMenu = new PImageButton(atlas.findRegion("back"), false);
            backButtonMenu.setAction(new PClickAction() {
                @Override
                public void released() {
                    super.released();
                    //with back button

                    back();

                }
            });
            //exit game
            final PImageButton exitButtonMenu = new PImageButton(atlas.findRegion("exit"), false);
            // The exit button runs the same back() hook as the back arrow.
            exitButtonMenu.setAction(new PClickAction() {
                @Override
                public void released() {
                    super.released();
                    //with back button

                    back();

                }
            });
            // sound button
            final PImageButton soundButton = new PImageButton(atlas.findRegion("sound"), false);
            soundButton.setAction(new PClickAction() {
                @Override
                public void released() {
                    super.released();
                    // windowSound is assigned further down in this same layout pass, before any
                    // click can reach this button.
                    windowOn(windowSound);

                }
            });
            // help button
            final PImageButton helpButton = new PImageButton(atlas.findRegion("help"), false);
            helpButton.setAction(new PClickAction() {
                @Override
                public void released() {
                    super.released();
                    windowOn(windowHelp);

                }
            });

            mLayoutCreated = true;

            // creation  menu
            if (childGroups) {
                menu = new PGroup(10, 10);
                menu.spaceV = 10;
                menu.spaceH = 10;
                // The bar spans the full width with a fixed height of 70.
                menu.setSize(WIDTH, 70);


                //titre

                if (!getType().equals(ScreenType.SCREEN_MAIN_MENU)) {
                    //fleche retour en haut à gauche
                    menu.addActorONRight(backButtonMenu, false);
                    menu.addActorONRight(new PImage(atlas.findRegion("separator")), false);
                    menu.addActorONRight(new PText(title, Assets.fontTitle), false);
                } else {
                    PImage logo = new PImage(CyneliaGame.assets.get(AssetsPaths.LOGO_MENU, Texture.class));
                    menu.addActorONRight(logo, false);


                }

                if (!getType().equals(ScreenType.SCREEN_MAIN_MENU)) {
                    //bouton sound positionné à droite du menu
                    menu.addActorONRight(soundButton, false);
                    // The sound button is pinned to the right edge inside the padding, and each
                    // following addActorONLeftOfPrevious call places the next actor to the left of
                    // it, giving sound, separator, help, separator from right to left.
                    soundButton.rightOn(menu.getWidth() - menu.padRight);
                    menu.addActorONLeftOfPrevious(new PImage(atlas.findRegion("separator")), false);
                    //Help button
                    menu.addActorONLeftOfPrevious(helpButton, false);
                    menu.addActorONLeftOfPrevious(new PImage(atlas.findRegion("separator")), false);

                } else {
                    //bouton exit game
                    menu.addActorONRight(exitButtonMenu, false);
                    exitButtonMenu.rightOn(menu.getWidth() - menu.padRight);

                    menu.addActorONLeftOfPrevious(new PImage(atlas.findRegion("separator")), false);
                    //Sound button
                    menu.addActorONLeftOfPrevious(soundButton, false);
                    menu.addActorONLeftOfPrevious(new PImage(atlas.findRegion("separator")), false);
                }
                // Runs after every child is added so all of them are centred vertically.
                menu.centerChildrenVerticallyOn();
                menu.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_TOP_MENU, Texture.class), Scaling.stretch);
                menu.topOn(HEIGHT);
                menu.leftOn(0);

                //main en dimensionné au reste de l'écran
                main = new PGroup(10, 10);
                main.spaceV = 10;
                main.spaceH = 10;
                // main takes the height left under the menu, e.g. HEIGHT 480 minus the menu height
                // of 70 gives 410.
                main.setSize(WIDTH, HEIGHT - menu.getHeight());
                // The order of addActor calls sets the draw order: main, then menu, then the
                // backdrop, then the windows, so the backdrop covers the menu and the windows sit
                // above it.
                pRoot.addActor(main);
                main.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_MAIN_GROUP, Texture.class), Scaling.stretch);
                //add close alpha modal
                pImageModalBG = CyneliaGame.assets.getpImageModalBG();
                // The backdrop starts fully transparent until windowOn fades it in.
                pImageModalBG.alpha = 0f;
                //ajouter le groupe menu et le fond modal
                pRoot.addActor(menu);
                pRoot.addActor(pImageModalBG);
                windowSound = CyneliaGame.assets.windowSound;
                pRoot.addActor(windowSound);
                // The cancel button of the sound window is hidden.
                windowSound.cancelButton.setVisible(false);
                windowSound.centerOn(pRoot);
                // Keeping the centred x but setting y to HEIGHT parks the window at the top edge,
                // out of view, so windowOn can slide it down.
                windowSound.setPosition(windowSound.getX(), HEIGHT);


                windowHelp = CyneliaGame.assets.windowHelp;
                pRoot.addActor(windowHelp);


                windowHelp.centerOn(pRoot);
                // The help window is parked the same way as the sound window.
                windowHelp.setPosition(windowHelp.getX(), HEIGHT);


                // layout du main
                onCreateLayout();
            } else {
                // layout du main
                onCreateLayout();
            }
        }

        // Runs on every show, after the one-time layout.
        onShow();
        // This screen takes input each time it is shown.
        Gdx.input.setInputProcessor(this);


    }

    protected void fillHelpWindow() {

    }


    /**
     * Controls whether show() builds the menu, main and modal windows.
     */
    boolean childGroups = true;
    protected boolean mLayoutCreated = false;

    public String title;

    protected void onCreateLayout() {


    }


    boolean bottomMenu = true;

    protected void setBackground(Texture t) {
        // The root background uses fill scaling, unlike the menu and main backgrounds, which
        // stretch.
        pRoot.setBackground(t, Scaling.fill);
    }


    boolean isLayoutCreated() {
        return mLayoutCreated;
    }


    public void windowOff() {
        main.setTouchable(true);
        menu.setTouchable(true);
        openedWindow = null;
        // The backdrop is hidden only when the fade ends, so it stays drawn while fading out.
        PAlphaAction alphaAction = new PAlphaAction(0.5f, Interpolation.pow5Out) {
            @Override
            protected void end() {
                super.end();
                pImageModalBG.setVisible(false);
            }
        };
        alphaAction.setEndAlpha(0);
        pImageModalBG.addAction(alphaAction);


    }

    public void windowOn(PWindow window) {
        openedWindow = window;
        PMoveToAction action = new PMoveToAction(0.5f, 0, Interpolation.pow5Out);
        // The target is the root centre minus half the window size, e.g. centre (400, 240) and a
        // 300 by 200 window give (250, 140).
        action.setPosition((int) pRoot.getCenterX() - openedWindow.getWidth() / 2, (int) pRoot.getCenterY() - openedWindow.getHeight() / 2);
        openedWindow.addAction(action);


        // Only menu and main stop taking touches; the opened window remains touchable.
        main.setTouchable(false);
        menu.setTouchable(false);
        // The backdrop must be visible before its fade to alpha 1 starts, because windowOff hid
        // it.
        pImageModalBG.setVisible(true);
        PAlphaAction alphaAction = new PAlphaAction(0.5f, Interpolation.pow5Out);
        alphaAction.setEndAlpha(1);
        pImageModalBG.addAction(alphaAction);




    }

    protected void onShow() {

    }


    protected PTextValue mHelpTitle;

}
