/* Stand-in for AndEngine's Entity (no drawing): position is the anchor point, relative to the
 * parent's lower-left corner; children, update handlers and modifiers live in copy-on-write lists
 * so they may change while they are walked. */
package org.andengine.entity;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity, ITouchArea {

	protected float mX, mY, mWidth, mHeight;
	protected float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	protected float mScaleX = 1, mScaleY = 1, mRotation, mAlpha = 1;
	protected final Color mColor = new Color(1, 1, 1);
	protected boolean mVisible = true, mIgnoreUpdate, mDisposed;
	protected int mZIndex;
	protected IEntity mParent;
	protected final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }
	@Override public void setPosition(final float pX, final float pY) { this.mX = pX; this.mY = pY; }
	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	@Override public void setSize(final float pWidth, final float pHeight) { this.mWidth = pWidth; this.mHeight = pHeight; }
	@Override public void setAnchorCenter(final float pX, final float pY) { this.mAnchorCenterX = pX; this.mAnchorCenterY = pY; }
	@Override public void setAnchorCenterX(final float pX) { this.mAnchorCenterX = pX; }
	@Override public void setAnchorCenterY(final float pY) { this.mAnchorCenterY = pY; }
	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }
	@Override public void setScale(final float pScale) { this.mScaleX = pScale; this.mScaleY = pScale; }
	@Override public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	@Override public float getAlpha() { return this.mAlpha; }
	@Override public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	@Override public Color getColor() { return this.mColor; }
	/**
	 * Copies only red, green and blue, so the argument's alpha is dropped; AndEngine's setColor
	 * also takes the colour's alpha.
	 */
	@Override public void setColor(final Color pColor) { this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue()); }
	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	@Override public int getZIndex() { return this.mZIndex; }
	@Override public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }
	@Override public IEntity getParent() { return this.mParent; }
	@Override public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }
	@Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	@Override public void dispose() { this.mDisposed = true; }
	@Override public void onAttached() { }
	@Override public void onDetached() { }
	/**
	 * Draws nothing in this stub; AndEngine's onDraw draws the entity and then its children when
	 * it is visible.
	 */
	@Override public void onDraw(final GLState pGLState, final Camera pCamera) { }

	@Override
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
	}

	/**
	 * Unlike AndEngine, which throws IllegalStateException when the entity already has a parent,
	 * this stub attaches it anyway and leaves it in its old parent's list.
	 */
	@Override
	public void attachChild(final IEntity pEntity) {
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			this.detachChild(child);
		}
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	@Override public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }
	@Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	@Override public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Does nothing here; AndEngine's reset puts the entity's visibility, position, scale, rotation
	 * and colour back and resets its children.
	 */
	@Override
	public void reset() {
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final IEntity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalCoordinatesToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	/** Rotation is left out: a local point is scaled around the anchor and offset by the position. */
	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float x = this.mX + (pX - this.mAnchorCenterX * this.mWidth) * this.mScaleX;
		final float y = this.mY + (pY - this.mAnchorCenterY * this.mHeight) * this.mScaleY;
		return (this.mParent == null) ? new float[] { x, y } : this.mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] p = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return new float[] { (p[0] - this.mX) / this.mScaleX + this.mAnchorCenterX * this.mWidth, (p[1] - this.mY) / this.mScaleY + this.mAnchorCenterY * this.mHeight };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Compares the two scene-space bounding boxes. */
	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		final float[] a = this.convertLocalCoordinatesToSceneCoordinates(0, 0), b = this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight);
		final float[] c = pOtherEntity.convertLocalCoordinatesToSceneCoordinates(0, 0), d = pOtherEntity.convertLocalCoordinatesToSceneCoordinates(pOtherEntity.getWidth(), pOtherEntity.getHeight());
		return Math.min(a[0], b[0]) <= Math.max(c[0], d[0]) && Math.min(c[0], d[0]) <= Math.max(a[0], b[0])
				&& Math.min(a[1], b[1]) <= Math.max(c[1], d[1]) && Math.min(c[1], d[1]) <= Math.max(a[1], b[1]);
	}
}
