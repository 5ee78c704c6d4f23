/*
 * Extends the asset manager with shared UI state: colours, screen size, regions from the button
 * atlas and two modal windows, sound settings and help, that buildGroups creates. buildGroups must
 * run after the button atlas and modal background are loaded, since it fetches them with get. show
 * and closeWindows toggle a full-screen modal background and tell the current screen a window is
 * open or closed.
 */
package com.cynelia.lfdy.services;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.screens.CyneliaScreen;
import com.cynelia.lfdy.screens.UIScreen;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PImageTextButton;
import com.cynelia.lfdy.ui.PMoveToAction;
import com.cynelia.lfdy.ui.PSlider;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextValue;
import com.cynelia.lfdy.ui.PWindow;

public class Assets extends AssetManager {

	// UI graphics
	public TextureRegion bBottom;
	public TextureRegion bLeft;
	public TextureRegion bRight;
	public TextureRegion bTop;
	public TextureRegion cBL;
	public TextureRegion cBR;
	public TextureRegion cTL;
	public TextureRegion cTR;
	public TextureRegion close;

	public Color fontColor = new Color(Color.valueOf("FFFFFF"));
	public Color blueColor = new Color(Color.valueOf("00adee"));
	public Color blackColor = new Color(Color.valueOf("000000"));

	// SIZES
	public int WIDTH;
	/**
	 * WIDTH and HEIGHT stay 0 until buildGroups copies the screen size into them.
	 */
	public int HEIGHT;

	//COLORS
	public Color colorDisable = Color.DARK_GRAY;
	public Color colorDown = new Color(Color.valueOf("00adee"));
	/**
	 * colorDisable, colorNotChecked, colorUp and the two button colours refer to the library's
	 * shared Color constants instead of copies, so changing one in place changes that constant
	 * everywhere.
	 */
	public Color colorNotChecked = Color.GRAY;
	public Color colorUp = Color.WHITE;
	public Color colorButtonUIUp = Color.GRAY;
	public Color colorButtonUIDown = Color.DARK_GRAY;

	//FONTS
	public static BitmapFont font16;
	public static BitmapFont font48;
	public static BitmapFont font36;
	public static BitmapFont fontUI;
	public static BitmapFont font72;
	public static BitmapFont fontTitle;

	public PWindow windowSound;
	public PWindow windowHelp;
	private PTextValue labelPlayerName;
	private PImageTextButton signInButton;
	PImage pImageModalBG;

	com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

	public void buildGroups() {
		Gdx.app.log(CyneliaGame.LOG,"Building groups");

		// Fetched through CyneliaGame.assets; get throws if the atlas is not loaded yet.
		TextureAtlas atlas = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);
		cTL = atlas.findRegion("cTL");
		cTR = atlas.findRegion("cTR");
		cBL = atlas.findRegion("cBL");
		cBR = atlas.findRegion("cBR");
		bTop = atlas.findRegion("bTop");
		bBottom = atlas.findRegion("bBottom");
		bLeft = atlas.findRegion("bLeft");
		bRight = atlas.findRegion("bRight");
		close = atlas.findRegion("close");

		WIDTH = Gdx.graphics.getWidth();
		HEIGHT = Gdx.graphics.getHeight();

		//MODAL BG
		pImageModalBG = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_MODAL, Texture.class));
		// Stretched over the whole screen and hidden until show reveals it behind a window.
		pImageModalBG.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		pImageModalBG.setScaling(Scaling.stretch);
		pImageModalBG.setVisible(false);

		//SOUND SETTINGS WINDOW
		windowSound = new PWindow("SOUND", WIDTH-200, HEIGHT-200, false);
		PGroup content = windowSound.windowContent;
		content.setSize(0, 0);
		PText tMainSwitch = new PText("MENU SOUND",fontUI);
		content.addActorUnderAndExpandGroup(tMainSwitch);
		final PSlider sliderSoundVolume = new PSlider();
		sliderSoundVolume.values=10;
		sliderSoundVolume.setWidth(300);
		sliderSoundVolume.setAction(new PClickAction() {
			@Override
			public void clicked() {
				// The percent is saved first and the audio manager is given the value read back
				// from preferences, so both hold the same stored volume.
				CyneliaGame.prefs.setSoundVolume(sliderSoundVolume.percent);
				CyneliaGame.audioManager.setSOUND_VOLUME(CyneliaGame.prefs.getSoundVolume());
			}
		});
		// Starts from the saved volume, so the slider shows the current setting.
		sliderSoundVolume.percent = CyneliaGame.prefs.getSoundVolume();
		content.addActorUnderAndExpandGroup(sliderSoundVolume);

		PText tGameSound = new PText("GAME SOUND", fontUI);
		content.addActorUnderAndExpandGroup(tGameSound,10);
		final PSlider sliderGameVolume = new PSlider();
		sliderGameVolume.values=10;
		sliderGameVolume.setWidth(300);
		sliderGameVolume.setAction(new PClickAction() {
			@Override
			public void clicked() {
				CyneliaGame.prefs.setGameSoundVolume(sliderGameVolume.percent);
				CyneliaGame.audioManager.setGAME_VOLUME(CyneliaGame.prefs.getGameSoundVolume());
			}
		});
		sliderGameVolume.percent = CyneliaGame.prefs.getGameSoundVolume();
		content.addActorUnderAndExpandGroup(sliderGameVolume);

		windowSound.buildWindow();

		windowSound.closeButton.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				((UIScreen)CyneliaGame.screen).windowOff();
				PMoveToAction moveTo = new PMoveToAction(0.5f, 0f, Interpolation.exp5);
				// Targets the window's current x with y at the screen height, the top edge of the
				// screen.
				moveTo.setPosition(windowSound.getX(), HEIGHT);
				windowSound.addAction(moveTo);
			}
		});

		//HELP CONTROLS WINDOW
		windowHelp = new PWindow("HELP", WIDTH-200, HEIGHT-200, false);

		// The help window is built without adding any content.
		windowHelp.buildWindow();

		windowHelp.closeButton.setAction(new PClickAction() {
			@Override
			public void released() {
				super.released();
				((UIScreen)CyneliaGame.screen).windowOff();
				PMoveToAction moveTo = new PMoveToAction(0.5f, 0f, Interpolation.exp5);
				moveTo.setPosition(windowHelp.getX(), HEIGHT);
				windowHelp.addAction(moveTo);
			}
		});
		updatePlayer();
	}

	public void show(PGroup group) {
		((CyneliaScreen)CyneliaGame.screen).windowOn();
		pImageModalBG.setVisible(true);
		group.setVisible(true);
	}

	public void closeWindows() {
		((CyneliaScreen)CyneliaGame.screen).windowOff();
		// Only the modal background is hidden; the windows stay as they are, and their close
		// buttons move them away.
		pImageModalBG.setVisible(false);
	}

	public PImage getpImageModalBG() {
		return pImageModalBG;
	}

	public Sound getSound(String path) {
		return get(path);
	}

	public TextureRegionDrawable getTextureRegionDrawable(String path) {
		Texture t = get(path, Texture.class);
		// Each call wraps the whole texture in a new region and drawable; the texture itself stays
		// with the manager.
		return new TextureRegionDrawable(new TextureRegion(t));
	}

	public void updatePlayer() {
		if (labelPlayerName != null) {
			if (CyneliaGame.actionResolver.getSignedInGPGS()) {

				// The shared builder is emptied before each use so old text is not appended to.
				sb.setLength(0);

				if(Gdx.app.getType() == Application.ApplicationType.Desktop){
					// On desktop a fixed name is shown instead of asking handler for the player.
					sb.append("Alex Driver");
				} else {
					sb.append(CyneliaGame.handler.getPlayer().getDisplayName());
				}

				labelPlayerName.setValue(sb);
				signInButton.setText("SIGN OUT");
			} else {
				sb.setLength(0);
				sb.append("You're not signed In");
				labelPlayerName.setValue(sb);
				signInButton.setText("SIGN IN");
			}
		}
	}

	/**
	 * Package-private; AudioManager fetches loaded music through it by path.
	 */
	Music getMusic(String path) {
		return get(path);
	}

}
