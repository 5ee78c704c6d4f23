package com.cynelia.lfdy.ui;

import com.badlogic.gdx.math.Interpolation;

/**
 * Moves its actor from where it stands when the action begins to the position set with
 * setPosition.
 */
public class PMoveToAction extends PTemporalAction {
	public float startX, startY;
	public float endX, endY;

	public PMoveToAction(float duration, float delay, Interpolation interpolation) {
		super(duration, delay, interpolation);
	}

	@Override
	protected void begin() {
		// The start is read when the action begins, not when it is built, so the actor's position
		// at that moment is kept.
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		// Linear in percent: at 0.5, going from (0, 0) to (100, 40) gives (50, 20).
		actor.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}

	/**
	 * Sets only the end point; if this is never called the end is (0, 0).
	 */
	public void setPosition(float x, float y) {
		this.endX = x;
		this.endY = y;
	}
}
