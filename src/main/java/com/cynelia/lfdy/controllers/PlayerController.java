/*
 * Pairs one human player's car controller, a CarControllerSimple on the physics world, with a
 * camera controller that follows that player's car model. GameController calls update before the
 * world step to drive the car and updateCameraController after it, once car models have been
 * refreshed.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;

public class PlayerController {
    private CarController mCarController;
    private final CameraController mCameraController;

    public CarController getmCarController() {
        return mCarController;
    }

    public PlayerController(World mWorld, OrthographicCamera mCamera, GameModel mGameModel, PlayerModel playerModel, TrackController mTrackController) {
        mCarController = new CarControllerSimple(mWorld, playerModel.getmCarModel(), mTrackController);
        mCameraController = new CameraController(mCamera, mGameModel, playerModel.getmCarModel(), playerModel.getPlayerNumber());
    }

    public CameraController getmCameraController() {
        return mCameraController;
    }

    public void update(float delta) {
        mCarController.update(delta);
    }

    public void updateCameraController(float delta) {
        mCameraController.update(delta);
    }
}
