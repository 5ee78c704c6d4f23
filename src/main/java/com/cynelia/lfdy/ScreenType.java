/*
 * Identifies screens for changeScreen and the screen constructors.
 */
package com.cynelia.lfdy;

public enum ScreenType {

	SCREEN_MAIN_MENU, SCREEN_HELP, SCREEN_GAME, SCREEN_TRACK, SCREEN_CAR, SCREEN_RESULTS, SCREEN_RECORDS, SCREEN_LOADING, SCREEN_SPLASH
}
