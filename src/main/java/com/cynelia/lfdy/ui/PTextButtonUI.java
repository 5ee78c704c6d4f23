/*
 * Draws a text button framed by a border of eight texture regions from the global asset holder,
 * four corners and four edges, around a BG_WHITE fill, with the text centred inside. Constructors
 * copy the regions, set padding, measure the text and size the box to the text plus padding.
 * setSize then computes the text offset. Size and text changes keep that offset centred, and draw
 * picks tint and text colour from the disabled, toggle, checked and down state.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AssetsPaths;

public class PTextButtonUI extends PButton {

	private float textX;
	private float textY;
	private String text;
	private BitmapFont font;
	/**
	 * Public, so callers can swap the frame pieces; draw places them as if each corner and edge
	 * were 10 units thick.
	 */
	public TextureRegion cTL, cTR, cBL, cBR, bTop, bBottom, bLeft, bRight;

	private float textHeight;
	private float textWidth;

	/**
	 * Defaults padding and spacing to 15.
	 */
	public PTextButtonUI(String text, BitmapFont f, boolean togle) {
		this(text, f, togle, 15);
	}

	public PTextButtonUI(String text, BitmapFont f, boolean togle, int pad) {
		this.text = text;
		down = false;
		this.toggle = togle;
		// Runs before the frame and font are assigned, which setChecked does not need because it
		// only sets isChecked and colorToGo.
		if (togle)
			setChecked(false);
		font = f;

		cTL = CyneliaGame.assets.cTL;
		cTR = CyneliaGame.assets.cTR;
		cBL = CyneliaGame.assets.cBL;
		cBR = CyneliaGame.assets.cBR;
		bTop = CyneliaGame.assets.bTop;
		bBottom = CyneliaGame.assets.bBottom;
		bLeft = CyneliaGame.assets.bLeft;
		bRight = CyneliaGame.assets.bRight;

		spaceV = pad;
		spaceH = pad;
		padTop = pad;
		padRight = pad;
		padBottom = pad;
		padLeft = pad;

		GlyphLayout bounds = new GlyphLayout(f, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		this.width = bounds.width + padLeft + padRight;
		this.height = bounds.height + padBottom + padTop;

		setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
		setSize(width, height);
	}

	/**
	 * padH pads left and right and padV pads top and bottom, while spacing stays 15; a text 60
	 * wide with padH 20 gives a width of 100.
	 */
	public PTextButtonUI(String text, BitmapFont f, boolean togle, int padH,
			int padV) {
		this.text = text;
		down = false;
		this.toggle = togle;
		if (togle)
			setChecked(false);
		font = f;

		cTL = CyneliaGame.assets.cTL;
		cTR = CyneliaGame.assets.cTR;
		cBL = CyneliaGame.assets.cBL;
		cBR = CyneliaGame.assets.cBR;
		bTop = CyneliaGame.assets.bTop;
		bBottom = CyneliaGame.assets.bBottom;
		bLeft = CyneliaGame.assets.bLeft;
		bRight = CyneliaGame.assets.bRight;

		spaceV = 15;
		spaceH = 15;
		padRight = padH;
		padLeft = padH;
		padBottom = padV;
		padTop = padV;

		GlyphLayout bounds = new GlyphLayout(f, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		this.width = bounds.width + padLeft + padRight;
		this.height = bounds.height + padBottom + padTop;

		setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));
		setSize(width, height);
	}

	/**
	 * Checked toggles aim at colorButtonUIDown, the same tint a pressed plain button gets in draw.
	 */
	@Override
	public void setChecked(boolean chkd) {
		isChecked = chkd;
		colorToGo = isChecked ? CyneliaGame.assets.colorButtonUIDown : CyneliaGame.assets.colorNotChecked;
	}

	@Override
	public void initChecked(boolean chkd) {
		isChecked = chkd;
		colorToGo = isChecked ? CyneliaGame.assets.colorButtonUIDown : CyneliaGame.assets.colorNotChecked;
		// Also copies the colour into currentColor, which draw uses for toggle buttons and which
		// setChecked leaves alone.
		currentColor.set(colorToGo);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!isVisible())
			return;

		if (toggle)
			batch.setColor(currentColor);
		else
			batch.setColor(colorToGo);
		if (disabled) {
			batch.setColor(CyneliaGame.assets.colorDisable);
			font.setColor(CyneliaGame.assets.colorDisable);
		} else {
			// Checked toggles get blueColor text in both branches and unchecked toggles get
			// fontColor; plain buttons switch between the down and up tints, with blue or normal
			// text.
			if (toggle) {
				if (!isChecked()) {
					font.setColor(CyneliaGame.assets.fontColor);
				} else if (background != null) {
					font.setColor(CyneliaGame.assets.blueColor);
				} else {
					font.setColor(CyneliaGame.assets.blueColor);
				}
			} else if (down) {
				batch.setColor(CyneliaGame.assets.colorButtonUIDown);
				font.setColor(CyneliaGame.assets.blueColor);
			} else {
				batch.setColor(CyneliaGame.assets.colorButtonUIUp);
				font.setColor(CyneliaGame.assets.fontColor);
			}
			;
		}
		;

		// Corners are drawn at their region size, offset by 10 from the far sides; edges stretch
		// along one axis and the fill covers the inside. A 100 by 50 button gets an 80 by 10 top
		// edge at y + 40 and an 80 by 30 fill. A width or height under 20 gives negative stretch
		// sizes.
		batch.draw(cBL, x, y);
		batch.draw(cBR, x + width - 10, y);
		batch.draw(cTL, x, y + height - 10);
		batch.draw(cTR, x + width - 10, y + height - 10);
		// x, y, width, height
		batch.draw(bTop, x + 10, y + height - 10, width - 20, 10);
		batch.draw(bBottom, x + 10, y, width - 20, 10);
		batch.draw(bLeft, x, y + 10, 10, height - 20);
		batch.draw(bRight, x + width - 10, y + 10, 10, height - 20);
		batch.draw(background, x + 10, y + 10, width - 20, height - 20);
		batch.setColor(Color.WHITE);

		font.getColor().a = batch.getColor().a;
		font.draw(batch, text, Math.round(x + textX), Math.round(y + textY));
		font.getColor().a = 1f;
		// fontColor is put back because the font is supplied by the caller and keeps any colour
		// left on it.
		font.setColor(CyneliaGame.assets.fontColor);
		batch.setColor(Color.WHITE);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);

		// Same centring as the plain text button; width 100 and text width 60 give textX 20.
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
	 * Remeasures and recentres the new text without changing the button size.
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
