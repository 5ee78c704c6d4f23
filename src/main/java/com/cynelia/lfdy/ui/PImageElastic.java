/*
 * Image that pops in on an elastic curve. Setting size below 1 starts it, and act then raises size
 * by delta, so the animation lasts one second. draw scales the fitted size by that curve and
 * centres it every frame, without PImage's alpha or color handling.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public class PImageElastic extends PImage {

	public float size = 1f;
	public float imageComputedWidth;
	public float imageComputedHeight;
	
	
	public PImageElastic(Texture t) {
		super(t);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(size != 1){
			size += delta;
			size = MathUtils.clamp(size, 0, 1);
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isVisible()) {
			imageComputedWidth = imageWidth*Interpolation.elastic.apply(size);		
			imageComputedHeight =  imageHeight*Interpolation.elastic.apply(size);	
			imageX = width/2 - imageComputedWidth/2 ;
			imageY = height/2 - imageComputedHeight/2 ;
			batch.draw(image, (int)x + imageX, (int)y + imageY, imageComputedWidth, imageComputedHeight);
		}
	}



}
