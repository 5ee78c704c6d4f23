/*
 * Five directional values, with NONE meaning no direction at all.
 */
package com.cynelia.lfdy.ui;

public enum Direction {
	UP, DOWN, LEFT, RIGHT, NONE
}
