package com.cynelia.lfdy.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cynelia.lfdy.CyneliaGame;

/**
 * Opens the game in a desktop window. The build is the trial one, so ads stay on.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Drift");
		config.setWindowedMode(1280, 720);
		// Every service call is answered locally; the true flag asks CyneliaGame for the trial
		// build, with ads on.
		new Lwjgl3Application(new CyneliaGame(new DesktopActionResolver(), true), config);
	}
}
