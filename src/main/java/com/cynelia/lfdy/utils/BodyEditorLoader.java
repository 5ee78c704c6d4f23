package com.cynelia.lfdy.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

/**
 * Reads rigid bodies in the Physics Body Editor layout: for each body a name, an origin, polygons
 * and circles, with coordinates given as fractions of the picture's width, y up.
 */
public class BodyEditorLoader {

	private final JsonValue rigidBodies;

	public BodyEditorLoader(FileHandle file) {
		// Only the rigidBodies array is kept; each call searches it by name.
		rigidBodies = new JsonReader().parse(file).get("rigidBodies");
	}

	/**
	 * Adds one fixture per polygon and circle of the named body, scaled by scale.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		attachFixture(body, name, fd, scale, false);
	}

	/**
	 * As above; when center is true the shapes are moved so that the body's origin lands on the
	 * body's position.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale, boolean center) {
		JsonValue rigidBody = getRigidBody(name);
		// The origin stays zero unless center is true, so shapes keep the file's coordinates.
		Vector2 origin = new Vector2();
		if (center) {
			origin.set(rigidBody.get("origin").getFloat("x"), rigidBody.get("origin").getFloat("y"));
		}

		// One shape serves every polygon: Box2D copies the shape into each fixture, so it can be
		// reset and then disposed after the loop.
		PolygonShape polygonShape = new PolygonShape();
		// Unlike circles, polygons must be present for the body.
		for (JsonValue polygon : rigidBody.get("polygons")) {
			// Each polygon must be convex with 3 to 8 vertices, as Box2D's PolygonShape requires.
			Vector2[] vertices = new Vector2[polygon.size];
			for (int i = 0; i < vertices.length; i++) {
				vertices[i] = point(polygon.get(i), "x", "y", origin, scale);
			}
			polygonShape.set(vertices);
			fd.shape = polygonShape;
			body.createFixture(fd);
		}
		polygonShape.dispose();

		CircleShape circleShape = new CircleShape();
		JsonValue circles = rigidBody.get("circles");
		// A body without circles gets no circle fixtures.
		for (JsonValue circle = circles == null ? null : circles.child; circle != null; circle = circle.next) {
			circleShape.setPosition(point(circle, "cx", "cy", origin, scale));
			// The radius is scaled but not shifted by the origin.
			circleShape.setRadius(circle.getFloat("r") * scale);
			fd.shape = circleShape;
			body.createFixture(fd);
		}
		circleShape.dispose();
	}

	/**
	 * Returns every polygon vertex of the named body, scaled, in file order.
	 */
	public ArrayList<Vector2> getPosition(String name, float scale) {
		ArrayList<Vector2> positions = new ArrayList<Vector2>();
		for (JsonValue polygon : getRigidBody(name).get("polygons")) {
			for (JsonValue vertex : polygon) {
				// The origin is zero, so these positions are never centred.
				positions.add(point(vertex, "x", "y", Vector2.Zero, scale));
			}
		}
		return positions;
	}

	private JsonValue getRigidBody(String name) {
		for (JsonValue rigidBody : rigidBodies) {
			// name must not be null; if two bodies share a name, the first one wins.
			if (name.equals(rigidBody.getString("name"))) {
				return rigidBody;
			}
		}
		// An unknown name throws instead of returning null.
		throw new IllegalArgumentException("No rigid body named " + name);
	}

	private static Vector2 point(JsonValue value, String x, String y, Vector2 origin, float scale) {
		// For example, x 0.5, origin x 0.25 and scale 100 give 25.
		return new Vector2((value.getFloat(x) - origin.x) * scale, (value.getFloat(y) - origin.y) * scale);
	}
}
