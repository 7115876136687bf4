package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.scene.GameScene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Tile 1 is shown while rising, 2 while falling and 3 once dead.
 */
public class Player extends TiledSprite implements ICollidableEntity {

	/* Upper limit of a single bonus addition */
	public static final int MAX_BONUS = 5000;

	/* Upward velocity set on a jump, in metres per second */
	public static final float JUMP_VELOCITY = 40f;

	/* Power up types */
	public static final int POWER_NONE = 0;
	public static final int POWER_BONUS = 1;
	public static final int POWER_BUBBLE = 2;
	public static final int POWER_FIRE = 3;

	/* Reward points for hitting a bonus / enemy */
	public static final int HIT_BONUS = 1000;
	public static final int HIT_EXTEND = 250;
	public static final int HIT_BIRD_WITH_STOMP = 100;
	public static final int HIT_BIRD_WITH_FIRE = 200;
	public static final int HIT_BUBBLE = 500;

	boolean dead = false;
	/* The bonus that the player is entitled to based on the currently available power
	 * up */
	private int power_pending = 0;
	/* The currently active power up */
	private Power power = null;
	/* The accumulated bonus based on redeemed powerups and bonuses collected */
	private int bonus = 0;
	/* The position, in the Y axis at which the player jumped last */
	private float lastJumpY = 0f;

	private boolean delete = false;

	public static final String TYPE = "Player";

	private Body body;

	public Player(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pTiledVertexBufferObject) {
		super(pX, pY, pTextureRegion, pTiledVertexBufferObject);

		// Ensure that the entity modifiers are cleared.
		this.clearEntityModifiers();
	}

	public void turnLeft() {
		this.setFlippedHorizontal(true);
	}

	public void turnRight() {
		this.setFlippedHorizontal(false);
	}

	public void fly() {
		this.setCurrentTileIndex(1);
	}

	public void fall() {
		this.setCurrentTileIndex(2);
	}

	public boolean isDead(){
		return dead;
	}

	/**
	 * setDead(true) switches to the dead tile and replaces all modifiers with an endless spin.
	 * setDead(false) only clears the flag and leaves the tile and spin as they are.
	 */
	public void setDead(boolean dead){
		this.dead = dead;
		if (this.dead){
			this.setCurrentTileIndex(3);
			this.clearEntityModifiers();
			this.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1f, 0, 360)));
		}
	}
	
	public void die(){
		die (false);
	}

	/**
	 * The isDead guard makes the sound and vibration happen once. With showDamageFX, the parent
	 * must be a GameScene, or the cast throws.
	 */
	public void die(boolean showDamageFX){
		if (!isDead()) {
      if (showDamageFX) {
        ((GameScene) this.getParent()).repositionDamagePlayerFX(this.getX(), this.getY());
        ResourceManager.getInstance().activity.playSound( ResourceManager.getInstance().soundDamage);
        ResourceManager.getInstance().activity.vibrate(300);
      } else {
        ResourceManager.getInstance().activity.playSound( ResourceManager.getInstance().soundFail);
      }
			this.setDead(true);
		}
	}

	/**
	 * Sets the whole velocity, so horizontal speed becomes 0. The pooled vector is returned right
	 * after the call, which only reads its x and y.
	 */
	public void jump() {
		final Vector2 velocity = Vector2Pool.obtain(0, Player.JUMP_VELOCITY);
		this.getBody().setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
    ResourceManager.getInstance().activity.playSound( ResourceManager.getInstance().soundJump);
		this.setLastJumpY(this.getY());
	}

	public boolean hasPower() {
		// 0 is POWER_NONE.
		return (this.getPowerType() != POWER_NONE);
	}
	public int getPowerType() {
		return (this.power == null ? POWER_NONE : this.power.getPowerType());
	}


	public boolean hasPowerPending() {
		return (this.power_pending != 0);
	}

	public int getPowerPending() {
		return this.power_pending;
	}

	public void setPowerPending(int _powerType) {
		// Clamps to the range POWER_NONE through POWER_FIRE. For example, -2 becomes 0 and 7
		// becomes 3.
		if (_powerType < POWER_NONE){
			_powerType = POWER_NONE;
		}
		power_pending = (_powerType > POWER_FIRE ? POWER_FIRE : _powerType);
	}

	public void redeemPower() {
		if (this.hasPowerPending()) {
			this.power_pending = 0;
		}
	}

	/**
	 * @return the power
	 */
	public Power getPower() {
		return power;
	}

	/**
	 * @param power the power to set
	 */
	public void setPower(Power power) {
		// Any pending power is cleared, even when power is null.
		this.power = power;

		/* if the player has a pending power, turn this off / clear it */
		this.redeemPower();
	}

	/**
	 * @return the bonus
	 */
	public int getBonus() {
		return bonus;
	}

	/**
	 * @param bonus the bonus to set
	 */
	public void setBonus(int bonus) {
		// Resets before adding, so the same clamp applies. For example, 7000 is stored as 5000.
		this.bonus = 0;
		this.addBonus(bonus);
	}

	/**
	 * @param bonus the bonus to add
	 */
	public void addBonus(int bonus) {
		// Each addition is clamped to the range 0 to MAX_BONUS. The running total has no cap.
		if (bonus < 0) {
			bonus = 0;
		}
		if (bonus > Player.MAX_BONUS){
			bonus = Player.MAX_BONUS;
		}
		this.bonus += bonus;
	}

	/**
	 * @return the lastJumpY
	 */
	public float getLastJumpY() {
		return lastJumpY;
	}

	/**
	 * @param lastJumpY the lastJumpY to set
	 */
	public void setLastJumpY(float lastJumpY) {
		this.lastJumpY = lastJumpY;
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
		return Player.TYPE;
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

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Wraps before picking the tile. This needs a body set, or it throws.
		SceneUtils.wraparound(this);

		if (!dead) {
			final float velocityY = this.body.getLinearVelocity().y;

			// A vertical velocity of zero counts as flying.
			if (velocityY < 0) {
				this.fall();	
			} else {
				this.fly();
			}
		}
	}

}
