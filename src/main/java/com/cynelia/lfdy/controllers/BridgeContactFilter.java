package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Box2D filter based on body user data. Pairs where either body has no user data always collide.
 */
public class BridgeContactFilter implements ContactFilter{
	
	boolean bridge;
	boolean coolisions;
	
	public BridgeContactFilter(boolean bridge, boolean coolisions) {
		this.bridge = bridge;
		this.coolisions = coolisions;
	}
	
	@Override
	public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
		if( fixtureA.getBody().getUserData() != null &&
				fixtureB.getBody().getUserData() != null){
			//If difference in altitude
			if(bridge){
				// With bridges on, a car only hits "wallsUp" bodies while its model reports
				// isUp(), and only "wallsDown" bodies while it does not. Both argument orders are
				// checked because Box2D does not guarantee which fixture comes first.
				if(fixtureA.getBody().getUserData() instanceof CarController){
					//If its the carController then only collide if the car is in the correct plane
					if(fixtureB.getBody().getUserData().equals("wallsUp")){
						//up
						return ((CarController) fixtureA.getBody().getUserData()).mCarModel.isUp();
					}else 	if(fixtureB.getBody().getUserData().equals("wallsDown")){
						//Down
						return !((CarController) fixtureA.getBody().getUserData()).mCarModel.isUp();
					}
				}
				if(fixtureB.getBody().getUserData() instanceof CarController){
					//If its the carController then only collide if the car is in the correct plane
					if(fixtureA.getBody().getUserData().equals("wallsUp")){
						//up
						return ((CarController) fixtureB.getBody().getUserData()).mCarModel.isUp();
					}else 	if(fixtureA.getBody().getUserData().equals("wallsDown")){
						//Down
						return !((CarController) fixtureB.getBody().getUserData()).mCarModel.isUp();
					}
				}
			}
			// Controlling Collisions between the cars
			if(!coolisions){
				// Car-to-car contacts are dropped when collisions are disabled.
				if((fixtureA.getBody().getUserData() instanceof CarController) && (fixtureB.getBody().getUserData() instanceof CarController)){
					return false;
				}
			}
			
		}
		// Any pair not matched above collides normally.
		return true;
	}

}
