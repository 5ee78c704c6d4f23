package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for the Google Play Games LeaderboardScoreBuffer, which no registry here serves: an
 * iterable page of scores with only the members the game calls. The desktop build has no games
 * service, so nothing implements it.
 */
public interface LeaderboardScoreBuffer extends Iterable<LeaderboardScore> {

	int getCount();

	LeaderboardScore get(int i);
}
