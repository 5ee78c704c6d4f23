/*
 * Ten-slot level meter: the first level squares are drawn in the batch's current color and the
 * rest in gray.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AssetsPaths;

public class PGauge extends PActor {
	public int level = 5;
	public int widthAndSpace = 0;
	TextureRegion square = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class).findRegion("gaugeSquare");

	public PGauge() {
		// The step between squares is the region width plus a quarter of it (integer division),
		// e.g. 20 px gives 25 and a total width of 250.
		widthAndSpace = square.getRegionWidth() + square.getRegionWidth() / 4;

		width = widthAndSpace * 10;
		height = square.getRegionHeight();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		int i;
		for (i = 0; i < level; i++) {

			batch.draw(square, x + widthAndSpace * i, y);
		}
		batch.setColor(Color.GRAY);
		for (i = level; i < 10; i++) {

			batch.draw(square, x + widthAndSpace * i, y);
		}
		batch.setColor(Color.WHITE);

	}

}
