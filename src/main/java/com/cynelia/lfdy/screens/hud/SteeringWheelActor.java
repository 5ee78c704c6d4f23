/*
 * Turns horizontal drags on a wheel image into a steering value between -1 and 1, writes it to the
 * car model's steerInput and draws the wheel turned by that value. update handles input: a touch
 * down inside the actor stores the pointer and start x, and drags then set the value from the
 * distance moved. Touch up resets it to 0. draw reads the same value each frame, so the wheel
 * shows whatever update last set.
 */
package com.cynelia.lfdy.screens.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.ui.PButton;
import com.cynelia.lfdy.ui.PClickAction;

public class SteeringWheelActor extends PButton {
	private final CarModel mCarModel;
	private static String R = "R";
	private static String KMH = "Km/H";
	/**
	 * Kept in [-1, 1] by the clamp in update; draw turns it into a rotation of value * 90 degrees,
	 * so full lock is 90 degrees either way.
	 */
	public float value = 0f;
	public float startx = 0f;
	private float zoom;
	com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

	private final Texture wheel;
	Sprite wheelSprite;

	public SteeringWheelActor(CarModel pCarModel) {
		zoom = 1f;
		mCarModel = pCarModel;
		wheel = new Texture(Gdx.files.internal("steeringWheel.png"));
		wheelSprite = new Sprite(wheel);
		setSize(200, 200);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			wheelSprite.setRotation(value * 90);
			wheelSprite.setPosition(getX() + getWidth()/2 - wheelSprite.getWidth()/2, getY());
			wheelSprite.draw(batch);
		}

	}

	public void setSize(float width, float height) {
		 super.setSize( width, height);
		// Scales the texture against a 300-pixel reference width: the constructor's 200 x 200
		// gives zoom 200 / 300 ≈ 0.67.
		zoom = width / 300f;
		wheelSprite.setSize(wheel.getWidth()*zoom, wheel.getHeight()*zoom);
		// The rotation pivot is the horizontal centre, at a height of half the sprite's width.
		wheelSprite.setOrigin(wheelSprite.getWidth()/2, wheelSprite.getWidth()/2);
	}

	public void init(){
		wheelSprite.setPosition(getX() + getWidth()/2 - wheelSprite.getWidth()/2, getY());
	}

	@Override
	public void act(float delta) {
	}


	public boolean update(PClickAction.Type eventType, float x, float y, int pointer) {
		if (!disabled && isVisible()) {

			if(inBounds(x, y)){
				if(eventType == PClickAction.Type.touchDown){
					mPointer = pointer;
					startx = x;
					// startx was just set to x, so steering starts from 0 at the touch point.
					value = - MathUtils.clamp((x - startx) / (this.getWidth() / 2), -1f, 1f);
					mCarModel.steerInput =  value;
					return true;
				} else if(eventType == PClickAction.Type.touchUp){
					mPointer = -1;
					value = 0f;
					startx = 0f;
					mCarModel.steerInput =  value;
					return true;
				} else if(eventType == PClickAction.Type.touchDragged){
					// Half the width is full lock: with width 200, a drag from 50 to 110 gives 60
					// / 100 = 0.6, negated to -0.6, so a rightward drag gives a negative value and
					// a -54 degree rotation.
					value =  - MathUtils.clamp((x - startx) / (this.getWidth() / 2), -1f, 1f);
					mCarModel.steerInput =  value;
					return true;
				}
			} else {
				// Once the touch leaves the bounds, only the pointer that started steering keeps
				// control, so a finger sliding off the wheel still steers and still recentres it
				// on release.
				if(mPointer == pointer && eventType == PClickAction.Type.touchDragged){
					value =  - MathUtils.clamp((x - startx) / (this.getWidth() / 2), -1f, 1f);
					mCarModel.steerInput =  value;
					return true;
				} else if(mPointer == pointer && eventType == PClickAction.Type.touchUp){
					mPointer = -1;
					value = 0f;
					startx = 0f;
					mCarModel.steerInput =  value;
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public void dispose() {
		wheel.dispose();
	}

}
