/*
 * Top-level libGDX application listener that builds the fonts and shared services, creates the
 * screens, and forwards each lifecycle callback to whichever screen is current. Most state is
 * static: the current screen, assets, audio, preferences and the action resolver are reached
 * through CyneliaGame from anywhere. create() has to run before changeScreen or getTrackData,
 * because they use the screen objects, the loading screen and prefs built there. changeScreen
 * routes a switch through the loading screen, and setScreen does the actual hide, show and resize
 * handover.
 */
package com.cynelia.lfdy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Matrix4;
import com.cynelia.lfdy.gamelements.tracks.AbstractTrack;
import com.cynelia.lfdy.gamelements.tracks.Track1;
import com.cynelia.lfdy.gamelements.tracks.Track10;
import com.cynelia.lfdy.gamelements.tracks.Track2;
import com.cynelia.lfdy.gamelements.tracks.Track3;
import com.cynelia.lfdy.gamelements.tracks.Track4;
import com.cynelia.lfdy.gamelements.tracks.Track5;
import com.cynelia.lfdy.gamelements.tracks.Track6;
import com.cynelia.lfdy.gamelements.tracks.Track7;
import com.cynelia.lfdy.gamelements.tracks.Track8;
import com.cynelia.lfdy.gamelements.tracks.Track9;
import com.cynelia.lfdy.models.data.GameLogicModel;
import com.cynelia.lfdy.screens.CarScreen;
import com.cynelia.lfdy.screens.GameScreen;
import com.cynelia.lfdy.screens.LoadingScreen;
import com.cynelia.lfdy.screens.MainMenuScreen;
import com.cynelia.lfdy.screens.CyneliaScreen;
import com.cynelia.lfdy.screens.SplashScreen;
import com.cynelia.lfdy.screens.TrackScreen;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AudioManager;
import com.cynelia.lfdy.services.PreferencesManager;
import com.cynelia.lfdy.utils.ActionResolver;
import com.cynelia.lfdy.utils.GPSHandler;

import java.util.ArrayList;

public class CyneliaGame implements ApplicationListener {

	public static boolean DEV_MODE = false;
	/**
	 * TRIAL is overwritten by the constructor; SHOW_ADS starts true and is cleared there only when
	 * the build is not a trial.
	 */
	public static boolean TRIAL = false;
	public static boolean SHOW_ADS = true;
	
	/**
	 * Static current screen, so the instance methods and the static getScreen share one value;
	 * null is allowed and turns pause, render, resize and resume into no-ops.
	 */
	public static Screen 			screen;
	public static Assets 			assets;
	public static AudioManager 		audioManager;
	public static PreferencesManager prefs;
		
	public static ActionResolver actionResolver;
	
	public static GPSHandler	 handler;
	
	public final static String LOG = CyneliaGame.class.getSimpleName();

    /** the uiBatch used for drawing the title and subtitle of the screens */
    SpriteBatch uiBatch;

    /* ALL SCREENS for this game */
    CarScreen carScreen;
    MainMenuScreen mainMenuScreen;
    TrackScreen trackScreen;
    LoadingScreen loadingScreen;
    GameScreen gameScreen;
    
    /**All data about maps */
    private ArrayList<AbstractTrack> mapTracks = new ArrayList<AbstractTrack>();
   
    
    /**
     * Runs before create(). A trial build keeps SHOW_ADS at its initial true and a full build
     * turns it off; the GPS handler is created here and handed to the resolver before any screen
     * exists.
     */
    public CyneliaGame(ActionResolver actionResolver, boolean trial) {
        this.actionResolver = actionResolver;
        TRIAL = trial;
        handler = new GPSHandler();
        actionResolver.setHandler(handler);
        if(!TRIAL){
        	SHOW_ADS = false;
        }
	}

    @Override
    public void create() {
            Gdx.app.setLogLevel(Application.LOG_INFO);

        Gdx.app.log(LOG, "Creating game on " + Gdx.app.getType());

        
        
        
        /* FONTS */
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("skin/Not Just Groovy.ttf")); 
        

        // setFixedWidthGlyphs gives the digits and space one shared advance, so changing numbers
        // keep a steady width on screen instead of jittering; the title font is left proportional.
        Assets.fontUI = generator.generateFont(fontSize(25));
        Assets.fontUI.setFixedWidthGlyphs("1234567890 ");
        
        Assets.fontTitle = generator.generateFont(fontSize(50));
        
        Assets.font72 = generator.generateFont(fontSize(72));
        Assets.font72.setFixedWidthGlyphs("1234567890 ");
        
        Assets.font48 = generator.generateFont(fontSize(36));
        Assets.font48.setFixedWidthGlyphs("1234567890 ");
        
        Assets.font36 = generator.generateFont(fontSize(24));
        Assets.font36.setFixedWidthGlyphs("1234567890 ");

        Assets.font16 = generator.generateFont(fontSize(12));
        Assets.font16.setFixedWidthGlyphs("1234567890 ");
        
        // Each generated font keeps its own glyph textures, so the generator can be released once
        // every size has been produced.
        generator.dispose();
        

        
        // store the assets into the Assets class (for global usage)
        assets = new Assets();
        
        // create the audioManager
        audioManager = new AudioManager();

        // create preferences manager
        prefs = new PreferencesManager();

        // orthographic projection in pixels for the UI
        Matrix4 uiMatrix = new Matrix4();
        // Maps one unit to one pixel with the origin at bottom-left, using the window size at
        // creation; resize() below only forwards to the screen and does not rebuild this matrix.
        uiMatrix.setToOrtho(0, Gdx.graphics.getWidth(), 0, Gdx.graphics.getHeight(), -1, 1);

        // also create a specific uiBatch for drawing HUD (meaning heads up display)
        uiBatch = new SpriteBatch();
        uiBatch.setProjectionMatrix(uiMatrix);

        // create all screens
        loadingScreen       = new LoadingScreen(this, ScreenType.SCREEN_LOADING, uiBatch);
        // Every screen shares the single uiBatch; their create() is not called here but in
        // changeScreen.
        this.mainMenuScreen = new MainMenuScreen(this, ScreenType.SCREEN_MAIN_MENU, uiBatch);
        this.trackScreen    = new TrackScreen(this, ScreenType.SCREEN_TRACK, uiBatch);
        this.carScreen      = new CarScreen(this, ScreenType.SCREEN_CAR, uiBatch);
        this.gameScreen     = new GameScreen(this, ScreenType.SCREEN_GAME, uiBatch);
        
        /* game model initiates here */
        GameLogicModel.get().init();
        
        /* Load track data */
        mapTracks.add(new Track1());
        // With the line above, ten tracks are registered in this order; getTrackData returns the
        // first one whose ID matches the stored preference.
        mapTracks.add(new Track2());
        mapTracks.add(new Track3());
        mapTracks.add(new Track4());
        mapTracks.add(new Track5());
        mapTracks.add(new Track6());
        mapTracks.add(new Track7());
        mapTracks.add(new Track8());
        mapTracks.add(new Track9());
        mapTracks.add(new Track10());

        /* Splash screen which will be initialized first */
        SplashScreen splashScreen = new SplashScreen(this, ScreenType.SCREEN_SPLASH, uiBatch);
        // The splash screen is kept only as a local and is created right away, because it is
        // passed straight to setScreen instead of going through changeScreen.
        splashScreen.create();

        /* at last begin with the splash screen */
        setScreen(splashScreen);
    }

    /**
     * Only the pixel size is set; every other FreeType option stays at its default.
     */
    private static FreeTypeFontParameter fontSize(int size) {
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = size;
        return parameter;
    }

    /**
     * After this, static reads of assets, audioManager, prefs or screen return null.
     */
    @Override
    public void dispose() {
        Gdx.app.log(LOG, "Disposing game");

        // dispose all assets
        assets.dispose();
        assets = null;

        // clear all audio resources
        audioManager.clearAudioRes();
        audioManager = null;

        screen = null;
        prefs = null;

        Assets.fontUI.dispose();
        uiBatch.dispose();
        
        // Gdx.app.exit only schedules shutdown, so actionResolver.quit still runs on the next
        // line.
        Gdx.app.exit();
        actionResolver.quit();

    }

    public static Screen getScreen() {
		return screen;
	}
    
    public ActionResolver getActionResolver(){
    	return actionResolver;
    }

    /**
     * Hides the old screen and stores the new one, but unlike setScreen it calls neither show()
     * nor resize() on it; passing null leaves no current screen, so render draws nothing.
     */
    public void setScreenFromLoading(Screen screen) {


	        // hide the old screen
	        if (CyneliaGame.screen != null) {
	                CyneliaGame.screen.hide();
	        }
	
	        CyneliaGame.screen = screen;
	

}


	@Override
    public void pause() {
        Gdx.app.log(LOG, "Pausing game");
    	 if (screen != null) {
    	        screen.pause();
    	    }
    }

    @Override
    public void render() {
    	 // Each frame is forwarded with the seconds elapsed since the previous frame.
    	 if (screen != null) {
         	// delta time between frames 
         	screen.render(Gdx.graphics.getDeltaTime());
         }
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log(LOG, "resize game");
        if (screen != null) {
            screen.resize(width, height);
        }
    }

    @Override
    public void resume() {
        Gdx.app.log(LOG, "resume game");
        if (screen != null) {
            screen.resume();
        }
    }

    /**
     * The old screen is hidden before the field changes; the new one is then shown and resized at
     * once to the current window, so it can lay out before its first render. Passing the current
     * screen again hides and re-shows it.
     */
    public void setScreen(Screen screen) {
        // hide the old screen
        if (CyneliaGame.screen != null ) {
        	CyneliaGame.screen.hide();
        }


        CyneliaGame.screen = screen;
        if (CyneliaGame.screen != null) {
            CyneliaGame.screen.show();
            CyneliaGame.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    /**
     * Every switch goes through the loading screen. The target and the loading screen are both
     * re-created on each switch, and the current screen becomes the parent. The hide flag is not
     * used. The cast fails if the current screen is not a CyneliaScreen.
     */
    public void changeScreen(ScreenType screenType, Boolean hide) {
        CyneliaScreen targetScreen = findScreenByType(screenType);
        
        // The target's create() runs on the calling frame, before the loading screen is shown.
        targetScreen.create();
        loadingScreen.create();
        loadingScreen.setNextScreen(targetScreen);
        loadingScreen.setParent((CyneliaScreen) screen);
        setScreen(loadingScreen);
    }
    
    public static String getLog() {
		return LOG;
	}
    public static boolean isDevMode() {
		return DEV_MODE;
	}
    
    public static Assets getAssets() {
 		return assets;
 	}
     
    public ArrayList<AbstractTrack> getMapTracks() {
		return mapTracks;
	}
    
    /**
     * Linear search by the stored track ID. When nothing matches, a new Track1 is returned, so the
     * fallback is a different object from the Track1 held in mapTracks.
     */
    public AbstractTrack getTrackData(){
    	for(AbstractTrack t:mapTracks){
    		if(t.getID()==prefs.getTrack()){
    			return t;
    		}
    	}
    	return new Track1();
    }
    

    // find the Screen which belongs to the given ScreenType
    private CyneliaScreen findScreenByType(ScreenType screenType) {

        // Any other type, including SCREEN_HELP, SCREEN_RESULTS, SCREEN_RECORDS, SCREEN_LOADING
        // and SCREEN_SPLASH, falls through to the main menu.
        if (screenType == ScreenType.SCREEN_TRACK) {
            return trackScreen;
        } else if (screenType == ScreenType.SCREEN_CAR) {
            return carScreen;
        } else if (screenType == ScreenType.SCREEN_GAME) {
            return gameScreen;
        } else {
            return mainMenuScreen;
        }
    }
}
