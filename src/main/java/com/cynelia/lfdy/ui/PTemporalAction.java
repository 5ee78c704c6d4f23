package com.cynelia.lfdy.ui;

import com.badlogic.gdx.math.Interpolation;

/**
 * Action that runs for duration seconds after an optional delay, passing update a 0 to 1 progress,
 * eased by interpolation if set.
 */
public abstract class PTemporalAction extends PAction  {
    private float duration, time, delay;
    private Interpolation interpolation;
    public boolean began, complete, reverse;

    public PTemporalAction () {
    }

    /** @param duration Seconds. */
    public PTemporalAction (float duration) {
        this.duration = duration;
    }

    /** @param duration Seconds.
     * @param interpolation May be null. */
    public PTemporalAction (float duration, Interpolation interpolation) {
        this(duration, 0, interpolation);
    }

    /** @param duration Seconds.
     * @param interpolation May be null. */
    public PTemporalAction (float duration, float delay, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
        this.delay = delay;
    }

    @Override
    public boolean act (float delta) {
        if (complete) return true;

        if (!began) {
            begin();
            began = true;
        }
        time += delta;

        // During the delay neither update nor completion happens, though begin has already run.
        if(time < delay)
        	return false;
        
        // A zero duration completes on the first frame after the delay, avoiding division by zero
        // below.
        complete = time-delay >= duration;

        float percent;
        if (complete)
            percent = 1;
        else {
            percent = (time-delay) / duration;
            if (interpolation != null) percent = interpolation.apply(percent);
        }
        // Reversal is applied after easing, so the action runs from 1 down to 0.
        if (reverse) percent = 1 - percent;
        update(percent);
        if (complete) end();
        return complete;
    }

    /** Called the first time {@link #act(float)} is called. */
    protected void begin () {
    }

    /** Called the last time {@link #act(float)} is called. */
    protected void end () {
    }

    /** Called each frame once the delay has elapsed.
     * @param percent 0 to 1. */
    protected abstract void update (float percent);

    /** Causes the action to not be complete. Note the action may have other behavior such as {@link #begin()} having already
     * occurred. */
    @Override
    public void restart () {
        // Delay is kept, so a restarted action waits again before updating.
        time = 0;
        began = false;
        complete = false;
    }

    @Override
    public void reset () {
        super.reset();
        // Duration and delay stay as they were; only direction and easing are cleared.
        reverse = false;
        interpolation = null;
    }

   
}
