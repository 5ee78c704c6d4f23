/*
 * Asset paths for backgrounds, logos and the button atlas, used as asset-manager keys as in
 * Assets.buildGroups.
 */
package com.cynelia.lfdy.services;

public final class AssetsPaths {
	
	//Background
	public static final String BG_TABLE = "bg/infotableBg.png";
	public static final String BG_TABLE_MENU = "bg/menuBg2.png";
	public static final String BG_TOP_MENU = "bg/menuBg.png";
	public static final String BG_BOTTOM_MENU = "bg/bottomMenuBG.png";
	public static final String BG_WINDOW = "bg/windowBg.png";
	public static final String BG_MODAL = "bg/modalBg.png";
	public static final String BG_MAIN_GROUP = "bg/mainGroupBG.png";
	public static final String BG_BLACK = "bg/black.png";
	public static final String BG_WHITE = "bg/white.png";
	public static final String BG_GRAY = "bg/gray.png";
	public static final String BG_GRAY_CAR_FULL = "bg/greyBGCarFull.png";
	public static final String MAIN_BACKGROUND = "bg/main_background.png";

	//Logos
	public static final String LOGO_1595 = "bg/1595.png";
	public static final String LOGO_IMAGE = "bg/logo.png";
	public static final String LOGO_MENU = "bg/logoMenu.png";
	public static final String DRIFT = "bg/drift.png";
	public static final String HELP_GAME = "bg/helpGame.png";
	public static final String PD2 = "bg/2.png";
	public static final String POWER = "bg/power.png";

	//UIButtons
	public static String BUTTON_PACK = "buttons/buttons.pack";
	
	/**
	 * Private constructor: the class only holds constants and cannot be instantiated.
	 */
	private AssetsPaths(){}
}
