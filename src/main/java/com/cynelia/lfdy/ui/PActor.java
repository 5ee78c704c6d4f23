/*
 * Base UI element that holds a position, size, visibility, alpha and an optional list of actions,
 * plus a link to its parent PGroup. act runs every attached action each frame and drops the ones
 * that report completion. The layout helpers move the element relative to another actor or to the
 * parent's padded edges, and the to* variants return this so calls can be chained.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class PActor {

	float width;
	float height;
	float x;
	float y;
	private boolean visible = true;
	public float alpha = 1f;
	/**
	 * Created on the first addAction, so an actor with no actions keeps it null and act returns at
	 * once.
	 */
	private Array<PAction> actions;
	protected Color oldBatchColor;
	private PGroup parent;

	public void act(float delta) {
		if (actions == null) return;
		for (int i = 0; i < actions.size; i++) {
			PAction action = actions.get(i);
			// A running action may remove entries, so the index is checked again before removing;
			// after a removal the next action has shifted into slot i, hence i--.
			if (action.act(delta) && i < actions.size) {
				actions.removeIndex(i);
				i--;
			}
		}
	}

	public void addAction(PAction action) {
		if (actions == null) actions = new Array<PAction>(true, 4);
		action.setActor(this);
		actions.add(action);
	}

	public void bottomOn(float y) {
		this.y = y;
	}

	public void centerHorizontallyOn(float x) {
		this.x = x - width / 2.0f;
	}

	public void centerVerticallyOn(float y) {
		this.y = y - height / 2.0f;
	}

	public void draw(SpriteBatch spriteBatch, float parentAlpha) {

		if (!visible)
			return;

	}

	public void centerOn(PActor p) {
		// The other actor's center is cut to an int before the offset, e.g. center 10.7 and height
		// 4 give y = 10 - 2 = 8.
		this.y = (int) p.getCenterY() - height / 2.0f;
		this.x = (int) p.getCenterX() - width / 2.0f;
	}

	public float getCenterX() {
		return x + width / 2.0f;
	}

	public float getCenterY() {
		return y + height / 2.0f;
	}

	/**
	 * The to* helpers need setParent to have been called; with a null parent they throw
	 * NullPointerException.
	 */
	public PActor toLeft() {
		this.leftOn(parent.padLeft);

		return this;
	}

	public PActor toRight() {
		this.rightOn(parent.getGroupRightWithPadding());

		return this;
	}

	public PActor toCenterV() {
		this.y = (int) parent.getCenterY() - height / 2.0f;
		return this;
	}

	public PActor toCenterH() {
		this.x = (int) parent.getCenterX() - width / 2.0f;
		return this;
	}

	public PActor toTop() {
		this.topOn(parent.getGroupTopWithPadding());
		return this;
	}

	public PActor toBottom() {
		this.bottomOn(parent.padBottom);
		return this;
	}

	public float getTop() {
		return y + height;
	}

	public float getRight() {
		return x + width;
	}

	public float getHeight() {
		return height;
	}

	public PGroup getParent() {
		return this.parent;
	}

	public float getWidth() {
		return width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean inBounds(float x, float y) {
		// Half-open test: the left and bottom edges count as inside but the right and top do not,
		// so with x 0 and width 10 a touch at 10 misses.
		return x >= this.x && x < this.x + this.width && y >= this.y && y < this.y + this.height;
	}

	public boolean isVisible() {
		return visible;
	}

	public void leftOn(float x) {
		this.x = x;
	}

	public void RemoveAction(PAction action) {
		if (actions != null) actions.removeValue(action, true);
	}

	public void rightOn(float x) {
		this.x = x - this.width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setParent(PGroup parent) {
		this.parent = parent;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void topOn(float y) {
		this.y = y - this.height;
	}

	public void translate(float x, float y) {
		this.x += x;
		this.y += y;
	}

}
