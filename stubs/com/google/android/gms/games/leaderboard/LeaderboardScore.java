package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * Stand-in for the Google Play Games LeaderboardScore, which no registry here serves. It holds
 * only the members the game calls; the desktop build has no games service, so nothing implements
 * it.
 */
public interface LeaderboardScore {

	Player getScoreHolder();

	long getRawScore();

	long getRank();

	String getDisplayRank();

	String getScoreHolderDisplayName();
}
