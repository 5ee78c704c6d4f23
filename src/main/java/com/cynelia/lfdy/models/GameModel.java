/*
 * Runs one race session: it builds a PlayerModel for each human and computer slot, shares one
 * TrackModel between them, and moves a GameState through ready, countdown, start, pause and
 * finish. Players call finnish as they finish, and the state becomes FINNISHED only when every
 * slot is done. The timestamps are static, so PlayerModel reads mBeginTime directly to measure
 * laps. Pausing shifts those timestamps forward by the paused time, which keeps elapsed times free
 * of pauses.
 */
package com.cynelia.lfdy.models;

import com.badlogic.gdx.utils.TimeUtils;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.models.data.CarDataModel;
import com.cynelia.lfdy.models.data.GameLogicModel;

public class GameModel {
    /**
     * This is the world-to-pixel scale that CarModel's position getters multiply by.
     */
    public static final float PPM = 6f;
    public static final float BODY_EDITOR_SCALE = 170.66667f;

    public static final float TRACK_WIDTH = 1024;

    /**
     * These flags are static, so all GameModel instances share them, and each new constructor call
     * overwrites them.
     */
    public static boolean mOnePlayer;
    public static boolean mOponents;

    private final CarDataModel mCarData;
    private final PlayerModel[] mPlayerModels;
    private final TrackModel mTrackModel;

    private GameState mGameState;

    /**
     * These are millisecond timestamps from TimeUtils.millis. The constructor zeroes the begin,
     * countdown and pause times, and resume shifts begin and countdown forward.
     */
    public static long mBeginTime;
    public static long mStartCountdownTime;
    public static long mPauseTime;
    public static long mFinnishTime;

    /**
     * Stores the state to restore after a pause.
     */
    private GameState mLastGameState;

    public final CyneliaGame mGame;

    public enum GameState {
        COUNTDOWN,
        FINNISHED,
        PAUSED,
        NOTRESUMED,
        NOTREADY,
        STARTED,
    }

    public GameModel(CyneliaGame game, AbstractTrack trackData, CarDataModel carDataModel, Boolean onePlayer) {
        mGame = game;
        mOnePlayer = onePlayer;
        // The opponents setting comes from the GameLogicModel singleton, not from a parameter.
        mOponents = GameLogicModel.get().mOponents;
        mPauseTime =0;
        mBeginTime =0;
        mStartCountdownTime =0;

        mCarData = carDataModel;

        mTrackModel = new TrackModel(trackData);
        // With opponents there are always four slots. Without them there is one slot for one
        // player and two for two players.
        if (mOponents){
            mPlayerModels = new PlayerModel[4];
        } else{
            mPlayerModels = ismOnePlayer() ? new PlayerModel[1] : new PlayerModel[2];
        }

        mPlayerModels[0] = new PlayerModel(mTrackModel, GameLogicModel.get().getCurrentCarPlayer1(),1, this);
        if (!ismOnePlayer()) {
            mPlayerModels[1] = new PlayerModel(mTrackModel, GameLogicModel.get().getCurrentCarPlayer2(),2,this);

        }

        // Computer cars fill every slot after the humans and use carDataModel. With one player,
        // slots 1 to 3 become players 2 to 4. With two players, slots 2 and 3 become players 3 and
        // 4.
        if(mOponents){
            int startIndex = ismOnePlayer()?1:2;
            for (int i = startIndex; i < 4; i++) {
                mPlayerModels[i] = new PlayerModel(mTrackModel, mCarData, i + 1, this);
                mPlayerModels[i].computer = true;
                mPlayerModels[i].getmCarModel().computer = true;
            }
        }
        mGameState = GameState.NOTREADY;
    }

    public GameState getGameState() {
        return mGameState;
    }

    public PlayerModel[] getmPlayerModels() {
        return mPlayerModels;
    }


    public TrackModel getmTrackModel() {
        return mTrackModel;
    }

    /**
     * Every slot must have finished, computer cars included. Each configuration fills every slot,
     * so no element is null here.
     */
    private boolean isFinnished() {
        for (int i=0; i<mPlayerModels.length; i++){
            if(!mPlayerModels[i].isFinnished()) return false;
        }
        return true;
    }

    public boolean ismOnePlayer() {
        return mOnePlayer;
    }

    /**
     * Only the human slots, 0 and 1, are checked. Computer players don't affect readiness.
     */
    private boolean isReady(){
        boolean result;
        if(ismOnePlayer()){
            result = mPlayerModels[0].isReady();
        } else {
            result = mPlayerModels[0].isReady() && mPlayerModels[1].isReady();
        }
        return result;
    }

    public void start(){
        mGameState = GameState.STARTED;
        mBeginTime = TimeUtils.millis();
    }

    /**
     * Remembers the current state so that resume can restore it.
     */
    public void pause(){
        mLastGameState = mGameState;
        mGameState = GameState.PAUSED;
        mPauseTime = TimeUtils.millis();
    }

    /**
     * This only moves to NOTRESUMED. The state before the pause is restored later by resume, which
     * also adjusts the clocks.
     */
    public void unpause(){
        mGameState = GameState.NOTRESUMED;
    }

    /**
     * Shifts the start times by the pause length. For example, pausing at 10000 and resuming at
     * 13000 adds 3000 to mBeginTime and mStartCountdownTime. If a countdown was paused,
     * startCountDown then restarts it at the current time.
     */
    public void resume(){
        long currentPauseLength = TimeUtils.millis() - mPauseTime;
        mBeginTime += currentPauseLength;
        mStartCountdownTime+=currentPauseLength;

        mGameState = mLastGameState;
        if(mGameState==GameState.COUNTDOWN) startCountDown();
    }

    /**
     * Enters COUNTDOWN only when the humans are ready, and returns that readiness, checked again.
     */
    public boolean startCountDown(){
        if(isReady()) {
            mStartCountdownTime = TimeUtils.millis();
            mGameState = GameState.COUNTDOWN;
        }
        return isReady();
    }

    /**
     * PlayerModel calls this when a player completes the last lap. It returns true only once every
     * slot has finished.
     */
    public boolean finnish(){
        if(isFinnished()){
            mGameState = GameState.FINNISHED;
            mFinnishTime = TimeUtils.millis();
        }
        return isFinnished();
    }
}
