/*
 * Draws one car from its model as two half-width body sprites, a full-size shadow and a small
 * marker sprite. The constructor takes the atlas regions and sizes them from the car data scaled
 * by GameModel.PPM. updatePositions copies rotation, positions and a left/right scale from the
 * model into the sprites, so it must run before render for the drawing to match the model. render
 * draws only when the requested layer flag equals the car's isUp, so a caller can draw each car
 * once per layer pass.
 */
package com.cynelia.lfdy.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.models.GameModel;

public class CarRenderer {
    private final float carWidth;
    private final float carHeight;
    private final CarModel mCarModel;
    private TextureAtlas atlas;
    Sprite spriteRight;
    Sprite spriteLeft;
    Sprite spriteShadow;
    Sprite spritePoint;

    public CarRenderer(CyneliaGame game, CarModel carModel) {
        mCarModel = carModel;

        // The atlas name is the car texture name with "pack.pack" appended, and the asset manager
        // must already have it loaded.
        atlas = game.assets.get(mCarModel.getmCarData().getmCarTextureName() + "pack.pack", TextureAtlas.class);
        // Width and height come from the car data multiplied by PPM, giving sprite sizes in the
        // same units as the track drawing.
        carWidth = mCarModel.getmCarData().getmCarLarg()*GameModel.PPM;
        carHeight = mCarModel.getmCarData().getmCarLong()*GameModel.PPM;

        spriteRight = new Sprite(atlas.findRegion("right"));
        spriteRight.setSize(carWidth / 2f, carHeight);
        // The origin is this half's bottom-right corner, which updatePositions places at the
        // model's right point, so rotation and x-scale pivot there.
        spriteRight.setOrigin(carWidth / 2f, 0);

        spriteLeft = new Sprite(atlas.findRegion("left"));
        spriteLeft.setSize(carWidth / 2f, carHeight);
        // The left half pivots on its bottom-left corner, which is placed directly at the model's
        // left point.
        spriteLeft.setOrigin(0, 0);

        spriteShadow = new Sprite(atlas.findRegion("shadow"));
        spriteShadow.setSize(carWidth, carHeight);
        spriteShadow.setOrigin(carWidth / 2f, carHeight / 2f);

        spritePoint = new Sprite(game.assets.get("bg/point.png", Texture.class));

    }

    public void updatePositions() {
        // The model rotation is in radians while Sprite rotation takes degrees.
        spriteShadow.setRotation(mCarModel.getRotation() * MathUtils.radDeg);
        spriteRight.setRotation(mCarModel.getRotation() * MathUtils.radDeg);
        spriteLeft.setRotation(mCarModel.getRotation() * MathUtils.radDeg);

        // The shadow is centred on the model position, then shifted 6 units along x.
        spriteShadow.setPosition(mCarModel.getPositionX() + 6f - carWidth / 2f, mCarModel.getPositionY() - carHeight / 2f);
        // One factor widens one half and narrows the other by the same amount: 0.2 gives a left
        // x-scale of 0.8 and a right x-scale of 1.2, each about its outer pivot.
        spriteLeft.setScale(1 - mCarModel.getmScaleFactor(), 1);
        spriteRight.setScale(1 + mCarModel.getmScaleFactor(), 1);

        spriteLeft.setPosition(mCarModel.getPositionLeftX(), mCarModel.getPositionLeftY());
        spriteRight.setPosition(mCarModel.getPositionRightX() - carWidth / 2f, mCarModel.getPositionRightY());

        // The centre of mass is multiplied by PPM, and the marker's bottom-left corner, not its
        // centre, lands there.
        spritePoint.setPosition(mCarModel.mPositionCOM.x*GameModel.PPM,mCarModel.mPositionCOM.y*GameModel.PPM);
    }

    public void render(SpriteBatch batch, boolean up, boolean me) {
        if (up == mCarModel.isUp()) {
            // Computer cars are tinted orange, other human cars gray, and the viewing player's car
            // white; the tint stays on the sprite, so every branch sets both halves.
            if(mCarModel.computer) {
                spriteRight.setColor(Color.ORANGE);
                spriteLeft.setColor(Color.ORANGE);
            } else if(!me) {
                spriteRight.setColor(Color.GRAY);
                spriteLeft.setColor(Color.GRAY);
            } else {
                spriteRight.setColor(Color.WHITE);
                spriteLeft.setColor(Color.WHITE);
            }

            // The shadow is drawn first so the body halves cover it, and the marker last so it
            // stays on top.
            batch.begin();
            spriteShadow.draw(batch);
            spriteRight.draw(batch);
            spriteLeft.draw(batch);

            spritePoint.draw(batch);
            batch.end();

        }
    }


}
