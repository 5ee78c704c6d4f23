/*
 * Draws a 200×200 tachometer for one car each frame, with the current gear and speed as text over
 * it. The needle angle is linear in RPM, from 225/maxRPM degrees per RPM. Text x positions are
 * worked out once in the constructor from sample glyph widths.
 */
package com.cynelia.lfdy.screens.hud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.models.CarModel;
import com.cynelia.lfdy.ui.PActor;

public class RPMActor extends PActor {


    private final CarModel mCarModel;
    private final Texture bgSpeedo;
    private final Texture levelRPM;
    private float deg;
    private float nbLevel;
    private float zoom=1f;

    BitmapFont font;
    BitmapFont fontSpeed;
    com.badlogic.gdx.utils.StringBuilder sb=new com.badlogic.gdx.utils.StringBuilder();
    private float textWidth;
    private float xText;
    private static String KMH="Km/H";
    private float xTextSpeed;


    private float degFor1RPM;

    public RPMActor(CarModel carModel,BitmapFont fontGear,BitmapFont fontSpeed) {
        this.mCarModel=carModel;
        // Maximum RPM maps to 225 degrees. The -10 offset in draw() makes it read 215.
        degFor1RPM=225f/this.mCarModel.getmCarData().maxRPM;
        this.font=fontGear;
        this.fontSpeed=fontSpeed;
        setSize(200,200);

        // The gear is centred using the width of "5" and the speed using the width of "265", so
        // the positions do not move as the digits change.
        GlyphLayout bounds = new GlyphLayout(font, "5");
        textWidth=bounds.width;
        float centerText=getWidth()/2;
        xText =centerText-(textWidth/2);
        bounds = new GlyphLayout(fontSpeed, "265");
        textWidth=bounds.width;
        xTextSpeed =centerText-(textWidth/2);

        bgSpeedo = CyneliaGame.assets.get("rpm.png", Texture.class);
        levelRPM = CyneliaGame.assets.get("levelRpm.png", Texture.class);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        if(isVisible()){
            spriteBatch.draw(bgSpeedo, getX(), getY(), getWidth(), getHeight());




            // With maxRPM 9000 and 4500 RPM, deg = 112.5 - 10 = 102.5. RPM 0 gives -10.
            deg=mCarModel.getmRPM()* (degFor1RPM) -10;


            // one 10-degree segment per step, then the exact remainder
            nbLevel=0;
            while(nbLevel<deg)
            {
                // Rotates the band about its centre (100,100); negative angles turn it clockwise.
                // For deg 102.5 this draws at 0, 10, … 100, and the line below adds the exact
                // 102.5. When deg is negative the loop draws nothing.
                spriteBatch.draw(levelRPM, getX(), getY(),100, 100, 200, 200, 1, 1, -nbLevel, 0, 0, 200, 200, false, false);
                nbLevel+=10;
            }
            spriteBatch.draw(levelRPM, getX(), getY(),100, 100, 200, 200, 1, 1, -deg, 0, 0, 200, 200, false, false);


            sb.setLength(0);

            // Gear 0 is shown as "R".
            sb.append(mCarModel.getmGear()== 0 ? "R" : mCarModel.getmGear());

            font.draw(spriteBatch, sb, (int) (getX() + xText), getY() + 160);



            sb.setLength(0);

            // Leading spaces pad speeds under 10 and under 100, so short numbers line up with the
            // right side of the three-digit sample.
            if(mCarModel.getmSpeed()<10)
            sb.append("  ");
            else if(mCarModel.getmSpeed()<100)
                sb.append(" ");
            sb.append(mCarModel.getmSpeed());

            fontSpeed.draw(spriteBatch, sb, (int) (getX() + xTextSpeed), getY() + 70);

        }
    }



}
