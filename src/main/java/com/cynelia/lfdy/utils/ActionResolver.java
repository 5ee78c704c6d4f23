/*
 * Platform bridge the game calls for leaderboards, achievements, score submission, sign-in state,
 * the ad removal purchase, ad visibility, quitting and switching screen orientation; setHandler
 * hands over a GPSHandler.
 */
package com.cynelia.lfdy.utils;

import com.cynelia.lfdy.screens.CyneliaScreen;

public interface ActionResolver {

    public void getLeaderboardGPGS(String leaderboardId, CyneliaScreen screen);

    public void getLeaderboardMoreScores(int type, CyneliaScreen screen);
    
    public void getAchievementsGPGS();

    public void submitScoreGPGS(String leaderboardId, long score);

    public void unlockAchievementGPGS(String achievementId);

    public boolean getSignedInGPGS();

    public void loginGPGS();

    public void signOut();
    
    public void buyDisableAds();

    public void hideAd();

    public void showAd();

    public void setHandler(GPSHandler handler);

    public void quit();

	public void switchOrientationPortrait();

	public void switchOrientationLandscape();
}
