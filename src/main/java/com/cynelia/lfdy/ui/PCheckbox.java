/*
 * Toggle button drawn as a text label followed by a box that shows isChecked. Its width covers the
 * box region, a 10-pixel gap and the text, and its height adds 4 pixels above and below the text.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;

public class PCheckbox extends PButton {
	private float textWidth;
	private float textHeight;
	public TextureRegion empty;
	public TextureRegion checked;

	private String text;
	private BitmapFont font;

	public PCheckbox(String text, BitmapFont font) {
		this.text = text;
		this.toggle = true;
		this.down = false;
		this.font = font;

		// The size is measured with Assets.fontUI; the font argument is used only for drawing.
		GlyphLayout bounds = new GlyphLayout(Assets.fontUI, text);
		textHeight = bounds.height;
		textWidth = bounds.width;

		TextureAtlas pack = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class);
		empty = pack.findRegion("checkEmpty");
		checked = pack.findRegion("checkChecked");

		width = empty.getRegionWidth() + 10 + textWidth;
		height = textHeight + 8;

	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {

		if (!isVisible())
			return;

		if (disabled) {
			spriteBatch.setColor(CyneliaGame.assets.colorDisable);
			font.setColor(CyneliaGame.assets.colorDisable);
		}
		// BitmapFont draws from the top of the text, so y + textHeight + 4 leaves the 4-pixel
		// bottom margin; the box is a textHeight square at the same height.
		font.draw(spriteBatch, text, Math.round(x), Math.round(y + textHeight + 4));
		if (isChecked()) {

			spriteBatch.draw(checked, Math.round(x + textWidth + 10), Math.round(y + 4), textHeight, textHeight);

		} else
			spriteBatch.draw(empty, Math.round(x + textWidth + 10), Math.round(y + 4), textHeight, textHeight);
		// Sets both batch and font back to white so the disabled tint does not carry over to later
		// draws.
		spriteBatch.setColor(Color.WHITE);
		font.setColor(Color.WHITE);

	}
}
