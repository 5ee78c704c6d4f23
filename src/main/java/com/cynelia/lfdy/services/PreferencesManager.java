/*
 * Stores game settings in one libGDX Preferences file that getPrefs opens on first use. Per-player
 * settings append the player number to the key, so player 2's zoom lives under "zoom2". Volumes,
 * category, track, collision and opponents are shared by all players. Every setter flushes right
 * after writing, so each change reaches storage at once. Getters fall back to a default when a key
 * is missing.
 */
package com.cynelia.lfdy.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cynelia.lfdy.gamelements.carmodels.CarCategories;

public class PreferencesManager {

	private static final String PREFS_NAME 					= "powerdrift";
	private static final String PREF_MUSIC_VOLUME 			= "music.volume";
	private static final String PREF_SOUND_VOLUME 			= "sound.volume";
	private static final String PREF_GAME_VOLUME 			= "game.volume";
	private static final String PREF_ZOOM 					= "zoom";
	private static final String PREF_PROG_ZOOM_ENABLED 		= "progzoom.enabled";
	private static final String PREF_TUT_ENABLED 			= "tut.enabled";
	private static final String PREF_COLISION_ENABLED 		= "colision.enabled";
	private static final String PREF_OPPONENTS_ENABLED 		= "opponents.enabled";
	private static final String PREF_CARINFOTABLE_ENABLED 	= "carinfotable.enabled";
	private static final String PREF_CONTROLS_LAYOUT 		= "layout";
	private static final String PREF_CONTROLS_SIZE 			= "size";
	private static final String PREF_USER_NAME 				= "username";
	private static final String PREF_CATEGORY 				= "category";
	private static final String PREF_TRACK 					= "track";

	private Preferences preferences;

	public int getTrack(){
		// Track 1 is returned until setTrack stores another.
		return getPrefs().getInteger(PREF_TRACK, 1);
	}
	public String getUSER_NAME(int pNb){
		// The name is "Driver" until setUSER_NAME saves one for that player.
		return getPrefs().getString(PREF_USER_NAME + pNb, "Driver");
	}
	public void setZoom(float zoom, int pNb) {
		getPrefs().putFloat(PREF_ZOOM + pNb, zoom);
		getPrefs().flush();
	}
	public float getZoom(int pNb) {
		// A player with no saved zoom gets 0.
		return getPrefs().getFloat(PREF_ZOOM + pNb, 0);
	}
	public void setSoundVolume(float volume) {
		getPrefs().putFloat(PREF_SOUND_VOLUME, volume);
		getPrefs().flush();
	}
	public float getSoundVolume() {
		// The three volumes each default to 0.5; the sound window's two sliders start from this
		// and the game volume on first run.
		return getPrefs().getFloat(PREF_SOUND_VOLUME, 0.5f);
	}
	public void setGameSoundVolume(float volume) {
		getPrefs().putFloat(PREF_GAME_VOLUME, volume);
		getPrefs().flush();
	}
	public float getGameSoundVolume() {
		return getPrefs().getFloat(PREF_GAME_VOLUME, 0.5f);
	}
	public void setMusicVolume(float volume) {
		getPrefs().putFloat(PREF_MUSIC_VOLUME, volume);
		getPrefs().flush();
	}
	public float getMusicVolume() {
		return getPrefs().getFloat(PREF_MUSIC_VOLUME, 0.5f);
	}
	public boolean isProgZoomEnabled(int pNb) {
		// The zoom, tutorial, collision, opponents and info-table toggles all default to true when
		// unset.
		return getPrefs().getBoolean(PREF_PROG_ZOOM_ENABLED + pNb, true);
	}
	public boolean isTutEnabled(int pNb) {
		return getPrefs().getBoolean(PREF_TUT_ENABLED + pNb, true);
	}
	public void setTutEnabled(boolean enabled, int pNb) {
		getPrefs().putBoolean(PREF_TUT_ENABLED + pNb, enabled);
		getPrefs().flush();
	}
	public boolean isColisionEnabled() {
		return getPrefs().getBoolean(PREF_COLISION_ENABLED, true);
	}
	public void setColisionEnabled(boolean enabled) {
		getPrefs().putBoolean(PREF_COLISION_ENABLED, enabled);
		getPrefs().flush();
	}
	public boolean isOpponentsEnabled() {
		return getPrefs().getBoolean(PREF_OPPONENTS_ENABLED, true);
	}
	public void setOpponentsEnabled(boolean enabled) {
		getPrefs().putBoolean(PREF_OPPONENTS_ENABLED, enabled);
		getPrefs().flush();
	}
	public boolean isCarInfoTableEnabled(int pNb) {
		return getPrefs().getBoolean(PREF_CARINFOTABLE_ENABLED + pNb, true);
	}
	public void setCarInfoTableEnabled(boolean infoTableEnabled, int pNb) {
		getPrefs().putBoolean(PREF_CARINFOTABLE_ENABLED + pNb, infoTableEnabled);
		getPrefs().flush();
	}
	
	public void setLayout(int layout, int pNb) {
		getPrefs().putInteger(PREF_CONTROLS_LAYOUT + pNb, layout);
		getPrefs().flush();
	}
	public int getLayout(int pNb){
		// Layout 1 is used until setLayout stores another.
		return getPrefs().getInteger(PREF_CONTROLS_LAYOUT + pNb, 1);
	}

	public void setControlsSize(int size, int pNb) {
		getPrefs().putInteger(PREF_CONTROLS_SIZE + pNb, size);
		getPrefs().flush();
	}
	public int getControlsSize(int pNb){
		// The stored value is a size in pixels, default 200.
		return getPrefs().getInteger(PREF_CONTROLS_SIZE + pNb , 200);
	}

	public CarCategories getCategory(){
		// The enum is stored as its toString text and read back with valueOf, so the round trip
		// holds only while toString returns the constant name; a stored string matching no
		// constant makes valueOf throw IllegalArgumentException.
		String cat = getPrefs().getString(PREF_CATEGORY, CarCategories.STREETCAR.toString());
		return CarCategories.valueOf(cat);
	}

	public void setCategory(CarCategories cat) {
		getPrefs().putString(PREF_CATEGORY, cat.toString());
		getPrefs().flush();
	}

	public void setProgZoomEnabled(boolean enabled, int pNb) {
		getPrefs().putBoolean(PREF_PROG_ZOOM_ENABLED + pNb, enabled);
		getPrefs().flush();
	}
	public void setTrack(int track) {
		getPrefs().putInteger(PREF_TRACK, track);
		getPrefs().flush();
	}

	public void setUSER_NAME(String uSER_NAME, int pNb) {
		getPrefs().putString(PREF_USER_NAME+pNb, uSER_NAME);
		getPrefs().flush();
	}
	protected Preferences getPrefs() {
		// Cached after the first call, so every getter and setter reuses one Preferences object,
		// and Gdx.app must be set by then rather than at construction.
		if (preferences == null) {
			preferences = Gdx.app.getPreferences(PREFS_NAME);
		}
		return preferences;
	}
}
