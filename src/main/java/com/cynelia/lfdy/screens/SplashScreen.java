/*
 * Shows the opening splash screen and queues the game's assets. create() loads the splash textures
 * at once and queues the menu, car, track, atlas and audio assets. show() then arranges three
 * title images, pushes them off-screen and animates them back into place, and fades in a corner
 * logo. onRender() fades the whole stage in and switches to the main menu on a touch or after a
 * set time.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.models.data.CarDataModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.services.AudioPaths;
import com.cynelia.lfdy.ui.PAlphaAction;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PMoveToAction;

public class SplashScreen extends UIScreen {

	PImage power;
	PImage drift;
	PImage pd2;
	float alpha = 0;
	/**
	 * Seconds for the stage fade-in in onRender; at 0.25s the batch alpha is 0.25/0.5 = 0.5.
	 */
	float fadeTime = 0.5f;
	/**
	 * Seconds since show() reset it; drives both the fade and the timeout.
	 */
	private float mTime;
	/**
	 * Set once the switch to the main menu has been requested, so a touch or later frames cannot
	 * request it again.
	 */
	private Boolean mNextScreen = false;
	
	
	private static final float SPLASH_TIME = 5f;

	public SplashScreen(CyneliaGame game,ScreenType classe, SpriteBatch batch) {
		super(game, classe, batch, false, false);
		
		
	}
	
	@Override
	protected void onCreateLayout() {
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void create() {
		// Linear filtering, shared by the splash textures and the car textures below.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		
		CyneliaGame.assets.load(AssetsPaths.POWER, Texture.class, param);
		CyneliaGame.assets.load(AssetsPaths.DRIFT, Texture.class, param);
		CyneliaGame.assets.load(AssetsPaths.PD2, Texture.class, param);
		// Loaded without the parameter, so the loader's default settings apply.
		CyneliaGame.assets.load(AssetsPaths.LOGO_1595, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.BG_BLACK, Texture.class, param);
		CyneliaGame.assets.load(AssetsPaths.BG_GRAY, Texture.class, param);
		
		CyneliaGame.assets.load(AssetsPaths.BG_GRAY_CAR_FULL, Texture.class, param);
		CyneliaGame.assets.load(AssetsPaths.BG_WHITE, Texture.class, param);
		CyneliaGame.assets.load(AssetsPaths.BG_WINDOW, Texture.class, param);
		
		// the splash textures must be ready before show() uses them
		CyneliaGame.assets.finishLoading();
		
		// These loads are only queued after finishLoading(), so this method does not wait for
		// them.
		CyneliaGame.assets.load(AssetsPaths.BG_TOP_MENU, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.BG_MAIN_GROUP, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.LOGO_MENU, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.HELP_GAME, Texture.class);
		CyneliaGame.assets.load("bg/noTrack.png", Texture.class);
		CyneliaGame.assets.load("bg/carTrial.png", Texture.class);
		
		// Each car queues four textures built from its texture name: the plain one plus the "_s1",
		// "_s2" and "Full" variants.
		for(CarDataModel carData : GameLogicModel.get().getmCarDataModels().values()){
			CyneliaGame.assets.load(carData.getmCarTextureName()+".png",Texture.class,param);
			CyneliaGame.assets.load(carData.getmCarTextureName()+"_s1.png",Texture.class,param);
			CyneliaGame.assets.load(carData.getmCarTextureName()+"_s2.png",Texture.class,param);
			CyneliaGame.assets.load(carData.getmCarTextureName()+"Full.png",Texture.class,param);
		}
		
		// The tracks get a parameter of their own with RGB565, so track textures drop alpha and use
		// less memory; the car textures above keep theirs, since queued loads read it later.
		param = new TextureLoader.TextureParameter();
		param.minFilter = param.magFilter = Texture.TextureFilter.Linear;
		param.format = Pixmap.Format.RGB565;
		
		// Each track queues two textures: its name with an "s" suffix and its plain name.
		for(AbstractTrack track : game.getMapTracks()){
			CyneliaGame.assets.load(track.getTrackTextureName()+"s"+".png",Texture.class,param);
			CyneliaGame.assets.load(track.getTrackTextureName()+".png",Texture.class,param);
		}
		
		CyneliaGame.assets.load(AssetsPaths.BUTTON_PACK, TextureAtlas.class);
		
		CyneliaGame.assets.load(AssetsPaths.BG_TABLE_MENU, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.BG_BOTTOM_MENU, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.BG_MODAL, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.MAIN_BACKGROUND, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.LOGO_IMAGE, Texture.class);
		CyneliaGame.assets.load(AssetsPaths.BG_TABLE, Texture.class);
		
		
		// Registers the click and engine-start sounds and the menu music with the audio manager.
		CyneliaGame.audioManager.addSound(AudioPaths.CLICK);
		CyneliaGame.audioManager.addSound(AudioPaths.ENGINE_START);
		CyneliaGame.audioManager.addMusic(AudioPaths.MENU_MUSIC);

	}

	@Override
	public void dispose() {
		Gdx.app.log(CyneliaGame.LOG, "Disposing splash");
	}

	@Override
	void onRender(float delta) {
		mTime += delta;
		// Clamping keeps the alpha in 0..1, so after 0.5s the stage stays fully opaque.
		float percent = MathUtils.clamp(mTime / fadeTime, 0, 1);
        mUiSpriteBatch.setColor(1, 1, 1, percent);
        mUiSpriteBatch.begin();
        pRoot.draw(mUiSpriteBatch, 1);
        mUiSpriteBatch.end();
        // Restores an opaque batch color so later drawing with the shared batch is not faded.
        mUiSpriteBatch.setColor(1, 1, 1, 1);
		// Either a touch or more than 5 seconds ends the splash.
		if(Gdx.input.justTouched() || mTime > SPLASH_TIME){
			if(!mNextScreen){
				mNextScreen = true;
				setScreen(ScreenType.SCREEN_MAIN_MENU);
			}
		}
	}

	@Override
	public void show() {
		power = new PImage(CyneliaGame.assets.get(AssetsPaths.POWER, Texture.class));
		drift = new PImage(CyneliaGame.assets.get(AssetsPaths.DRIFT, Texture.class));
		pd2 = new PImage(CyneliaGame.assets.get(AssetsPaths.PD2, Texture.class));
		
		pRoot.addActor(power);
		pRoot.addActor(drift);
		pRoot.addActor(pd2);
		pd2.centerOn(pRoot);
		power.topOn(pd2.getTop());
		drift.bottomOn(pd2.getY());
		
		
		
		// Width of the logo row: power, an 8-pixel gap, then pd2.
		float logoTotalWidth = power.getWidth()  + 8 + pd2.getWidth();
		float xPos = pRoot.getWidth()/2 - logoTotalWidth/2;
		
		// The laid-out heights are saved here, before the images are moved off-screen, to serve as
		// animation targets.
		float yDrift = pd2.getY();
		float yPower = power.getY();
		
		power.setX(xPos);
		drift.rightOn(power.getRight());
		xPos = power.getRight()+8;
		// Start positions: pd2 goes past the right edge and is hidden, power moves above the top,
		// and drift sits with its top at y=0, below the screen.
		pd2.setX(WIDTH);
		power.setY(HEIGHT);
		drift.topOn(0);
		pd2.setVisible(false);
		
		
		// Moves power back down to its saved height, keeping its x.
		PMoveToAction moveto = new PMoveToAction(0.5f, 2f, Interpolation.exp5);
		moveto.setPosition(power.getX(), yPower);
		power.addAction(moveto);
		
		// Moves drift back up to its saved height, keeping its x.
		PMoveToAction moveto2 = new PMoveToAction(0.5f, 2.5f, Interpolation.exp5);
		moveto2.setPosition(drift.getX(), yDrift);
		drift.addAction(moveto2);

		
		PImage logo1595 = new PImage(CyneliaGame.assets.get(AssetsPaths.LOGO_1595, Texture.class));
		logo1595.bottomOn(20);
		logo1595.rightOn(WIDTH-20);
		// Starts transparent; the alpha action below raises it to 1.
		logo1595.alpha = 0;
		
		pRoot.addActor(logo1595);
		
		
		PAlphaAction alphaAction = new PAlphaAction(0.5f,3f, Interpolation.exp5);
		alphaAction.setEndAlpha(1f);
		logo1595.addAction(alphaAction);
		
		// Reset here so the fade and the timeout start over each time the screen is shown.
		mTime = 0f;
		
		Texture bg = CyneliaGame.assets.get(AssetsPaths.BG_BLACK, Texture.class);
		// The black background is stretched to fill the root.
		pRoot.setBackground(bg, Scaling.stretch);
	}

	@Override
	public void hide() {
	
	}

}
