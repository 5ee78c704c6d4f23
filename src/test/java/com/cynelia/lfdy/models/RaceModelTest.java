/*
 * Feeds PlayerModel.check line indexes and absolute times based on GameModel.mBeginTime, then
 * checks lap times, finishing and car level on Track5. It also walks GameModel's states: NOTREADY,
 * then COUNTDOWN once the human players are ready, then STARTED, PAUSED, NOTRESUMED and FINNISHED.
 * The static clocks mBeginTime, mPauseTime and mStartCountdownTime are moved by hand to fake
 * elapsed time.
 */
package com.cynelia.lfdy.models;

import com.badlogic.gdx.utils.TimeUtils;
import com.cynelia.lfdy.Headless;
import com.cynelia.lfdy.gamelements.tracks.Track1;
import com.cynelia.lfdy.gamelements.tracks.Track5;
import com.cynelia.lfdy.models.GameModel.GameState;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Lap counting in PlayerModel.check and the race states of GameModel. */
public class RaceModelTest {

	private static final int LINES = 8;

	@Before
	public void setUp() {
		Headless.start();
	}

	private static PlayerModel player(GameModel race, int index) {
		PlayerModel player = race.getmPlayerModels()[index];
		player.init(LINES);
		return player;
	}

	/** Crosses every line after line 0, then line 0, all at the given race time. */
	private static void lap(PlayerModel player, long time) {
		for (int line = 1; line < LINES; line++) {
			player.check(line, GameModel.mBeginTime + time);
		}
		player.check(0, GameModel.mBeginTime + time);
	}

	@Test
	public void aLapCountsAtLineZeroOnlyAfterEveryLineAndFinishesAtMaxlap() {
		GameModel race = Headless.race(new Track1(), true, false);
		race.start();
		PlayerModel player = player(race, 0);

		// the first crossing of line 0 only arms it, even after every other line
		lap(player, 4000);
		assertTrue(player.times.isEmpty());
		// The first recorded lap is timed from the race start, not from the arming crossing:
		// 17000, not 17000 − 4000.
		lap(player, 17000);
		assertEquals(Arrays.asList(17000L), player.times);

		// a line missed: no lap; each lap is timed on its own
		for (int line = 1; line < LINES - 1; line++) {
			player.check(line, GameModel.mBeginTime + 25000);
		}
		player.check(0, GameModel.mBeginTime + 30000);
		assertEquals(1, player.times.size());
		player.check(LINES - 1, GameModel.mBeginTime + 32000);
		player.check(0, GameModel.mBeginTime + 33000);
		assertEquals(Arrays.asList(17000L, 16000L), player.times);
		assertFalse(player.isFinnished());
		assertEquals(GameState.STARTED, race.getGameState());

		lap(player, 48000);
		assertEquals(Arrays.asList(17000L, 16000L, 15000L), player.times);
		// Three laps finish Track1's race, and with a lone player that ends the race too.
		assertTrue(player.isFinnished());
		assertEquals(GameState.FINNISHED, race.getGameState());
		// A finished player records no more laps.
		lap(player, 60000);
		assertEquals(3, player.times.size());
	}

	@Test
	public void bridgeLinesMoveTheCarUpAndDown() {
		GameModel race = Headless.race(new Track5(), true, false);
		race.start();
		PlayerModel player = player(race, 0);
		StringBuilder levels = new StringBuilder();
		// Every line is crossed at the start time, because only the level after each crossing is
		// checked.
		for (int line : new int[] {1, 2, 1, 4, 1, 3, 6, 5, 0}) {
			player.check(line, GameModel.mBeginTime);
			levels.append(player.getmCarModel().isUp() ? 'U' : 'D');
		}
		// Track5 raises the car at lines 2 and 3 and lowers it at 4 and 5; other lines keep the level
		assertEquals("DUUDDUUDD", levels.toString());
	}

	@Test
	public void countdownWaitsForTheHumanPlayersOnly() {
		GameModel solo = Headless.race(new Track1(), true, true);
		// This race has four players but only player 0 is human, so its ready flag alone unlocks
		// the countdown.
		assertFalse(solo.startCountDown());
		assertEquals(GameState.NOTREADY, solo.getGameState());
		solo.getmPlayerModels()[0].setReady(true);
		long before = TimeUtils.millis();
		assertTrue(solo.startCountDown());
		assertEquals(GameState.COUNTDOWN, solo.getGameState());
		// The countdown clock is stamped with the current time when it starts.
		assertTrue(GameModel.mStartCountdownTime >= before);

		GameModel duel = Headless.race(new Track1(), false, false);
		duel.getmPlayerModels()[0].setReady(true);
		assertFalse(duel.startCountDown());
		assertEquals(GameState.NOTREADY, duel.getGameState());
		duel.getmPlayerModels()[1].setReady(true);
		assertTrue(duel.startCountDown());
		assertEquals(GameState.COUNTDOWN, duel.getGameState());
	}

	@Test
	public void resumingGoesBackToTheLastStateWithTheClockMovedByThePause() {
		GameModel race = Headless.race(new Track1(), true, false);
		race.start();
		long begin = GameModel.mBeginTime;
		race.pause();
		assertEquals(GameState.PAUSED, race.getGameState());
		// Moving the pause stamp back 5000 ms fakes a pause five seconds long.
		GameModel.mPauseTime -= 5000;
		race.unpause();
		assertEquals(GameState.NOTRESUMED, race.getGameState());
		long before = TimeUtils.millis();
		race.resume();
		long after = TimeUtils.millis();
		assertEquals(GameState.STARTED, race.getGameState());
		long shift = GameModel.mBeginTime - begin;
		// Resume shifts the begin time by the pause length, now − mPauseTime, which is at least
		// 5000 ms. The before and after readings bracket that clock read.
		assertTrue(shift >= before - GameModel.mPauseTime && shift <= after - GameModel.mPauseTime);

		// a countdown paused two seconds in starts over
		race.getmPlayerModels()[0].setReady(true);
		race.startCountDown();
		GameModel.mStartCountdownTime -= 2000;
		race.pause();
		race.unpause();
		before = TimeUtils.millis();
		race.resume();
		assertEquals(GameState.COUNTDOWN, race.getGameState());
		// A paused countdown is restamped with the resume time instead of being shifted by the
		// pause.
		assertTrue(GameModel.mStartCountdownTime >= before);
	}

	@Test
	public void theRaceFinishesWhenEveryPlayerHas() {
		GameModel race = Headless.race(new Track1(), true, true);
		race.start();
		PlayerModel[] players = race.getmPlayerModels();
		assertEquals(4, players.length);
		for (int i = 0; i < players.length; i++) {
			assertFalse(race.finnish());
			// The race stays STARTED while any player is unfinished, even after the players before
			// this one have finished.
			assertEquals(GameState.STARTED, race.getGameState());
			PlayerModel player = player(race, i);
			player.check(0, GameModel.mBeginTime);
			for (int lap = 1; lap <= 3; lap++) {
				lap(player, lap * 20000);
			}
			assertTrue(player.isFinnished());
		}
		assertEquals(GameState.FINNISHED, race.getGameState());
		assertTrue(race.finnish());
	}
}
