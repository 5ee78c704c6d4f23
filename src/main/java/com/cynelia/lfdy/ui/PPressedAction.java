/*
 * Plays the click sound as soon as a press starts; releasing does nothing.
 */
package com.cynelia.lfdy.ui;

import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AudioPaths;

public class PPressedAction extends PClickAction {

	@Override
	public void pressed() {
		CyneliaGame.audioManager.playSound(AudioPaths.CLICK);
	}
	@Override
	public void released() {
		
	}
	
}
