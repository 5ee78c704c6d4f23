/*
 * Tracks one racer's progress. It keeps one flag per checkpoint and a list of lap durations, and
 * it reports to GameModel when the track's lap count is reached. check receives each checkpoint
 * crossing, switches the car's level on bridge tracks, and closes a lap at checkpoint 0 once every
 * flag is set.
 */
package com.cynelia.lfdy.models;

import com.cynelia.lfdy.models.data.CarDataModel;

import java.util.ArrayList;

public class PlayerModel {

    /**
     * Holds one flag per checkpoint line. It is null until init runs, so init must be called
     * before check, and nbCheck must be below the line count.
     */
    public boolean[] checkPoints;
    public boolean computer = false;

    private final int playerNumber;

    private final CarModel mCarModel;
    private final GameModel mGameModel;
    private final TrackModel mTrackModel;

    /**
     * Holds the duration of each lap, not the time it was crossed.
     */
    public ArrayList<Long> times = new ArrayList<>();
    private boolean finnished = false;
    private boolean ready = false;
    public PlayerModel(TrackModel trackModel, CarDataModel carData, int playerNumber, GameModel gameModel){
        mCarModel = new CarModel(carData);
        mGameModel=gameModel;
        mTrackModel=trackModel;
        this.playerNumber = playerNumber;
    }

    public void check(int nbCheck, long time){
        // Converts the crossing time to elapsed race time using the shared mBeginTime.
        long now = time - GameModel.mBeginTime;

        if(mTrackModel.getmTrackData().isBridge()){
            if(mTrackModel.getmTrackData().getChecksUp().contains(nbCheck)) mCarModel.setUp(true);
            if(mTrackModel.getmTrackData().getChecksDown().contains(nbCheck)) mCarModel.setUp(false);
        }

        // Checkpoint 0 is the lap line. Nothing is recorded after finishing, and a lap counts only
        // if every flag, including 0 itself, was set.
        if(nbCheck==0 && !finnished){
            boolean newLap = true;
            for(int i=0; i<checkPoints.length; i++){
                if(!checkPoints[i]) newLap = false;
            }
            if(newLap){
                long totalTime =0;
                // The lap time is the elapsed time minus the sum of earlier laps. For example,
                // with laps of 20000 and 22000, a crossing at 65000 records 23000.
                if(!times.isEmpty()){
                    for (long t: times) {
                        totalTime+=t;
                    }
                    times.add(now-totalTime);
                } else{
                    times.add(now);
                }

                // When the number of laps reaches maxlap, the player is marked finished and
                // GameModel is asked to check whether everyone is done.
                if(times.size()== mTrackModel.getmTrackData().getMaxlap()){
                    finnished = true;
                    mGameModel.finnish();

                }
                for (int i=0; i<checkPoints.length; i++){
                    checkPoints[i] = false;
                }
            }
        }
        // This runs after the reset, so checkpoint 0 is counted for the next lap. The first
        // crossing at the start only sets this flag.
        checkPoints[nbCheck]=true;
    }


    public CarModel getmCarModel() {
        return mCarModel;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    /**
     * Allocates a fresh array, clearing any earlier progress flags. Laps already recorded in times
     * are kept.
     */
    public void init(int nbLines){
        checkPoints = new boolean[nbLines];
        for (int i=0; i<nbLines; i++){
            checkPoints[i] = false;
        }
    }

    public boolean isFinnished() {
        return finnished;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready){
        this.ready = ready;
    }
}
