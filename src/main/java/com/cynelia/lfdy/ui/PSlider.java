/*
 * Horizontal slider drawn from a left cap, a stretched centre and a right cap, with a knob placed
 * at percent of the track. update turns touches into percent, snapped to steps of 1/values and
 * clamped to 0..1, and calls the action on every change. A touchDown inside captures the pointer,
 * so drags keep updating even outside the bounds until that pointer's touchUp.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AssetsPaths;

public class PSlider extends PButton {
	
	public TextureRegion knob;
	public TextureRegion right;
	public TextureRegion left;
	public TextureRegion center;
	public float usableWidth;
	public float percent;
	public float values = 100f;
	public Texture white;
		
    public PSlider(){
		super();
		TextureAtlas buttonPack = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);
		knob = buttonPack.findRegion("sliderKnob");
		left = buttonPack.findRegion("sliderLeft");
		right = buttonPack.findRegion("sliderRight");
		center = buttonPack.findRegion("sliderCenter");
		white = CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class);
		// The height follows the knob; setHeight is ignored and setSize only sets the width.
		height = knob.getRegionHeight() + 15;
    	
    }

	/**
	 * This empty override means nothing from PButton's act runs each frame.
	 */
	@Override
	public void act(float delta) {
		
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		if(isVisible()) {
			spriteBatch.draw(left, x, y + 22);
			spriteBatch.draw(center, x + left.getRegionWidth(),  y + 22, usableWidth, center.getRegionHeight());
			spriteBatch.draw(right, x + width - right.getRegionWidth(),  y + 22);
			// With values at 100 no ticks are drawn. Otherwise values + 1 one-pixel marks span the
			// track; values 4 gives five marks at quarters of usableWidth.
			if(values != 100){
				for(int i = 0; i < values + 1; i++){
					spriteBatch.draw(white, x + left.getRegionWidth() + i*(usableWidth/values), 7 + y, 1, 8f);
				}
			}
			spriteBatch.draw(knob, x + percent*usableWidth, y + 10);
		}
	}
	
	@Override
	public void setSize(float width, float height) {
		setWidth(width);
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// This is the track length between the caps, which percent is multiplied by to place the
		// knob.
		usableWidth = width - (right.getRegionWidth() +  left.getRegionWidth());  
	}
	
	
	@Override
	public void setHeight(float height) {
		
	}
	
	@Override
	public boolean update(PClickAction.Type eventType, float tx, float ty, int pointer) {
		if(!disabled && isVisible()){
			if(inBounds(tx, ty)){
				if(eventType == PClickAction.Type.touchDown){
					mPointer = pointer;
					// Rounds to the nearest step; with values 4 a point 60% along the track gives
					// round(2.4)/4 = 0.5. Subtracts the left cap's width, where the track starts.
					percent = MathUtils.round((tx - x - left.getRegionWidth())/usableWidth*values)/values;
					percent = MathUtils.clamp(percent, 0, 1);
					if (action != null) 
						action.clicked();
			        return true;
				}else if(eventType  == PClickAction.Type.touchUp){
					mPointer = -1;
			        return true;
			    }else if(eventType  == PClickAction.Type.touchDragged){
			    	percent = MathUtils.round((tx - x - left.getRegionWidth())/usableWidth*values)/values;
			    	percent = MathUtils.clamp(percent, 0, 1);
					if (action != null) 
						action.clicked();
			        return true;
			    }
			}else{
				// The captured pointer keeps dragging outside the bounds, and past the right end
				// the value clamps to 1.
				if(mPointer == pointer && eventType  == PClickAction.Type.touchDragged){
					percent = MathUtils.round((tx - x - left.getRegionWidth())/usableWidth*values)/values;
			    	percent = MathUtils.clamp(percent, 0, 1);
					if (action != null) 
						action.clicked();
			        return true;
				}else if(mPointer == pointer && eventType  == PClickAction.Type.touchUp){
					mPointer = -1;
					return true;
				}
			}
		}
		return false;
	}
}
