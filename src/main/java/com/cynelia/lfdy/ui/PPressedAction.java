package com.cynelia.lfdy.ui;

import com.cynelia.lfdy.CyneliaGame;

/**
 * Plays a switch sound on press; release does nothing.
 */
public class PPressedAction extends PClickAction {

	@Override
	public void pressed() {
		CyneliaGame.audioManager.playSound("sound/switch4.wav");
	}
	@Override
	public void released() {
		
	}
	
}
