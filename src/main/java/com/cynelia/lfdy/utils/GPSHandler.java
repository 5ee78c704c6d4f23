/*
 * Receives leaderboard and player data and pushes it into shared game state: the current player,
 * the ad flag, and the player's own score picked out of a score buffer.
 */
package com.cynelia.lfdy.utils;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.screens.CyneliaScreen;

public class GPSHandler {


	public LeaderboardScoreBuffer mScores;
	public long playerScore;
	public long nbScore;
	
	public void showAds(boolean show)
	{
		CyneliaGame.SHOW_ADS = show;
	}
	
	public void setScores(LeaderboardScoreBuffer scores) {
		// The buffer is kept as given; after the search, the current screen, which must be a
		// CyneliaScreen for the cast, is asked to refresh its scores.
		mScores = scores;
		boolean found = false;
		// Matches by player ID against the handler's current player, so getPlayer must be non-null
		// here; a player absent from the buffer gets 0.
		for(LeaderboardScore score : scores){
			if(score.getScoreHolder().getPlayerId().equals(CyneliaGame.handler.getPlayer().getPlayerId()))
			{
				playerScore = score.getRawScore();
				found = true;
				break;
			}
		}
		if(!found)
			playerScore = 0;
		((CyneliaScreen)CyneliaGame.screen).updateScores();
	}
	
	public boolean gotUserEmail = false;
	String key = "";
	String encodeKey = stringTransform(key, 41);
	static String stringTransform(String str, int key){
		char[] charArray = str.toCharArray();
		for(int i=0; i<charArray.length;i++){
			charArray[i] = (char) (charArray[i]^key);
		}
		return String.valueOf(charArray);
	}
	public String get64() {
		return key;
	}
	public void update() {	
	}
	
	Player player;
	public Player getPlayer() {
		return player;
	}
	
	public void setPlayer(Player player){
		this.player = player;
		// Assets may not exist yet, in which case the update is skipped.
		if(CyneliaGame.assets != null)
			CyneliaGame.assets.updatePlayer();
	}
}
