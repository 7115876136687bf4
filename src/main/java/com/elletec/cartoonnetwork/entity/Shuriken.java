/*
 * Defines a spinning projectile sprite whose body is launched toward a target point by shoot. It
 * carries the body, a type tag and a delete flag for collision handling.
 */
package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.elletec.cartoonnetwork.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shuriken extends Sprite implements ICollidableEntity {

	public static final float SHOOT_VELOCITY = 45f;
    public static final String TYPE = "Shuriken";

	private Body body;

    private boolean delete = false;
    
	public Shuriken(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

    /**
     * Aims from the sprite's current position to (pX, pY); when both coincide the squared length
     * is 0, so no impulse is applied and no sound plays.
     */
    public void shoot(float pX, float pY){
    	float xdiff = pX - this.getX();
    	float ydiff = pY - this.getY();
    	double factor = (xdiff*xdiff + ydiff*ydiff);
		if (factor <= 0) {
			return;
		}
		// scale the direction so the impulse has length SHOOT_VELOCITY
		final float velFactor = (float) (SHOOT_VELOCITY / Math.sqrt(factor));

		// Example: a target 30 px right and 40 px up gives a squared length of 2500, a root of 50,
		// a factor of 0.9 and an impulse of (27, 36), whose length is 45.
		final Vector2 velocity = Vector2Pool.obtain(velFactor * xdiff , velFactor * ydiff);

		this.getBody().applyLinearImpulse(velocity,
				this.getBody().getWorldCenter(), true);
		
		// The pooled vector goes back once the body has used it.
		Vector2Pool.recycle(velocity);

        ResourceManager.getInstance().activity.playSound(ResourceManager.getInstance().soundShoot);
    }

	@Override
	public Body getBody() {
		return this.body;
	}

	@Override
	public void setBody(Body body) {
		this.body = body;
	}

	@Override
	public String getType() {
		return Shuriken.TYPE;
	}
	
	@Override
	public Object getObject() {
		return this;
	}
	
	@Override
	public boolean getDeleteStatus() {
		return this.delete;
	}

	@Override
	public void setDeleteStatus(boolean status) {
		this.delete = status;
	}
	
	/**
	 * Only the base update runs; unlike Player, no wraparound is applied, so a shot leaves the
	 * screen.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

}
