/* Stand-in for AndEngine's IEntity (no drawing): the entity members the game calls. */
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Declares only part of AndEngine's IEntity, which has many more members, so code built against
 * this stub can call only these.
 */
public interface IEntity extends IUpdateHandler {

	public float getX();
	public float getY();
	public void setX(final float pX);
	public void setY(final float pY);
	public void setPosition(final float pX, final float pY);
	public float getWidth();
	public float getHeight();
	public void setSize(final float pWidth, final float pHeight);
	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY);
	public void setAnchorCenterX(final float pAnchorCenterX);
	public void setAnchorCenterY(final float pAnchorCenterY);
	public float getScaleX();
	public float getScaleY();
	public void setScale(final float pScale);
	public void setScaleX(final float pScaleX);
	public void setRotation(final float pRotation);
	public float getAlpha();
	public void setAlpha(final float pAlpha);
	public Color getColor();
	public void setColor(final Color pColor);
	public boolean isVisible();
	public void setVisible(final boolean pVisible);
	public int getZIndex();
	public void setZIndex(final int pZIndex);
	public void sortChildren();

	public IEntity getParent();
	public void setParent(final IEntity pEntity);
	public int getChildCount();
	public IEntity getChildByIndex(final int pIndex);
	public void attachChild(final IEntity pEntity);
	public boolean detachChild(final IEntity pEntity);
	public void detachChildren();
	public boolean detachSelf();
	public void onAttached();
	public void onDetached();

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();
	public void registerEntityModifier(final IEntityModifier pEntityModifier);
	public void clearEntityModifiers();
	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public float[] getSceneCenterCoordinates();
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY);
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY);
	public boolean collidesWith(final IEntity pOtherEntity);

	public void onDraw(final GLState pGLState, final Camera pCamera);
	public void dispose();
}
