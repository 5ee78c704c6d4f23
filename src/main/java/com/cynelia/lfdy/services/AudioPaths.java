/*
 * Asset paths for the UI click, menu music, engine and beep audio files; the private constructor
 * blocks instantiation.
 */
package com.cynelia.lfdy.services;

public final class AudioPaths {
	public static final String CLICK = "sound/switch4.wav";
	public static final String MENU_MUSIC = "music/menu.ogg";
	public static final String ENGINE = "sound/engine.ogg";
	public static final String ENGINE_START = "sound/engineStart.ogg";
	public static final String BEEP = "sound/beep.ogg";
	public static final String BEEP2 = "sound/beep2.ogg";
	
	private AudioPaths(){}
}
