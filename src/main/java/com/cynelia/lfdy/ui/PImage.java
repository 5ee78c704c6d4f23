/*
 * Draws a texture region inside the actor's box, sized by a libGDX Scaling mode and centred, and
 * optionally faded or tinted. setScaling turns the region size and the box size into imageWidth,
 * imageHeight and the imageX, imageY offsets, and draw only reads those fields. Size changes go
 * through setSize, which re-runs the stored mode so the offsets follow the box.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class PImage extends PActor {
   
    TextureRegion image;
    private Scaling scaling;
	public float imageX;
	public float imageY;
	public float imageWidth;
	public float imageHeight;
	public Color color;
	
    public PImage (Texture t) {
    	scaling = Scaling.stretch;
        image = new TextureRegion(t);
        // Width and height must be set before setScaling, which reads them; with the box equal to
        // the region, fit keeps the region size and both offsets come out 0.
        width = image.getRegionWidth();
        height = image.getRegionHeight();
        setScaling(Scaling.fit);
    }
    
    /**
     * Does not call setScaling: the image fills the whole box from its corner. The arguments
     * arrive height first, and fill is stored for later setSize calls.
     */
    public PImage (Texture t, float height, float width) {
    	scaling = Scaling.stretch;
        image = new TextureRegion(t);
        this.width = width;
        this.height = height;
        scaling = Scaling.fill;
        this.imageWidth = width;
        this.imageHeight = height;
        imageX = 0f;
        imageY = 0f;
    }
    
    public PImage (TextureRegion t) {
    	scaling = Scaling.stretch;
        image = t;
        width = image.getRegionWidth();
        height = image.getRegionHeight();
        setScaling(Scaling.fit);
    }

    public void setImage (Texture t) {
        image = new TextureRegion(t);
    }
    
    @Override
    public void draw (SpriteBatch batch, float parentAlpha) {
        
        if(isVisible()) {
        	// Fading takes priority over the tint, so color is ignored while alpha is below 1, and
        	// afterwards the batch alpha is set to 1 rather than to its earlier value.
        	if ( alpha != 1f ){
        		Color c = batch.getColor();
        		batch.setColor(c.r, c.g, c.b, alpha);
        		batch.draw(image, x + imageX, y + imageY, imageWidth, imageHeight);
        		batch.setColor(c.r, c.g, c.b, 1);
        	}else{
            
        	    if(color != null){
                	Color c = batch.getColor();
                	batch.setColor(color);
            		batch.draw(image, x + imageX, y + imageY, imageWidth, imageHeight);
            		batch.setColor(c);
            	}else{
                	batch.draw(image, x + imageX, y + imageY, imageWidth, imageHeight);
            	}
            
        	}
        }
        
    }
    
	public void setScaling (Scaling scaling) {
		if (scaling == null) throw new IllegalArgumentException("scaling cannot be null.");
		this.scaling = scaling;

		float imageWidth = image.getRegionWidth();
		float imageHeight = image.getRegionHeight();
		float width = getWidth(), height = getHeight();

		// Example: a 100x50 region with fit in a 200x200 box scales by 2 to 200x100, giving imageX
		// = (int)(100 - 100) = 0 and imageY = (int)(100 - 50) = 50.
		Vector2 size = scaling.apply(imageWidth, imageHeight, width, height);
		this.imageWidth = size.x;
		this.imageHeight = size.y;

		imageX = (int)(width / 2 - this.imageWidth / 2);
		imageY = (int)(height / 2 - this.imageHeight / 2);		
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setScaling(scaling);
	}
	
	@Override
	public void setHeight(float h) {
		setSize(width, h);
	}
	
	@Override
	public void setWidth(float w) {
		setSize(w, height);
	}
	
	
}
