/*
 * Single text label whose box is the measured size of its text. The constructor and both setText
 * overloads measure with GlyphLayout and copy the text into the reused StringBuilder that draw
 * renders. setSize is ignored, so only new text changes the size. draw uses color with the actor's
 * alpha when one is set, and otherwise the font's own color with the batch alpha.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.StringBuilder;

public  class PText extends PActor {
	
	protected Color oldColor = new Color();
	protected StringBuilder sb = new StringBuilder();
	protected BitmapFont font;
	protected float textHeight;
	protected Color color;
	protected String text;
	
	public  PText (String text, BitmapFont font) {
        this.text= text;
        this.font = font;
        GlyphLayout textBounds = new GlyphLayout(font, text);
        textHeight = textBounds.height;
        width = textBounds.width;
        height = textBounds.height;
        sb.setLength(0);
        sb.append(text);
    }
	
	
	
	/**
	 * Null unless one was given, in which case draw keeps the font's own color.
	 */
	public Color getColor() {
		return color;
	}



	public void setColor(Color color) {
		this.color = color;
	}



	public  PText (String text, BitmapFont font, Color color) {
		this(text, font);
		this.color = color;
    }
	
	
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		if(isVisible()) {
		    if(color != null){
	        	// Copies the font's color before it is changed, since getColor returns the font's own
	        	// object.
	        	oldColor.set(font.getColor());
	        	font.setColor(color.r, color.g, color.b, alpha);
                // The top of the text is placed at y + textHeight, so the glyphs fill the box from
                // y upward.
                font.draw(spriteBatch, sb, Math.round(x), Math.round(y + textHeight));
                font.setColor(oldColor);
		    }else{
		    	font.setColor(font.getColor().r, font.getColor().g, font.getColor().b, spriteBatch.getColor().a);
		    	font.draw(spriteBatch, sb, Math.round(x), Math.round(y + textHeight));
		    	// Only the alpha is reset, to 1; the font's earlier alpha is not kept.
		    	font.getColor().a = 1;
		    }
		}
	}
	

	
    @Override
	public void setSize(float width, float height) {
	}
	
	public void setText (StringBuilder str) {
        GlyphLayout textBounds = new GlyphLayout(font, str);
    	textHeight = textBounds.height;
    	width = textBounds.width;
        height = textBounds.height;
        sb.setLength(0);
        sb.append(str);
    }
	
	public void setText (String str) {
        GlyphLayout textBounds = new GlyphLayout(font, str);
        textHeight = textBounds.height;
        width = textBounds.width;
        height = textBounds.height;
        sb.setLength(0);
        sb.append(str);
    }


}
