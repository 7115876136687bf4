/*
 * Animated enemy sprite moved by a kinematic Box2D body's linear velocity, while the sprite's flip
 * shows which way it faces. turnLeft and turnRight set the sign of the speed and call fly, which
 * records the current height as the oscillation base and restarts the three-frame loop. For
 * oscillators, onManagedUpdate flips the vertical direction once the enemy strays 128 px from that
 * base. setDead(true) moves the stomp effect in the parent GameScene, plays a sound and calls
 * fall, which shows tile 3 spinning straight down.
 */
package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.scene.GameScene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Enemy extends AnimatedSprite implements ICollidableEntity {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final float DEFAULT_VELOCITY = 1.0f;

	/**
	 * Vertical body speed that fall sets, with the horizontal speed zeroed.
	 */
	public static final float FALL_VELOCITY = -10.0f;
	public static final String TYPE = "Enemy";

	// ===========================================================
	// Fields
	// ===========================================================

	private Body body;


	private float velocity = DEFAULT_VELOCITY;
	private float baseYPos = 0;
	/**
	 * Sign of the vertical speed that fly and onManagedUpdate give an oscillator, flipped at each
	 * turn-back.
	 */
	private float baseYDir = 1.0F;

	/**
	 * Package-visible, so the factory can revive a recycled enemy without running the effects in
	 * setDead.
	 */
	boolean dead = false;

	boolean isOscillator = false;

	private boolean delete = false;
	
	public Enemy(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {

		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.clearEntityModifiers();
	}

	public void setVelocity(final float new_velocity) {

		this.velocity = new_velocity;

	}

	public float getVelocity() {
		return this.velocity;
	}

	public void turn() {

		if (isLeft())
			turnRight();
		else
			turnLeft();

	}

	public void turnLeft() {

		this.setFlippedHorizontal(true);

		// Forces a negative speed whatever the current sign, so a left turn moves left from either
		// direction.
		this.setVelocity(Math.abs(this.getVelocity()) * -1.0f);

		fly();

	}

	public boolean isLeft() {

		return isFlippedHorizontal();

	}

	public void turnRight() {

		this.setFlippedHorizontal(false);

		this.setVelocity(Math.abs(this.getVelocity()));

		fly();

	}

	public boolean isRight() {

		return !isFlippedHorizontal();

	}

	public void fly() {

        // Removes the endless rotation that fall registers, so a revived enemy stops spinning.
        this.clearEntityModifiers();

        baseYPos = getY();

		// The body stays null until setBody is called; without it the velocity is skipped but the
		// animation still starts.
		if (body != null)
			body.setLinearVelocity(getVelocity(), isOscillator() ? baseYDir : 0);

		// Frames 0 to 2 loop at 150 ms each, which leaves tile 3 for fall.
		animate(new long[] { 150, 150, 150 }, new int[] { 0, 1, 2 }, true);

	}

	public void fall() {

        this.stopAnimation();

        setCurrentTileIndex(3);

		if (body != null)
			body.setLinearVelocity(0, FALL_VELOCITY);


        this.clearEntityModifiers();
        // One full turn every 1.5 s, repeated until fly clears it.
        this.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1.5f, 0, 360)));

	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {

		this.dead = dead;
		// Only a true value has effects, and the parent must be a GameScene or the cast fails.
		if (dead) {
            ((GameScene) getParent()).repositionStompEnemyFX(getX(), getY());

            ResourceManager.getInstance().activity.playSound(ResourceManager.getInstance().soundPrize);
			fall();
		}


	}

	public void die() {
		// Keeps the sound and the effect from repeating for an enemy that is already dead.
		if (!isDead()) {

			setDead(true);

		}
	}

	public boolean isOscillator() {
		return isOscillator;
	}

	public void setIsOscillator(boolean _isOscillator) {
		this.isOscillator = _isOscillator;
		// Calls fly so the new mode reaches the body's velocity at once.
		fly();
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
    	
    	// Skipped while dead so the fall speed is not overwritten, and an oscillator needs its
    	// body set before updates run. Example: base 1000 and y 1129 flip baseYDir from 1 to -1,
    	// while the horizontal speed stays the same.
    	if (isOscillator() && !this.dead) {
    		
    		// reverse vertical direction once 128 px away from the base height
			if (getY() > baseYPos + 128 || getY() < baseYPos - 128) {
				baseYDir *= -1;
				// The vector is borrowed from the pool and returned right after the call.
				final Vector2 velocity_xy = Vector2Pool.obtain(getVelocity(), baseYDir);

				this.getBody().setLinearVelocity(velocity_xy);
				Vector2Pool.recycle(velocity_xy);

			}
		}

    }



}
