package com.cynelia.lfdy.ui;

import com.cynelia.lfdy.CyneliaGame;

public class PClickAction {

	public void clicked() {

	}

	public void pressed() {
	}

	/**
	 * Every release plays a click sound unless a subclass overrides this method.
	 */
	public void released() {

		CyneliaGame.audioManager.playSound("sound/switch4.wav");

	}

	public enum Type {
		touchDown, touchUp, touchDragged, mouseMoved, enter, exit, scrolled, keyDown, keyUp, keyTyped
	}
}
