/*
 * Lays out, draws, scrolls and hit-tests a container of PActor children whose coordinates are
 * relative to the group's own position. The add methods place each new actor relative to the last
 * child (stacked up, down, left or right) using padding and spacing, and some of them grow the
 * group. packVertically and needScrollable then measure the children through computeChildrenSize
 * and switch scrolling on or off. Each frame, act eases or coasts the scroll offsets and fades the
 * knob. draw offsets children by position and scroll, clipped when scrollable, and updateButtons
 * and scroll undo that offset to map touches into child space.
 */
package com.cynelia.lfdy.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.cynelia.lfdy.CyneliaGame;
import com.cynelia.lfdy.services.AssetsPaths;

public class PGroup extends PActor {

	/**
	 * Children in insertion order. Layout helpers read the last element as the anchor for the next
	 * actor, and drawing follows this order, so later children are drawn on top.
	 */
	public final SnapshotArray<PActor> children = new SnapshotArray<PActor>(true, 4,
			PActor.class);
	/**
	 * Bounding box of the children in group-local coordinates, filled by computeChildrenSize. maxY
	 * includes padTop and minY includes padBottom.
	 */
	public float maxX,maxY,minX,minY;
	public boolean scrollableX = false,autoScrollX=false,autoScrollY=false,scrollableY = false;
	/**
	 * scrollX shifts children left and scrollY shifts them up when drawn. scrollToX is the target
	 * that act eases scrollX toward while autoScrollX is set.
	 */
	public float scrollX = 0, scrollY = 0,scrollToX=0,scrollToY=0;
	/**
	 * Per-frame scroll amounts from the last drag, which act keeps applying with decay after the
	 * pointer is released.
	 */
	public float velocityX, velocityY;
	public float maxScrollX, maxScrollY;
	/**
	 * Reused holder for the touch point converted into this group's child coordinates in
	 * updateButtons.
	 */
	public Vector2 transform = new Vector2();
	public int padLeft = 0, padTop = 0, padRight = 0, padBottom = 0, borderSize = 1,
			spaceH = 0, spaceV = 0;
	/**
	 * Alpha of the scroll knob. scroll sets it to 1, and act lowers it by delta per second once
	 * scrolling stops, so the knob fades out in one second.
	 */
	public float fade;
	public PImage image;
	Texture border;
	TextureRegion knob;
	public Rectangle scissorBounds = new Rectangle();
	public boolean touchable = true;
	/**
	 * Pointer currently dragging this group, or -1 when released. Its default is 0, so inertia in
	 * act only starts after a release or an out-of-bounds call has set -1.
	 */
	protected int mPointer;
	private float rotation = 0;
	private Matrix3 localTransform;
	private Matrix4 batchTransform;
	private Matrix4 oldBatchTransform;

	public PGroup() {
		super();
	}

	/**
	 * The horizontal value goes to left and right padding, the vertical value to top and bottom
	 * padding.
	 */
	public PGroup(int paddingHorizontal, int paddingVertical) {
		super();
		this.padLeft = paddingHorizontal;
		this.padRight = paddingHorizontal;
		this.padBottom = paddingVertical;
		this.padTop = paddingVertical;
	}

	public PGroup(int paddingTop, int paddingRight, int pad_bottom, int paddingLeft) {
		super();
		this.padLeft = paddingLeft;
		this.padTop = paddingTop;
		this.padBottom = pad_bottom;
		this.padRight = paddingRight;
	}

	public PGroup(int paddingTop, int paddingRight, int pad_bottom, int paddingLeft,
			int horizontalSpace, int veticalSpace) {
		super();
		this.padLeft = paddingLeft;
		this.padTop = paddingTop;
		this.padBottom = pad_bottom;
		this.padRight = paddingRight;
		this.spaceH = horizontalSpace;
		this.spaceV = veticalSpace;
	}
	
	/**
	 * Conctructor qui prend enn paramètre un PGroup afin de faire un copie
	 * @param copyFrom
	 */
	public PGroup(PGroup copyFrom) {
		// Copies padding, spacing, size and position only. Children, background, borders, rotation
		// and scroll state start fresh.
		super();
		this.padLeft = copyFrom.padLeft;
		this.padTop = copyFrom.padTop;
		this.padBottom = copyFrom.padBottom;
		this.padRight = copyFrom.padRight;
		this.setSize(copyFrom.getWidth(), copyFrom.getHeight());
		this.spaceH = copyFrom.spaceH;
		this.spaceV = copyFrom.spaceV;
		this.setPosition(copyFrom.getX(), copyFrom.getY());
	}

	public float getRotation() {
		return rotation;
	}

	/**
	 * localTransform is allocated only for a non-zero angle, and draw builds a transform only when
	 * rotation is non-zero, so this must be called before a rotated draw.
	 */
	public void setRotation(float degrees) {
		if (degrees != 0) {
			localTransform = new Matrix3();
		}
		batchTransform = new Matrix4();
		oldBatchTransform = new Matrix4();
		rotation = degrees;
	}

	public void setTouchable(Boolean touch) {
		touchable = touch;
	}

	public boolean isTouchable() {
		return touchable;
	}

	public SnapshotArray<PActor> getChildren() {
		return children;
	}

	/**
	 * The background is sized to the current group size at the origin. setSize keeps it matching
	 * later, and drawChildren offsets it by the group position.
	 */
	public void setBackground(Texture bg, Scaling scaling) {
		image = new PImage(bg);
		image.setPosition(0, 0);
		image.setSize(width, height);
		image.setScaling(scaling);
	}

	public void setBorders(Texture border, int borderSize) {
		this.border = border;
		this.borderSize = borderSize;
	}

	public void setSize(float width, float height) {
		super.setSize(width, height);
		if (image != null) {
			image.setPosition(0, 0);
			image.setSize(width, height);
		}
	}

	/**
	 * Y of the inner top edge in local coordinates, e.g. height 100 with padTop 10 gives 90. The
	 * add-under methods place their first actor against it.
	 */
	public float getGroupTopWithPadding() {
		return height - padTop;
	}

	public float getGroupRightWithPadding() {
		return width  - padRight;
	}
	
	
	public float getGroupWidthWithPadding() {
		return width - (padRight + padLeft);
	}

	public float getGroupHeightWithPadding() {
		return height - (padTop + padBottom);
	}

	protected void applyTransform(SpriteBatch batch, Matrix4 transform) {
		// Saves the batch's current matrix so resetTransform can restore it after this group's
		// children are drawn.
		oldBatchTransform.set(batch.getTransformMatrix());
		batch.setTransformMatrix(transform);
	}

	protected Matrix4 computeTransform() {

		// Builds translate(x, y), then rotate, then translate(-x, -y), so the group turns about
		// its own position rather than the world origin.
		float originX = x;
		float originY = y;
		float degRotation = rotation;
		// Rotate
		if (originX == 0 && originY == 0)
			localTransform.idt();
		else
			localTransform.setToTranslation(originX, originY);
		if (degRotation != 0) localTransform.rotate(degRotation);
		// Unapply the origin
		localTransform.translate(-originX, -originY);

		batchTransform.set(localTransform);

		// Return the new transform.
		return batchTransform;
	}

	protected void resetTransform(SpriteBatch batch) {
		batch.setTransformMatrix(oldBatchTransform);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!isVisible()) return;

		if (rotation != 0) {
			applyTransform(batch, computeTransform());
		}

		// Enable scissors for clipping children.

		if (scrollableX || scrollableY) {
			// Flushes sprites already queued so they are not clipped by this group's scissor.
			batch.flush();

			scissorBounds.set(x, y, width, height);
			// pushScissors returns false for an empty area, in which case nothing of this group is
			// drawn.
			if (ScissorStack.pushScissors(scissorBounds)) {
				drawChildren(batch, parentAlpha);

				if (fade > 0 && scrollableX) {
					// Knob length is the visible fraction of the content. For example, width 200
					// and maxScrollX 300 give 200/500*200 = 80, and at scrollX 150 the knob starts
					// (200-80)*0.5 = 60 from the left.
					float knobWidth = width / (maxScrollX + width) * width;

					batch.setColor(0f, 0.67f, 0.93f, fade);
					batch.draw(knob, x + (width - knobWidth) * (scrollX / maxScrollX), y,
							knobWidth, 5);
					batch.setColor(Color.WHITE);
				}
				if (fade > 0 && scrollableY) {
					// The vertical knob sits at the right edge and moves down from the top as
					// scrollY grows from 0 to maxScrollY.
					float knobHeight = height / (maxScrollY + height) * height;

					batch.setColor(0f, 0.67f, 0.93f, fade);
					batch.draw(knob, x + width - 5,
							y + height - knobHeight
									- (height - knobHeight) * (scrollY / maxScrollY), 5,
							knobHeight);
					batch.setColor(Color.WHITE);
				}
				// Flushed before popping so the clipped sprites are rendered while the scissor is
				// still active.
				batch.flush();
				ScissorStack.popScissors();
			}
		} else {
			drawChildren(batch, parentAlpha);

			batch.flush();
		}
		if (rotation != 0) {
			resetTransform(batch);
		}
	}

	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		// Children are shifted right by the group x and left by scrollX. Vertically they are
		// shifted up by scrollY, so positive scrollY reveals children lying below y 0.
		float offsetX = x - scrollX, offsetY = y + scrollY;
		if (image != null) {
			float imageX = image.x, imageY = image.y;
			// Positions are offset only for this draw call and restored afterwards, so the stored
			// coordinates stay relative to the group.
			image.x += x;
			image.y += y;
			image.draw(batch, parentAlpha);
			image.x = imageX;
			image.y = imageY;
		}
		if (border != null && borderSize > 0) {
			// Four strips of borderSize thickness: left, bottom, right, then top edge.
			batch.draw(border, x, y, borderSize, height);
			batch.draw(border, x, y, width, borderSize);
			batch.draw(border, x + width - borderSize, y, borderSize, height);
			batch.draw(border, x, y + height - borderSize, width, borderSize);
		}
		SnapshotArray<PActor> children = this.children;
		// begin/end iterate over a snapshot, so a child's draw may change the array without
		// disturbing this loop.
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			float cx = child.x, cy = child.y;
			child.x = cx + offsetX;
			child.y = cy + offsetY;
			child.draw(batch, parentAlpha);
			child.x = cx;
			child.y = cy;
		}
		children.end();
	}
	
	public void removeActor(PActor actor){
		children.removeValue(actor, true);
	}
	
	public void clearChildren(){
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			// Parents are cleared before the array is emptied, so removed actors no longer point
			// at this group.
			child.setParent(null);
		}
		children.end();
		children.clear();
	}

	public void addActor(PActor actor) {
		children.add(actor);
		actor.setParent(this);
	}

	/**
	 * Ajoute le parametre actor o top de la dernier actor de la liste des enfants
	 */
	public void addActorOnTop(PActor actor, boolean expandActor) {

		// A zero-width actor takes the inner width. A wider actor widens the group so it fits with
		// left and right padding.
		if (actor.getWidth() == 0) actor.setWidth(width - (padLeft + padRight));
		if (actor.getWidth() > width) width = actor.getWidth() + padLeft + padRight;

		if (children.size == 0) {
			if (expandActor) actor.setHeight(getGroupHeightWithPadding());
			// Builds a column upward: the first actor rests on the bottom padding, and each later
			// one sits spaceV above the last child's top.
			actor.bottomOn(padBottom);
		} else {
			if (expandActor) actor.setHeight(height
					- (children.get(children.size - 1).getTop() + spaceV + padTop));
			actor.bottomOn(children.get(children.size - 1).getTop() + spaceV);
		}

		actor.leftOn(padLeft);

		children.add(actor);
		actor.setParent(this);
	}

	/**
	 * Ajoute le parametre actor en dessous de la derniere variable dans la liste des enfant
	 */

	public void addActorUnder(PActor actor, boolean expandActor) {
		if (actor.getWidth() == 0) actor.setWidth(width - (padLeft + padRight));
		if (actor.getWidth() > width) width = actor.getWidth() + padLeft + padRight;

		if (children.size == 0) {
			if (expandActor) actor.setHeight(getGroupHeightWithPadding());
			// Builds a column downward: the first actor hangs from the inner top, and each later
			// one sits spaceV below the last child's bottom.
			actor.topOn(getGroupTopWithPadding());
		} else {
			// Stretches the actor down to the bottom padding.
			if (expandActor) actor.setHeight(children.get(children.size - 1).getY()
					- (spaceV + padBottom));
			actor.topOn(children.get(children.size - 1).getY() - spaceV);
		}

		actor.leftOn(padLeft);

		children.add(actor);
		actor.setParent(this);
	}

	/**
	 * Ajoute le parametre actor en dessous de la derniere variable dans la liste des enfant
	 */
	public void addActorUnder(PActor actor) {
		addActorUnder(actor, 0);
	}

	public void addActorUnder(PActor actor, int margin) {
		if (actor.getWidth() == 0) actor.setWidth(width - (padLeft + padRight));
		if (actor.getWidth() > width) width = actor.getWidth() + padLeft + padRight;

		if (children.size == 0) {
			// margin adds extra space above this actor, on top of padding or spaceV.
			actor.topOn(height - (padTop + margin));
		} else {
			actor.topOn(children.get(children.size - 1).getY() - (spaceV + margin));
		}

		actor.leftOn(padLeft);

		children.add(actor);
		actor.setParent(this);
	}

	public void addActorUnderAndExpandGroup(PActor actor) {
		addActorUnderAndExpandGroup(actor, 0);
	}

	public void addActorUnderPrevious(PActor actor) {
		addActorUnder(actor);
		// The previous child is now second to last, so the new actor is aligned to its left edge
		// instead of padLeft.
		actor.leftOn(children.get(children.size - 2).getX());
	}

	public void addActorUnderAndExpandGroup(PActor actor, int margin) {
		if (actor.getWidth() == 0) actor.setWidth(width - (padLeft + padRight));
		if (actor.getWidth() > width) width = actor.getWidth() + padLeft + padRight;

		if (children.size == 0) {
			// Grows the group by the new actor's share and moves existing children up by the same
			// amount, so the actor fits at the bottom. From height 0, with pads 10, a 30-high
			// first actor gives height 50 and sits from 10 to 40. A 20-high second actor with
			// spaceV 5 gives height 75, moves the first up to y 35, and places the second from 10
			// to 30.
			height += actor.getHeight() + padTop + margin + padBottom;
		} else {
			height += actor.getHeight() + spaceV + margin;
		}

		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			child.setY(child.getY() + actor.getHeight() + spaceV + margin);
		}
		children.end();
		if (children.size == 0) {
			actor.topOn(height - (padTop + margin));
		} else {
			actor.topOn(children.get(children.size - 1).getY() - (spaceV + margin));
		}

		actor.leftOn(padLeft);

		children.add(actor);
		actor.setParent(this);
	}

	public void addActorONRightAndExpandGroup(PActor actor) {

		// A zero-height actor takes the inner height. A taller actor raises the group height.
		if (actor.getHeight() == 0) actor.setHeight(height - (padTop + padBottom));
		if (actor.getHeight() > height) height = actor.getHeight() + padTop + padBottom;
		else if (children.size != 0
				&& actor.getHeight() > children.get(children.size - 1).getHeight()) {
			float ectraHeight = actor.getHeight()
					- children.get(children.size - 1).getHeight();
			height += ectraHeight;
			for (int i = 0, n = children.size; i < n; i++)
				children.get(i).setY(children.get(i).getY() + ectraHeight);
		}
		if (children.size == 0) {
			actor.leftOn(padLeft);
			actor.topOn(height - padTop);
		} else {
			float x = children.get(children.size - 1).getX();
			// Placed spaceH to the right of the last child with its top aligned to that child's
			// top. The group then widens if the actor passes the right padding.
			actor.leftOn(children.get(children.size - 1).getWidth() + x + spaceH);
			float y = children.get(children.size - 1).getY();
			actor.topOn(children.get(children.size - 1).getHeight() + y);
		}
		if (width < (actor.getX() + actor.getWidth() + padRight))
			width = (actor.getX() + actor.getWidth() + padRight);
		children.add(actor);
		actor.setParent(this);

	}

	public void addActorONRightOfPrevious(PActor actor, boolean expandActor) {

		if (actor.getHeight() == 0) actor.setHeight(height - (padTop + padBottom));
		// Unlike the method above, the group height is reset to fit this actor with padding, and
		// existing children are not moved.
		if (actor.getHeight() + padTop + padBottom > height)
			height = actor.getHeight() + padTop + padBottom;
		if (children.size == 0) {
			actor.leftOn(padLeft);
			actor.topOn(height - padTop);
		} else {
			float x = children.get(children.size - 1).getX();
			actor.leftOn(children.get(children.size - 1).getWidth() + x + spaceH);
			float y = children.get(children.size - 1).getY();
			actor.topOn(children.get(children.size - 1).getHeight() + y);
		}

		children.add(actor);
		actor.setParent(this);

		// When expandActor is set, the actor is stretched to the right padding only if it ends
		// short of it.
		if (expandActor && (actor.getX() + actor.getWidth() + padRight) < width)
			actor.setWidth(width - padRight - actor.getX());

	}

	public void addActorONLeftOfPrevious(PActor actor, boolean expandActor) {

		if (actor.getHeight() == 0) actor.setHeight(height - (padTop + padBottom));
		if (actor.getHeight() + padTop + padBottom > height)
			height = actor.getHeight() + padTop + padBottom;
		if (children.size == 0) {
			actor.leftOn(padLeft);
			actor.topOn(height - padTop);
		} else {
			// The actor's right edge is placed spaceH left of the last child's left edge, with
			// tops aligned.
			actor.rightOn(children.get(children.size - 1).getX() - spaceH);
			float y = children.get(children.size - 1).getY();
			actor.topOn(children.get(children.size - 1).getHeight() + y);
		}

		children.add(actor);
		actor.setParent(this);

		if (expandActor && (actor.getX() + actor.getWidth() + padRight) < width)
			actor.setWidth(width - padRight - actor.getX());

	}

	public void addActorONRight(PActor actor, boolean expandActor) {

		if (actor.getHeight() == 0) actor.setHeight(height - (padTop + padBottom));
		if (actor.getHeight() > height) height = actor.getHeight() + padTop + padBottom;

		if (children.size == 0) {
			actor.leftOn(padLeft);
		} else {
			float x = children.get(children.size - 1).getX();
			actor.leftOn(children.get(children.size - 1).getWidth() + x + spaceH);
		}
		// Every actor in this row is top-aligned to the inner top, not to the previous child.
		actor.topOn(height - padTop);

		children.add(actor);
		actor.setParent(this);

		// Here the width is set to reach the right padding without checking whether it ends short
		// of it.
		if (expandActor) actor.setWidth(width - padRight - actor.getX());

	}

	public void computeChildrenSize() {
		// Requires at least one child. needScrollable and packVertically check for that before
		// reaching here.
		PActor[] dimActors = children.begin();
		maxY = dimActors[0].y + dimActors[0].getHeight() + padTop;
		minY = dimActors[0].y;

		maxX = dimActors[0].x + dimActors[0].getWidth();
		minX = dimActors[0].x;

		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = dimActors[i];
			maxY = Math.max(maxY, child.getY() + child.getHeight() + padTop);
			minY = Math.min(minY, child.getY() - padBottom);
			maxX = Math.max(maxX, child.getX() + child.getWidth());
			minX = Math.min(minX, child.getX());

		}
		children.end();

		// Scroll ranges are how far the content extent exceeds the view. For example, children
		// spanning y -60 to 110 with padding in a 100-high group give maxScrollY 70. The
		// horizontal extent is compared with the inner width.
		maxScrollY = Math.max((maxY - minY) - height, 0);
		maxScrollX = Math.max(maxX - minX - getGroupWidthWithPadding(), 0);
	}

	public void packVertically(boolean changeHeight) {
		if (children.size == 0) return;
		
		PActor[] dimActors = children.begin();
		float tempHeight = 0;
		// Total height is padTop plus each child's height plus padBottom, with padBottom also used
		// as the gap between children. With padTop 10, padBottom 5 and children 20 and 30 high,
		// this gives 70.
		tempHeight += padTop;
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = dimActors[i];
			tempHeight += child.getHeight() + padBottom;

		}
		if (changeHeight) {
			height = tempHeight;
			if (image != null) image.setSize(width, height);
		}
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = dimActors[i];
			child.leftOn(padLeft);
			// Each child is stretched to the inner width and hung below the previous one. In the
			// example above, the first sits at y 40 and the second at y 5.
			child.setSize(width - (padLeft + padRight), child.height);
			if (i == 0) {
				child.topOn(height - padTop);
			} else {
				child.topOn(children.get(i - 1).getY() - padBottom);
			}
		}
		children.end();
		needScrollable();

	}

	public void needScrollable() {
		needScrollable(false, false);
	}
		
	public void needScrollable(boolean centerXanyway, boolean centerYanyway) {
		if(children.size == 0)
			return;
		computeChildrenSize();

		if (maxScrollY > 0) {
			scrollableY = true;
			// scrollY may range from 0 to -minY, which brings the lowest child, with padBottom, up
			// into view.
			scrollY=MathUtils.clamp(scrollY, 0, -minY);
		} else {
			scrollableY = false;
			scrollY = 0;
		}
		
		if (maxScrollX > 0) {
			scrollableX = true;
			scrollX=MathUtils.clamp(scrollX, 0, maxScrollX);
		} else {
			scrollableX = false;
			scrollX = 0;
			if(centerXanyway){
				//We center the children
				float spaceLeft = ((width-padLeft)-(maxX - minX))/2;
				for (int i = 0, n = children.size; i < n; i++) {
					PActor child = children.get(i);
					child.setX(child.getX()+spaceLeft);
				}
				// Fill the free space on both sides with background tiles
				float beforeX = children.first().getX()-spaceH;
				float afterX = children.peek().getRight()+spaceH;
				// Square tiles of the inner height are added right to left until x 0 is passed.
				// The last one is stretched narrower so it does not cross 0. The tiles become
				// children themselves.
				while(beforeX > 0){
					PImage pi = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_TABLE,Texture.class));
					pi.setSize(getGroupHeightWithPadding(), getGroupHeightWithPadding());
					pi.rightOn(beforeX);
					pi.bottomOn(padBottom);
					if(pi.getX() < 0){
						pi.setScaling(Scaling.stretch);
						pi.setSize(getGroupHeightWithPadding() + pi.getX(),getGroupHeightWithPadding());
						pi.rightOn(beforeX);
					}
					addActor(pi);
					beforeX = pi.getX()-spaceH;
				}
				// Same on the right side up to the inner right edge, with the last tile shortened
				// to end at it.
				while(afterX < getGroupRightWithPadding()){
					PImage pi = new PImage(CyneliaGame.assets.get(AssetsPaths.BG_TABLE,Texture.class));
					pi.setSize(getGroupHeightWithPadding(), getGroupHeightWithPadding());
					pi.leftOn(afterX);
					pi.bottomOn(padBottom);
					if(pi.getRight()>getGroupRightWithPadding()){
						pi.setScaling(Scaling.stretch);
						pi.setSize(getGroupHeightWithPadding()- (pi.getRight() - getGroupRightWithPadding()),getGroupHeightWithPadding());
						pi.leftOn(afterX);
					}
					addActor(pi);
					afterX = pi.getRight()+spaceH;
				}
			}
		}
		

		if (scrollableX || scrollableY) {
			// The knob image is fetched only when some axis scrolls, because draw uses it only in
			// that case.
			knob = CyneliaGame.assets.get(AssetsPaths.BUTTON_PACK, TextureAtlas.class).findRegion("gaugeSquare");
		}
		
		computeScissors();
	}

	public void centerChildrenHorizontallyOn() {
		SnapshotArray<PActor> children = this.children;
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			child.centerHorizontallyOn(width / 2);
		}
		children.end();
	}

	public void centerChildrenVerticallyOn() {
		SnapshotArray<PActor> children = this.children;
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			child.centerVerticallyOn(height / 2);
		}
		children.end();
	}
		
	public void scrollTo(PActor actor) {
		if(scrollableX || scrollableY){
			if(!children.contains(actor, true)) return;
			if(scrollableX){
				// Only the horizontal axis is handled. The target centers the actor in the view,
				// e.g. actor x 500, width 100 in a 300-wide group gives 500-150+50 = 400, clamped
				// to maxScrollX and rounded. act then eases toward it.
				scrollToX = actor.getX() - width/2+ actor.getWidth()/2;
				scrollToX = MathUtils.round(MathUtils.clamp(scrollToX, 0, maxScrollX));
				autoScrollX = true;
			}

		}
	}
	
	public void spaceChildrenHorizontaly() {
		SnapshotArray<PActor> children = this.children;
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			// Child i is centered at (i+1)/(n+1) of the width, e.g. three children in width 400
			// are centered at 100, 200 and 300.
			child.centerHorizontallyOn((i + 1) * (width / (children.size + 1)));
		}
		children.end();
	}

	public void spaceChildrenVertically() {
		SnapshotArray<PActor> children = this.children;
		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor child = actors[i];
			// Same even spacing, counted down from the top so the first child is highest.
			child.centerVerticallyOn(height
					- (i + 1) * (height / (children.size + 1)));
		}
		children.end();
	}

	public boolean updateButtons(PClickAction.Type action,float x,float y, int pointer) {
		if (!touchable || !isVisible()) return false;
		
		// On the frame a touch begins, a scrollable group passes no touchDown to its buttons, so
		// the start of a drag does not press a button.
		if ((scrollableX || scrollableY) && action == PClickAction.Type.touchDown && Gdx.input.justTouched()) 
			return false;

		// Inverts the drawChildren offset: subtract the group position, add scrollX and subtract
		// scrollY.
		transform.set((x - this.x + scrollX), y - this.y - scrollY);

		// A rotated group turns about its own position, so the point is turned back about it.
		if (rotation != 0) {
			transform.set((x - this.x), y - this.y);
			transform.rotate(-rotation).add(scrollX, -scrollY);
		}

		SnapshotArray<PActor> children = this.children;
		PActor[] actors = children.begin();
		// Walks from the last child to the first, so the child drawn on top receives the touch
		// first. The first consumer stops the search.
		for (int i = children.size - 1, n = 0; i >= n; i--) {
			PActor child = actors[i];
			
			if (child instanceof PButton && ((PButton)child).update(action, transform.x, transform.y, pointer)) {
				children.end();
				return true;
			}
			
			if (child instanceof PGroup &&  ((PGroup)child).updateButtons(action, transform.x, transform.y, pointer)) {
				children.end();
				return true;
			}
		}
		children.end();

		return false;
	}

	public boolean scroll(PClickAction.Type action, float x, float y, float amountX, float amountY,int pointer) {
		if (!touchable || !isVisible()) return false;
		
		if (inBounds(x, y)) {
			PActor[] actors = children.begin();
			for (int i = 0, n = children.size; i < n; i++) {
				PActor child = actors[i];
				// Nested groups get the first chance to scroll, with the point converted to this
				// group's child coordinates, so an inner scroll area takes the gesture before its
				// parent.
				if (child instanceof PGroup 
						&& ((PGroup)child).scroll(action, x - this.x + scrollX, y - this.y - scrollY, amountX, amountY, pointer)) {
					children.end();
					return true;
				}
			}
			children.end();
			if (scrollableX || scrollableY) {
				if (action == PClickAction.Type.touchUp) {
					// Releasing the pointer keeps the last velocity, which act then coasts on.
					mPointer = -1;
					return false;
				}
				// A manual drag cancels any easing started by scrollTo and replaces the velocity
				// with this frame's amounts.
				autoScrollX=false;
				mPointer = pointer;
				velocityX = velocityY = 0;

				if (scrollableX) {
					scrollX = scrollX + amountX;
					scrollX=MathUtils.clamp(scrollX, 0, maxScrollX);
					velocityX = amountX;
				}
				if (scrollableY) {
					scrollY = scrollY + amountY;
					scrollY=MathUtils.clamp(scrollY, 0, -minY);
					velocityY = amountY;
				}
				fade = 1;
				return true;
			}

		} else {
			if (mPointer == pointer) mPointer = -1;
		}
		return false;
	}

	public void computeScissors() {
		scissorBounds.set(x, y, width, height);
	}

	public void act(float delta) {
		if (!isVisible()) return;
		super.act(delta);
		
		if(autoScrollX){
			fade = 0;
			// Moves a quarter of the remaining distance per frame. For example, from 0 toward 100:
			// 25, 43.75, 57.8, and so on, snapping to the target within 2. The knob is hidden
			// while easing.
			scrollX+=(scrollToX-scrollX)/4;
			if(Math.abs(scrollToX-scrollX)<2){
				scrollX = scrollToX;
				autoScrollX = false;
			}
		}else{
			if (velocityY != 0 && mPointer == -1) {
				scrollY += velocityY;
				// Inertia: velocity decays by 5 percent per frame and stops below 0.5, and the
				// offset stays clamped to the same range as in scroll.
				velocityY *= 0.95f;
				if (Math.abs(velocityY) < 0.5f) velocityY = 0;
				scrollY = MathUtils.clamp(scrollY,0,-minY);
			}
			if (velocityX != 0 && mPointer == -1) {
				scrollX += velocityX;
				velocityX *= 0.95f;
				if (Math.abs(velocityX) < 0.5f) velocityX = 0;
				scrollX = MathUtils.round(MathUtils.clamp(scrollX,0,maxScrollX));
			}
		}

		// The knob fades only when neither axis is still coasting.
		if (fade > 0 && velocityX == 0 && velocityY == 0) {
			fade -= delta;
			fade = MathUtils.clamp(fade,0,1);
		}

		PActor[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			PActor actor = actors[i];
			actor.act(delta);
		}
		children.end();
	}

	public void setHeight(float height) {
		// Keeps children at the same distance from the top and lowers y by the same amount, so the
		// top edge stays put. For example, height 100 to 150 moves children up 50 and y down 50.
		// Skipped while the height is still 0.
		if (this.height != 0 && children.size > 0) {
			float diff = height - this.height;
			PActor[] actors = children.begin();
			for (int i = 0, n = children.size; i < n; i++) {
				PActor child = actors[i];
				child.setY(child.getY() + diff);
			}
			children.end();
			y -= diff;
		}
		this.height = height;
	}
	 
	public void limitToParentBottom(){
		// Trims the group so its bottom meets the parent's bottom padding. For example, with
		// padBottom 10 and y 4, the height shrinks by 6, and setHeight raises y to 10 while
		// keeping the top fixed.
		if(getY() < getParent().padBottom){
			setHeight(getHeight() - (getParent().padBottom - getY()));
		}
	}
}
