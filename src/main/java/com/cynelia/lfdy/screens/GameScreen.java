/*
 * Runs the race screen: it builds the menu bar, a results layer holding one HUD per player, and
 * the quit, help and sound popups, then hands each frame to the game controller and renderer
 * before drawing the UI tree on top. The first show builds the layout once. Every show rebuilds
 * the help text and calls reset, which makes a new model, controller, renderer and cameras, shared
 * by controller and renderer, for the current cars in GameLogicModel. Game state from GameModel
 * drives pausing: pauseGame stops the model and HUD input, and render fades resultAlpha to decide
 * when play resumes. create requests textures, atlases and sounds that dispose must release under
 * the same paths.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.ScreenType;
import com.cynelia.lfdy.controllers.GameController;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.renderers.GameRenderer;
import com.cynelia.lfdy.screens.hud.HudPGroup;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.services.AudioManager;
import com.cynelia.lfdy.services.AudioPaths;
import com.cynelia.lfdy.ui.PAlphaAction;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PImage;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PMoveToAction;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButton;
import com.cynelia.lfdy.ui.PTextWrapped;
import com.cynelia.lfdy.ui.PWindow;

public class GameScreen extends UIScreen {

	// Engine
	private GameModel mGameModel;
	private GameController mGameController;
	private GameRenderer mGameRenderer;
	/**
	 * One camera per player, so its length is 1 in one-player mode and 2 otherwise; reset replaces
	 * the array and passes the same array to both the controller and the renderer.
	 */
	private OrthographicCamera[] mGameCameras;

	// Sprites
	private SpriteBatch mSpriteBatch;

	// Engine Views
	private HudPGroup[] mHudPGroups;
	/**
	 * Full-screen group that holds the HUDs; reset clears it and refills it, and windowOn and
	 * windowOff toggle whether it is touchable.
	 */
	private PGroup results;

	// Menu
	private PImageButton exitButtonMenu;
	private PImageButton helpButton;
	private PImageButton soundButton;
	private TextureAtlas atlas;


	public GameScreen(CyneliaGame game, ScreenType classe, SpriteBatch batch) {
		super(game, classe, batch);
		this.setmPreviousType(ScreenType.SCREEN_TRACK);
	}

	// WINDOWS
	public PWindow windowQuit;

	@Override
	public void back() {
		// Does nothing until ready is set. An open popup is closed first, so one back press never
		// both closes a window and leaves the race.
		if (ready) {
			if (openedWindow != null) {
				openedWindow.close();
			} else {
				// Runs before either branch, so the results layer is visible whether the race is
				// leaving or pausing.
				results.setVisible(true);
				// A finished race leaves for the track screen at once. Any other state pauses
				// through pause and asks for confirmation instead.
				if (mGameModel.getGameState() == GameModel.GameState.FINNISHED) {
					if (AudioManager.getLoopingSound() != null) {
						AudioManager.getLoopingSound().stop();
					}
					setScreen(ScreenType.SCREEN_TRACK);
				} else {
					this.pause();
					windowOn(windowQuit);
					// Slides windowQuit to the middle of pRoot; only the center coordinates are
					// cast to int before half the window size is subtracted.
					PMoveToAction action = new PMoveToAction(0.5f, 0,
							Interpolation.pow5Out);
					action.setPosition(
							(int) pRoot.getCenterX() - windowQuit.getWidth() / 2,
							(int) pRoot.getCenterY() - windowQuit.getHeight() / 2);
					windowQuit.addAction(action);
				}
			}
		}
	}

	@Override
	public void create() {
		super.create();

		// assets
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = false;
		param.format = Pixmap.Format.RGB565;

		CyneliaGame.assets.load("cars/dust1.png", Texture.class);
		CyneliaGame.assets.load("cars/dust2.png", Texture.class);
		CyneliaGame.assets.load("cars/dust3.png", Texture.class);
		CyneliaGame.assets.load("cars/dust4.png", Texture.class);
		CyneliaGame.assets.load("cars/dust5.png", Texture.class);
		CyneliaGame.assets.load("cars/smoke1.png", Texture.class);
		CyneliaGame.assets.load("cars/smoke2.png", Texture.class);
		CyneliaGame.assets.load("cars/smoke3.png", Texture.class);
		CyneliaGame.assets.load("cars/smoke4.png", Texture.class);
		CyneliaGame.assets.load("cars/smoke5.png", Texture.class);
		CyneliaGame.assets.load("bg/border.png", Texture.class);
		CyneliaGame.assets.load("bg/point.png", Texture.class);
		CyneliaGame.assets.load("rpm.png", Texture.class);
		CyneliaGame.assets.load("levelRpm.png", Texture.class);
		CyneliaGame.assets.load("buttons/pedals.pack",
				TextureAtlas.class);
		// The atlas path is the car's texture name plus "pack.pack"; dispose rebuilds the same
		// strings from GameLogicModel to unload them.
		CyneliaGame.assets.load(GameLogicModel.get().getCurrentCarPlayer1()
				.getmCarTextureName() + "pack.pack", TextureAtlas.class);
		CyneliaGame.assets.load(GameLogicModel.get().getCurrentCarPlayer2()
				.getmCarTextureName() + "pack.pack", TextureAtlas.class);

		// sounds
		CyneliaGame.audioManager.addSound(AudioPaths.ENGINE);
		CyneliaGame.audioManager.addSound(AudioPaths.BEEP);
		CyneliaGame.audioManager.addSound(AudioPaths.BEEP2);
	}

	@Override
	public void dispose() {
		// Releases the batch and renderer made by the most recent reset, then unloads each path
		// requested in create.
		Gdx.app.log(CyneliaGame.LOG, "Disposing screen" + getName());
		mSpriteBatch.dispose();
		mGameRenderer.dispose();
		
		CyneliaGame.assets.unload("cars/dust1.png");
		CyneliaGame.assets.unload("cars/dust2.png");
		CyneliaGame.assets.unload("cars/dust3.png");
		CyneliaGame.assets.unload("cars/dust4.png");
		CyneliaGame.assets.unload("cars/dust5.png");
		CyneliaGame.assets.unload("cars/smoke1.png");
		CyneliaGame.assets.unload("cars/smoke2.png");
		CyneliaGame.assets.unload("cars/smoke3.png");
		CyneliaGame.assets.unload("cars/smoke4.png");
		CyneliaGame.assets.unload("cars/smoke5.png");
		
		CyneliaGame.assets.unload("bg/border.png");
		CyneliaGame.assets.unload("bg/point.png");
		CyneliaGame.assets.unload("rpm.png");
		CyneliaGame.assets.unload("levelRpm.png");
		CyneliaGame.assets.unload("buttons/pedals.pack");
		CyneliaGame.assets.unload(GameLogicModel.get().getCurrentCarPlayer1()
				.getmCarTextureName()+ "pack.pack");
		CyneliaGame.assets.unload(GameLogicModel.get().getCurrentCarPlayer2()
				.getmCarTextureName()+ "pack.pack");
		CyneliaGame.audioManager.disposeSound(AudioPaths.ENGINE);
		CyneliaGame.audioManager.disposeSound(AudioPaths.BEEP);
		CyneliaGame.audioManager.disposeSound(AudioPaths.BEEP2);
	}

	@Override
	protected void onRender(float delta) {

	}

	/**
	 * The second HUD exists only in two-player mode, matching the length createReadyTables gives
	 * mHudPGroups.
	 */
	public void start() {
		mHudPGroups[0].start();
		if (!GameLogicModel.get().ismOnePlayer()) {
			mHudPGroups[1].start();
		}
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	public void ready() {

		mHudPGroups[0].ready();
		if (!GameLogicModel.get().ismOnePlayer()) {
			mHudPGroups[1].ready();
		}
	}

	com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();
	Matrix4 oldMatrix = new Matrix4();
	/**
	 * Fade timer for the results overlay, kept between 0 and 1 by render; the first show starts it
	 * at 1.
	 */
	float resultAlpha = 0;
	String seperator = ":";

	/**
	 * Stops the looping engine sound, disposes the car controller of player 0 and tells each HUD
	 * the race is over.
	 */
	public void finnish() {

		if (AudioManager.getLoopingSound() != null) {
			AudioManager.getLoopingSound().stop();
		}
		mGameController.getmPlayerControlers()[0].getmCarController().dispose();
		mHudPGroups[0].finnish();
		if (!GameLogicModel.get().ismOnePlayer()) {
			mHudPGroups[1].finnish();
		}
	}

	@Override
	public void pause() {
		// Both lifecycle pauses and in-screen pauses go through pauseGame.
		Gdx.app.log(CyneliaGame.LOG, "Pause screen" + getName());
		pauseGame();
	}

	/**
	 * The looping sound is paused in any state, but the model is paused and HUD input disabled
	 * only while the race is STARTED or COUNTDOWN. For example, in FINNISHED only the sound
	 * pauses.
	 */
	public void pauseGame() {
		Gdx.app.log(CyneliaGame.LOG, "PauseGame screen" + getName());
		if (AudioManager.getLoopingSound() != null) {
			AudioManager.getLoopingSound().pause();
		}
		if (mGameModel.getGameState() == GameModel.GameState.STARTED
				|| mGameModel.getGameState() == GameModel.GameState.COUNTDOWN) {
			results.setVisible(true);
			mHudPGroups[0].setTouchable(false);
			if (!GameLogicModel.get().ismOnePlayer()) {
				mHudPGroups[1].setTouchable(false);
			}
			mGameModel.pause();
		}
	}

	/**
	 * resultAlpha acts as a one-second timer: it rises by delta while FINNISHED or PAUSED and is
	 * capped at 1. While NOTRESUMED it falls, and once it drops below 0 the HUDs become touchable
	 * again and the model and the engine loop resume, so resuming lags about a second behind unpause.
	 */
	@Override
	public void render(float delta) {
		// fade the result overlay in while stopped, out before resuming
		if (mGameModel.getGameState() == GameModel.GameState.FINNISHED
				|| mGameModel.getGameState() == GameModel.GameState.PAUSED) {
			// At about 60 frames per second delta is near 0.0167, so the timer needs about 60
			// frames to climb from 0 to the cap.
			resultAlpha += delta;
			if (resultAlpha >= 1) {
				resultAlpha = 1;
				results.setVisible(true);
			}
		} else if (mGameModel.getGameState() == GameModel.GameState.NOTRESUMED) {
			resultAlpha -= delta;
			// Clamped to 0 before resuming, so the next pause starts its fade from a clean value.
			if (resultAlpha < 0) {
				resultAlpha = 0;
				mHudPGroups[0].setTouchable(true);
				if (!GameLogicModel.get().ismOnePlayer()) {
					mHudPGroups[1].setTouchable(true);
				}
				// The model and looping sound resume only here, after the fade, not at the moment
				// the resume button is pressed.
				mGameModel.resume();
				if (AudioManager.getLoopingSound() != null) {
					AudioManager.getLoopingSound().resume();
				}
			}
		}

		// Clears to a dark green before the world is drawn.
		Gdx.gl.glClearColor(0f, 0.3f, 0.0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The controller steps the game before the renderer reads positions, so each drawn frame
		// shows the state of this frame; the UI is drawn last so it sits over the world.
		mGameController.update(delta);

		mGameRenderer.updatePosition();
		mGameRenderer.render();

		// Blending lets the UI actors' alpha values, such as the modal background fade, show
		// through to the world below.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		pRoot.act(delta);

		mUiSpriteBatch.begin();
		pRoot.draw(mUiSpriteBatch, 1);
		mUiSpriteBatch.end();

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// WIDTH and HEIGHT are read by show and reset when they lay out actors; the one-time
		// layout is not rebuilt here.
		HEIGHT = Gdx.graphics.getHeight();
		WIDTH = Gdx.graphics.getWidth();

	}

	@Override
	public void resume() {
		// Handles returning to the app. The engine sound restarts unless the game is PAUSED; a
		// paused game instead gets a "GAME PAUSED" label and a RESUME button in main.
		if (AudioManager.getLoopingSound() != null
				&& mGameModel.getGameState() != GameModel.GameState.PAUSED) {
			AudioManager.getLoopingSound().resume();
		}
		if (mGameModel.getGameState() == GameModel.GameState.PAUSED) {
			main.clearChildren();
			main.addActor(new PText("GAME PAUSED", Assets.fontUI));
			main.centerChildrenHorizontallyOn();
			main.centerChildrenVerticallyOn();

			PTextButton resume = new PTextButton("RESUME", Assets.fontUI);
			resume.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					main.clearChildren();
					// State is checked again at click time, because it may have changed since the
					// button was built.
					if (mGameModel.getGameState() == GameModel.GameState.PAUSED) {
						mGameModel.unpause();
					}
				}
			});
			main.addActorUnder(resume, 20);
			main.centerChildrenHorizontallyOn();
		}
	}

	@Override
	public void show() {
		Gdx.app.log(CyneliaGame.LOG, "Showing screen" + getName() + " " + WIDTH + ":" + HEIGHT);
		Gdx.gl.glDisable(GL20.GL_CULL_FACE);

		// Everything inside this block runs on the first show only; the help content and reset
		// below run on every show.
		if (!mLayoutCreated) {
			mLayoutCreated = true;

			// layout
			atlas = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK,
					TextureAtlas.class);

			// menu
			exitButtonMenu = new PImageButton(atlas.findRegion("exit"), false);
			exitButtonMenu.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					back();
				}
			});

			soundButton = new PImageButton(atlas.findRegion("sound"), false);
			soundButton.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					// Goes through pause, so the model, sound and HUD input all stop before the
					// sound window opens.
					GameScreen.this.pause();
					GameScreen.this.windowOn(windowSound);

				}
			});

			helpButton = new PImageButton(atlas.findRegion("help"), false);
			helpButton.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					// Pauses the model directly rather than through pauseGame, so the looping
					// sound keeps playing and the HUDs stay touchable.
					if (mGameModel.getGameState() == GameModel.GameState.STARTED
							|| mGameModel.getGameState() == GameModel.GameState.COUNTDOWN) {
						mGameModel.pause();
					}
					GameScreen.this.windowOn(windowHelp);

				}
			});

			// A 70-pixel bar across the full width; reset fills it and pins it to the top edge.
			menu = new PGroup(10, 10);
			menu.spaceV = 10;
			menu.spaceH = 10;
			menu.setSize(WIDTH, 70);

			// main
			main = new PGroup(10, 0);
			main.spaceV = 5;
			main.spaceH = 5;
			// main takes the screen height left under the menu bar and holds the paused message.
			main.setSize(WIDTH, HEIGHT - menu.getHeight());
			pRoot.addActor(main);

			// Modal BG
			pImageModalBG = CyneliaGame.assets.getpImageModalBG();
			// Starts transparent; windowOff fades it back to 0 and hides it once the fade ends.
			pImageModalBG.alpha = 0;

			pRoot.addActor(menu);

			results = new PGroup();
			results.setSize(WIDTH, HEIGHT);
			results.topOn(HEIGHT);
			results.leftOn(0);

			resultAlpha = 1;
			
			pRoot.addActor(results);

			pRoot.addActor(pImageModalBG);

			// popup windows
			windowSound = CyneliaGame.assets.windowSound;

			pRoot.addActor(windowSound);
			windowSound.cancelButton.setVisible(false);
			windowSound.centerOn(pRoot);
			// Parks the sound window centered horizontally but at y equal to HEIGHT, the top edge
			// of the screen.
			windowSound.setPosition(windowSound.getX(), HEIGHT);

			windowHelp = CyneliaGame.assets.windowHelp;

			pRoot.addActor(windowHelp);
			windowHelp.centerOn(pRoot);
			windowHelp.setPosition(windowHelp.getX(), HEIGHT);

			windowQuit = new PWindow("QUIT", WIDTH - 50, HEIGHT - 50);

			windowQuit.centerHorizontallyOn(WIDTH / 2);
			windowQuit.centerVerticallyOn(HEIGHT / 2);
			// This x is replaced further down when the window is centered on pRoot and parked at y
			// equal to HEIGHT.
			windowQuit.setX(WIDTH);
			pRoot.addActor(windowQuit);

			PGroup content = windowQuit.windowContent;
			content.clearChildren();
			content.setSize(0, 0);
			content.addActorUnderAndExpandGroup(new PText(
					"Are you sure you want to quit the race ?", Assets.fontUI));

			windowQuit.buildWindow();

			// Confirming stops the sound and slides the window up over 0.5 s; the screen switches
			// to the track screen only when that move ends.
			windowQuit.okButton.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					windowOff();
					if (AudioManager.getLoopingSound() != null) {
						AudioManager.getLoopingSound().stop();
					}
					PMoveToAction action = new PMoveToAction(0.5f, 0,
							Interpolation.exp5) {

						@Override
						protected void end() {
							super.end();
							setScreen(ScreenType.SCREEN_TRACK);
						}
					};
					action.setPosition(windowQuit.getX(), HEIGHT);
					windowQuit.addAction(action);
				}
			});

			// Cancelling only slides the window away. The model stays paused, and windowOff then
			// shows the paused message with its RESUME button.
			windowQuit.cancelButton.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					windowOff();
					PMoveToAction action = new PMoveToAction(0.5f, 0,
							Interpolation.exp5);

					action.setPosition(windowQuit.getX(), HEIGHT);
					windowQuit.addAction(action);
				}
			});
			
			windowQuit.centerOn(pRoot);
			windowQuit.setPosition(windowQuit.getX(), HEIGHT);

			onCreateLayout();
		}

		// Rebuilt on every show: the content is emptied and its size zeroed, so each
		// addActorUnderAndExpandGroup grows it from nothing.
		PGroup content2 = windowHelp.windowContent;
		content2.clearChildren();
		content2.setSize(0, 0);
		content2.addActorUnderAndExpandGroup(new PText("HOW TO PLAY:",
				Assets.fontUI));
		
		PImage helpImage = new PImage(CyneliaGame.assets.get(AssetsPaths.HELP_GAME,Texture.class));
		content2.addActorUnderAndExpandGroup(helpImage);
		helpImage.toCenterH();
		String message = "OPTIONS:\n\n" +
								"BUTTONS SIZE: Change the side of the buttons\n\n" +
								"ZOOM: Zoom in or out\n\n" + 
								"SHOW GAUGES: Display or hide the Speed/RPM gauge\n\n" +
								"CAMERA FOLLOWS CAR: Choose if the camera rotates to follow the car or is fixed";
		PTextWrapped helpMessage2 = new PTextWrapped(message, Assets.fontUI, CyneliaGame.assets.fontColor);
		// If the unwrapped text is wider than the window's inner width, it is rebuilt wrapped to
		// that width. For example, maxWidth 600 with pads 20 and 20 wraps at 560.
		if (helpMessage2.getWidth() > windowHelp.maxWidth
				- (windowHelp.padLeft + windowHelp.padRight)) {
			helpMessage2 = new PTextWrapped(message, Assets.fontUI,
					windowHelp.maxWidth
							- (windowHelp.padLeft + windowHelp.padRight), CyneliaGame.assets.fontColor);
		}
		content2.addActorUnderAndExpandGroup(helpMessage2);
		windowHelp.buildWindow();
		
		// Centered again after buildWindow, which may change the window width the first centering
		// used.
		helpImage.toCenterH();
		windowHelp.centerOn(pRoot);
		windowHelp.setPosition(windowHelp.getX(), HEIGHT);

		// A new model and controller are built on each show, so returning to this screen restarts
		// the race.
		reset();
		Gdx.input.setInputProcessor(this);

	}

	@Override
	public void windowOff() {
		main.setTouchable(true);
		menu.setTouchable(true);
		this.openedWindow = null;
		results.setTouchable(true);
		this.openedWindow = null;
		// Fades the modal background to 0 over 0.5 s and hides it when the fade ends, so it stops
		// drawing.
		PAlphaAction alphaAction = new PAlphaAction(0.5f, Interpolation.pow5Out)
		{

			@Override
			protected void end() {
				super.end();
				pImageModalBG.setVisible(false);
			}
			
		};
		alphaAction.setEndAlpha(0);
		pImageModalBG.addAction(alphaAction);
		// Same paused message and RESUME button as resume, so closing any popup while paused still
		// offers a way back into the race.
		if (mGameModel.getGameState() == GameModel.GameState.PAUSED) {
			main.clearChildren();
			main.addActor(new PText("GAME PAUSED", Assets.fontUI));
			main.centerChildrenHorizontallyOn();
			main.centerChildrenVerticallyOn();

			PTextButton resume = new PTextButton("RESUME", Assets.fontUI);
			resume.setAction(new PClickAction() {

				@Override
				public void released() {
					super.released();
					main.clearChildren();
					if (mGameModel.getGameState() == GameModel.GameState.PAUSED) {
						mGameModel.unpause();
					}
				}
			});
			main.addActorUnder(resume, 20);
			main.centerChildrenHorizontallyOn();

		}

	}

	@Override
	public void windowOn(PWindow window) {
		super.windowOn(window);
		// Keeps touches from reaching the HUDs while a popup is open; windowOff makes the layer
		// touchable again.
		results.setTouchable(false);
	}

	private void createCameras() {
		// Camera count follows the player mode: 1 camera for one player, 2 for two players.
		if (GameLogicModel.get().ismOnePlayer()) {
			mGameCameras = new OrthographicCamera[1];
			mGameCameras[0] = new OrthographicCamera();
		} else {
			mGameCameras = new OrthographicCamera[2];
			mGameCameras[0] = new OrthographicCamera();
			mGameCameras[1] = new OrthographicCamera();
		}
	}

	private void createReadyTables() {
		if (GameLogicModel.get().ismOnePlayer()) {
			mHudPGroups = new HudPGroup[1];
			// One player gets a single HUD covering the screen at the origin.
			HudPGroup hud = new HudPGroup(game, mUiSpriteBatch, pRoot, WIDTH,
					HEIGHT, mGameModel.getmPlayerModels()[0], mGameController,
					mGameModel);
			hud.setPosition(0, 0);
			results.addActor(hud);
			mHudPGroups[0] = hud;
		} else {
			mHudPGroups = new HudPGroup[2];
			// In two-player mode each HUD gets HEIGHT and WIDTH / 2 in the slots where one player
			// gets WIDTH and HEIGHT, and is rotated on its side. On a 1280×720 screen that passes
			// 720 and 640; the first HUD is rotated -90 at (0, 720), the second 90 at (1280, 0).
			HudPGroup hud = new HudPGroup(game, mUiSpriteBatch, pRoot, HEIGHT,
					WIDTH / 2, mGameModel.getmPlayerModels()[0],
					mGameController, mGameModel);
			hud.setPosition(0, HEIGHT);
			hud.setRotation(-90);
			results.addActor(hud);
			mHudPGroups[0] = hud;

			HudPGroup hud2 = new HudPGroup(game, mUiSpriteBatch, pRoot, HEIGHT,
					WIDTH / 2, mGameModel.getmPlayerModels()[1],
					mGameController, mGameModel);
			hud2.setRotation(90);
			hud2.setPosition(WIDTH, 0);
			results.addActor(hud2);
			mHudPGroups[1] = hud2;
		}
	}

	public boolean showWord = false;
	public boolean showTires = false;
	public boolean showCurves = false;

	/**
	 * Clears the old HUDs from results, then builds new cameras, batch, model, controller and
	 * renderer. The model is given player 1's car and the one-player flag.
	 */
	void reset() {
		Gdx.app.log(CyneliaGame.LOG, "Reset screen" + getName() + " " + WIDTH + ":" + HEIGHT);
		results.clearChildren();
		createCameras();
		mSpriteBatch = new SpriteBatch();
		mGameModel = new GameModel(game, game.getTrackData(),
				GameLogicModel.get().getCurrentCarPlayer1(), GameLogicModel
						.get().ismOnePlayer());
		mGameController = new GameController(this, mGameModel, mGameCameras);

		mGameRenderer = new GameRenderer(game, mGameModel, mSpriteBatch,
				mGameCameras);

		// menu
		main.clearChildren();

		menu.clearChildren();
		// The menu is built from right to left, in this order: exit, separator, sound, separator,
		// help.
		menu.addActorONRight(exitButtonMenu, false);
		exitButtonMenu.rightOn(menu.getWidth() - menu.padRight);
		if (!GameLogicModel.get().ismOnePlayer()) {
			// In two-player mode exit moves left, so its right edge sits 300 pixels from the
			// screen edge, for example 980 on a 1280-wide screen.
			exitButtonMenu.rightOn(WIDTH - 300);
		}
		menu.addActorONLeftOfPrevious(new PImage(atlas.findRegion("separator")),
				false);
		menu.addActorONLeftOfPrevious(soundButton, false);
		menu.addActorONLeftOfPrevious(new PImage(atlas.findRegion("separator")),
				false);
		menu.addActorONLeftOfPrevious(helpButton, false);
		menu.centerChildrenVerticallyOn();
		menu.topOn(HEIGHT);
		menu.leftOn(0);

		// HUDs are made last because they need the model and controller created earlier in this
		// reset.
		createReadyTables();

	}

}
