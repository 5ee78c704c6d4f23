/*
 * Builds and runs the main menu. Layout applies the saved volume preferences, starts looping menu
 * music and places a two-by-two block: the one-player and two-player buttons, then sign-in and
 * about below them. The player buttons store the player count in GameLogicModel and open the car
 * screen. A quit confirmation window and an about window are built and parked at y = HEIGHT; their
 * NO or close buttons slide them back there and call windowOff when the slide ends. back() acts
 * only when ready is set: it closes the open window or opens the quit window. dispose unloads the
 * menu's textures.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.services.AudioPaths;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PGroupButtonUI;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PMoveToAction;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButton;
import com.cynelia.lfdy.ui.PTextWrapped;
import com.cynelia.lfdy.ui.PTwoImageButton;
import com.cynelia.lfdy.ui.PWindow;

public class MainMenuScreen extends UIScreen {

    public MainMenuScreen(CyneliaGame game, ScreenType classe, SpriteBatch batch) {
        super(game, classe, batch);
    }

    /**
     * Public fields so the anonymous click actions can reach the windows after layout.
     */
    public PWindow aboutWindow;
    public PWindow quitWindow;

    @Override
    protected void onCreateLayout() {

        // Volumes are read from the saved preferences each time the layout is built.
        CyneliaGame.audioManager.setSOUND_VOLUME(CyneliaGame.prefs.getSoundVolume());
        CyneliaGame.audioManager.setGAME_VOLUME(CyneliaGame.prefs.getGameSoundVolume());
        CyneliaGame.audioManager.setMUSIC_VOLUME(CyneliaGame.prefs.getMusicVolume());


        CyneliaGame.audioManager.setLoopingMusic(AudioPaths.MENU_MUSIC,true);
        PTwoImageButton aboutButton = new PTwoImageButton(atlas.findRegion("about"), atlas.findRegion("aboutDown"));
        aboutButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();
                windowOn(aboutWindow);
            }
        });

        final PTwoImageButton signInButton = new PTwoImageButton(atlas.findRegion("signIn"), atlas.findRegion("signInDown"));


        // The button's textures match the sign-in state at the moment the layout is built.
        if (CyneliaGame.actionResolver.getSignedInGPGS()) {
            signInButton.switchTextureRegions(atlas.findRegion("signOut"), atlas.findRegion("signOutDown"));
        }


        signInButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();
                // The sign-in state is checked at click time, and the textures are swapped right
                // after signOut or loginGPGS is called, without waiting for the result.
                if (CyneliaGame.actionResolver.getSignedInGPGS()) {
                    CyneliaGame.actionResolver.signOut();
                    signInButton.switchTextureRegions(atlas.findRegion("signIn"), atlas.findRegion("signInDown"));

                } else {
                    CyneliaGame.actionResolver.loginGPGS();
                    signInButton.switchTextureRegions(atlas.findRegion("signOut"), atlas.findRegion("signOutDown"));

                }

            }
        });

        PGroup buttonsGroup = new PGroup(50, 50);
        buttonsGroup.spaceV = 50;
        buttonsGroup.spaceH = 50;

        main.addActorOnTop(buttonsGroup, true);

        int buttonWidth;
        int buttonHeight;
        float ratio;
        // ratio is the group's padded width over height, but at least 1.5. Each button starts as
        // half the area minus spacing, then is fitted to the ratio. Example: 1000x600 gives ratio
        // 1.667, width 475 and height 275; 475/275 is 1 in integer division, so the else branch
        // runs; 475/1.667 = 285 is not below 275, so height stays 275 and width becomes 458.
        ratio = Math.max(buttonsGroup.getGroupWidthWithPadding() / buttonsGroup.getGroupHeightWithPadding(), 1.5f);
        buttonWidth = (int) (buttonsGroup.getGroupWidthWithPadding() - buttonsGroup.spaceH) / 2;
        buttonHeight = (int) (buttonsGroup.getGroupHeightWithPadding() - buttonsGroup.spaceV) / 2;
        if ((buttonWidth / buttonHeight) > ratio) {
            buttonWidth = (int) (buttonHeight * ratio);
        } else {
            int maxButtonHeight = (int) (buttonsGroup.getGroupHeightWithPadding() - buttonsGroup.spaceV) / 2;
            if ((buttonWidth * 1 / ratio) < maxButtonHeight) {
                buttonHeight = (int) (buttonWidth * 1 / ratio);
            } else {
                buttonHeight = maxButtonHeight;
                buttonWidth = (int) (buttonHeight * ratio);
            }
        }
        // Pads left and top by half the leftover space so the 2x2 block of buttons and spacing is
        // centered in the group.
        buttonsGroup.padLeft = (int) (buttonsGroup.getWidth() - (buttonsGroup.spaceH + buttonWidth * 2)) / 2;
        buttonsGroup.padTop = (int) (buttonsGroup.getHeight() - (buttonsGroup.spaceV + buttonHeight * 2)) / 2;


        PGroupButtonUI onePlayerButton = new PGroupButtonUI("ONE PLAYER", Assets.fontUI, false);
        onePlayerButton.setSize(buttonWidth, buttonHeight);
        PImage onePlayerIcon = new PImage(atlas.findRegion("1player"));
        // The icon size is the smaller of the icon's own height and the inner group's height minus
        // twice (label height + 10), which leaves room for the label; the two-player icon reuses
        // this size.
        float iconsize = Math.min(onePlayerIcon.getHeight(), onePlayerButton.group.getGroupHeightWithPadding() - (onePlayerButton.ptext.getHeight() + 10) * 2);
        onePlayerIcon.setSize(iconsize, iconsize);
        onePlayerIcon.centerOn(onePlayerButton.group);
        onePlayerButton.group.addActor(onePlayerIcon);
        onePlayerButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();
                GameLogicModel.get().setmOnePlayer(true);
                setScreen(ScreenType.SCREEN_CAR);
            }
        });
        buttonsGroup.addActorUnder(onePlayerButton);
        // The inner group is moved 10 px inside the button after placement, and the label goes to
        // the top-left.
        onePlayerButton.group.setPosition(onePlayerButton.getX() + 10, onePlayerButton.getY() + 10);
        onePlayerButton.ptext.toLeft().toTop();


        PGroupButtonUI twoPlayerButton = new PGroupButtonUI("TWO PLAYERS", Assets.fontUI, false);
        twoPlayerButton.setSize(buttonWidth, buttonHeight);
        PImage twoPlayersIcon = new PImage(atlas.findRegion("2players"));
        twoPlayersIcon.setSize(iconsize, iconsize);
        twoPlayersIcon.centerOn(twoPlayerButton.group);
        twoPlayerButton.group.addActor(twoPlayersIcon);
        twoPlayerButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();

                GameLogicModel.get().setmOnePlayer(false);
                setScreen(ScreenType.SCREEN_CAR);
            }
        });
        // The two-player button goes to the right of the one-player button; its label and inner
        // group get the same treatment as the first.
        buttonsGroup.addActorONRight(twoPlayerButton, false);
        twoPlayerButton.ptext.toLeft().toTop();
        twoPlayerButton.group.setPosition(twoPlayerButton.getX() + 10, twoPlayerButton.getY() + 10);


        // The sign-in button goes under the previous actor and is centered on the group's center;
        // the about button goes under it.
        buttonsGroup.addActorUnderPrevious(signInButton);
        signInButton.centerHorizontallyOn(buttonsGroup.getCenterX());
        buttonsGroup.addActorUnderPrevious(aboutButton);

        PImage pLogo1595 = new PImage(CyneliaGame.assets.get(AssetsPaths.LOGO_1595, Texture.class));
        pLogo1595.setScaling(Scaling.none);
        main.addActor(pLogo1595);
        pLogo1595.toRight().toBottom();


        // ADD quit WINDOW
        quitWindow = new PWindow("QUIT?", WIDTH - 200, HEIGHT - 50, true);
        quitWindow.centerHorizontallyOn(WIDTH / 2);
        quitWindow.centerVerticallyOn(HEIGHT / 2);
        quitWindow.setX(WIDTH);
        pRoot.addActor(quitWindow);

        PGroup content = quitWindow.windowContent;
        // The content is zeroed before the question text is added, and buildWindow runs only after
        // the content and button labels are set.
        content.setSize(0, 0);
        content.addActorUnderAndExpandGroup(new PText("Do you really want to quit?", Assets.fontUI));
        quitWindow.okButton.setText("YES");
        quitWindow.cancelButton.setText("NO");
        quitWindow.buildWindow();

        quitWindow.okButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();
                Gdx.app.exit();
            }
        });
        quitWindow.cancelButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();

                // Slides the window back to y = HEIGHT with exp5 interpolation, and windowOff runs
                // only when the move ends.
                PMoveToAction action = new PMoveToAction(0.5f, 0.0f, Interpolation.exp5) {
                    @Override
                    protected void end() {
                        super.end();
                        windowOff();
                    }
                };
                action.setPosition(quitWindow.getX(), HEIGHT);
                quitWindow.addAction(action);
            }
        });
        // Centered horizontally, then pushed to y = HEIGHT so it sits just above the visible area
        // until opened.
        quitWindow.centerOn(pRoot);
        quitWindow.setPosition(quitWindow.getX(), HEIGHT);

        // ADD about WINDOW
        aboutWindow = new PWindow("ABOUT", WIDTH - 300, HEIGHT - 300, false);
        aboutWindow.centerHorizontallyOn(WIDTH / 2);
        aboutWindow.centerVerticallyOn(HEIGHT / 2);
        pRoot.addActor(aboutWindow);
        content = aboutWindow.windowContent;

        String message = "Thanks for playing Power Drift\nI am really sorry but I had to introduce commercials.\n\nVisit us at:";
        PTextWrapped helpMessage = new PTextWrapped(message, Assets.fontUI, Color.WHITE);

        // If the message is wider than the content's padded width, it is rebuilt wrapped to that
        // width.
        if (helpMessage.getWidth() > content.getGroupWidthWithPadding()) {
            helpMessage = new PTextWrapped(message, Assets.fontUI, content.getGroupWidthWithPadding());
        }
        content.setSize(0, 0);

        content.addActorUnderAndExpandGroup(helpMessage);
        PTextButton link1595 = new PTextButton("www.studio.example", Assets.fontUI);
        link1595.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();
                // Opens the address in the system browser through libGDX's net module.
                Gdx.net.openURI("http://www.studio.example/");
            }
        });
        content.addActorUnderAndExpandGroup(link1595);
        content.addActorUnderAndExpandGroup(new PTextWrapped("\nSam", Assets.fontUI, Color.WHITE));
        aboutWindow.buildWindow();

        // Closing mirrors the quit window's NO button: slide up to y = HEIGHT, then windowOff.
        aboutWindow.closeButton.setAction(new PClickAction() {
            @Override
            public void released() {
                super.released();
                PMoveToAction action = new PMoveToAction(0.5f, 0.0f, Interpolation.exp5) {
                    @Override
                    protected void end() {
                        super.end();
                        windowOff();
                    }
                };
                action.setPosition(aboutWindow.getX(), HEIGHT);
                aboutWindow.addAction(action);
            }
        });


        // Parked above the screen like the quit window; the about button's windowOn brings it in.
        aboutWindow.centerOn(pRoot);
        aboutWindow.setPosition(aboutWindow.getX(), HEIGHT);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the textures and pack used by the menu layout.
        CyneliaGame.assets.unload(AssetsPaths.BUTTON_PACK );
        CyneliaGame.assets.unload(AssetsPaths.BG_TABLE_MENU);
        CyneliaGame.assets.unload(AssetsPaths.MAIN_BACKGROUND);
        CyneliaGame.assets.unload(AssetsPaths.LOGO_IMAGE);
        CyneliaGame.assets.unload(AssetsPaths.LOGO_1595);
        CyneliaGame.assets.unload(AssetsPaths.BG_TABLE);

    }

    @Override
    public void back() {
        // ready stays false until LoadingScreen.hide sets it, so back presses during a transition
        // do nothing.
        if (ready) {
            if (openedWindow != null) {
                openedWindow.close();
            } else {
                windowOn(quitWindow);
            }

        }
    }
}
