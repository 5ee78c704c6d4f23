/*
 * Draws a button that shows one region normally and a second region when a toggle is checked or a
 * plain button is held down. The image is scaled to fit the box and can be rotated. The
 * constructors size the box to the first region. setScaling, which setSize also runs, fits that
 * region inside the box and centres it, storing the draw size and offset that draw uses for both
 * regions.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class PTwoImageButton extends PButton {
	protected float imageHeight, imageWidth;
	protected float imageX, imageY;
	/**
	 * Degrees; any nonzero value switches draw to the overload that rotates around the image
	 * centre.
	 */
	public float rotation = 0;
	public TextureRegion image;
	public TextureRegion imageChecked;

	/**
	 * setChecked runs before toggle is assigned; the box starts at the first region's size, so fit
	 * returns that size with a zero offset.
	 */
	public PTwoImageButton(TextureRegion t, TextureRegion tChecked,
			boolean toggl) {
		super();
		image = t;
		imageChecked = tChecked;
		this.disabled = false;
		this.down = false;
		setChecked(false);
		this.toggle = toggl;
		this.width = image.getRegionWidth();
		this.height = image.getRegionHeight();
		setScaling(Scaling.fit);
	}

	public PTwoImageButton(TextureRegion t, TextureRegion tChecked) {
		this(t, tChecked, false);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// Only toggle buttons set a tint, currentColor; plain buttons draw with whatever batch
		// colour is current.
		if (toggle) {
			batch.setColor(currentColor);
			
			if (isChecked()) {
				if (rotation != 0) {
                    // The origin is half the image size, so the image turns around its own centre
                    // at scale 1.
                    batch.draw(imageChecked, x + imageX, y + imageY, this.imageWidth / 2, this.imageHeight / 2, this.imageWidth, this.imageHeight,
                            1f, 1f, this.rotation);
                }	
				else batch.draw(imageChecked, x + imageX, y + imageY, imageWidth,
						imageHeight);
			}
			else {
				if (rotation != 0) {
					
                    
					batch.draw(image, x + imageX, y + imageY, this.imageWidth / 2, this.imageHeight / 2, this.imageWidth, this.imageHeight,
		                    1f, 1f, this.rotation);
                }	
				else batch.draw(image, x + imageX, y + imageY, imageWidth,
					imageHeight);
			}	
				
				
		} else if (down)
			if (rotation != 0) {
				batch.draw(imageChecked, x + imageX , y + imageY , this.imageWidth / 2, this.imageHeight / 2, this.imageWidth, this.imageHeight,
	                    1f, 1f, this.rotation);
            }	
			else batch.draw(imageChecked, x + imageX , y + imageY, imageWidth,
					imageHeight);
		else 
			if (rotation != 0) {
				batch.draw(image, x + imageX, y + imageY, this.imageWidth / 2, this.imageHeight / 2, this.imageWidth, this.imageHeight,
	                    1f, 1f, this.rotation);
            }	
			else batch.draw(image, x + imageX, y + imageY, imageWidth,
				imageHeight);
		
		
		batch.setColor(Color.WHITE);

	}

	/**
	 * Does not rescale, so new regions are drawn in the box computed for the old one until
	 * setScaling or setSize runs again.
	 */
	public void switchTextureRegions(TextureRegion t, TextureRegion tChecked) {
		image = t;
		imageChecked = tChecked;
	}

	public void setScaling(Scaling scaling) {
		if (scaling == null)
			throw new IllegalArgumentException("scaling cannot be null.");
		// Only the first region's size is used, and imageChecked is drawn in the same box.
		float imageWidth = image.getRegionWidth();
		float imageHeight = image.getRegionHeight();

		float areaWidth = getWidth();
		float areaHeight = getHeight();

		Vector2 size = scaling.apply(imageWidth, imageHeight, areaWidth,
				areaHeight);
		this.imageWidth = size.x;
		this.imageHeight = size.y;

		// Centres the fitted image and truncates to whole units; a 64 by 32 region in a 100 by 100
		// box fits to 100 by 50 with offset 0, 25.
		imageX = (int) (areaWidth / 2 - this.imageWidth / 2);
		imageY = (int) (areaHeight / 2 - this.imageHeight / 2);

	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setScaling(Scaling.fit);
	}
}
