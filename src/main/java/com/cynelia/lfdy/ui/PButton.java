/*
 * Touch-driven button state: update takes pointer events, tracks which pointer holds the button
 * and fires the PClickAction callbacks. act eases currentColor toward colorToGo and, for pressable
 * buttons, repeats pressed() while the button is held. The checked, disabled and pressed states
 * each pick a target color from the game's assets, and PGroupButton and PGroupButtonUI read these
 * colors when drawing.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.cynelia.lfdy.CyneliaGame;

public class PButton extends PActor {

	protected PClickAction action;
	public Texture background;
	protected boolean disabled;
	protected boolean down;
	public boolean isChecked;

	public float r = 1, g = 1, b = 1, a = 1;
	/**
	 * r, g, b and a are initialised first, so both colors start as opaque white.
	 */
	public Color colorToGo = new Color(r, g, b, a);
	public Color currentColor = new Color(r, g, b, a);
	public int padLeft = 0;
	public int padTop = 0;
	public int padRight = 0;
	public int padBottom = 0;
	public int spaceH = 0;
	public int spaceV = 0;
	public boolean toggle;
	/**
	 * Pointer id that pressed the button, or -1 when none; dragging out with a different pointer
	 * is ignored.
	 */
	protected int mPointer = -1;
	protected boolean pressable = false;
	float pressedTime = 0.3f;
	float time = 0.3f;

	@Override
	public void act(float deltaTime) {

		super.act(deltaTime);
		// Each frame moves the color by deltaTime / 0.15 of the remaining distance, about 0.11 at
		// 60 fps.
		if (!currentColor.equals(colorToGo)) {
			//TODO: stop using hard coded value
			currentColor.lerp(colorToGo, deltaTime / .15f);

		}
		if (disabled || !down)
			return;
		if (mPointer == -1) {
			down = false;
		}
		if (pressable) {
			// time starts at pressedTime, so the first held frame already passes it and fires
			// pressed(); after the reset to 0 it repeats every 0.3 s.
			time += deltaTime;
			if (action != null && time > pressedTime) {
				action.pressed();

				time = 0;
			}
		}
	}

	public boolean isChecked() {
		return isChecked;

	}

	public boolean isDisabled() {

		return disabled;
	}

	public void toggle() {

		setChecked(!isChecked);
	}

	public boolean isPressable() {
		return pressable;
	}

	public void setAction(PClickAction action) {
		this.action = action;
	}

	public void setBackground(Texture t) {

		background = t;

	}

	public void setChecked(boolean isChecked) {

		this.isChecked = isChecked;
		colorToGo = (isChecked ? CyneliaGame.assets.colorUp : CyneliaGame.assets.colorNotChecked);

	}

	public void initChecked(boolean isChecked) {

		this.isChecked = isChecked;
		colorToGo = (isChecked ? CyneliaGame.assets.colorUp : CyneliaGame.assets.colorNotChecked);
		// Unlike setChecked, this jumps straight to the target color with no fade.
		currentColor.set(colorToGo);

	}

	public void setDisabled(boolean disabled) {
		down = false;
		time = pressedTime;
		this.disabled = disabled;
		if (disabled)
			colorToGo = CyneliaGame.assets.colorDisable;
		else
			colorToGo = CyneliaGame.assets.colorUp;
		currentColor.set(colorToGo);
	}

	public void setPressable(boolean pressable) {
		this.pressable = pressable;

	}

	public boolean update(PClickAction.Type eventType, float touchx, float touchy, int pointer) {
		if (disabled || !isVisible()) {
			return false;
		}

		if (inBounds(touchx, touchy)) {

			if (eventType == PClickAction.Type.touchDown) {
				down = true;
				if (!toggle)
					colorToGo = CyneliaGame.assets.colorDown;
				mPointer = pointer;
				if (action != null)
					action.clicked();

				return true;

			} else if (eventType == PClickAction.Type.touchUp && (mPointer == -1 || mPointer == pointer)) {
				mPointer = -1;
				down = false;
				if (!toggle)
					colorToGo = CyneliaGame.assets.colorUp;
				time = pressedTime;

				if (action != null)
					action.released();

				return true;
			}

		} else {
			// Leaving the bounds with the owning pointer cancels the press without calling
			// released().
			if ((eventType == PClickAction.Type.touchUp || eventType == PClickAction.Type.touchDragged) && mPointer == pointer) {
				mPointer = -1;
				down = false;
				time = pressedTime;
				if (!toggle)
					colorToGo = CyneliaGame.assets.colorUp;
			}
		}

		return false;
	}

}
