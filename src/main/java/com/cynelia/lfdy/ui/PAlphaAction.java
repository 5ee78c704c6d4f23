/*
 * Fades the actor's alpha from its value when the action begins to endAlpha, following the
 * progress that PTemporalAction supplies.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.math.Interpolation;

public class PAlphaAction extends PTemporalAction {
	public float endAlpha;
	public float startAlpha;

	public PAlphaAction(float duration, Interpolation interpolation) {
		super(duration, interpolation);
	}

	public PAlphaAction(float duration, float delay, Interpolation interpolation) {
		super(duration, delay, interpolation);
	}

	@Override
	protected void begin() {
		startAlpha = actor.alpha;
	}

	@Override
	protected void update(float percent) {
		if (percent > 1) {
			actor.alpha = this.endAlpha;
		} else {
			// Linear blend, e.g. start 1, end 0 and percent 0.25 give alpha 0.75; a percent above
			// 1 snaps to endAlpha instead.
			actor.alpha = this.startAlpha + (endAlpha - startAlpha) * percent;
		}
	}

	public void setEndAlpha(float pEndAlpha) {
		this.endAlpha = pEndAlpha;
	}
}
