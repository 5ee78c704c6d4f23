/*
 * JUnit tests that each start their own GameHarness and walk the menus as a user would, then check
 * the screens, the saved preferences and the game's static state. Actors are found by type and
 * text, or by the picture they show, and clicks and keys go through the harness to the current
 * screen's input processor on the game's thread. Before each next step, screen() waits until the
 * target screen is ready, so a click never lands on the screen that is leaving. The @After hook
 * stops the game loop after every test, whether it passed or not.
 */
package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.gamelements.carmodels.CarCategories;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AudioManager;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.ui.PActor;
import com.cynelia.lfdy.ui.PButton;
import com.cynelia.lfdy.ui.PCheckbox;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PGroupButtonUI;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PSlider;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButton;
import com.cynelia.lfdy.ui.PTextButtonUI;
import com.cynelia.lfdy.ui.PTwoImageButton;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The menu jobs, driven through the screens' input processor as a user would. */
public class MenuJobsTest {

	/**
	 * JUnit builds a new instance for each test, so this starts null and stays null if a test
	 * fails before assigning it, which stop() checks.
	 */
	private GameHarness harness;

	@After
	public void stop() {
		if (harness != null) {
			harness.stop();
		}
	}

	/**
	 * Reads the named group field of the screen by reflection, so the field need not be visible to
	 * the test; a name no class in the screen's hierarchy declares makes field() return null and
	 * the cast then fails here.
	 */
	private static boolean visible(Object screen, String groupName) {
		return ((PGroup) GameHarness.field(screen, groupName)).isVisible();
	}

	@Test
	public void startShowsTheSplashThenTheMainMenuWithItsMusic() {
		// The constructor is used directly instead of startToMenu, so no touch is simulated and
		// the splash must give way to the main menu on its own within waitFor's 60-second limit.
		harness = new GameHarness();
		harness.waitFor(() -> CyneliaGame.screen instanceof SplashScreen);
		MainMenuScreen menu = harness.screen(MainMenuScreen.class);

		assertNotNull(GameHarness.find(menu.pRoot, PGroupButtonUI.class, "ONE PLAYER"));
		assertTrue(harness.call(() -> CyneliaGame.audioManager.isMusicsOn()));
		// The saved music volume and the one the audio manager applies must be exactly equal, with
		// zero tolerance.
		assertEquals(CyneliaGame.prefs.getMusicVolume(), AudioManager.getMUSIC_VOLUME(), 0f);
		// the tracks load as RGB565, the cars keep their alpha
		String car = GameLogicModel.get().getCurrentCarPlayer1().getmCarTextureName();
		// The car texture's file is player 1's current car texture name plus .png, so the check
		// follows whichever car the cleared preferences select.
		assertEquals(Pixmap.Format.RGB565, CyneliaGame.assets.get("tracks/track1.png", Texture.class).getTextureData().getFormat());
		assertEquals(Pixmap.Format.RGBA8888, CyneliaGame.assets.get(car + ".png", Texture.class).getTextureData().getFormat());
	}

	@Test
	public void onePlayerAndTwoPlayersOpenTheCarScreenInTheirLayout() {
		harness = GameHarness.startToMenu();

		// One player shows the single contentOnePlayer group and keeps the per-player group
		// hidden.
		harness.click(PGroupButtonUI.class, "ONE PLAYER");
		CarScreen cars = harness.screen(CarScreen.class);
		assertTrue(GameLogicModel.get().ismOnePlayer());
		assertTrue(visible(cars, "contentOnePlayer"));
		assertFalse(visible(cars, "contentPlayer1"));

		// ESCAPE on the car screen leads back to the main menu, which is waited for so the TWO
		// PLAYERS click lands on the menu's buttons.
		harness.key(Input.Keys.ESCAPE);
		harness.screen(MainMenuScreen.class);
		harness.click(PGroupButtonUI.class, "TWO PLAYERS");
		cars = harness.screen(CarScreen.class);
		assertFalse(GameLogicModel.get().ismOnePlayer());
		assertFalse(visible(cars, "contentOnePlayer"));
		assertTrue(visible(cars, "contentPlayer1"));
		assertTrue(visible(cars, "contentPlayer2"));
	}

	@Test
	public void categoryAndCarChoiceAreSavedAndApplied() {
		harness = GameHarness.startToMenu();
		harness.click(PGroupButtonUI.class, "TWO PLAYERS");
		harness.screen(CarScreen.class);
		// The preferences are cleared when the harness is built, so the category starts at
		// STREETCAR; EXPERT must switch the saved category and both players' current cars to WRC.
		assertEquals(CarCategories.STREETCAR, CyneliaGame.prefs.getCategory());

		harness.click(PTextButtonUI.class, "EXPERT");

		assertEquals(CarCategories.WRC, CyneliaGame.prefs.getCategory());
		assertEquals(CarCategories.WRC, GameLogicModel.get().getCurrentCarPlayer1().getmCategory());
		assertEquals(CarCategories.WRC, GameLogicModel.get().getCurrentCarPlayer2().getmCategory());

		harness.click(PTextButtonUI.class, "NEXT");
		harness.screen(TrackScreen.class);
	}

	@Test
	public void trackChoiceAndCheckboxesAreSaved() {
		harness = GameHarness.startToTracks("ONE PLAYER");
		TrackScreen tracks = harness.screen(TrackScreen.class);
		// With cleared preferences, opponents and collisions both start on.
		assertTrue(GameLogicModel.get().mOponents);
		assertTrue(CyneliaGame.prefs.isColisionEnabled());

		// The track button is found on the game's thread by the small track3s texture it shows;
		// track 3 in the preferences is index 2 of getMapTracks, as the next assertions check.
		harness.click(harness.call(() -> GameHarness.findShowing(tracks.pRoot, CyneliaGame.assets.get("tracks/track3s.png", Texture.class))));
		harness.click(PCheckbox.class, "COLLISIONS");
		// Collisions are switched off while opponents are still on, because once PLAY VS COMPUTER
		// is off the collisions checkbox no longer changes the setting, as the last step of this
		// test shows.
		harness.click(PCheckbox.class, "PLAY VS COMPUTER");

		assertEquals(3, CyneliaGame.prefs.getTrack());
		assertEquals(tracks.game.getMapTracks().get(2).getName(), GameHarness.text((PText) GameHarness.field(tracks, "labelTrackName")));
		// the blue track name leaves the shared title font as it was
		harness.frames(2);
		assertEquals(Color.WHITE, harness.call(() -> Assets.fontTitle.getColor().cpy()));
		assertFalse(CyneliaGame.prefs.isColisionEnabled());
		assertFalse(CyneliaGame.prefs.isOpponentsEnabled());
		assertFalse(GameLogicModel.get().mOponents);

		// alone on the track, collisions cannot be changed
		harness.click(PCheckbox.class, "COLLISIONS");
		assertFalse(CyneliaGame.prefs.isColisionEnabled());
	}


	@Test
	public void soundSlidersSaveAndApplyTheVolumes() {
		harness = GameHarness.startToMenu();
		harness.click(PGroupButtonUI.class, "ONE PLAYER");
		CarScreen cars = harness.screen(CarScreen.class);
		// The sound button is found in the car screen's menu by the sound region of its atlas; 40
		// frames pass before the sliders are located, so their positions are those of the opened
		// window.
		harness.click(harness.call(() -> GameHarness.findShowing(cars.menu, cars.atlas.findRegion("sound"))));
		harness.frames(40);

		// The first slider is the first PSlider found depth first, and the second is taken by
		// position as the window content's fourth child.
		PSlider[] sliders = harness.call(() -> new PSlider[] {
				GameHarness.find(cars.windowSound, PSlider.class, null),
				(PSlider) cars.windowSound.windowContent.children.get(3)});
		// Each click touches the middle of its slider, and both the saved and the applied volumes
		// are then expected to be 0.5 within 0.001.
		harness.click(sliders[0]);
		harness.click(sliders[1]);

		assertEquals(0.5f, CyneliaGame.prefs.getSoundVolume(), 0.001f);
		assertEquals(0.5f, AudioManager.getSOUND_VOLUME(), 0.001f);
		assertEquals(0.5f, CyneliaGame.prefs.getGameSoundVolume(), 0.001f);
		assertEquals(0.5f, AudioManager.getGAME_VOLUME(), 0.001f);
	}

	@Test
	public void signInAndOutSwapTheStandInStateAndTheButton() {
		harness = GameHarness.startToMenu();
		MainMenuScreen menu = harness.screen(MainMenuScreen.class);
		TextureAtlas atlas = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);
		PTwoImageButton signIn = (PTwoImageButton) harness.call(() -> GameHarness.findShowing(menu.pRoot, atlas.findRegion("signIn")));

		// Each click on the same button flips the resolver's signed-in flag and swaps the button's
		// image between the signIn and signOut regions of the button atlas, compared by identity.
		harness.click(signIn);
		assertTrue(harness.resolver.getSignedInGPGS());
		assertSame(atlas.findRegion("signOut"), signIn.image);

		harness.click(signIn);
		assertFalse(harness.resolver.getSignedInGPGS());
		assertSame(atlas.findRegion("signIn"), signIn.image);
	}

	@Test
	public void helpWindowsOpenOnTheCarAndTrackScreens() {
		harness = GameHarness.startToMenu();
		harness.click(PGroupButtonUI.class, "ONE PLAYER");
		CarScreen cars = harness.screen(CarScreen.class);
		harness.click(harness.call(() -> GameHarness.findShowing(cars.menu, cars.atlas.findRegion("help"))));
		// Opening help makes windowHelp the car screen's opened window, and its first content
		// child's text must begin with LEVEL SELECTION.
		assertSame(cars.windowHelp, cars.openedWindow);
		assertTrue(GameHarness.text(cars.windowHelp.windowContent.children.get(0)).startsWith("LEVEL SELECTION"));

		// ESCAPE with the help window open must leave the car screen in place, since NEXT is then
		// looked up on the current screen and the click fails if it is missing.
		harness.key(Input.Keys.ESCAPE);
		harness.click(PTextButtonUI.class, "NEXT");
		TrackScreen tracks = harness.screen(TrackScreen.class);
		harness.click(harness.call(() -> GameHarness.findShowing(tracks.menu, tracks.atlas.findRegion("help"))));
		assertSame(tracks.windowHelp, tracks.openedWindow);
		assertTrue(tracks.windowHelp.windowContent.children.size > 0);
	}

	@Test
	public void signedInTheTrackScreenShowsTheLeaderboardAndMoreAddsRows() {
		harness = GameHarness.startToMenu();
		// Signing in before the track screen is built lets its records group show a leaderboard
		// button.
		harness.resolver.loginGPGS();
		harness.click(PGroupButtonUI.class, "ONE PLAYER");
		harness.screen(CarScreen.class);
		harness.click(PTextButtonUI.class, "NEXT");
		TrackScreen tracks = harness.screen(TrackScreen.class);
		PGroup records = (PGroup) GameHarness.field(tracks, "recordsTrack");

		PButton leaderboard = harness.call(() -> GameHarness.findShowing(records, tracks.atlas.findRegion("leaderboard")));
		harness.click(leaderboard);
		// The row count is taken after the first request, with the MORE... button included.
		int rows = records.children.size;
		assertNotNull(GameHarness.find(records, PTextButton.class, "MORE..."));
		// each press adds a random number of sample rows, rarely none
		for (int press = 0; press < 5 && records.children.size == rows; press++) {
			harness.click(PTextButton.class, "MORE...");
		}
		assertTrue(records.children.size > rows);

		// the board asked for again replaces the rows instead of adding to them
		harness.click(leaderboard);
		// Children are counted on the game's thread; exactly one PTextButton, the MORE... button,
		// must remain once the board is rebuilt.
		int more = harness.call(() -> {
			int count = 0;
			for (PActor child : records.children) {
				count += child instanceof PTextButton ? 1 : 0;
			}
			return count;
		});
		assertEquals(1, more);
	}


	@Test
	public void aboutOpensItsWindow() {
		harness = GameHarness.startToMenu();
		MainMenuScreen menu = harness.screen(MainMenuScreen.class);
		TextureAtlas atlas = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);

		// After 40 frames the about window must be the opened window, with its top edge, y plus
		// height, at or below the 720-pixel screen height.
		harness.click(harness.call(() -> GameHarness.findShowing(menu.pRoot, atlas.findRegion("about"))));
		harness.frames(40);

		assertSame(menu.aboutWindow, menu.openedWindow);
		assertTrue(menu.aboutWindow.getY() + menu.aboutWindow.getHeight() <= 720);
		assertNotNull(GameHarness.find(menu.aboutWindow, PTextButton.class, "www.studio.example"));
	}


	@Test
	public void quitYesEndsTheProgramCleanlyWithOneDispose() {
		harness = GameHarness.startToMenu();
		MainMenuScreen menu = harness.screen(MainMenuScreen.class);

		// ESCAPE on the main menu opens the quit window, and pressing its OK button must end the
		// program.
		harness.key(Input.Keys.ESCAPE);
		harness.frames(40);
		assertSame(menu.quitWindow, menu.openedWindow);
		harness.click(menu.quitWindow.okButton);
		// stop() calls app.exit() only while disposed is still 0, so a dispose already started by
		// OK is not repeated, and it then waits up to 30 seconds for the loop thread to end.
		harness.stop();

		// disposed counts calls to the application's dispose, and disposedCleanly is set only
		// after game.dispose() returns without throwing.
		assertEquals(1, harness.disposed);
		assertTrue(harness.disposedCleanly);
	}
}
