/*
 * Image button whose picture is fitted into the button box and can pop in with an elastic
 * animation. Setting size below 1, and optionally delay, starts it. act counts the delay down and
 * then grows size toward 1. draw scales the fitted image by the elastic curve of size and
 * recentres it each frame. The tint comes from PButton's currentColor or colorToGo, chosen by
 * toggle mode.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class PImageButton extends PButton {
   
    public TextureRegion image;
	public float imageX;
	public float imageY;
	public float imageWidth;
	public float imageHeight;
	public float imageComputedWidth;
	public float imageComputedHeight;
	public float size;
	public float speed;
	public float delay;
	public float rotation = 0f;

	public PImageButton (TextureRegion t, boolean toogle){
    	this.image = t;
        this.size = 1f;
        this.speed = 1f;
        this.disabled = false;
        this.down = false;
        setChecked(true);
        this.toggle = toogle;
        
        width = image.getRegionWidth();
        height = image.getRegionHeight();
        setScaling(Scaling.fit);
    }
    
    public PImageButton (TextureRegion t){
       this(t, false);
    }
    
    
    
    
	@Override
	public void act(float delta) {
		super.act(delta);
		// Growth is 1/speed per second: with speed 0.5 and delta 0.1, size rises by 0.2 per frame
		// and reaches 1 from 0 after five frames. A nonzero delay blocks growth until it has
		// counted down to 0.
		if(size < 1f){
			if(delay == 0f){
			size += delta/speed;
			size = MathUtils.clamp(size, 0f, 1f);
			}else{
				delay -= delta;
				delay = MathUtils.clamp(delay, 0f, delay);
			}
		}
	}



	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		if(isVisible()) {
			if (toggle){
				spriteBatch.setColor(currentColor);
			}else{
				spriteBatch.setColor(colorToGo);
			}
			if(size < 1){
				// The elastic curve overshoots 1, so the image briefly grows past its fitted size
				// before settling.
				imageComputedWidth = imageWidth*Interpolation.elastic.apply(size);		
				imageComputedHeight =  imageHeight*Interpolation.elastic.apply(size);	
				imageX = width/2 - imageComputedWidth/2 ;
				imageY = height/2 - imageComputedHeight/2 ;
			}else{
				imageComputedWidth = imageWidth;
				imageComputedHeight = imageHeight;
			}
			if(background != null)
				spriteBatch.draw(background, x, y, width, height);
			// This branch rotates by rotation degrees around the image centre at the fitted size,
			// not the animated size.
			if(rotation != 0f ){
				spriteBatch.draw(image, x + imageX, y + imageY, imageWidth/2f,  imageHeight/2f,
						imageWidth, imageHeight, 1f, 1f, rotation);
			}else{
				spriteBatch.draw(image, x + imageX, y + imageY, imageComputedWidth, imageComputedHeight);
			}
			// Returns the batch to white so later draws are not tinted.
			spriteBatch.setColor(Color.WHITE);
		}
	}
	private void changeColor(){
	}

	public void setScaling (Scaling scaling) {
		if (scaling == null) throw new IllegalArgumentException("scaling cannot be null.");

		float regionWidth = image.getRegionWidth();
		float regionHeight = image.getRegionHeight();
		float width = getWidth(), height = getHeight();

		Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
		imageWidth = size.x;
		imageHeight = size.y;

		imageX = (int)(width / 2 - imageWidth / 2);
		imageY = (int)(height / 2 - imageHeight / 2);		
	}
    @Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		// Always refits with fit; setScaling does not store a mode here.
		setScaling(Scaling.fit);
	}
	
}
