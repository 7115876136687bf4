/*
 * Routes Box2D contacts between the player, enemies, powers, shurikens and platforms. It ORs the
 * two fixtures' category bits and switches on the result. beginContact applies outcomes: the
 * player dies, a stomp kills an enemy, fire kills an enemy, or a shuriken kills one for a bonus.
 * preSolve decides each step whether a contact is solved physically or passed through. The enemy
 * field is scratch state that each matching contact overwrites. Every body's user data must be an
 * ICollidableEntity, or the casts fail.
 */
package com.elletec.cartoonnetwork.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.elletec.cartoonnetwork.entity.Enemy;
import com.elletec.cartoonnetwork.entity.ICollidableEntity;
import com.elletec.cartoonnetwork.entity.Player;
import com.elletec.cartoonnetwork.entity.Shuriken;

public class CustomContactListener implements ContactListener {
	
	public final static String TAG = "CustomContactListener";
	
	// category bits
	public static final short PLAYER_LEGS_BIT = 0b000000000010;
	/**
	 * Each category is one distinct bit, so OR-ing two fixtures' categories gives a value unique
	 * to that pair whichever is A or B. For example, PLAYER_LEGS_BIT 2 | ENEMY_HEAD_BIT 16 gives
	 * 18, the stomp case.
	 */
	public static final short PLAYER_BODY_BIT = 0b000000000100;
	public static final short ENEMY_BODY_BIT = 0b000000001000;
	public static final short ENEMY_HEAD_BIT = 0b000000010000;
	public static final short PLATFORM_BIT = 0b000000000001;
	
	public static final short GIFT_BIT = 0b000000100000;
	public static final short POWER_BIT = 0b000001000000;
	public static final short SHURIKEN_BIT = 0b000010000000;
	/**
	 * A zero category leaves the other fixture's bit unchanged when OR-ed, so it matches none of
	 * the pair cases below.
	 */
	public static final short NOTHING_BIT = 0b000000000000;
	
	// mask bits
	public static final short MASK_PLAYER_LEGS = PLATFORM_BIT | ENEMY_HEAD_BIT; // 0b000000010001;
	/**
	 * Box2D lets two fixtures collide only when each one's category is in the other's mask, so the
	 * masks are kept in matching pairs: legs and enemy head, body and enemy body, power and enemy
	 * body.
	 */
	public static final short MASK_PLAYER_BODY = ENEMY_BODY_BIT | GIFT_BIT; // 0b000000101000;
	public static final short MASK_ENEMY_BODY = PLAYER_BODY_BIT | POWER_BIT | SHURIKEN_BIT; // 0b000011000100
	public static final short MASK_ENEMY_HEAD = PLAYER_LEGS_BIT; // 0b000000000010;
	public static final short MASK_GIFT = PLAYER_BODY_BIT; // 0b000000000100
	public static final short MASK_POWER = ENEMY_BODY_BIT; // 0b000000001000
	public static final short MASK_PLATFORM = PLAYER_LEGS_BIT; // 0b000000000010
	public static final short MASK_SHURIKEN = ENEMY_BODY_BIT; //0b000000001000
	
	Player player;
	Enemy enemy;
	
	// constructor
	public CustomContactListener (Player _player) {
		player = _player;
	}
	
	@Override
	public void beginContact(Contact contact) {
		Fixture fixA = contact.getFixtureA();
        Fixture fixB = contact.getFixtureB();
        ICollidableEntity ceA = (ICollidableEntity) fixA.getBody().getUserData();
        ICollidableEntity ceB = (ICollidableEntity) fixB.getBody().getUserData();
        
        int cDef = fixA.getFilterData().categoryBits |
                   fixB.getFilterData().categoryBits;

        switch (cDef) {
        	// player body and enemy body
            case (PLAYER_BODY_BIT | ENEMY_BODY_BIT):
            	// Takes whichever side reports Enemy.TYPE as the enemy and otherwise assumes the
            	// other side is the enemy.
            	enemy = (ceA.getType() == Enemy.TYPE)?(Enemy)ceA.getObject():(Enemy)ceB.getObject();
            	if (enemy != null && !enemy.isDead())
	        		// the player dies unless protected by a power (types 0 and 1 have none)
	        		switch (player.getPowerType()) {
		        		// POWER_NONE and POWER_BONUS give no protection, so a live enemy touching
		        		// the body kills the player; any other power type leaves this contact
		        		// harmless.
		        		case Player.POWER_NONE:
		        		case Player.POWER_BONUS:
		    				player.die(true);
		    				break;
		    			default:
		    				break;
	        		}
                break;
            // player leg and enemy head
            case (PLAYER_LEGS_BIT | ENEMY_HEAD_BIT):
            	enemy = (ceA.getType() == Enemy.TYPE)?(Enemy)ceA.getObject():(Enemy)ceB.getObject();
            	// this is called many times, check player linear velocity
            	if (!player. isDead() && player.getBody().getLinearVelocity().y < 0 && !enemy.isDead()) {
					// The stomp counts only with negative y velocity. Disabling the contact stops
					// Box2D from resolving it in the current step, so the bodies are not pushed
					// apart.
					player.jump();
					enemy.die();
					player.addBonus(Player.HIT_BIRD_WITH_STOMP);
                	contact.setEnabled(false);
                }
               break;
            // power and enemy body
            case (POWER_BIT | ENEMY_BODY_BIT):
            	enemy = (ceA.getType() == Enemy.TYPE)?(Enemy)ceA.getObject():(Enemy)ceB.getObject();
            	if (enemy != null && !enemy.isDead())
            		switch (player.getPowerType()) {
	            		// Only the fire power kills on contact; other powers just touch.
	            		case Player.POWER_FIRE:
	            			enemy.die();
	            			player.addBonus(Player.HIT_BIRD_WITH_FIRE);
	            			break;
	        			default:
	        				break;
            		}
            	break;
            case (SHURIKEN_BIT | ENEMY_BODY_BIT):
            	enemy = (ceA.getType() == Enemy.TYPE)?(Enemy)ceA.getObject():(Enemy)ceB.getObject();
            	Shuriken shuriken = (ceA.getType() == Shuriken.TYPE)?(Shuriken)ceA.getObject():(Shuriken)ceB.getObject();
            	if (enemy != null && !enemy.isDead()) {
            		// The shuriken is marked rather than removed, since Box2D does not allow
            		// bodies to be destroyed during a world step callback.
            		shuriken.setDeleteStatus(true);
        			enemy.die();
        			player.addBonus(200);
            	}
            	break;
            default:
                break;
        }
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// preSolve runs before each solver step, so setEnabled(false) here lets the bodies pass
		// through each other for that step only.
		Fixture fixA = contact.getFixtureA();
        Fixture fixB = contact.getFixtureB();
        ICollidableEntity ceA = (ICollidableEntity) fixA.getBody().getUserData();
        ICollidableEntity ceB = (ICollidableEntity) fixB.getBody().getUserData();
        
        int cDef = fixA.getFilterData().categoryBits |
                   fixB.getFilterData().categoryBits;

        switch (cDef) {
        	// player legs with platform
            case (PLAYER_LEGS_BIT | PLATFORM_BIT):
               // This makes the platform one-way: the legs land only with negative y velocity and
               // then jump; otherwise they pass through.
               if (!player.isDead() && player.getBody().getLinearVelocity().y < 0) {
               		player.jump();
               }
               else
            	   contact.setEnabled(false);
               break;
            // enemy and power (shield)
            case (ENEMY_BODY_BIT | POWER_BIT):
            	enemy = (ceA.getType() == Enemy.TYPE)?(Enemy)ceA.getObject():(Enemy)ceB.getObject();
            	// A power collides physically only while the player holds a power, the player is
            	// alive, and a live enemy is present; otherwise it passes through.
            	if (!(player.hasPower() && !player.isDead() && enemy != null && !enemy.isDead()))
            		contact.setEnabled(false);
            	break;
            case (ENEMY_BODY_BIT | SHURIKEN_BIT):
            	enemy = (ceA.getType() == Enemy.TYPE)?(Enemy)ceA.getObject():(Enemy)ceB.getObject();
            	// Shurikens pass through dead or missing enemies instead of bouncing off them.
            	if (!(enemy != null && !enemy.isDead()))
            		contact.setEnabled(false);
            	break;
            default:
                break;
        }
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
