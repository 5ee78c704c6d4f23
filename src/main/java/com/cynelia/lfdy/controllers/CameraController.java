package com.cynelia.lfdy.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;
import com.cynelia.lfdy.models.data.GameLogicModel;

/**
 * Controls an orthographic camera that follows a player's car.
 */
public class CameraController {
	/**
	 * Camera mode
	 * autoZoom ON : camera is placed ahead of the car and rotates with it
	 * autoZoom OFF : camera follows the car within the track bounds without rotating
	 * 
	 */
	public boolean autoZoom;
	
	/** distance ahead of the car the camera points at*/ 
	private float distCam = 0;
	/** screen width, height*/
	private float WIDTH , HEIGHT;
	/** zoom level taken from the preferences*/
	private float normalZoom;
	/** track size, min cam position, max cam position*/
	private float trackSize, maxCamX, minCamX, maxCamY, minCamY;
	
	public CarModel mCarModel;
	private int mPlayerNumber;
	
	private final OrthographicCamera mCamera;
	
	
	

	
	public CameraController(OrthographicCamera mCam, GameModel model, CarModel mCar, int player) {
		this.mCarModel= mCar;
		this.mPlayerNumber = player;
		this.mCamera = mCam;
		// setup screen size
		WIDTH  = Gdx.graphics.getWidth();
		HEIGHT = Gdx.graphics.getHeight();
		// In two-player mode each camera gets half the screen width.
		if(!GameModel.mOnePlayer){
			// reduce width by two for two cams
			WIDTH /= 2; 
		}
		setupCameras();
	}


	
	public void update(float deltaTime) {
		
		// camX and camY setting. (Position where player point the camera to )
		if(autoZoom){
			mCamera.position.x = mCarModel.getPositionX()   + (MathUtils.cos(mCarModel.getRotation()+(MathUtils.PI/2))*distCam);
			mCamera.position.y = mCarModel.getPositionY()   + (MathUtils.sin(mCarModel.getRotation()+(MathUtils.PI/2))*distCam);
			
			// Radians to degrees, then normalised into (0, 360].
			float playerAngle = mCarModel.getRotation()*MathUtils.radiansToDegrees;// angle of car in degrees (0-360);
			while(playerAngle <= 0){
				playerAngle +=360;
			}
			while(playerAngle > 360){
				playerAngle -=360;
			}
			// The camera is rotated by the difference from its current angle, because rotate() is
			// relative. Two-player views get an extra ±90 degrees to match the ±90 rotation
			// applied in setupCameras.
			float camAngle = -1 *getCameraCurrentXYAngle(mCamera) + 180;
			if(GameLogicModel.get().ismOnePlayer()){

				mCamera.rotate(camAngle - playerAngle + 180);
				
			}else{
				
				if(mPlayerNumber != 1){
					mCamera.rotate(camAngle - playerAngle + 270);
				}else {
					mCamera.rotate(camAngle - playerAngle + 90);
				}
			}
		}else {
			// Without auto-zoom the camera eases toward the clamped target at 4× delta per frame.
			// At 60 fps that closes about 6.7% of the gap each frame.
			mCamera.position.x += (MathUtils.clamp((mCarModel.getPositionX()   + (MathUtils.cos(mCarModel.getRotation()+(MathUtils.PI/2))*distCam)),minCamX,maxCamX) - mCamera.position.x)*deltaTime*4;
			mCamera.position.y += (MathUtils.clamp((mCarModel.getPositionY()   + (MathUtils.sin(mCarModel.getRotation()+(MathUtils.PI/2))*distCam)),minCamY,maxCamY) - mCamera.position.y)*deltaTime*4;
		}


		
		mCamera.update();
	}


	
	/**
	 * Return current angle of camera in XY plane in degrees.
	 * @param cam the camera to measure
	 * @return angle in degrees
	 */
	public float getCameraCurrentXYAngle(OrthographicCamera cam){
        // atan2 of up.x over up.y gives the angle of the up vector from the Y axis, converted to
        // degrees.
        return (float) Math.atan2(cam.up.x, cam.up.y) * MathUtils.radiansToDegrees;
    }
	
	
	public void setupCameras (){ 	
		// cam attributes ( General info of camera)
		mCamera.setToOrtho(false, WIDTH, HEIGHT);
		normalZoom = CyneliaGame.prefs.getZoom(mPlayerNumber);
		
		//Find and Set the zoom to the best for the resolution
        if(normalZoom == 0.0f){
            float bestZoom = 1.0f;
            // A zoom of 0 means unset. Zoom shrinks by 0.1 until the larger screen side fits
            // within 1024/zoom. For example, 1280 px gives 0.8, since 1024/0.8 = 1280.
            while(Math.max(HEIGHT, WIDTH) > (GameModel.TRACK_WIDTH / bestZoom)){
                bestZoom -= 0.1f;
            }
            // The value is saved rounded to two decimals and then re-read, so float drift from the
            // repeated subtraction is not kept.
            CyneliaGame.prefs.setZoom((float)((Math.round(bestZoom * 100.0)/100.0)),mPlayerNumber);
            normalZoom = bestZoom;
        }
        
		normalZoom = CyneliaGame.prefs.getZoom(mPlayerNumber);
		mCamera.zoom=normalZoom;
		
		
		// camera normal position setting no turn
		distCam = (HEIGHT*mCamera.zoom)/4;
		// Map extent in screen pixels, assuming a 1024-unit track.
		trackSize = GameModel.TRACK_WIDTH/mCamera.zoom;
		
		//If the camera is larger than the map do not move
		if(trackSize < WIDTH){
			maxCamX = GameModel.TRACK_WIDTH/2;
			minCamX = GameModel.TRACK_WIDTH/2;
		}else{
			minCamX = WIDTH/2*mCamera.zoom - 200;
			maxCamX = GameModel.TRACK_WIDTH-(WIDTH/2*mCamera.zoom) + 200;
		}
		
		if(trackSize < HEIGHT){
			maxCamY = GameModel.TRACK_WIDTH/2;
			minCamY = GameModel.TRACK_WIDTH/2;
		}else{
			minCamY = HEIGHT/2*mCamera.zoom;
			maxCamY = GameModel.TRACK_WIDTH-(HEIGHT/2*mCamera.zoom) ;
		}
		
		
		
		// In split screen the views are rotated by ±90 degrees, so the X and Y bounds are swapped.
		if(!GameLogicModel.get().ismOnePlayer()){
			Vector2 tempX = new Vector2(minCamX, maxCamX);
			minCamX = minCamY;
			maxCamX = maxCamY;
			minCamY = tempX.x;
			maxCamY = tempX.y;
			
			if(mPlayerNumber != 1){
				mCamera.rotate(90);
			}else {
				mCamera.rotate(-90);
			}
		}

		mCamera.position.x = MathUtils.clamp((float) (mCarModel.getPositionX()   + (Math.cos(mCarModel.getRotation()+(Math.PI/2))*distCam)),minCamX,maxCamX);
		mCamera.position.y = MathUtils.clamp((float) (mCarModel.getPositionY()   + (Math.sin(mCarModel.getRotation()+(Math.PI/2))*distCam)),minCamY,maxCamY);
		
		mCamera.update();
	}

}
