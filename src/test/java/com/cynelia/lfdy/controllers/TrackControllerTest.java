/*
 * Tests the track code against real track files. The first test reads track1.json's "controlLine"
 * polygons itself and parks a car on the centre of each in turn, in a private world wired to
 * ControlLines. It expects only that line's flag in the player's checkPoints. The second races on
 * Track5, calls TrackController.isOut with a tire at a start spot and at a far point, and counts
 * the dust puffs the track model collects.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.cynelia.lfdy.Headless;
import com.cynelia.lfdy.controllers.carparts.Tire;
import com.cynelia.lfdy.gamelements.tracks.Track1;
import com.cynelia.lfdy.gamelements.tracks.Track5;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.Dust;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Control-line numbering of ControlLines, and TrackController's off-track mask and dust. */
public class TrackControllerTest {

	/**
	 * ControlLines and the vertex centres below share this scale, so a car placed from raw file
	 * coordinates lands on the line Box2D built.
	 */
	private static final float SCALE = 170.66667f;

	private World world;
	private TrackController controller;

	@Before
	public void setUp() {
		Headless.start();
		world = new World(new Vector2(), true);
	}

	@After
	public void tearDown() {
		controller.dispose();
		world.dispose();
	}

	@Test
	public void aCarOnAControlLineChecksTheLinesIndexInTheFile() {
		GameModel race = Headless.race(new Track1(), false, false);
		controller = new TrackController(race, world);
		JsonValue polygons = null;
		for (JsonValue body : new JsonReader().parse(Gdx.files.internal("tracks/track1.json")).get("rigidBodies")) {
			// Keeps the last body named "controlLine"; other bodies leave polygons as it was.
			polygons = "controlLine".equals(body.getString("name")) ? body.get("polygons") : polygons;
		}
		assertEquals(8, polygons.size);
		PlayerModel player = race.getmPlayerModels()[1];
		// Box2D gives the pair in creation order, so the car comes first once and last once
		for (boolean carFirst : new boolean[] {false, true}) {
			World lineWorld = new World(new Vector2(), true);
			// In each pass exactly one of these two lines builds the car: here when carFirst is
			// set, otherwise after the lines exist.
			CarController car = carFirst ? new CarController(lineWorld, player.getmCarModel(), controller) : null;
			ControlLines lines = new ControlLines(lineWorld, controller, "tracks/track1.json", SCALE);
			car = carFirst ? car : new CarController(lineWorld, player.getmCarModel(), controller);
			lineWorld.setContactListener(lines);
			assertEquals(polygons.size, lines.getNbControls());
			for (int line = 0; line < polygons.size; line++) {
				Vector2 centre = new Vector2();
				for (JsonValue vertex : polygons.get(line)) {
					centre.add(vertex.getFloat("x"), vertex.getFloat("y"));
				}
				// checkPoints is sized and reset for each line, so the flag left by the previous
				// placement does not carry over.
				player.init(polygons.size);
				// The centre is the vertex mean times SCALE. For example, four vertices summing to
				// (2, 1) put the car at (85.33, 42.67).
				car.body.setTransform(centre.scl(SCALE / polygons.get(line).size), 0);
				// Box2D finds the new overlap during one step and reports it on the next
				lineWorld.step(1 / 60f, 6, 2);
				lineWorld.step(1 / 60f, 6, 2);
				boolean[] expected = new boolean[polygons.size];
				expected[line] = true;
				assertArrayEquals("line " + line, expected, player.checkPoints);
			}
			lineWorld.dispose();
		}
	}

	@Test
	public void theMaskTellsRoadFromOutsideAndOnlyFastCarsRaiseDust() {
		GameModel race = Headless.race(new Track5(), true, false);
		controller = new TrackController(race, world);
		CarModel model = race.getmPlayerModels()[0].getmCarModel();
		// Track5's first start spot is on the road only with the mask's y axis flipped
		Vector2 start = new Vector2(model.getPositionX(), model.getPositionY()).scl(1 / GameModel.PPM);
		Vector2 far = new Vector2(1, 1);
		Tire tire = new CarController(world, model, controller).tires.get(0);
		Array<Dust> dust = race.getmTrackModel().getmDdusts();

		// The third argument works as the car's speed here. At 10 a far tire is out but raises no
		// dust; at 11 it adds one puff at the position given.
		assertFalse(controller.isOut(tire, start, 50, 0, false));
		assertTrue(controller.isOut(tire, far, 10, 0, false));
		assertEquals(0, dust.size);
		assertTrue(controller.isOut(tire, far, 11, 0, false));
		assertEquals(1, dust.size);
		assertEquals(far, dust.first().position);
		// at most one puff per tire every 50 ms
		assertTrue(controller.isOut(tire, far, 11, 0, false));
		assertEquals(1, dust.size);
	}
}
