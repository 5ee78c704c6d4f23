/*
 * Draws a texture region fitted into the actor's box by a Scaling mode, centred, and faded while
 * alpha is below 1. setScaling stores the mode and derives the drawn size and whole-pixel offsets.
 * setSize re-applies the stored mode, so resizing keeps the chosen scaling.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class PImageRotation extends PActor {
   
    TextureRegion image;
    private Scaling scaling;
	public float imageX;
	public float imageY;
	public float imageWidth;
	public float imageHeight;
	public float rotation = 0f;
	
    public PImageRotation(Texture t) {
    	scaling = Scaling.stretch;
        image = new TextureRegion(t);
        // Must come before setScaling, which reads getWidth and getHeight.
        width = image.getRegionWidth();
        height = image.getRegionHeight();
        setScaling(Scaling.fit);
    }
    
    public PImageRotation (TextureRegion t) {
    	scaling = Scaling.stretch;
        image = t;
        width = image.getRegionWidth();
        height = image.getRegionHeight();
        setScaling(Scaling.fit);
    }

    
    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
        
        if(isVisible()) {
        	// The batch alpha is set to 1 afterwards, not back to its earlier value.
        	if ( alpha != 1f ){
        		Color c = batch.getColor();
        		batch.setColor(c.r, c.g, c.b, alpha);
        		batch.draw(image,  x + imageX, y + imageY,  imageWidth, imageHeight);
        		batch.setColor(c.r, c.g, c.b, 1);
        	}else{
                batch.draw(image, x  + imageX, y + imageY, imageWidth, imageHeight);        	    
        	}
        }
        
    }
    
	public void setScaling (Scaling scaling) {
		if (scaling == null) throw new IllegalArgumentException("scaling cannot be null.");
		this.scaling = scaling;

		float imageWidth = image.getRegionWidth();
		float imageHeight = image.getRegionHeight();
		float width = getWidth(), height = getHeight();

		Vector2 size = scaling.apply(imageWidth, imageHeight, width, height);
		this.imageWidth = size.x;
		this.imageHeight = size.y;

		// Offsets are truncated to whole pixels: a 50-wide image in a 101-wide box gets imageX =
		// (int)25.5 = 25.
		imageX = (int)(width / 2 - this.imageWidth / 2);
		imageY = (int)(height / 2 - this.imageHeight / 2);		
	}
	
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setScaling(scaling);
	}
	
}
