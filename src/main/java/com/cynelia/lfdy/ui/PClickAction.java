/*
 * Callback hooks that PButton fires on touch down, on release and on each long-press repeat; only
 * released has a default, which plays the click sound.
 */
package com.cynelia.lfdy.ui;

import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AudioPaths;

public class PClickAction {

	public void clicked() {

	}

	public void pressed() {
	}

	public void released() {

		CyneliaGame.audioManager.playSound(AudioPaths.CLICK);

	}

	public enum Type {
		touchDown, touchUp, touchDragged, mouseMoved, enter, exit, scrolled, keyDown, keyUp, keyTyped
	}
}
