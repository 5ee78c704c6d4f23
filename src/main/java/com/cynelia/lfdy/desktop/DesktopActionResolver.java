package com.cynelia.lfdy.desktop;

import com.badlogic.gdx.Gdx;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.screens.CyneliaScreen;
import com.cynelia.lfdy.utils.ActionResolver;
import com.cynelia.lfdy.utils.GPSHandler;

/**
 * Stand-in for the games service, ads and billing, which a desktop has none of. Sign-in state is
 * kept in memory, the leaderboard is the screen's own sample rows, scores and achievements are
 * logged, there is no ad service, and buying answers unpaid.
 */
public class DesktopActionResolver implements ActionResolver {

	private boolean signedIn;
	private GPSHandler handler;

	@Override
	public void getLeaderboardGPGS(String leaderboardId, CyneliaScreen screen) {
		// Nothing is fetched: the screen refreshes straight away, so every leaderboardId gives the
		// same rows.
		screen.updateScores();
	}

	@Override
	public void getLeaderboardMoreScores(int type, CyneliaScreen screen) {
		// As above; type is ignored.
		screen.updateScores();
	}

	@Override
	public void getAchievementsGPGS() {
		Gdx.app.log(CyneliaGame.LOG, "Achievements asked for");
	}

	@Override
	public void submitScoreGPGS(String leaderboardId, long score) {
		Gdx.app.log(CyneliaGame.LOG, "Score " + score + " submitted to leaderboard " + leaderboardId);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Gdx.app.log(CyneliaGame.LOG, "Achievement " + achievementId + " unlocked");
	}

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		// Always succeeds with no account, and the state lasts only as long as this object.
		signedIn = true;
	}

	@Override
	public void signOut() {
		signedIn = false;
	}

	@Override
	public void buyDisableAds() {
		Gdx.app.log(CyneliaGame.LOG, "No billing on desktop: ads stay on");
	}

	@Override
	public void hideAd() {
		Gdx.app.log(CyneliaGame.LOG, "No ad service on desktop");
	}

	@Override
	public void showAd() {
		Gdx.app.log(CyneliaGame.LOG, "No ad service on desktop");
	}

	@Override
	public void setHandler(GPSHandler handler) {
		this.handler = handler;
	}

	@Override
	public void quit() {
	}

	@Override
	public void switchOrientationPortrait() {
	}

	@Override
	public void switchOrientationLandscape() {
	}
}
