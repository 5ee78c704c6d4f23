/*
 * Tests a loader that reads rigid-body JSON and either attaches scaled fixtures to a Box2D body or
 * returns scaled vertex positions. Before each test, setUp writes the JSON to a temporary file,
 * builds a loader on it and creates a fresh zero-gravity world, which tearDown disposes. The
 * attach helper creates a body, attaches fixtures at scale 10 and checks that the shared sensor
 * fixture definition reached each one. The assertShape helper then compares a circle's centre and
 * radius, or a polygon's vertices, within a small tolerance.
 */
package com.cynelia.lfdy.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Shapes and positions read from a Physics Body Editor file, scaled and optionally centred. */
public class BodyEditorLoaderTest {

	/**
	 * Two bodies. "box" has origin (0.5, 0.25), two triangles and one circle, so at scale 10 its
	 * origin becomes (5, 2.5). "bare" has a single triangle and no circles key.
	 */
	private static final String JSON = "{\"rigidBodies\":["
			+ "{\"name\":\"box\",\"origin\":{\"x\":0.5,\"y\":0.25},"
			+ "\"polygons\":[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":1,\"y\":0.5}],"
			+ "[{\"x\":0,\"y\":0.5},{\"x\":0.5,\"y\":1},{\"x\":0,\"y\":1}]],"
			+ "\"circles\":[{\"cx\":0.5,\"cy\":0.5,\"r\":0.25}]},"
			+ "{\"name\":\"bare\",\"origin\":{\"x\":0,\"y\":0},\"polygons\":[[{\"x\":0,\"y\":0},{\"x\":0.2,\"y\":0},{\"x\":0,\"y\":0.2}]]}]}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BodyEditorLoader loader;
	private World world;
	private final FixtureDef fd = new FixtureDef();

	@Before
	public void setUp() throws Exception {
		// The Box2D native library has to be loaded before any World is constructed.
		Box2D.init();
		File file = folder.newFile("bodies.json");
		Files.write(file.toPath(), JSON.getBytes(StandardCharsets.UTF_8));
		loader = new BodyEditorLoader(new FileHandle(file));
		world = new World(new Vector2(), true);
		// Setting isSensor is the marker attach checks to confirm that the fixture definition
		// passed in is applied to every created fixture.
		fd.isSensor = true;
	}

	@After
	public void tearDown() {
		world.dispose();
	}

	private Array<Fixture> attach(String name, boolean center) {
		Body body = world.createBody(new BodyDef());
		loader.attachFixture(body, name, fd, 10, center);
		// Callers index this list expecting polygons first, then circles, each in file order.
		for (Fixture fixture : body.getFixtureList()) {
			assertTrue(fixture.isSensor());
		}
		return body.getFixtureList();
	}

	/** A circle as x, y, radius; a polygon as its vertices, in any order since Box2D may rotate them. */
	private static void assertShape(Fixture fixture, float... expected) {
		Vector2 vertex = new Vector2();
		if (fixture.getShape() instanceof CircleShape) {
			CircleShape circle = (CircleShape) fixture.getShape();
			vertex.set(circle.getPosition());
			assertArrayEquals(expected, new float[] {vertex.x, vertex.y, circle.getRadius()}, 1e-4f);
			return;
		}
		PolygonShape polygon = (PolygonShape) fixture.getShape();
		assertEquals(expected.length / 2, polygon.getVertexCount());
		// Each expected x, y pair must equal some vertex. The labelled continue skips to the next
		// pair once a match is found, so fail is reached only when no vertex matches.
		next: for (int i = 0; i < expected.length; i += 2) {
			for (int j = 0; j < polygon.getVertexCount(); j++) {
				polygon.getVertex(j, vertex);
				if (vertex.epsilonEquals(expected[i], expected[i + 1], 1e-4f)) {
					continue next;
				}
			}
			fail("no vertex " + expected[i] + "," + expected[i + 1] + " in " + Arrays.toString(expected));
		}
	}

	@Test
	public void fixturesAreScaledAndCentredOnTheOriginOnlyWhenAsked() {
		Array<Fixture> plain = attach("box", false);
		assertEquals(3, plain.size);
		// Worked case: the vertex (1, 0.5) times 10 gives (10, 5), and nothing is shifted when
		// center is false.
		assertShape(plain.get(0), 0, 0, 10, 0, 10, 5);
		assertShape(plain.get(1), 0, 5, 5, 10, 0, 10);
		assertShape(plain.get(2), 5, 5, 2.5f);

		Array<Fixture> centred = attach("box", true);
		assertEquals(3, centred.size);
		// Centring subtracts the scaled origin, so (0, 0) becomes (-5, -2.5) and (10, 5) becomes
		// (5, 2.5).
		assertShape(centred.get(0), -5, -2.5f, 5, -2.5f, 5, 2.5f);
		assertShape(centred.get(1), -5, 2.5f, 0, 7.5f, -5, 7.5f);
		// The circle centre (5, 5) shifts to (0, 2.5), while its radius stays 2.5.
		assertShape(centred.get(2), 0, 2.5f, 2.5f);

		// a body without circles gets its polygons only
		Array<Fixture> bare = attach("bare", false);
		assertEquals(1, bare.size);
		assertShape(bare.get(0), 0, 0, 2, 0, 0, 2);
	}

	@Test
	public void positionsAreEveryPolygonVertexInFileOrderScaledNotCentred() {
		// Only polygon vertices appear here, six from the two triangles, and circles are left out.
		// The origin is not subtracted.
		assertEquals(Arrays.asList(new Vector2(0, 0), new Vector2(10, 0), new Vector2(10, 5),
				new Vector2(0, 5), new Vector2(5, 10), new Vector2(0, 10)), loader.getPosition("box", 10));
	}

	@Test
	public void anUnknownNameIsRejectedByName() {
		try {
			loader.getPosition("nowhere", 1);
			fail("getPosition accepted an unknown name");
		} catch (IllegalArgumentException e) {
			// The exception message has to name the missing body.
			assertTrue(e.getMessage(), e.getMessage().contains("nowhere"));
		}
		try {
			// This is the overload without the centring flag.
			loader.attachFixture(world.createBody(new BodyDef()), "nothing", fd, 1);
			fail("attachFixture accepted an unknown name");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nothing"));
		}
	}
}
