/*
 * Checks BridgeContactFilter.shouldCollide on real Box2D fixtures: two catalogue cars and three
 * static boxes, tagged "wallsUp", "wallsDown" or untagged. Filters are built from two flags,
 * bridge track and car collisions, and one car's level is moved through its model's setUp. Every
 * answer goes through collide, which also demands the same answer with the fixtures swapped. Each
 * test gets a fresh headless setup and world, disposed again in tearDown.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.Headless;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Which pairs BridgeContactFilter lets collide: bridge levels, car-to-car contacts, untagged bodies. */
public class BridgeContactFilterTest {

	private World world;
	private Fixture car;
	private Fixture otherCar;
	private Fixture wallsUp;
	private Fixture wallsDown;
	private Fixture walls;
	private CarController carController;

	@Before
	public void setUp() {
		Headless.start();
		world = new World(new Vector2(), true);
		// Car ids 1 and 3 are catalogue keys. No track controller is passed because only the
		// bodies' fixtures are used, and the first fixture stands for each car.
		carController = Headless.car(world, 1, null);
		car = carController.body.getFixtureList().get(0);
		otherCar = Headless.car(world, 3, null).body.getFixtureList().get(0);
		wallsUp = wall("wallsUp");
		wallsDown = wall("wallsDown");
		walls = wall(null);
	}

	@After
	public void tearDown() {
		world.dispose();
	}

	private Fixture wall(String userData) {
		Body body = world.createBody(new BodyDef());
		// The body's user data is the tag the filter reads; null gives a wall with no level.
		body.setUserData(userData);
		PolygonShape box = new PolygonShape();
		box.setAsBox(1, 1);
		Fixture fixture = body.createFixture(box, 0);
		box.dispose();
		return fixture;
	}

	/** The filter's answer, checked to be the same for both fixture orders. */
	private static boolean collide(BridgeContactFilter filter, Fixture a, Fixture b) {
		boolean result = filter.shouldCollide(a, b);
		assertEquals("order of " + a.getBody().getUserData() + " and " + b.getBody().getUserData(), result, filter.shouldCollide(b, a));
		return result;
	}

	@Test
	public void onABridgeTrackACarMeetsOnlyTheWallsOfItsLevel() {
		// The first argument marks a bridge track and the second turns car-to-car collisions on.
		// The car starts on the lower level, so only wallsUp lets it through.
		BridgeContactFilter filter = new BridgeContactFilter(true, true);
		assertEquals(false, collide(filter, car, wallsUp));
		assertEquals(true, collide(filter, car, wallsDown));
		carController.mCarModel.setUp(true);
		assertEquals(true, collide(filter, car, wallsUp));
		assertEquals(false, collide(filter, car, wallsDown));
		assertEquals(true, collide(filter, car, walls));
		assertEquals(true, collide(filter, car, otherCar));

		// without a bridge both levels are solid
		filter = new BridgeContactFilter(false, true);
		assertEquals(true, collide(filter, car, wallsDown));
		carController.mCarModel.setUp(false);
		assertEquals(true, collide(filter, car, wallsUp));
	}

	@Test
	public void carsPassThroughEachOtherOnlyWithCollisionsOff() {
		for (boolean bridge : new boolean[] {false, true}) {
			// With collisions off, walls stay solid even on a bridge track. The car is still down
			// here, so wallsDown is its own level.
			BridgeContactFilter filter = new BridgeContactFilter(bridge, false);
			assertEquals(false, collide(filter, car, otherCar));
			assertEquals(true, collide(filter, car, walls));
			assertEquals(true, collide(filter, car, wallsDown));
			assertEquals(true, collide(new BridgeContactFilter(bridge, true), car, otherCar));
		}
	}
}
