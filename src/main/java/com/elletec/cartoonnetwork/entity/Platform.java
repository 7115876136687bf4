/*
 * Sprite for a platform that holds its Box2D body and a few game flags, and reports itself to
 * collision handling as type "Platform" through ICollidableEntity. The decoration and gift
 * factories attach their sprites to it with PhysicsConnectors on getBody, so the body must be set
 * before those are created. On each frame it runs the base update, then passes itself to
 * SceneUtils.wraparound.
 */
package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Platform extends Sprite implements ICollidableEntity {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final String TYPE = "Platform";

	/**
	 * moving, large, giftHolder and enemyHolder are only stored here, and nothing in this class
	 * acts on them.
	 */
	private boolean moving = false;
	private boolean large = false;

	private boolean giftHolder = false;
	private boolean enemyHolder = false;

	/**
	 * Null until setBody is called.
	 */
	private Body body;

	/**
	 * Deletion mark read and written through getDeleteStatus and setDeleteStatus; this class never
	 * acts on it itself.
	 */
	private boolean delete = false;

	public Platform(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.clearEntityModifiers();
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public boolean isMoving() {
		return moving;
	}

	public boolean isLarge() {
		return large;
	}

	public void setLarge(boolean large) {
		this.large = large;
	}

	public boolean isGiftHolder() {
		return giftHolder;
	}

	public void setGiftHolder(boolean giftHolder) {
		this.giftHolder = giftHolder;
	}

	public boolean isEnemyHolder() {
		return enemyHolder;
	}

	public void setEnemyHolder(boolean enemyHolder) {
		this.enemyHolder = enemyHolder;

	}

	/**
	 * @return {@link Body} instance.
	 */
	@Override
	public Body getBody() {

		return body;

	}

	/**
	 * Sets {@link Body} instance.
	 * 
	 * @param body
	 *            {@link Body} instance.
	 */
	@Override
	public void setBody(final Body body) {

		this.body = body;

	}

	@Override
	public String getType() {

		return TYPE;

	}

	@Override
	public Object getObject() {

		return this;

	}

	@Override
	public boolean getDeleteStatus() {

		return delete;

	}

	@Override
	public void setDeleteStatus(final boolean status) {

		delete = status;

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);

		SceneUtils.wraparound(this);

	}

}
