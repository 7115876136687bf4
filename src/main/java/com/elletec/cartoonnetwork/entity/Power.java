package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A Power has no body, so getBody returns null and SceneUtils.wraparound cannot take it.
 */
public class Power extends Sprite implements ICollidableEntity {

	/* Type identifier of this entity */
	public static final String TYPE = "Power";

	private boolean delete = false;

	public static final long POWER_DURATION =  10000L; // milliseconds = 10 seconds

	/* Enumerate available power types */
	/**
	 * Bubble power
	 */
	public static final int TYPE_BUBBLE = 2;
	public static final int TYPE_FIRE = 3;

	/* The type of power up */
	private int type_power = Power.TYPE_BUBBLE;

	/**
	 * The timer starts when the object is constructed, unless the timestamp is set again.
	 */
	private long powerTimestamp = System.currentTimeMillis();

	public Power(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public void setBody(Body body) {
		// A power has no body of its own.
	}

	@Override
	public String getType() {
		return Power.TYPE;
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
	 * @return the type_power
	 */
	public int getPowerType() {
		return type_power;
	}

	/**
	 * @param type_power the type_power to set
	 */
	public void setPowerType(int type_power) {
		// Other values are ignored and the type keeps its prior value, bubble by default.
		if ((type_power == Power.TYPE_BUBBLE) || (type_power == Power.TYPE_FIRE)) {
			this.type_power = type_power;
		}
	}

	/**
	 * @return the powerTimestamp
	 */
	public long getPowerTimestamp() {
		return powerTimestamp;
	}

	/**
	 * @param powerTimestamp the powerTimestamp to set
	 */
	public void setPowerTimestamp(long powerTimestamp) {
		this.powerTimestamp = powerTimestamp;
	}

	/**
	 * @return whether this power is still active
	 */
	public boolean isPowerTimeLeft() {
		// Active for 10000 ms after the timestamp, and a timestamp of 0 is never active. Example:
		// timestamp 1000 and now 8000 give 7000 ms elapsed, so the power is active.
		return (System.currentTimeMillis() - powerTimestamp < POWER_DURATION && powerTimestamp != 0);
	}

	/**
	 * return the estimate of the number of milliseconds left on this power
	 */
	public long getPowerTimeLeft() {
		// Example: timestamp 1000 and now 8000 give 3000 left. Expired powers return 0, never a
		// negative value.
		long powerTimeLeft = powerTimestamp + POWER_DURATION - System.currentTimeMillis();
		if (powerTimeLeft < 0) {
			powerTimeLeft = 0;
		}
		return powerTimeLeft;

	}

}
