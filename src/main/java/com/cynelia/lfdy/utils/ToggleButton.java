/*
 * Image button that shows its checked state through transparency: after the base class updates the
 * state, unchecking sets each child's alpha to 0.6, and checking restores full alpha.
 */
package com.cynelia.lfdy.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ToggleButton extends ImageButton
{
	public ToggleButton(Drawable leftjoystick) {
		super(leftjoystick);
	}
	
	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		if(!isChecked)
		{
			for(int i =0; i < getChildren().size; i++){
				Actor act = getChildren().get(i);
				act.getColor().a = 0.6f;
			}
		}else {
			for(int i =0; i < getChildren().size; i++){
				Actor act = getChildren().get(i);
				act.getColor().a = 1f;
			}
		}
	}

}
