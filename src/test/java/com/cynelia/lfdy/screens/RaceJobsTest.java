/*
 * JUnit tests of races, each one going from the main menu through the track screen to GameScreen.
 * They then reach into the screen, its HUD groups, models and controllers by reflection to check
 * state while frames pass under the test's control. For long runs, RaceDriver steers player 1
 * toward the track's waypoints; tests that press keys themselves instead hold them in the harness
 * input's pressed set across calls to frames(). A race stays NOTREADY until every player's
 * settings window is closed, so startRace closes them all and waits for STARTED before any
 * driving. The @After hook stops the harness after each test.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;
import com.cynelia.lfdy.models.data.CarDataModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.screens.hud.HudPGroup;
import com.cynelia.lfdy.services.AudioManager;
import com.cynelia.lfdy.ui.PCheckbox;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PSlider;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButton;
import com.cynelia.lfdy.ui.PTextButtonUI;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The race jobs, from PLAY on the track screen to the results, through the HUD and the keys. */
public class RaceJobsTest {

	/**
	 * Set by play(), or directly by a test that reaches GameScreen itself; screen and driver are
	 * used by the helpers below.
	 */
	private GameHarness harness;
	private GameScreen screen;
	private RaceDriver driver;

	@After
	public void stop() {
		if (harness != null) {
			harness.stop();
		}
	}

	/** From the main menu to a race on the track, with or without computer cars. */
	private void play(String players, int track, boolean opponents) {
		harness = GameHarness.startToTracks(players);
		// The track preference is written directly while the track screen is shown and before PLAY
		// is clicked, instead of by clicking a track picture.
		CyneliaGame.prefs.setTrack(track);
		if (!opponents) {
			// Opponents start on with cleared preferences, so one click turns them off.
			harness.click(PCheckbox.class, "PLAY VS COMPUTER");
		}
		harness.click(PTextButtonUI.class, "PLAY");
		screen = harness.screen(GameScreen.class);
		driver = new RaceDriver(harness, screen);
	}

	private HudPGroup[] huds() {
		// One HUD group per player, read from the screen by reflection; there are two in the
		// two-player test.
		return (HudPGroup[]) GameHarness.field(screen, "mHudPGroups");
	}

	private void closeSettings() {
		for (HudPGroup hud : huds()) {
			// Calls each close button's release action on the game's thread instead of touching
			// it, so the HUDs' rotations play no part; every player's window is closed, as a race
			// needs before it can start.
			harness.run(((PClickAction) GameHarness.field(hud.optionsWindow.closeButton, "action"))::released);
		}
	}

	private void startRace() {
		closeSettings();
		// waitFor lets frames pass through the countdown until STARTED, and fails after 60
		// seconds.
		harness.waitFor(() -> driver.model().getGameState() == GameModel.GameState.STARTED);
	}

	private GameModel.GameState state() {
		// Read between frames on the game's thread.
		return harness.call(() -> driver.model().getGameState());
	}

	@Test
	public void settingsSaveAndApplyPerPlayerAndClosingReadies() {
		play("ONE PLAYER", 1, true);
		HudPGroup hud = huds()[0];
		// The sliders are taken by position in the options window's content: child 1 for button
		// size, child 3 for zoom.
		PSlider buttonSize = (PSlider) hud.optionsWindow.windowContent.children.get(1);
		PSlider zoom = (PSlider) hud.optionsWindow.windowContent.children.get(3);
		boolean gauges = CyneliaGame.prefs.isCarInfoTableEnabled(1);
		boolean follows = CyneliaGame.prefs.isProgZoomEnabled(1);

		// Clicking the middle of each slider must give player 1 a control size of 200, applied to
		// the HUD's first PImageButton, and a zoom of 1.1.
		harness.click(buttonSize);
		harness.click(zoom);
		// The checkbox texts must match exactly, including the trailing space.
		harness.click(PCheckbox.class, "SHOW GAUGES ");
		harness.click(PCheckbox.class, "CAMERA FOLLOWS CAR");

		assertEquals(200, CyneliaGame.prefs.getControlsSize(1));
		assertEquals(200, GameHarness.find(hud, PImageButton.class, null).getWidth(), 0f);
		assertEquals(1.1f, CyneliaGame.prefs.getZoom(1), 0.001f);
		assertEquals(!gauges, CyneliaGame.prefs.isCarInfoTableEnabled(1));
		assertEquals(!follows, CyneliaGame.prefs.isProgZoomEnabled(1));
		assertEquals(!follows, driver.controller().getmPlayerControlers()[0].getmCameraController().autoZoom);
		// Changing settings does not start the race; only closing the window marks player 1 ready,
		// and with a single player that moves the game to COUNTDOWN.
		assertEquals(GameModel.GameState.NOTREADY, state());

		harness.click(hud.optionsWindow.closeButton);
		assertTrue(driver.model().getmPlayerModels()[0].isReady());
		assertEquals(GameModel.GameState.COUNTDOWN, state());
	}

	@Test
	public void countdownShowsThreeTwoOneGoThenTheClockRuns() {
		play("ONE PLAYER", 1, true);
		PText info = (PText) GameHarness.field(huds()[0], "info");
		List<String> shown = new ArrayList<String>();
		// Before each frame, the HUD info text is recorded whenever it differs from the last one
		// recorded, so a value shown over many frames is stored once; the hook removes itself once
		// GO! has been seen and the race is STARTED.
		harness.everyFrame = () -> {
			String text = GameHarness.text(info);
			if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
				shown.add(text);
			}
			if (shown.contains("GO!") && driver.model().getGameState() == GameModel.GameState.STARTED) {
				harness.everyFrame = null;
			}
		};
		closeSettings();
		// The wait ends when the hook above has set everyFrame to null.
		harness.waitFor(() -> harness.everyFrame == null);

		// a frame drawn in the countdown's very first millisecond shows 4
		shown.remove("4");
		assertEquals(List.of("3", "2", "1", "GO!"), shown);
		// Five frames after the start, the time label must no longer end in zero.
		harness.frames(5);
		assertFalse(GameHarness.text((PText) GameHarness.field(huds()[0], "time")).endsWith("00:00:000"));
	}

	@Test
	public void leftAndRightSteerAndBothBrake() {
		play("ONE PLAYER", 1, false);
		startRace();
		CarModel car = driver.model().getmPlayerModels()[0].getmCarModel();
		// Keys are held by adding them to the pressed set between frames, and isKeyPressed reads
		// that set during each frame.
		harness.frames(60);
		float heading = car.getRotation();

		harness.input.pressed.add(Input.Keys.LEFT);
		harness.frames(20);
		assertTrue(car.getRotation() > heading);
		harness.input.pressed.remove(Input.Keys.LEFT);
		harness.input.pressed.add(Input.Keys.RIGHT);
		heading = car.getRotation();
		harness.frames(30);
		assertTrue(car.getRotation() < heading);

		// getmSpeed gives an Integer, unboxed here; adding LEFT to the held RIGHT presses both
		// keys, which must lower the speed within 30 frames.
		int speed = car.getmSpeed();
		harness.input.pressed.add(Input.Keys.LEFT);
		harness.frames(30);
		assertTrue(car.getmSpeed() < speed);
		// Cleared so that no key stays held into the frames of other steps.
		harness.input.pressed.clear();
	}

	@Test
	public void raceWithComputerCarsEndsInRankedResultsAndANewRecord() {
		play("ONE PLAYER", 1, true);
		// Signing in before the race lets the finished race report a score, which the last
		// assertion finds in the log.
		harness.resolver.loginGPGS();
		startRace();
		PlayerModel player = driver.model().getmPlayerModels()[0];
		HudPGroup hud = huds()[0];

		// Drives until the first lap time is recorded, at most 20000 frames; one more frame lets
		// the HUD show 1/3.
		driver.driveUntil(() -> player.times.size() == 1, 20000);
		harness.frames(1);
		assertEquals("1/3", GameHarness.text((PText) GameHarness.field(hud, "lapsNumber")));
		driver.driveUntil(GameModel.GameState.FINNISHED, 20000);

		assertEquals(GameModel.GameState.FINNISHED, state());
		PlayerModel[] players = driver.model().getmPlayerModels();
		// One player plus three computer cars, each of which must have three lap times.
		assertEquals(4, players.length);
		for (PlayerModel each : players) {
			assertEquals(3, each.times.size());
		}
		assertTrue(hud.resultsWindow.isVisible());
		List<String> rows = new ArrayList<String>();
		// Row 0 is NEW RECORD!; for each rank r, row 2r-1 starts with "r. " and row 2r must not
		// sort before row 2r-2, so rank 2 compares row 4 with row 2. Rank 1 would compare row 2
		// with row 0 and is exempted.
		for (int i = 0; i < hud.resultsWindow.windowContent.children.size; i++) {
			rows.add(GameHarness.text(hud.resultsWindow.windowContent.children.get(i)));
		}
		assertEquals("NEW RECORD!", rows.get(0));
		for (int rank = 1; rank <= 4; rank++) {
			assertTrue(rows.get(2 * rank - 1).startsWith(rank + ". "));
			assertTrue(rows.get(2 * rank).compareTo(rows.get(2 * rank - 2)) >= 0 || rank == 1);
		}
		assertTrue(harness.log.stream().anyMatch(line -> line.startsWith("Score ")));
	}

	@Test
	public void withoutComputerCarsOnlyThePlayersCarRaces() {
		play("ONE PLAYER", 1, false);
		startRace();

		driver.driveUntil(GameModel.GameState.FINNISHED, 20000);

		assertEquals(1, driver.model().getmPlayerModels().length);
		assertEquals(GameModel.GameState.FINNISHED, state());
	}

	@Test
	public void collisionsOffLetCarsPassThroughEachOther() {
		harness = GameHarness.startToTracks("ONE PLAYER");
		// Collisions are switched off while opponents are still on, so computer cars take part in
		// the race.
		harness.click(PCheckbox.class, "COLLISIONS");
		harness.click(PTextButtonUI.class, "PLAY");
		screen = harness.screen(GameScreen.class);
		driver = new RaceDriver(harness, screen);

		Body player = driver.controller().getmPlayerControlers()[0].getmCarController().body;
		World world = player.getWorld();
		// The world's contact filter is read by reflection and asked about the player's first
		// fixture against the first fixture of every other body whose user data is a
		// CarController; no such pair may collide.
		ContactFilter filter = (ContactFilter) GameHarness.field(world, "contactFilter");
		for (Body body : allBodies(world)) {
			if (body != player && body.getUserData() instanceof CarController) {
				assertFalse(filter.shouldCollide(player.getFixtureList().get(0), body.getFixtureList().get(0)));
			}
		}
	}

	private static List<Body> allBodies(World world) {
		// getBodies fills the libGDX Array it is given, and the copy returns the bodies as a
		// java.util List.
		com.badlogic.gdx.utils.Array<Body> bodies = new com.badlogic.gdx.utils.Array<Body>();
		world.getBodies(bodies);
		List<Body> list = new ArrayList<Body>();
		for (Body body : bodies) {
			list.add(body);
		}
		return list;
	}

	@Test
	public void twoPlayersGetASplitScreenAndStartWhenBothAreReady() {
		play("TWO PLAYERS", 1, false);
		HudPGroup[] huds = huds();
		assertEquals(2, huds.length);
		// The HUDs are turned -90 and 90 degrees, which the harness's click undoes by rotating
		// each touch point through every parent's rotation.
		assertEquals(-90, huds[0].getRotation(), 0f);
		assertEquals(90, huds[1].getRotation(), 0f);
		assertEquals(2, driver.controller().getmPlayerControlers().length);

		// each player touches the close button on their own turned HUD
		harness.click(huds[0].optionsWindow.closeButton);
		// After ten frames player 1 is ready, but the game stays NOTREADY until player 2 closes
		// their own window.
		harness.frames(10);
		assertTrue(driver.model().getmPlayerModels()[0].isReady());
		assertEquals(GameModel.GameState.NOTREADY, state());
		harness.click(huds[1].optionsWindow.closeButton);
		harness.waitFor(() -> driver.model().getGameState() == GameModel.GameState.STARTED);

		CarModel second = driver.model().getmPlayerModels()[1].getmCarModel();
		float y = second.getPositionY();
		harness.frames(30);
		// The second car passes if it has moved along y or has a positive speed after 30 frames.
		assertTrue(second.getPositionY() != y || second.getmSpeed() > 0);
	}

	@Test
	public void bridgeTrackCarGoesUpOverTheBridgeAndDownAgain() {
		play("ONE PLAYER", 5, false);
		startRace();
		CarModel car = driver.model().getmPlayerModels()[0].getmCarModel();
		assertFalse(car.isUp());

		// Each stage is driven by RaceDriver for at most 20000 frames: the car must go up, come
		// down again, and then finish its first lap.
		driver.driveUntil(car::isUp, 20000);
		assertTrue(car.isUp());
		driver.driveUntil(() -> !car.isUp(), 20000);
		driver.driveUntil(() -> driver.model().getmPlayerModels()[0].times.size() == 1, 20000);

		assertFalse(car.isUp());
		assertEquals(1, driver.model().getmPlayerModels()[0].times.size());
	}

	@Test
	public void pauseThenResumeLeavesThePauseOutOfTheClock() throws InterruptedException {
		play("ONE PLAYER", 1, false);
		startRace();
		harness.frames(30);
		// mBeginTime is static on GameModel; resuming after a pause must move it forward by at
		// least the time spent paused.
		long begin = GameModel.mBeginTime;
		// the engine loop, seen through what the race asks of it
		List<String> engine = new ArrayList<String>();
		// The looping engine sound is replaced, on the game's thread, by a proxy that records the
		// name of each method called on it and returns 0 where a long is expected.
		harness.run(() -> AudioManager.setLoopingSound((Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] {Sound.class}, (proxy, method, args) -> {
					engine.add(method.getName());
					return method.getReturnType() == long.class ? (Object) 0L : null;
				})));

		// ESCAPE during a race pauses it and opens the quit window.
		harness.key(Input.Keys.ESCAPE);
		assertEquals(GameModel.GameState.PAUSED, state());
		assertSame(screen.windowQuit, screen.openedWindow);
		// the program put in the background and brought back keeps the paused race quiet
		harness.run(harness.game::pause);
		harness.run(harness.game::resume);
		assertEquals(GameModel.GameState.PAUSED, state());
		// Neither play nor resume may have been called on the engine sound while the race is
		// paused.
		assertFalse(harness.call(() -> engine.contains("play") || engine.contains("resume")));
		// Half a second of real time passes while paused, which is why the begin time must move by
		// at least 500 ms.
		Thread.sleep(500);
		// Cancelling the quit window leaves the pause screen with its GAME PAUSED text, and RESUME
		// must restart the race and resume the engine loop.
		harness.click(screen.windowQuit.cancelButton);
		assertNotNull(GameHarness.find(screen.main, PText.class, "GAME PAUSED"));
		harness.click(PTextButton.class, "RESUME");
		harness.waitFor(() -> driver.model().getGameState() == GameModel.GameState.STARTED);

		assertTrue(GameModel.mBeginTime - begin >= 500);
		assertTrue(harness.call(() -> engine.contains("resume")));
	}

	private void quit() {
		// ESCAPE and then OK leave the race, and the wait for the track screen makes the next step
		// act on that screen.
		harness.key(Input.Keys.ESCAPE);
		harness.click(screen.windowQuit.okButton);
		harness.screen(TrackScreen.class);
	}

	@Test
	public void quitYesLeavesForTheTrackScreenWithAnAdAndASecondRaceRuns() {
		play("ONE PLAYER", 5, false);
		startRace();
		GameModel first = driver.model();

		quit();
		// On the desktop, the ad request only writes this line to the log.
		assertTrue(harness.log.contains("No ad service on desktop"));
		// The managed texture count, taken with the track screen shown after the first race was
		// left, is the baseline the second race must return to.
		int textures = harness.call(Texture::getNumManagedTextures);

		harness.click(PTextButtonUI.class, "PLAY");
		harness.screen(GameScreen.class);
		// An identity check: a second PLAY builds a new GameModel, which must start NOTREADY
		// again.
		assertTrue(driver.model() != first);
		assertEquals(GameModel.GameState.NOTREADY, state());
		startRace();
		harness.frames(30);
		assertTrue(driver.model().getmPlayerModels()[0].getmCarModel().getmSpeed() > 0);

		// a race left behind releases every texture it loaded
		quit();
		// The border texture and every car's pack file must also be unloaded, checked on the
		// game's thread.
		assertEquals(textures, harness.call(Texture::getNumManagedTextures).intValue());
		assertFalse(harness.call(() -> CyneliaGame.assets.isLoaded("bg/border.png")));
		for (CarDataModel car : GameLogicModel.get().getmCarDataModels().values()) {
			assertFalse(harness.call(() -> CyneliaGame.assets.isLoaded(car.getmCarTextureName() + "pack.pack")));
		}
	}

	@Test
	public void helpPausesARunningRaceAndSoundOpensDuringIt() {
		play("ONE PLAYER", 1, false);
		startRace();

		// The help button is read from the screen by reflection; clicking it during a STARTED race
		// must pause the race and open windowHelp.
		harness.click((PImageButton) GameHarness.field(screen, "helpButton"));
		assertEquals(GameModel.GameState.PAUSED, state());
		assertSame(screen.windowHelp, screen.openedWindow);

		// ESCAPE is sent before the sound button is clicked, and the sound window must then be the
		// opened one.
		harness.key(Input.Keys.ESCAPE);
		harness.click((PImageButton) GameHarness.field(screen, "soundButton"));
		assertSame(screen.windowSound, screen.openedWindow);
	}
}
