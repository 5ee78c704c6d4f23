/*
 * Framed text button: draw builds a border from four 10-pixel corner regions and four stretched
 * edges around a stretched white background, tints it by state, then draws the group holding the
 * text on top. The size is the text size plus pd on every side, 15 by default, and a checked
 * toggle uses colorButtonUIDown instead of colorUp.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AssetsPaths;

public class PGroupButtonUI extends PButton {
	public PGroup group;
	public PText ptext;
	private BitmapFont font;

	public TextureRegion cTL;
	public TextureRegion cTR;
	public TextureRegion cBR;
	public TextureRegion cBL;
	public TextureRegion bTop;
	public TextureRegion bBottom;
	public TextureRegion bRight;
	public TextureRegion bLeft;
	public TextureRegion image;

	public PGroupButtonUI(String text, BitmapFont font, boolean toggle) {
		this(text, font, toggle, 15);
	}

	public PGroupButtonUI(String text, BitmapFont font, boolean toggle, int pd) {

		this.down = false;
		this.toggle = toggle;
		if (toggle) {
			// This calls the override below, so an unchecked toggle targets colorNotChecked;
			// non-toggle buttons keep the initial white.
			this.setChecked(false);
		}
		this.font = font;

		group = new PGroup(pd, pd);
		ptext = new PText(text, font);

		cTL = CyneliaGame.assets.cTL;
		cTR = CyneliaGame.assets.cTR;
		cBL = CyneliaGame.assets.cBL;
		cBR = CyneliaGame.assets.cBR;
		bTop = CyneliaGame.assets.bTop;
		bBottom = CyneliaGame.assets.bBottom;
		bLeft = CyneliaGame.assets.bLeft;
		bRight = CyneliaGame.assets.bRight;

		spaceV = pd;
		spaceH = pd;
		padTop = pd;
		padRight = pd;
		padBottom = pd;
		padLeft = pd;
		// E.g. text of 80 by 20 with pd 15 gives a 110 by 50 button.
		width = ptext.width + padLeft + padRight;
		height = ptext.height + padBottom + padTop;

		this.setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class));

		this.setSize(width, height);
		group.addActorUnder(ptext);

	}

	@Override
	public void setChecked(boolean isChecked) {

		this.isChecked = isChecked;
		colorToGo = (isChecked ? CyneliaGame.assets.colorButtonUIDown : CyneliaGame.assets.colorNotChecked);

	}

	@Override
	public void initChecked(boolean isChecked) {

		this.isChecked = isChecked;
		colorToGo = (isChecked ? CyneliaGame.assets.colorButtonUIDown : CyneliaGame.assets.colorNotChecked);
		currentColor.set(colorToGo);

	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {

		if (!isVisible())
			return;

		if (this.toggle)
			spriteBatch.setColor(currentColor);
		else
			spriteBatch.setColor(colorToGo);

		// Disabled takes priority; a toggle tints only the font (blue when checked) and keeps the
		// fading frame color, while a non-toggle button switches between the down and up colors.
		if (disabled) {
			spriteBatch.setColor(CyneliaGame.assets.colorDisable);
			font.setColor(CyneliaGame.assets.colorDisable);
		} else if (toggle) {
			if (!isChecked()) {
				font.setColor(CyneliaGame.assets.fontColor);
			} else {

				if (background != null) {
					font.setColor(CyneliaGame.assets.blueColor);

				} else {
					font.setColor(CyneliaGame.assets.blueColor);

				}
			}

		} else if (down) {

			spriteBatch.setColor(CyneliaGame.assets.colorButtonUIDown);
			font.setColor(CyneliaGame.assets.blueColor);
		} else {
			spriteBatch.setColor(CyneliaGame.assets.colorButtonUIUp);
			font.setColor(CyneliaGame.assets.fontColor);

		}

		// Corners sit 10 px in from each far edge and the edges span the rest, e.g. width 100
		// gives a top edge 80 long starting at x + 10.
		spriteBatch.draw(cBL, x, y);
		spriteBatch.draw(cBR, x + width - 10, y);
		spriteBatch.draw(cTL, x, y + height - 10);
		spriteBatch.draw(cTR, x + width - 10, y + height - 10);

		spriteBatch.draw(bTop, x + 10, y + height - 10, width - 20, 10);
		spriteBatch.draw(bBottom, x + 10, y, width - 20, 10);
		spriteBatch.draw(bLeft, x, y + 10, 10, height - 20);
		spriteBatch.draw(bRight, x + width - 10, y + 10, 10, height - 20);
		spriteBatch.draw(background, x + 10, y + 10, width - 20, height - 20);
		// Goes back to white before the group draws, so the text is not tinted by the frame color.
		spriteBatch.setColor(Color.WHITE);

		group.draw(spriteBatch, parentAlpha);

		if (ptext != null)
			ptext.font.setColor(CyneliaGame.assets.fontColor);

		spriteBatch.setColor(Color.WHITE);

	}

	@Override
	public void setSize(float pWidth, float pHeight) {
		super.setSize(pWidth, pHeight);
		group.setSize(pWidth, pHeight);
		// Keeps the group the same size as the button and places it at the button's current x and
		// y.
		group.setPosition(x, y);
	}

	public void setText(String text) {
		ptext.setText(text);
	}

}
