/*
 * Runs one frame of the race. A state machine on the game model decides whether to do nothing,
 * begin the countdown, start the race after three seconds, or advance the track, player and
 * computer controllers. It then steps the shared Box2D world once and copies body state back into
 * car models and cameras. The constructor builds the world, the track controller (which places
 * cars and installs contact handling), one or two player controllers and, when opponents are on,
 * computer controllers filling the rest of four slots.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.TimeUtils;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.screens.GameScreen;

public class GameController {

	private static final boolean BOX2D_DO_SLEEP = true;
	static final float BOX2D_STEP = 1 / 60f;
	static final float BOX2D_MIN_STEP = 1 / 300f;
	static final int BOX2D_VELOCITY_ITERATIONS = 6;
	static final int BOX2D_POSITION_ITERATIONS = 2;
	public float countdown = 4;
	GameScreen mGScreen;
	private final GameModel mGameModel;
	private final World mWorld;
	private final TrackController mTrackController;
	private final PlayerController[] mPlayerControlers;
	private ComputerController[] mCompControlers;
	private final OrthographicCamera[] mCameras;
	public int lastCountdown;
	private boolean finnished = false;

	public PlayerController[] getmPlayerControlers() {
		return mPlayerControlers;
	}

	public GameController(GameScreen gs, GameModel gameModel, OrthographicCamera[] mGameCameras) {
        mGScreen = gs;
        mGameModel = gameModel;

		// Zero gravity, so bodies move only under forces the controllers apply; sleeping lets
		// resting bodies skip simulation.
		mWorld = new World(Vector2.Zero, BOX2D_DO_SLEEP);
		// Forces are cleared by hand right after the single step in update, so forces applied by
		// the controllers act through that whole step.
		mWorld.setAutoClearForces(false);

		mCameras = mGameCameras;

		mTrackController = new TrackController(mGameModel, mWorld);

		if (GameLogicModel.get().ismOnePlayer()) {
			mPlayerControlers = new PlayerController[1];
		} else {
			mPlayerControlers = new PlayerController[2];

		}

		for (int i = 0; i < mPlayerControlers.length; i++) {

			// Player i uses camera i and player model i, so the camera array and model array need
			// at least as many entries as players.
			mPlayerControlers[i] = new PlayerController(mWorld, mCameras[i], mGameModel, mGameModel.getmPlayerModels()[i], mTrackController);
		}
		if (GameLogicModel.get().mOponents ) {
			// Opponents fill the grid up to four cars: with one player, three computer cars use
			// model entries 1 to 3; with two players, two use entries 2 and 3.
			mCompControlers = new ComputerController[4 - mPlayerControlers.length];
			for (int i = 0; i < 4 - mPlayerControlers.length; i++) {
				mCompControlers[i] = new ComputerController(mWorld, mGameModel, mGameModel.getmPlayerModels()[mPlayerControlers.length+i], mTrackController);
			}
		}

	}


	public void update(float delta) {
		// Returning here skips the world step too, so nothing moves while paused or not resumed.
		if (mGameModel.getGameState() == GameModel.GameState.PAUSED || mGameModel.getGameState() == GameModel.GameState.NOTRESUMED) {
			return;
		} else if (mGameModel.getGameState() == GameModel.GameState.NOTREADY) {
			// In this state and in COUNTDOWN no car controller updates, but the world still steps
			// and models and cameras are still synced below.
			if (mGameModel.startCountDown()) {
				mGScreen.ready();
			}
		} else if (mGameModel.getGameState() == GameModel.GameState.COUNTDOWN) {
			// Elapsed time is measured from the model's static countdown timestamp; at 3000 ms or
			// more the race starts.
			if (TimeUtils.millis() - GameModel.mStartCountdownTime >= 3000) {
				start();
			}
		}else if(mGameModel.getGameState() == GameModel.GameState.FINNISHED){
			// The flag makes finnish run only on the first finished frame.
			if(!finnished){
				finnish();
			}
			// More than two seconds after finishing, the method returns before the world step,
			// freezing the scene; until then track and players keep updating but computer cars get
			// no update.
			if(TimeUtils.millis() - GameModel.mFinnishTime>2000){
				return;
			}
			mTrackController.update(delta);
			mPlayerControlers[0].update(delta);
			if (mPlayerControlers.length > 1) {
				mPlayerControlers[1].update(delta);
			}
		} else {
			mTrackController.update(delta);
			mPlayerControlers[0].update(delta);
			if (mPlayerControlers.length > 1) {
				mPlayerControlers[1].update(delta);
			}
			if (mCompControlers != null) {
				for (ComputerController compControler : mCompControlers) {
					compControler.update(delta);
				}
			}
		}

		// A fixed 1/60 s step is used whatever delta is, so simulation speed follows the frame
		// rate.
		mWorld.step(BOX2D_STEP, BOX2D_VELOCITY_ITERATIONS, BOX2D_POSITION_ITERATIONS);
		mWorld.clearForces();

		// Done after the step so car models hold this frame's body state.
		mPlayerControlers[0].getmCarController().updateCarModel();
		if (mPlayerControlers.length > 1)
			mPlayerControlers[1].getmCarController().updateCarModel();
		if (mCompControlers != null) {

			for (ComputerController compControler : mCompControlers) {
				compControler.getmCarController().updateCarModel();
			}
		}
		// Cameras update last so they follow the car positions just copied.
		mPlayerControlers[0].updateCameraController(delta);
		if (mPlayerControlers.length > 1)
			mPlayerControlers[1].updateCameraController(delta);


	}

	public void start(){
		mGScreen.start();
		mGameModel.start();
	}
	public void finnish(){
		finnished = true;
		mGScreen.finnish();
	}
	public void dispose() {
		mTrackController.dispose();
	}


}
