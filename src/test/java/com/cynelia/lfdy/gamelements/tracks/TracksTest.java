/*
 * For each of the ten tracks, builds a four-player race and its TrackController in a fresh world.
 * It checks the file name, the control line and point counts, that start spots are on the road,
 * and on bridge tracks both wall levels and in-range bridge line indexes. Three
 * ComputerControllers then drive players 1 to 3 frame by frame, until each has logged maxlap lap
 * times or the frame limit runs out.
 */
package com.cynelia.lfdy.gamelements.tracks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.Headless;
import com.cynelia.lfdy.controllers.ComputerController;
import com.cynelia.lfdy.controllers.TrackController;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.utils.BodyEditorLoader;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Every track file holds what a race on it relies on, and the computer cars can drive it. */
public class TracksTest {

	private static final float SCALE = 170.66667f;

	/**
	 * Player 0 is skipped; only indexes 1 to 3 are computer cars in these races.
	 */
	private static boolean computersDone(GameModel race, AbstractTrack track) {
		for (int p = 1; p < 4; p++) {
			if (race.getmPlayerModels()[p].times.size() < track.getMaxlap()) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void everyTrackHasLinesStartSpotsOnTheRoadWaypointsAndItsBridgeWallsAndIsDriven() {
		Headless.start();
		AbstractTrack[] tracks = {new Track1(), new Track2(), new Track3(), new Track4(), new Track5(),
				new Track6(), new Track7(), new Track8(), new Track9(), new Track10()};
		for (int i = 0; i < tracks.length; i++) {
			AbstractTrack track = tracks[i];
			String name = "track " + (i + 1);
			assertEquals(name, "tracks/track" + (i + 1) + ".json", track.getTrackJsonName());
			// a race with opponents needs four start spots
			GameModel race = Headless.race(track, true, true);
			World world = new World(new Vector2(), true);
			TrackController controller = new TrackController(race, world);

			int lines = race.getmPlayerModels()[0].checkPoints.length;
			assertTrue(name, lines >= 1);
			assertTrue(name, controller.points.size() >= 2);
			List<Vector2> spots = new BodyEditorLoader(Gdx.files.internal(track.getTrackJsonName())).getPosition("positions", SCALE);
			assertTrue(name, spots.size() >= 4);
			for (Vector2 spot : spots) {
				// Called with no tire and zero speed, so only the on-road answer is tested.
				assertFalse(name + " start spot " + spot, controller.isOut(null, spot, 0, 0, false));
			}

			if (track.isBridge()) {
				List<Object> levels = new ArrayList<Object>();
				Array<Body> bodies = new Array<Body>();
				world.getBodies(bodies);
				for (Body body : bodies) {
					// Bodies without fixtures are skipped, so a tag counts only when its body has
					// a shape.
					if (body.getUserData() != null && body.getFixtureList().size > 0) {
						levels.add(body.getUserData());
					}
				}
				assertTrue(name, levels.contains("wallsUp") && levels.contains("wallsDown"));
				List<Integer> checks = new ArrayList<Integer>(track.getChecksUp());
				checks.addAll(track.getChecksDown());
				for (int check : checks) {
					assertTrue(name + " line " + check, check >= 0 && check < lines);
				}
			}
			// the computer cars drive the track's laps on their own
			world.setAutoClearForces(false);
			List<ComputerController> computers = new ArrayList<ComputerController>();
			for (int p = 1; p < 4; p++) {
				computers.add(new ComputerController(world, race, race.getmPlayerModels()[p], controller));
			}
			// 60 × 60 × 10 = 36000 frames of 1/60 s caps the drive at ten minutes of race time.
			for (int frame = 0; frame < 60 * 60 * 10 && !computersDone(race, track); frame++) {
				controller.update(1 / 60f);
				for (ComputerController computer : computers) {
					computer.update(1 / 60f);
				}
				world.step(1 / 60f, 6, 2);
				world.clearForces();
				for (ComputerController computer : computers) {
					// Each car's model is refreshed from its stepped body, so the next frame
					// starts from the new state.
					computer.getmCarController().updateCarModel();
				}
			}
			assertTrue(name + " computer laps", computersDone(race, track));
			controller.dispose();
			world.dispose();
		}
	}
}
