/*
 * Loads the track's sensor lines from a body-editor file onto one static body and reports to
 * TrackController whenever a car's fixture starts touching one. Each line fixture carries this
 * object as user data, so beginContact can tell a line from other fixtures and identify it by its
 * index in the body's fixture list; that index is the check number passed to
 * TrackController.check. It only receives contacts once registered as the world's contact
 * listener, which TrackController does right after constructing it.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.cynelia.lfdy.utils.BodyEditorLoader;

public class ControlLines implements ContactListener {
    private final TrackController mTrackController;
    private Array<Fixture> fixtures;

    public ControlLines(World world, TrackController tc, String path, float MPP) {
        mTrackController = tc;

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal(path));
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        FixtureDef fd = new FixtureDef();
        // Sensor fixtures report contacts but produce no collision response, so cars drive through
        // the lines.
        fd.isSensor = true;

        Body body = world.createBody(bd);
        loader.attachFixture(body, "controlLine", fd, MPP);
        // The position of a fixture in this list is the line number reported on contact, and its
        // size is the number of lines.
        fixtures = body.getFixtureList();
        for (Fixture f : fixtures
                ) {
            f.setUserData(this);
        }

    }

    @Override
    public void beginContact(Contact contact) {

        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Both fixtures must carry user data before the equals and instanceof tests and the casts
        // are attempted.
        if (a.getUserData() != null && b.getUserData() != null) {

            // Box2D gives no fixed order for the two fixtures, so both orders are tested; indexOf
            // with identity comparison yields the touched line's position.
            if (a.getUserData().equals(this) && b.getUserData() instanceof CarController) {
                mTrackController.check(((CarController) b.getUserData()).mCarModel, fixtures.indexOf(a, true));

            }
            if (b.getUserData().equals(this) && a.getUserData() instanceof CarController) {
                mTrackController.check(((CarController) a.getUserData()).mCarModel, fixtures.indexOf(b, true));

            }
        }
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    public int getNbControls() {
        return fixtures.size;
    }
}
