package com.cynelia.lfdy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.controllers.TrackController;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.PreferencesManager;

import java.lang.reflect.Field;

/**
 * Test helper: a bare headless application (no main loop) giving Gdx.app, Gdx.files, preferences,
 * Pixmap and Box2D, and a fresh game logic model as at the start of a run.
 */
public final class Headless {

	private static HeadlessApplication app;

	private Headless() {
	}

	/** Clears the saved preferences, rebuilds the game logic model and runs its init(). */
	public static GameLogicModel start() {
		// The app and the Box2D natives are made once per JVM; later calls only reset state.
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate starts no loop, so nothing runs between test steps.
			config.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() { }, config);
			Box2D.init();
		}
		// The globals are set again on every call, not only when the app is created.
		Gdx.app = app;
		Gdx.files = app.getFiles();
		Preferences preferences = app.getPreferences("powerdrift");
		// Cleared and flushed before the PreferencesManager is built, so it starts from an empty
		// store.
		preferences.clear();
		preferences.flush();
		CyneliaGame.prefs = new PreferencesManager();
		// Order matters: the new model's init() reads the fresh preferences.
		forgetGameLogic();
		GameLogicModel.get().init();
		return GameLogicModel.get();
	}

	/** Forgets the game logic model, so that it is built anew as at the start of a run. */
	public static void forgetGameLogic() {
		try {
			// The private field is found by its name, so renaming sInstance makes this throw an
			// AssertionError.
			Field instance = GameLogicModel.class.getDeclaredField("sInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A race on the track with player 1's car, as GameScreen builds it. */
	public static GameModel race(AbstractTrack track, boolean onePlayer, boolean opponents) {
		// Set before the GameModel is built. One player with opponents gives four players.
		GameLogicModel.get().mOponents = opponents;
		return new GameModel(null, track, GameLogicModel.get().getCurrentCarPlayer1(), onePlayer);
	}

	/** A car of the catalogue, built on its own model. */
	public static CarController car(World world, int id, TrackController track) {
		return new CarController(world, new CarModel(GameLogicModel.get().getmCarDataModels().get(id)), track);
	}
}
