/*
 * Shows a label followed by a value as one string in the inherited builder, widening the label's
 * box by the value's width as measured in Assets.fontUI.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.StringBuilder;
import com.cynelia.lfdy.services.Assets;

	public class PTextValue extends PText {
		
	

		
		private String value;


		public PTextValue(String title, String value, BitmapFont font){
			super(title, font);
			
			GlyphLayout bounds = new GlyphLayout(Assets.fontUI, value);
			
			this.width += bounds.width;
			this.value = value;
			sb.setLength(0);
			sb.append(text);
			sb.append(value);

		}

		@Override
		public  void draw (SpriteBatch batch, float parentAlpha) {
			if (!isVisible()) return;
			// Starts from the top edge and drops half the spare height, so a 30-high box with
			// 20-high text draws at y + 25, the top of the text.
			float y = this.y + height;
			y -= (height - textHeight) / 2;
			
			font.draw(batch, sb, Math.round(x), Math.round(y));
		}

		public String getValue(){
			return value;
		}
		/**
		 * Replaces the shown and the stored value, so a later setText keeps it.
		 */
		public void setValue(StringBuilder sb1) {
			value = sb1.toString();
			sb.setLength(0);
			sb.append(text);
			sb.append(sb1);
		}		
		
		/**
		 * Puts the new title before the stored value without changing the measured width.
		 */
		@Override
		public void setText(StringBuilder sb1) {
			sb.setLength(0);
			sb.append(sb1);
			sb.append(value);
			
		}		
}
