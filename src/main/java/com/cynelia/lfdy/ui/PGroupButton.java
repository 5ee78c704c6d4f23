/*
 * Button whose visual is a PGroup, either passed in or built around a centered PText over a
 * stretched background texture. The button takes its size from the group. Each draw moves the
 * group to the button's rounded position, tints the batch and text by state, draws the group and
 * then restores the default colors. Every constructor starts checked, so colorToGo is colorUp
 * until setChecked changes it.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.Assets;

public class PGroupButton extends PButton {
	public PGroup group;
	public PText ptext;

	public PGroupButton(PGroup group, boolean toggle) {

		this.group = group;

		this.disabled = false;
		this.down = false;
		// setChecked runs before toggle is assigned; it only sets isChecked and colorToGo, so this
		// order does not change the result.
		this.setChecked(true);
		this.toggle = toggle;
		width = group.getWidth();
		height = group.getHeight();

	}

	public PGroupButton(String text, Texture backgroundtexture, float width, float height, BitmapFont font, boolean toggle) {

		this.disabled = false;
		this.down = false;
		this.setChecked(true);
		this.toggle = toggle;

		// Group padding defaults to 10; the group first grows to fit the text, then setSize forces
		// the requested size and the text is centered again.
		group = new PGroup(10, 10);
		ptext = new PText(text, font);
		group.addActorUnderAndExpandGroup(ptext);

		group.setSize(width, height);
		group.centerChildrenHorizontallyOn();
		group.centerChildrenVerticallyOn();
		group.setBackground(backgroundtexture, Scaling.stretch);

		this.width = group.getWidth();
		this.height = group.getHeight();

	}

	public PGroupButton(String text, Texture backgroundtexture, boolean toggle) {

		this.disabled = false;
		this.down = false;
		this.setChecked(true);
		this.toggle = toggle;

		group = new PGroup(10, 10);
		ptext = new PText(text, Assets.fontUI);
		group.addActorUnderAndExpandGroup(ptext);

		group.centerChildrenHorizontallyOn();
		group.centerChildrenVerticallyOn();
		group.setBackground(backgroundtexture, Scaling.stretch);

		this.width = group.getWidth();
		this.height = group.getHeight();

	}

	public PGroupButton(String text, Texture backgroundtexture, boolean toggle, BitmapFont font) {

		this.disabled = false;
		this.down = false;
		this.setChecked(true);
		this.toggle = toggle;

		group = new PGroup(10, 10);
		ptext = new PText(text, font);
		group.addActorUnderAndExpandGroup(ptext);

		group.centerChildrenHorizontallyOn();
		group.centerChildrenVerticallyOn();
		group.setBackground(backgroundtexture, Scaling.stretch);

		this.width = group.getWidth();
		this.height = group.getHeight();

	}

	public PGroupButton(String text, Texture backgroundtexture, float width, float height, BitmapFont font, boolean toggle, int padding) {

		this.disabled = false;
		this.down = false;
		this.setChecked(true);
		this.toggle = toggle;

		group = new PGroup(padding, padding);
		ptext = new PText(text, font);
		group.addActorUnderAndExpandGroup(ptext);

		group.setSize(width, height);
		group.centerChildrenHorizontallyOn();
		group.centerChildrenVerticallyOn();
		group.setBackground(backgroundtexture, Scaling.stretch);

		this.width = group.getWidth();
		this.height = group.getHeight();

	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {

		if (!isVisible())
			return;
		oldBatchColor = spriteBatch.getColor();
		// Toggle buttons use the fading currentColor, while other buttons use colorToGo directly,
		// so their press feedback is immediate.
		if (toggle)
			spriteBatch.setColor(currentColor);
		else
			spriteBatch.setColor(colorToGo);

		// State overrides in order of priority: disabled, then an unchecked toggle, then a held
		// non-toggle button.
		if (disabled) {
			spriteBatch.setColor(CyneliaGame.assets.colorDisable);
			if (ptext != null)
				ptext.font.setColor(CyneliaGame.assets.colorDisable);
		} else if (toggle) {
			if (!isChecked()) {
				spriteBatch.setColor(CyneliaGame.assets.colorNotChecked);
				if (ptext != null)
					ptext.font.setColor(CyneliaGame.assets.colorNotChecked);
			}

		} else if (down) {

			spriteBatch.setColor(CyneliaGame.assets.colorDown);
			if (ptext != null)
				ptext.font.setColor(CyneliaGame.assets.colorDown);
		}

		group.setX(Math.round(x));
		group.setY(Math.round(y));

		group.draw(spriteBatch, parentAlpha);

		// A font object can be shared, e.g. Assets.fontUI, so the text color goes back to the
		// default after drawing.
		if (ptext != null)
			ptext.font.setColor(CyneliaGame.assets.fontColor);
		spriteBatch.setColor(Color.WHITE);

	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// Keeps the group at the button's width and centers the text again; the height is
		// unchanged.
		group.setSize(width, this.height);
		group.centerChildrenHorizontallyOn();
		group.centerChildrenVerticallyOn();

	}
}
