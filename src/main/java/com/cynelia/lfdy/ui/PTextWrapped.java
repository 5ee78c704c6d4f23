/*
 * Draws text that wraps to a given width and sizes its box to the height of the wrapped block. The
 * one-line constructor measures without wrapping and takes the text's own width. The others wrap
 * at wd, fix the width to wd and take the height from the wrapped layout. draw can override the
 * colour while still following the batch alpha.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class PTextWrapped extends PText {


	public PTextWrapped(String title, BitmapFont font, Color color) {

		super(title, font, color);

		GlyphLayout bounds = new GlyphLayout(font, title);

		this.textHeight = bounds.height;
		this.width = bounds.width;
		this.height = bounds.height;
	}

	public PTextWrapped(String txt, BitmapFont font, float wd) {
		super(txt, font);

		// The colour here only affects measuring; wrap width, alignment and the wrap flag match
		// what draw uses, so the measured height fits the drawn block.
		GlyphLayout bounds = new GlyphLayout(font, txt, Color.WHITE, wd, Align.left, true);

		this.textHeight = bounds.height;
		this.width = wd;
		this.height = bounds.height;
	}

	public PTextWrapped(String txt, BitmapFont font, float wd, Color color) {
		super(txt, font, color);

		GlyphLayout bounds = new GlyphLayout(font, txt, Color.WHITE, wd, Align.left, true);

		this.textHeight = bounds.height;
		this.width = wd;
		this.height = bounds.height;

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		if (color != null) {
			// getColor returns the font's own colour object, so its values are copied.
			oldColor.set(font.getColor());
			font.setColor(color.r, color.g, color.b, batch.getColor().a);
			// y plus textHeight is the top of the block, because BitmapFont draws downward from
			// the given y.
			font.draw(batch, sb, Math.round(x), Math.round(y+textHeight), width, Align.left, true);
			font.setColor(oldColor);
		} else {

			
			
			// Keeps the font's own colour but takes the batch alpha, then sets alpha back to 1 for
			// later users of the font.
			font.setColor(font.getColor().r, 
					font.getColor().g, 
					font.getColor().b,
					batch.getColor().a);
			font.draw(batch, sb, Math.round(x), Math.round(y+textHeight), width, Align.left, true);
			font.getColor().a = 1;
		}
	}

}
