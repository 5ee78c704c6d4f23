/*
 * Wraps a CarComputerControllerSimple built for the player's car model and passes each update
 * straight to it; getmCarController exposes that controller.
 */
package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.physics.box2d.World;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;

public class ComputerController{

    private CarController mCarController;

    public CarController getmCarController() {
        return mCarController;
    }

    public ComputerController(World world, GameModel gameModel, PlayerModel playerModel, TrackController tc){
        mCarController = new CarComputerControllerSimple(world, gameModel, playerModel.getmCarModel(), tc);
    }
    public void update(float delta){
        mCarController.update(delta);
    }
}
