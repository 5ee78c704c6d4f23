package com.cynelia.lfdy.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.controllers.CarController;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.screens.hud.HudPGroup;
import com.cynelia.lfdy.ui.PCheckbox;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroupButtonUI;
import com.cynelia.lfdy.ui.PSlider;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextButton;
import com.cynelia.lfdy.ui.PTextButtonUI;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The race jobs, from PLAY on the track screen to the results, through the HUD and the keys. */
public class RaceJobsTest {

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
		harness = GameHarness.startToMenu();
		harness.click(PGroupButtonUI.class, players);
		harness.screen(CarScreen.class);
		harness.click(PTextButtonUI.class, "NEXT");
		harness.screen(TrackScreen.class);
		CyneliaGame.prefs.setTrack(track);
		if (!opponents) {
			harness.click(PCheckbox.class, "PLAY VS COMPUTER");
		}
		harness.click(PTextButtonUI.class, "PLAY");
		screen = harness.screen(GameScreen.class);
		driver = new RaceDriver(harness, screen);
	}

	private HudPGroup[] huds() {
		return (HudPGroup[]) GameHarness.field(screen, "mHudPGroups");
	}

	private void closeSettings() {
		for (HudPGroup hud : huds()) {
			harness.run(((PClickAction) GameHarness.field(hud.optionsWindow.closeButton, "action"))::released);
		}
	}

	private void startRace() {
		closeSettings();
		harness.waitFor(() -> driver.model().getGameState() == GameModel.GameState.STARTED);
	}

	private GameModel.GameState state() {
		return harness.call(() -> driver.model().getGameState());
	}

	@Test
	public void settingsSaveAndApplyPerPlayerAndClosingReadies() {
		play("ONE PLAYER", 1, true);
		HudPGroup hud = huds()[0];
		PSlider buttonSize = (PSlider) hud.optionsWindow.windowContent.children.get(1);
		PSlider zoom = (PSlider) hud.optionsWindow.windowContent.children.get(3);
		boolean gauges = CyneliaGame.prefs.isCarInfoTableEnabled(1);
		boolean follows = CyneliaGame.prefs.isProgZoomEnabled(1);

		harness.click(buttonSize);
		harness.click(zoom);
		harness.click(PCheckbox.class, "SHOW GAUGES ");
		harness.click(PCheckbox.class, "CAMERA FOLLOWS CAR");

		assertEquals(200, CyneliaGame.prefs.getControlsSize(1));
		assertEquals(200, GameHarness.find(hud, com.cynelia.lfdy.ui.PImageButton.class, null).getWidth(), 0f);
		assertEquals(1.1f, CyneliaGame.prefs.getZoom(1), 0.001f);
		assertEquals(!gauges, CyneliaGame.prefs.isCarInfoTableEnabled(1));
		assertEquals(!follows, CyneliaGame.prefs.isProgZoomEnabled(1));
		assertEquals(!follows, driver.controller().getmPlayerControlers()[0].getmCameraController().autoZoom);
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
		harness.waitFor(() -> harness.everyFrame == null);

		// a frame drawn in the countdown's very first millisecond shows 4
		shown.remove("4");
		assertEquals(List.of("3", "2", "1", "GO!"), shown);
		harness.frames(5);
		assertFalse(GameHarness.text((PText) GameHarness.field(huds()[0], "time")).endsWith("00:00:000"));
	}
}
