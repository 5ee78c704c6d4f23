/*
 * Draws a clickable text button sized to its text plus padding, optionally backed by a texture.
 * Each constructor measures the text with GlyphLayout, sets padding and spacing, and derives width
 * and height from the text size plus padding. It then calls setSize so the text offset is worked
 * out. setSize, setWidth, setHeight and setText keep textX and textY centred whenever the box or
 * the text changes. draw picks tint and text colours from the disabled, toggle, checked and down
 * state before painting the background and the text.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AssetsPaths;

public class PTextButton extends PButton {

	/**
	 * Offset of the text from the button's x and y, kept centred by setSize, setWidth, setHeight
	 * and setText.
	 */
	private float textX;
	private float textY;
	private String text;
	private BitmapFont font;
	/**
	 * Measured size of the current text in the current font; setText refreshes it.
	 */
	private float textHeight;
	private float textWidth;

	/**
	 * Uses padding and spacing of 10 on every side, with no background and no toggle; a text 80
	 * wide and 20 high gives a 100 by 40 button.
	 */
	public PTextButton(String text, BitmapFont f) {
		this.text = text;
		down = false;
		toggle = false;
		font = f;
		spaceV = 10;
		spaceH = 10;
		padTop = 10;
		padRight = 10;
		padBottom = 10;
		padLeft = 10;

		GlyphLayout bounds = new GlyphLayout(f, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		this.width = bounds.width + padLeft + padRight;
		this.height = bounds.height + padBottom + padTop;
		setSize(width, height);
	}

	/**
	 * Uses one padding value for every side and for spacing; when bckg is true, the BG_WHITE
	 * texture from the asset manager becomes the background.
	 */
	public PTextButton(String text, BitmapFont f, int padding, boolean toggle,
			boolean bckg) {
		this.text = text;
		down = false;
		this.toggle = toggle;
		font = f;
		spaceV = padding;
		spaceH = padding;
		padTop = padding;
		padRight = padding;
		padBottom = padding;
		padLeft = padding;

		GlyphLayout bounds = new GlyphLayout(f, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		this.width = bounds.width + padLeft + padRight;
		this.height = bounds.height + padBottom + padTop;
		if (bckg)
			setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));

		setSize(width, height);

	}

	public PTextButton(String text, BitmapFont f, Texture bcg, int padding,
			boolean toggle) {
		this.text = text;
		down = false;
		this.toggle = toggle;
		font = f;
		spaceV = padding;
		spaceH = padding;
		padTop = padding;
		padRight = padding;
		padBottom = padding;
		padLeft = padding;

		GlyphLayout bounds = new GlyphLayout(f, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		this.width = bounds.width + padLeft + padRight;
		this.height = bounds.height + padBottom + padTop;
		setBackground(bcg);

		setSize(width, height);

	}

	/**
	 * Takes each side's padding separately, so the padding can be uneven while the text offset
	 * still centres the text in the full width and height.
	 */
	public PTextButton(String text, BitmapFont f, Texture bcg,
			int paddingTop, int paddingRight, int paddingBottom,
			int paddingLeft, int spaceH, int spaceV, boolean toggle) {
		this.text = text;
		down = false;
		this.toggle = toggle;
		font = f;
		this.padLeft = paddingLeft;
		this.padTop = paddingTop;
		this.padBottom = paddingBottom;
		this.padRight = paddingRight;
		this.spaceH = spaceH;
		this.spaceV = spaceV;

		GlyphLayout bounds = new GlyphLayout(f, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		this.width = bounds.width + padLeft + padRight;
		this.height = bounds.height + padBottom + padTop;
		setBackground(bcg);

		setSize(width, height);

	}

	/**
	 * Only sets the target colour; for toggle buttons draw paints with currentColor, which this
	 * leaves untouched.
	 */
	@Override
	public void setChecked(boolean chkd) {
		isChecked = chkd;
		colorToGo = isChecked ? CyneliaGame.assets.colorUp : CyneliaGame.assets.colorNotChecked;
	}

	/**
	 * Unlike setChecked, this also copies the target colour into currentColor at once, so a toggle
	 * button shows its state the first time it is drawn.
	 */
	@Override
	public void initChecked(boolean chkd) {
		isChecked = chkd;
		colorToGo = isChecked ? CyneliaGame.assets.colorUp : CyneliaGame.assets.colorNotChecked;
		currentColor.set(colorToGo);
	}
	
	@Override
	public  void draw (SpriteBatch batch, float parentAlpha) {
		if (!isVisible()) return;
		
			
			// Base tint is currentColor for toggle buttons and colorToGo otherwise; the branches
			// below override it for disabled, unchecked or pressed states.
			if (toggle) batch.setColor(currentColor);
			else batch.setColor(colorToGo);
			if (disabled) {
				batch.setColor(CyneliaGame.assets.colorDisable);
				font.setColor(CyneliaGame.assets.colorDisable);
			} else {
				// Text colour for toggles: unchecked, or checked with a background, gets
				// fontColor; checked without a background gets blueColor. A plain button gets
				// fontColor while down and blueColor otherwise.
				if(toggle){
					if(!isChecked()){
						batch.setColor(CyneliaGame.assets.colorNotChecked);
						font.setColor(CyneliaGame.assets.fontColor);
					} else if (background!=null) {font.setColor(CyneliaGame.assets.fontColor);}
					 else {font.setColor(CyneliaGame.assets.blueColor);}
				}else if(down){
					batch.setColor(CyneliaGame.assets.colorDown);
					font.setColor(CyneliaGame.assets.fontColor);
				} else {
				font.setColor(CyneliaGame.assets.blueColor);
				};
			};

			if (background != null) {
				batch.draw(background, x, y, width, height);
			}
				
			// The text takes the batch tint's alpha, and alpha and colour are reset after drawing
			// because the font object comes from the caller and keeps whatever colour is left on
			// it.
			font.getColor().a = batch.getColor().a;
			font.draw(batch, text, Math.round(x + textX), Math.round(y + textY));
			font.getColor().a = 1f;
			font.setColor(CyneliaGame.assets.fontColor);
			

			batch.setColor(Color.WHITE);		
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);

		// textY is the top of the text, because BitmapFont draws downward from y, so half the
		// height plus half the text height centres it; height 40 with text height 20 gives 30.
		textX = Math.round(((width - textWidth) / 2));
		textY = Math.round((height / 2 + textHeight / 2));
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);

		textX = Math.round(((width - textWidth) / 2));
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);

		textY = Math.round((height / 2 + textHeight / 2));
	}

	/**
	 * Remeasures and recentres without resizing the button, so a longer text can overflow the
	 * current width.
	 */
	public void setText(String txt) {
		text = txt;
		GlyphLayout bounds = new GlyphLayout(font, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		textX = Math.round(((width - textWidth) / 2));
		textY = Math.round((height / 2 + textHeight / 2));
	}
}
