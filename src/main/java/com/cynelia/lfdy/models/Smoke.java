/*
 * Holds a poolable smoke particle with a position and an age. init marks it alive at a copied
 * position, updateTime ages it until it dies at 2, and reset zeroes it before reuse.
 */
package com.cynelia.lfdy.models;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Smoke implements Pool.Poolable {
    public float time = 0;

    public Vector2 position = new Vector2();

    public boolean alive = false;

    public void init(Vector2 pos) {
        alive = true;
        position.set(pos);
    }

    @Override
    public void reset() {
        time = 0;
        // Scaling by zero sets the position to the origin.
        position.scl(0, 0);
        alive = false;
    }

    public void updateTime(float timeStep) {
        time += timeStep;
        if (time >= 2f) alive = false;
    }
}
