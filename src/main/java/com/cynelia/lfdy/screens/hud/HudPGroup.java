/*
 * Draws one player's in-race overlay and the windows around it: a settings window shown before the
 * race, the HUD while racing, and a results window at the end. The constructor builds everything
 * up front, and the HUD stays untouchable until start() is called. Closing the settings window
 * marks the player ready and starts the countdown. From then on, draw() polls the shared GameModel
 * each frame to advance the clock and add lap labels. finnish() hides the HUD, ranks every player
 * by total lap time and fills the results window. A single StringBuilder is reused for every piece
 * of formatted text.
 */
package com.cynelia.lfdy.screens.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.controllers.GameController;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.PlayerModel;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;
import com.cynelia.lfdy.services.AudioPaths;
import com.cynelia.lfdy.ui.PActor;
import com.cynelia.lfdy.ui.PAlphaAction;
import com.cynelia.lfdy.ui.PCheckbox;
import com.cynelia.lfdy.ui.PClickAction;
import com.cynelia.lfdy.ui.PGroup;
import com.cynelia.lfdy.ui.PImageButton;
import com.cynelia.lfdy.ui.PSlider;
import com.cynelia.lfdy.ui.PText;
import com.cynelia.lfdy.ui.PTextValue;
import com.cynelia.lfdy.ui.PWindow;
import com.cynelia.lfdy.utils.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HudPGroup extends PGroup {
    GameModel mGameModel;
    PlayerModel mPlayerModel;

    private PGroup hud;
    private PText info;

    private PTextValue time;
    private PTextValue lapsNumber;

    private RPMActor carRpm;
    private SteeringWheelActor steeringWheelActor;


    private PImageButton leftButton;
    private PImageButton rightButton;

    /**
     * Set in finnish() and never cleared here; it drives both the blinking "NEW RECORD!" label and
     * the leaderboard submission.
     */
    private boolean newBestScore=false;

    /**
     * Count of lap labels already added; draw() compares it with the player's recorded times to
     * detect a newly finished lap.
     */
    private int laps=0;



    public PWindow optionsWindow;
    public PWindow resultsWindow;
    /**
     * Player numbers are 1-based: the code indexes the controller array with getPlayerNumber()-1.
     */
    int playerNumber=0;

    float resultAlpha=0;


    /**
     * hud must exist before addButtonsToHud(), which scans its children, and buildReady() creates
     * optionsWindow before it is added. The results window is added hidden and is only filled in
     * finnish().
     */
    public HudPGroup(CyneliaGame game, SpriteBatch mUiSpriteBatch, PGroup pRoot,float WIDTH,float HEIGHT ,PlayerModel playerModel,GameController gameController,GameModel gameModel)
    {
        mGameModel=gameModel;
        mPlayerModel=playerModel;

        setSize(WIDTH,HEIGHT);
        playerNumber=mPlayerModel.getPlayerNumber();
        TextureAtlas atlas = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);
        buildButtons(atlas);
        buildHud(game);

        addActor(hud);
        addButtonsToHud();
        buildReady(gameController, atlas);
        addActor(optionsWindow);

        resultsWindow= new PWindow("RESULTS",getWidth()-100,getHeight()-100,false) ;
        addActor(resultsWindow);
        resultsWindow.setVisible(false);



    }

    // Appends val left-padded with zeros to dgt digits.
    private static void append(com.badlogic.gdx.utils.StringBuilder tgt, int dgt, long val) {
        // Each digit of val beyond the first uses up one pad slot. With dgt=3, val=45 takes pad
        // from 2 to 1 and gives "045", and val=7 gives "007". A value wider than dgt, such as 123
        // with dgt=2, is appended without padding.
        if(dgt > 1) {
            int pad = dgt - 1;
            long v = val;
            while(v > 9 && pad > 0) {
                --pad;
                v /= 10;
            }
            for(int i = 0; i < pad; ++i) {
                tgt.append('0');
            }
        }
        tgt.append(val);
    }

    private void buildHud(final CyneliaGame game) {
        hud = new PGroup();
        hud.setSize(getWidth(), getHeight());
        hud.topOn(getHeight());
        hud.leftOn(0);

        // Gauge goes in the top-right corner; its starting visibility comes from the per-player
        // preference, and the SHOW GAUGES checkbox changes it later.
        carRpm = new RPMActor(mPlayerModel.getmCarModel(),Assets.font72,Assets.font36);
        carRpm.topOn(getHeight() - 80);
        carRpm.rightOn(getGroupWidthWithPadding());
        carRpm.setVisible(CyneliaGame.prefs.isCarInfoTableEnabled(mPlayerModel.getPlayerNumber()));
        hud.addActor(carRpm);


        // Shows a zeroed clock until draw() starts rewriting it once the game state is STARTED.
        time = new PTextValue("", "00:00:000", Assets.font48);

        time.topOn(hud.getHeight() - 10);
        time.leftOn(10);
        hud.addActor(time);



        // Countdown overlay that only draws something during the first four seconds after
        // GameModel.mStartCountdownTime.
        info = new PText("",Assets.font72)
        {

            // Starts above any value the countdown can produce, so the first frame (value 3)
            // already counts as a change, beeps and resets alpha.
            public int lastCountdown =4;
            public float alpha=1;
            @Override
            public void draw(SpriteBatch spriteBatch, float parentAlpha) {
                {

                    // STARTED is included so that "GO!" stays on screen after the state leaves
                    // COUNTDOWN, until the four seconds run out.
                    if((mGameModel.getGameState()== GameModel.GameState.COUNTDOWN || mGameModel.getGameState()== GameModel.GameState.STARTED) && TimeUtils.millis() - GameModel.mStartCountdownTime < 4000)
                    {

                        // Fades by one unit per second of frame time; each new countdown number
                        // resets it to 1.
                        alpha= MathUtils.clamp(alpha-Gdx.graphics.getDeltaTime(),0,1);
                        builder.setLength(0);
                        // The division is done on longs before ceil, so the value is whole seconds
                        // left, truncated. At 500 ms elapsed, 3500/1000 gives 3; from 3001 ms on
                        // it gives 0, shown as "GO!".
                        int countdown = MathUtils.ceil((4000L - (TimeUtils.millis() - GameModel.mStartCountdownTime))/1000L);
                        if(countdown!=lastCountdown){
                            alpha=1;
                            lastCountdown=countdown;
                            // Step 0 gets a different beep from steps 3 to 1, and each beep plays
                            // once, on the frame where the number changes.
                            if(countdown==0)
                                CyneliaGame.audioManager.playGameSound(AudioPaths.BEEP2);
                            else
                                CyneliaGame.audioManager.playGameSound(AudioPaths.BEEP);
                        }
                        if(countdown==0)
                            builder.append("GO!");
                        else
                            builder.append(countdown);

                        // Reuses the outer builder field. The clock text is written into it before
                        // super.draw() reaches this child, so it must be cleared first, as above.
                        setText(builder);

                        font.setColor(1,1,1,alpha);
                        font.draw(spriteBatch, sb, Math.round(getX()), Math
                                .round(getY() + textHeight));
                        font.setColor(1,1,1,1);
                    }
                }

            }
        };
        info.centerHorizontallyOn(hud.getWidth()/2);
        info.centerVerticallyOn(hud.getHeight()/2);
        hud.addActor(info);

        // Current lap count is the value, and the track's lap limit is the fixed "/N" suffix.
        lapsNumber = new PTextValue("0", "/"+game.getTrackData().getMaxlap(), Assets.font48);
        lapsNumber.topOn(hud.getHeight() - 10);
        lapsNumber.centerHorizontallyOn(hud.getWidth()/2);
        hud.addActor(lapsNumber);
        // Keeps the steering buttons inert until start().
        hud.setTouchable(false);

    }
    /**
     * The settings window also works as the pre-race ready screen: its close button starts the
     * countdown.
     */
    private void buildReady(final GameController gameController, TextureAtlas atlas) {
        optionsWindow= new PWindow("SETTINGS",getWidth()-100,getHeight()-100,false);
        PGroup content = optionsWindow.windowContent;
        content.clearChildren();
        content.setSize(0, 0);

        content.addActorUnderAndExpandGroup(new PText("BUTTONS SIZE", Assets.fontUI),10);

        final PSlider sliderButtonSize = new PSlider();
        sliderButtonSize.values=10;
        sliderButtonSize.setWidth(300);
        sliderButtonSize.setAction(new PClickAction(){@Override
        public void clicked() {
            // Maps slider position 0..1 to a button size of 100..300 and re-lays out the buttons
            // at once. For example, 0.5 gives 200.
            CyneliaGame.prefs.setControlsSize((int)(100+(sliderButtonSize.percent*200)),mPlayerModel.getPlayerNumber());
            addButtonsToHud();
        }});
        // Inverse of the mapping above, so a saved size of 200 puts the slider at 0.5.
        sliderButtonSize.percent=(CyneliaGame.prefs.getControlsSize(mPlayerModel.getPlayerNumber())-100)/200f;
        content.addActorUnderAndExpandGroup(sliderButtonSize);


        content.addActorUnderAndExpandGroup(new PText("ZOOM", Assets.fontUI),10);
        final PSlider sliderZoom = new PSlider();
        sliderZoom.setWidth(300);
        sliderZoom.values=20;
        sliderZoom.setAction(new PClickAction(){
            @Override
        public void clicked() {
            // Slider position is inverted: 1 gives zoom 0.1 and 0 gives 2.1. The camera is then
            // rebuilt so the new zoom takes effect immediately.
            CyneliaGame.prefs.setZoom(0.1f+((1-sliderZoom.percent)*2),mPlayerModel.getPlayerNumber());
            gameController.getmPlayerControlers()[mPlayerModel.getPlayerNumber()-1].getmCameraController().setupCameras();
        }

        });
        // Inverse of the zoom mapping, e.g. a saved zoom of 1.1 puts the slider at 0.5.
        sliderZoom.percent=1f-(CyneliaGame.prefs.getZoom(mPlayerModel.getPlayerNumber())-0.1f)/2;
        content.addActorUnderAndExpandGroup(sliderZoom);





        final PCheckbox showGaugesPCheck = new PCheckbox("SHOW GAUGES ",Assets.fontUI);
        showGaugesPCheck.isChecked=CyneliaGame.prefs.isCarInfoTableEnabled(mPlayerModel.getPlayerNumber());
        showGaugesPCheck.setAction(new PClickAction(){@Override
        public void released() {
            super.released();
            // The checkbox state is flipped here by the action itself, then saved and applied to
            // the gauge.
            showGaugesPCheck.isChecked=!showGaugesPCheck.isChecked;
            CyneliaGame.prefs.setCarInfoTableEnabled(showGaugesPCheck.isChecked,mPlayerModel.getPlayerNumber());
            carRpm.setVisible(showGaugesPCheck.isChecked);
        }});
        content.addActorUnderAndExpandGroup(showGaugesPCheck);



        final PCheckbox progZoomPCheck = new PCheckbox("CAMERA FOLLOWS CAR",Assets.fontUI);
        progZoomPCheck.isChecked=CyneliaGame.prefs.isProgZoomEnabled(mPlayerModel.getPlayerNumber());
        progZoomPCheck.setAction(new PClickAction(){@Override
        public void released() {
            super.released();
            progZoomPCheck.isChecked=!progZoomPCheck.isChecked;
            CyneliaGame.prefs.setProgZoomEnabled(progZoomPCheck.isChecked,mPlayerModel.getPlayerNumber());
            // The new value is pushed both to the camera controller and to its camera setup, so
            // the change shows without a restart.
            gameController.getmPlayerControlers()[mPlayerModel.getPlayerNumber()-1].getmCameraController().autoZoom=progZoomPCheck.isChecked;
            gameController.getmPlayerControlers()[mPlayerModel.getPlayerNumber()-1].getmCameraController().setupCameras();
        }});
        // Applies the saved preference to the camera once at build time, before the player touches
        // the checkbox.
        gameController.getmPlayerControlers()[mPlayerModel.getPlayerNumber()-1].getmCameraController().autoZoom=progZoomPCheck.isChecked;
        content.addActorUnderAndExpandGroup(progZoomPCheck);





        // Closing settings is what starts the race for this player: it marks the player ready,
        // starts the countdown and hides the window.
        optionsWindow.closeButton.setAction(new PClickAction(){@Override
        public void released() {
            super.released();
            mPlayerModel.setReady(true);
            mGameModel.startCountDown();
            optionsWindow.setVisible(false);
        }});

        optionsWindow.buildWindow();
        optionsWindow.alpha=0.5f;
        optionsWindow.centerOn(this);



    }
    /**
     * Each button holds its car flag true between press and release, so steering lasts exactly as
     * long as the touch.
     */
    private void buildButtons(TextureAtlas atlas) {
        leftButton = new PImageButton(atlas.findRegion("turnLeft"));
        leftButton.setAction(new PClickAction() {
            @Override
            public void clicked() {
                mPlayerModel.getmCarModel().leftPressed = true;

            }

            @Override
            public void released() {
                mPlayerModel.getmCarModel().leftPressed = false;
            }
        });
        // Only the y position is fixed here; addButtonsToHud() sets the size and the x position.
        leftButton.setPosition(0, 10);

        rightButton = new PImageButton(atlas.findRegion("turnRight"));
        rightButton.setAction(new PClickAction() {
            @Override
            public void clicked() {
                mPlayerModel.getmCarModel().rightPressed = true;
            }

            @Override
            public void released() {
                mPlayerModel.getmCarModel().rightPressed = false;
            }
        });
        rightButton.setPosition(0, 10);
    }
    private void addButtonsToHud() {
        // begin()/end() iterate over a snapshot, so removing buttons inside the loop does not
        // shift the array being walked. Removing every PImageButton first keeps repeated calls
        // from the size slider from adding duplicates.
        SnapshotArray<PActor> children = hud.getChildren();
        PActor[] actors = children.begin();
        for (int i = 0, n = children.size; i < n; i++) {
            PActor child = actors[i];
            if (child instanceof PImageButton)
                hud.removeActor(child);
        }
        children.end();

        int size = CyneliaGame.prefs.getControlsSize(mPlayerModel.getPlayerNumber());
        leftButton.setSize(size, size);
        rightButton.setSize(size, size);

        leftButton.leftOn(10);
        hud.addActor(leftButton);
        // rightOn runs after setSize so the right edge lands 10 units from the HUD edge at the new
        // size.
        rightButton.rightOn(hud.getWidth() - 10);
        hud.addActor(rightButton);



    }
    com.badlogic.gdx.utils.StringBuilder builder=new com.badlogic.gdx.utils.StringBuilder();
    String seperator=":";
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {


        // The clock and the lap labels only update while racing and while the clock label is
        // visible.
        if(mGameModel.getGameState()== GameModel.GameState.STARTED&& time.isVisible()) {
            // At most one lap label is added per frame.
            if (laps != mPlayerModel.times.size())
                addLap(mPlayerModel.times);





                builder.setLength(0);
                // Elapsed milliseconds are split into minutes within the hour, seconds and
                // milliseconds. For example, 83456 ms becomes "01:23:456".
                long t = TimeUtils.timeSinceMillis(GameModel.mBeginTime);
                append(builder, 2, t % 3600000 / 60000);
                builder.append(seperator);
                append(builder, 2, t % 60000 / 1000); //second

                builder.append(seperator);
                append(builder, 3, t % 1000); // millisecond
                time.setValue(builder);



        }
        // Called last so that children, including the countdown overlay, draw with this frame's
        // text.
        super.draw(batch, parentAlpha);

    }
    public void start()
    {
        // Called to let the steering buttons receive touches once the race is under way.
        hud.setTouchable(true);
    }
    public void ready()
    {

    }
    public void finnish()
    {
        mPlayerModel.getmCarModel().rightPressed=true;
        mPlayerModel.getmCarModel().leftPressed=true;
        hud.setVisible(false);

        resultsWindow.setVisible(true);
        PGroup content = resultsWindow.windowContent;
        content.clearChildren();
        // Fixed 400-unit width; height grows as rows are added below.
        content.setSize(400, 0);

        HashMap<PlayerModel,Long> results=new HashMap<>();


        for(PlayerModel pm :mGameModel.getmPlayerModels())
        {
            long finaltime=0;
            PGroup table= new PGroup(5,5);
            table.setSize(10,10);

            // A player's final time is the sum of their recorded lap times in milliseconds.
            for(int i=0;i<pm.times.size();i++)
            {
                long millis=pm.times.get(i);
                finaltime+=millis;

            }
            boolean onePlayer=GameLogicModel.get().ismOnePlayer();
            // Non-short-circuit & evaluates every operand. A record is only possible for the local
            // player in a one-player game while signed in to Google Play Games services.
            boolean signedInAndSolo= CyneliaGame.actionResolver.getSignedInGPGS() & onePlayer & pm== mPlayerModel;
            // A stored score of 0 counts as having no score yet, so any finished time beats it.
            if((CyneliaGame.handler.playerScore==0 ||finaltime<CyneliaGame.handler.playerScore)& signedInAndSolo)
            {
                newBestScore=true;
            }

            results.put(pm,finaltime);

        }
        if(newBestScore)
        {
            content.addActorUnderAndExpandGroup(new PText("NEW RECORD!", Assets.fontUI,Color.RED));
            // end() swaps the start and end alpha and restarts, so the label pulses between 0 and
            // 1 every half second for as long as it is shown.
            PAlphaAction aaction = new PAlphaAction(0.5f, Interpolation.exp5) {
                @Override
                protected void end() {
                    if (endAlpha == 1) {
                        startAlpha = 1;
                        endAlpha = 0;
                    } else {
                        startAlpha = 0;
                        endAlpha = 1;
                    }
                    restart();
                }
            };
            aaction.setEndAlpha(1);
            // peek() returns the actor added last, which is the "NEW RECORD!" text.
            content.children.peek().addAction(aaction);
        }
        int i=1;
        // Ascending order, so the fastest total gets rank 1.
        Map<PlayerModel,Long> sortedResults=MapUtil.sortByValueSmallestFirst(results);

        Iterator<Map.Entry<PlayerModel, Long>> it = sortedResults.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PlayerModel, Long> entry = it.next();
            builder.setLength(0);
            // Same minutes:seconds:milliseconds layout as the live clock, applied to the total
            // time.
            append(builder, 2, entry.getValue() %3600000/ (1000 * 60) );
            builder.append(seperator);
            append(builder, 2, entry.getValue() %60000 / 1000);
            builder.append(seperator);
            append(builder, 3, entry.getValue() %1000);

            PlayerModel pm =entry.getKey();

            if(pm ==this.mPlayerModel & newBestScore)
            {
                System.out.println("submit");
                // The leaderboard key is the player-1 car category's additioner joined with the
                // current track preference.
                CyneliaGame.actionResolver.submitScoreGPGS(GameLogicModel.get().getmLeaderBoards().get(GameLogicModel.get().getCurrentCarPlayer1().getmCategory().getadditioner()+CyneliaGame.prefs.getTrack()
                        ), entry.getValue());

            }
            // Rows are labelled Computer, You (in blue) or Opponent; the time is placed to the
            // right of the label and right-aligned.
            if(pm.computer)
            {

                content.addActorUnderAndExpandGroup(new PText(i+". Computer:", Assets.font36));
                content.addActorONRightOfPrevious(new PText(builder.toString(), Assets.font36), false);
                content.children.peek().toRight();
            }
            else if(pm ==this.mPlayerModel )
            {

                content.addActorUnderAndExpandGroup(new PText(i+". You:", Assets.font36,CyneliaGame.assets.blueColor));
                content.addActorONRightOfPrevious(new PText(builder.toString(), Assets.font36,CyneliaGame.assets.blueColor), false);
                content.children.peek().toRight();
            }
            else
            {

                content.addActorUnderAndExpandGroup(new PText(i+". Opponent:", Assets.font36));
                content.addActorONRightOfPrevious(new PText(builder.toString(), Assets.font36), false);
                content.children.peek().toRight();
            }
            // Rank follows the sorted iteration order.
            i++;
        }



        // Built after all rows are added, so the window is sized to the final content.
        resultsWindow.buildWindow();
        resultsWindow.centerOn(hud);
            // With no close button, the results stay on screen.
            resultsWindow.closeButton.setVisible(false);


    }






    /**
     * Updates the lap counter and adds a label with the most recent lap's time. It always reads
     * the last entry of times.
     */
    public void addLap(ArrayList<Long> times){

        builder.setLength(0);

        // Uses the player's own times list for the count, not the times parameter.
        builder.append(mPlayerModel.times.size());
        lapsNumber.setText(builder);


        builder.setLength(0);
        long t = times.get(times.size()-1);
        append(builder, 2, t % 3600000 / 60000);
        builder.append(seperator);

        append(builder, 2, t %60000 / 1000); //second
        builder.append(seperator);
        append(builder, 3, t %1000); // millisecond


        PText lap = new PText(builder.toString(), Assets.font36);
        lap.leftOn(time.getX());
        // Lap labels stack downward under the clock: 10 units of gap plus 20 per lap, so the third
        // lap sits 70 below it.
        lap.topOn(time.getY()-10-times.size()*20);
        hud.addActor(lap);
        laps++;
    }
}
