/*
 * Builds the physics side of a track from its body-editor JSON and mask image, and passes
 * control-line crossings on to player models. The constructor loads the mask pixmap and calls
 * initTrack, which reads the start positions and the points list, creates ControlLines as the
 * world's contact listener, adds static wall bodies, optionally installs a contact filter, and
 * places each car. Tires ask isOut whether they are off the mask, which may also spawn pooled
 * dust; update ages that dust and returns dead particles to the pool. dispose frees the pixmap.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.TimeUtils;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.controllers.carparts.Tire;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.Dust;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;
import com.cynelia.lfdy.models.Smoke;
import com.cynelia.lfdy.models.TrackModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.utils.BodyEditorLoader;

import java.util.ArrayList;

public class TrackController {

    private final World mPhysicsWorld;
    private final TrackModel mTrackModel;
    private final PlayerModel[] mPlayerModels;
    private final Pixmap map;
    private ControlLines controlLines;
    private Body bodyWalls;
    private Body bodyWallsUp;
    private Body bodyWallsDown;
    private float tick;
    private ArrayList<Vector2> positions = new ArrayList<Vector2>();
    public ArrayList<Vector2> points = new ArrayList<>();


    public TrackController(GameModel gameModel, World mWorld) {
        this.mPhysicsWorld = mWorld;
        this.mTrackModel = gameModel.getmTrackModel();
        this.mPlayerModels = gameModel.getmPlayerModels();

        // Native pixmap memory held for the whole race and released only in dispose.
        map = new Pixmap(Gdx.files.internal(mTrackModel.getmTrackData().getTrackMask()));
        initTrack();

    }
    /**
     * Milliseconds, compared against TimeUtils.millis differences, so one tire emits at most one
     * dust particle every 50 ms.
     */
    private final float MINIMAL_TIME_FOR_DUST = 50;
    // A mask pixel value of 255 means the position is on the track; anything else is off-track.
    public boolean isOut(Tire tire, Vector2 pos, float speed, float slipAngle, boolean slip) {
        // World metres are scaled by PPM to pixels and y is flipped against a 1024-pixel-high
        // mask; for instance, if PPM were 10, pos (5, 20) reads pixel (50, 824).
        if(map.getPixel((int)(pos.x*GameModel.PPM), 1024 - (int)(pos.y*GameModel.PPM)) != 255){
            // Dust needs speed above 10 and 50 ms since this tire's last particle, but the
            // off-track result is returned either way.
            if(speed>10 && TimeUtils.millis() - tire.lastDust > MINIMAL_TIME_FOR_DUST){
                tire.lastDust = TimeUtils.millis();
                Dust d = mDustPool.obtain();
                d.init(pos);
                mTrackModel.addDust(d);
            }
            return true;
        }
        return false;
    }
    /**
     * Keeps up to 150 freed Dust objects (initial capacity 20) so obtain reuses them instead of
     * allocating.
     */
    private final Pool<Dust> mDustPool = new Pool<Dust>(20,150){
        @Override
        protected Dust newObject() {
            return new Dust();
        }
    };
    private final Pool<Smoke> mSmokePool = new Pool<Smoke>(20,150){
        @Override
        protected Smoke newObject() {
            return new Smoke();
        }
    };


    private void initTrack() {
        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal(mTrackModel.getmTrackData().getTrackJsonName()));

        // Start positions are taken in player-model order, so the file needs at least as many
        // positions as there are players or get throws.
        positions = loader.getPosition("positions", GameModel.BODY_EDITOR_SCALE);
        points = loader.getPosition("points", GameModel.BODY_EDITOR_SCALE);

        controlLines = new ControlLines(mPhysicsWorld, this, mTrackModel.getmTrackData().getTrackJsonName(), GameModel.BODY_EDITOR_SCALE);
        // A world has a single contact listener, so ControlLines receives every contact in this
        // world.
        mPhysicsWorld.setContactListener(controlLines);


        // One body and fixture definition serves every wall body, since createBody and
        // attachFixture read their values.
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        FixtureDef fd = new FixtureDef();
        fd.density = 10f;
        fd.friction = 0.5f;
        fd.restitution = 0f;

        bodyWalls = mPhysicsWorld.createBody(bd);
        loader.attachFixture(bodyWalls, "walls", fd, GameModel.BODY_EDITOR_SCALE);
        loader.attachFixture(bodyWalls, "walls2", fd, GameModel.BODY_EDITOR_SCALE);
        // Bridge tracks get separate upper and lower wall bodies, each tagged with a string as
        // body user data.
        if (mTrackModel.getmTrackData().isBridge()) {
            bodyWallsUp = mPhysicsWorld.createBody(bd);
            bodyWallsUp.setUserData("wallsUp");
            loader.attachFixture(bodyWallsUp, "wallsUp", fd, GameModel.BODY_EDITOR_SCALE);
            bodyWallsDown = mPhysicsWorld.createBody(bd);
            bodyWallsDown.setUserData("wallsDown");
            loader.attachFixture(bodyWallsDown, "wallsDown", fd, GameModel.BODY_EDITOR_SCALE);
        }

        // A filter is installed for bridges, or when collisions are off and there are other cars on
        // the track.
        if ((mTrackModel.getmTrackData().isBridge()) || (!CyneliaGame.prefs.isColisionEnabled() && (!GameLogicModel.get().ismOnePlayer() || GameLogicModel.get().mOponents))) {

            mPhysicsWorld.setContactFilter(new BridgeContactFilter(mTrackModel.getmTrackData().isBridge(), CyneliaGame.prefs.isColisionEnabled()));
        }

        for (int i = 0; i < mPlayerModels.length; i++) {
            mPlayerModels[i].getmCarModel().setPosition(positions.get(i).x, positions.get(i).y);
            mPlayerModels[i].getmCarModel().setRotation(mTrackModel.getmTrackData().getAngle());
            // Each player model is initialised with the number of control lines found in the track
            // file.
            mPlayerModels[i].init(controlLines.getNbControls());

        }


    }


    public void check(CarModel cm, int check) {
        // On bridge tracks, check numbers listed as up or down set the car's layer; a number in
        // both lists ends as down, since that test runs second.
        if(mTrackModel.getmTrackData().isBridge()) {
            if (mTrackModel.getmTrackData().getChecksUp().contains(check)) {
                cm.setUp(true);
            }
            if (mTrackModel.getmTrackData().getChecksDown().contains(check)) {
                cm.setUp(false);
            }
        }
        // The car model is matched by reference, and the matching player records the check with
        // the wall-clock time.
        for (int i=0;i<mPlayerModels.length;i++) {
                if(mPlayerModels[i].getmCarModel() == cm) {
                    mPlayerModels[i].check(check, System.currentTimeMillis());

                }
            }


    }

    public void update(float delta) {
        tick += delta;
        // Walked from the end, so removing a dead particle skips none of the others.
        for (int i = mTrackModel.getmDdusts().size - 1; i >= 0; i--) {
            Dust d = mTrackModel.getmDdusts().get(i);
            d.updateTime(delta);
            if (!d.alive) {
                mTrackModel.getmDdusts().removeIndex(i);
                // Freed dust goes back to the pool, where isOut obtains it again.
                mDustPool.free(d);
            }
        }
    }

    public void dispose() {
        // The pixmap is the only resource released here.
        map.dispose();
    }
}
