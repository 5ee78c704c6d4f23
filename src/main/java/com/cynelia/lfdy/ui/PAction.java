package com.cynelia.lfdy.ui;

public abstract class PAction {
	protected PActor actor;

	/**
	 * Returns true once the action is finished, which makes the owning actor drop it.
	 */
	public abstract boolean act (float delta);

	/**
	 * Called by PActor.addAction before the action is stored, so actor is set by the first act
	 * call.
	 */
	public void setActor (PActor newActor) {
		this.actor = newActor;
	}

	/**
	 * Sets the action to how it was when it was created. Does nothing by default.
	 */
	public void restart () {
	}

	/** Calls {@link #restart()}. */
	public void reset () {
		restart();
	}

}
