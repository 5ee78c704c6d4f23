/*
 * Builds a framed dialog group with a title row, a content group, and either a close button beside
 * the title or a bottom row of cancel and OK buttons, as chosen by the buttons flag. The
 * constructor only adds these pieces. Callers fill windowContent and then call buildWindow, which
 * sizes the window within maxWidth and maxHeight and places each piece. drawChildren paints a
 * tinted background and a 10-unit frame from the shared corner and edge regions, then the
 * children, then thin separator lines.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Scaling;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.Assets;
import com.cynelia.lfdy.services.AssetsPaths;

public class PWindow extends PGroup{

	/**
	 * Set once in the constructor, where it decides which actors are added; buildWindow,
	 * drawChildren and close branch on it the same way.
	 */
	boolean buttons;
	
	public TextureRegion cTL, cTR, cBL, cBR, bTop, bBottom, bLeft, bRight;
	public Texture grayLine;
	
	public float maxWidth;
	public float maxHeight;
	
	public PImageButton closeButton;
	public PText textTitle;
	public PGroup windowContent;
	
	public PTextButtonUI cancelButton;
	public PTextButtonUI okButton;
	private PGroup buttonsGroup;
	
	public PWindow(String title, float width, float height) {
		this(title, width, height, true);
	}
	
	public PWindow(String title, float width, float height, boolean buttons) {
		super(20, 20);
		this.buttons = buttons;
		cTL = CyneliaGame.assets.cTL;
		cTR = CyneliaGame.assets.cTR;
		cBL = CyneliaGame.assets.cBL;
		cBR = CyneliaGame.assets.cBR;
		bTop = CyneliaGame.assets.bTop;
		bBottom = CyneliaGame.assets.bBottom;
		bLeft = CyneliaGame.assets.bLeft;
		bRight = CyneliaGame.assets.bRight;
		
		grayLine = CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class);
		
		spaceV = 20;
		spaceH = 20;
		maxWidth = width;
		maxHeight = height; 
		this.width = width;
		
		closeButton = new PImageButton(CyneliaGame.assets.close, false);
		textTitle = new PText(title, Assets.fontUI, CyneliaGame.assets.blueColor);
		addActorUnderAndExpandGroup(textTitle);
		// The close button joins the title row only in the layout without bottom buttons, and
		// close() then fires its action.
		if(buttons == false)
			addActorONRightAndExpandGroup(closeButton);
		
		windowContent = new PGroup(10, 10);
		windowContent.spaceV = 10;
		windowContent.spaceH = 10;
		addActorUnderAndExpandGroup(windowContent);
		
		cancelButton = new PTextButtonUI("CANCEL", Assets.fontUI, false);
		okButton = new PTextButtonUI("", Assets.fontUI, false);
		buttonsGroup = new PGroup(0, 0);
		// A 2-unit gap between cancel and OK, matched by the -2 in buildWindow's width split.
		buttonsGroup.spaceH = 2;
		if(buttons)
		{
			buttonsGroup.addActorUnderAndExpandGroup(cancelButton);
			buttonsGroup.addActorONRightAndExpandGroup(okButton);
			addActorUnderAndExpandGroup(buttonsGroup);
		}
	}
	
	public void buildWindow()
	{
		if(buttons)
		{
			// Width is the wider of title and content plus side padding. Height sums the title,
			// content and button rows with two spaceV gaps. Both are clamped to the maximums, so
			// oversized content ends up shorter than its own height a few lines below.
			setSize(Math.min(Math.max(textTitle.width, windowContent.width) + padLeft + padRight, maxWidth), Math.min(padBottom + padTop + textTitle.getHeight()+spaceV+ windowContent.getHeight()+spaceV + buttonsGroup.getHeight(), maxHeight));
			textTitle.topOn(getGroupTopWithPadding());
			buttonsGroup.setWidth(this.getGroupWidthWithPadding());
			buttonsGroup.bottomOn(padBottom);
			if(cancelButton.isVisible())
			{
				// Splits the row evenly around the 2-unit gap: a 302-wide row gives two 150-wide
				// buttons.
				okButton.setWidth((buttonsGroup.getWidth()-2)/2);
				cancelButton.setWidth((buttonsGroup.getWidth()-2)/2);
			}
			else
				okButton.setWidth(buttonsGroup.getGroupWidthWithPadding());
			// Right-aligning OK puts it after cancel when both show, and across the whole row when
			// cancel is hidden.
			okButton.rightOn(buttonsGroup.getGroupRightWithPadding());
			
			// Content height is recomputed as the space between the title's bottom and the
			// buttons' top, less spaceV on each side, so a clamped window shrinks the content
			// before needScrollable is called.
			windowContent.setHeight(textTitle.getY() - spaceV - (buttonsGroup.getTop() + spaceV));
			windowContent.topOn(textTitle.getY() - spaceV);
			windowContent.needScrollable();
		}
		else
		{
			// The close button is placed after the title first, so its right edge can enter the
			// width calculation on the next line; it is right-aligned once the size is known.
			closeButton.leftOn(textTitle.getRight()+spaceH);
			setSize(Math.min(Math.max(closeButton.getRight() + spaceH, windowContent.width) + padLeft + padRight, maxWidth), Math.min(padBottom + padTop + textTitle.getHeight()+spaceV+ windowContent.getHeight(), maxHeight));
			textTitle.topOn(getGroupTopWithPadding());
			closeButton.centerVerticallyOn(textTitle.getCenterY());
			closeButton.rightOn(this.getGroupRightWithPadding());
			
			// Without a button row, content fills from below the title down to the bottom padding.
			windowContent.setHeight(textTitle.getY() - spaceV - padBottom);
			windowContent.topOn(textTitle.getY() - spaceV);
			windowContent.needScrollable();
		}
		
		// Called last because setBackground sizes the image from the width and height that setSize
		// has just set.
		setBackground(CyneliaGame.assets.get(AssetsPaths.BG_WHITE, Texture.class), Scaling.stretch);
		
	}
	
	public void pack() {
	}
	
	@Override
	public void setBackground(Texture t, Scaling s) {
		// The image is inset 10 on every side, the thickness the frame pieces in drawChildren
		// assume, so the background fills only the area inside the frame.
		image = new PImage(t);
		image.setPosition(10, 10);
		image.setSize(width-20, height-20);
		image.setScaling(s);
	}
	
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) 
	{
		// Children are drawn at the group position shifted by the scroll amounts; the background
		// and frame ignore scrolling.
		float offsetX = x - scrollX, offsetY = y + scrollY;
		// The dark tint and the current alpha apply only to the background and frame; the color is
		// reset to white before the children draw.
		batch.setColor(0.25f, 0.25f, 0.25f, alpha);
		if (image != null)
		{
			// draw the background under children
			float cx = image.x;
			float cy = image.y;
			// Coordinates are shifted to screen space for the draw and restored afterwards, so the
			// stored ones stay relative to the window.
			image.x = x + cx;
			image.y = y + cy;
			image.draw(batch, parentAlpha);
			image.x = cx;
			image.y = cy;
		}
		
		// Corners are drawn at their natural size at offsets that assume 10 units; the four edges
		// below stretch between them.
		batch.draw(cBL, x, y);
		batch.draw(cBR, x+width-10, y);
		
		batch.draw(cTL, x, y+height-10);
		batch.draw(cTR, x+width-10, y+height-10);
		
		batch.draw(bTop, x+10, y+height-10, width-20, 10);
		batch.draw(bBottom, x+10, y, width-20, 10);
		batch.draw(bLeft, x, y+10, 10, height-20);
		batch.draw(bRight, x+width-10, y+10, 10, height-20);
		
		batch.setColor(Color.WHITE);
		// begin is paired with the end call after the loop.
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++)
		{
			PActor child = actors[i];
			float cx = child.x, cy = child.y;
			child.x = cx + offsetX;
			child.y = cy + offsetY;
			child.draw(batch, parentAlpha);
			child.x = cx;
			child.y = cy;
		}
		children.end();
		// A separator 10 units below the title's bottom, inset 20 on each side; with buttons, a
		// second one sits 10 below the content, above the button row.
		batch.draw(grayLine, x+20, y+textTitle.y-10, width-40, 1);
		if(buttons)
			batch.draw(grayLine, x+20, y+windowContent.y-10, width-40, 1);
		
	}
	
	/**
	 * Runs the same action a press would, only if one is set; in the buttons layout, a hidden
	 * cancel button means nothing happens.
	 */
	public void close() {
		if(buttons == false)
		{
			if(closeButton.action != null)
				closeButton.action.released();
		}else
		{
			if(cancelButton.isVisible() == true && cancelButton.action != null)
				cancelButton.action.released();
		}
	}
}
