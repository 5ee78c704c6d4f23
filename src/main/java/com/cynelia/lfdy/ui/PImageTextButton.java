/*
 * Image button with a text label either beside the image (horizontal) or under it. The constructor
 * measures the label and sizes the box to hold both. setScaling then derives the image size and
 * the image and text offsets that draw uses. setSize widens the box to at least the text width,
 * and PImageButton then refits through this class's setScaling.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.Assets;

public class PImageTextButton extends PImageButton {

	private String text;
	private BitmapFont font;
	private float textHeight;
	private float textWidth;
	private float textX;
	private boolean horizontal;
	private float textY;
	
	public PImageTextButton(String text, BitmapFont font, TextureRegion t, boolean toggle){
		this(text, font, t, toggle, false);
	}
	
	public PImageTextButton(String text, BitmapFont font, TextureRegion t, boolean toggle, boolean horizontal) {
		// PImageButton's constructor already calls this class's setScaling before text and
		// horizontal are assigned, so that first layout is replaced by the setScaling calls below.
		super(t, toggle);
		this.text = text;
		this.font = font;
		this.horizontal = horizontal;
		// Measured with Assets.fontUI, not with the font passed in.
		GlyphLayout textBounds = new GlyphLayout(Assets.fontUI, text);
		textHeight = textBounds.height;
    	textWidth = textBounds.width;		
		if(horizontal){
			width = image.getRegionWidth() + 10 + textWidth;
			height = Math.max(image.getRegionHeight(),textHeight);
			setScaling(Scaling.none);
		}else{
			width = Math.max(image.getRegionWidth(),textWidth);
			height = image.getRegionHeight() + 4 + textHeight;
			setScaling(Scaling.none);
		}
	}
	
	/**
	 * Only replaces the string; the measured size and text offsets stay those of the constructor's
	 * text.
	 */
	public void setText(String text){
		this.text = text;
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		if(isVisible()) {			
            oldBatchColor = spriteBatch.getColor();
			// Tint priority runs from disabled, to an unchecked toggle, to a pressed non-toggle
			// button; otherwise the batch and font colors stay as found.
			if (disabled) {
				spriteBatch.setColor(CyneliaGame.assets.colorDisable);
				font.setColor(CyneliaGame.assets.colorDisable);
			}else if(toggle){
				if (!isChecked()){
					spriteBatch.setColor(CyneliaGame.assets.colorNotChecked);
					font.setColor(CyneliaGame.assets.colorNotChecked);
				}
			}else{
				if(down){
					spriteBatch.setColor(CyneliaGame.assets.colorDown);
					font.setColor(CyneliaGame.assets.colorDown);
				}
			}
            font.getColor().a = spriteBatch.getColor().a;
			if(background != null)
				spriteBatch.draw(background, x, y, width, height);

            spriteBatch.draw(image, x + imageX, y + imageY, imageWidth, imageHeight);
            font.draw(spriteBatch, text, Math.round(x + textX), Math.round(y + textY));
			spriteBatch.setColor(Color.WHITE);
			font.getColor().a = 1;
			font.setColor(CyneliaGame.assets.fontColor);

		}
	}
	
	@Override
	public void setScaling (Scaling scaling) {
		if (scaling == null) throw new IllegalArgumentException("scaling cannot be null.");

		float regionWidth = image.getRegionWidth();
		float regionHeight = image.getRegionHeight();
		// Vertical example: a 64x64 region with an 80x20 label gives an 80x88 box, so the image
		// gets 88 - 24 = 64 of height. imageX = 8, imageY = (int)(20 + 32 - 32) + 4 = 24, textX =
		// 0 and textY = 20.
		float width = getWidth(), height = getHeight() - (textHeight + 4);
		if(horizontal){
			height = getHeight();
		}

		Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
		imageWidth = size.x;
		imageHeight = size.y;

		if(horizontal){
			imageX = 0;
			imageY = (int)(height / 2 - imageHeight / 2);
			textX = Math.round(imageWidth+10);
			textY = Math.round(height /2 + textHeight/2);
		}else{
	        imageX = (int)(width / 2 - imageWidth / 2 );
            imageY = (int)(textHeight + height / 2 - imageHeight / 2) + 4;
            textX = Math.round((width - textWidth)/2);
            textY = Math.round(textHeight);
		}
	}
    @Override
	public void setSize(float width, float height) {
		super.setSize(Math.max(width, textWidth), height);
	}
	
}
