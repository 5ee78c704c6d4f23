package com.google.android.gms.games;

/**
 * Stand-in for the Google Play Games Player, which no registry here serves. It holds only the
 * members the game calls; the desktop build has no games service, so nothing implements it.
 */
public interface Player {

	String getPlayerId();

	String getDisplayName();
}
