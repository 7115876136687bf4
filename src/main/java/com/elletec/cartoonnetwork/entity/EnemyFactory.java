package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.scene.CustomContactListener;
import com.elletec.cartoonnetwork.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Provides methods to create {@link Enemy} instances.
 */
public class EnemyFactory extends BaseFactory {

	public static final int MAX_ENEMIES = 5;
	private static final float MIN_SEPARATION = 200.0f;
	private static final float MAX_SEPARATION = 1000.0f;
	private static EnemyFactory INSTANCE = null;

	public List<Enemy> enemies = new ArrayList<Enemy>();

	private EnemyFactory() {

		// prevent from instantiating
	};

	public static EnemyFactory getInstance() {

		if (INSTANCE == null)
			INSTANCE = new EnemyFactory();

		return INSTANCE;

	}

	/**
	 * Destroys the {@link Enemy} instances create by this class. Used to clear them out when a new game is started.
	 */
	public void reset() {
		
		// Each connector is unregistered and each body destroyed before its sprite is disposed.
		// Clearing the list then restarts indices at 0, matching the reset lastPosition.
		for(final Enemy enemy : enemies) {

			final PhysicsConnector pc = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(enemy);
			physicsWorld.unregisterPhysicsConnector(pc);
			physicsWorld.destroyBody(enemy.getBody());
			enemy.detachChildren();
			enemy.detachSelf();
			enemy.dispose();			

		}
	
		// clear list
		enemies.clear();
		setLastY(0);
		setlastPosition(0);

	}

	/**
	 * Moves the enemy at the given position to a random height above the last one and turns it around.
	 *
     */
    public Enemy repositionEnemy(final int position) {

		final float x;
		final float y;

		// Clears the falling spin and revives the enemy directly, since setDead() only acts on
		// true.
		enemies.get(position).clearEntityModifiers();
		enemies.get(position).dead = false;
		enemies.get(position).setDeleteStatus(false);

        x = enemies.get(position).getX();
        // Places the enemy 200 to 1000 px above the last height. For example, lastY 1000 with
        // random 0.5 gives 1000 + 200 + 400 = 1600.
        y = getLastY() + MIN_SEPARATION + (MAX_SEPARATION - MIN_SEPARATION)
                * RandomUtils.getInstance().getRand().nextFloat();
        // Box2D works in metres at 32 px each, so 1600 px becomes 50. The angle is reset to zero.
        // turn() then reverses direction and restarts fly().
        // The sprite moves with the body, so fly() records the new height as its base.
        enemies.get(position).getBody().setTransform(x / 32.0f, y / 32.0f, 0);
        enemies.get(position).setY(y);
        enemies.get(position).turn();

		setLastY(y);
		setlastPosition(position);

		return enemies.get(position);

	}

	/**
	 * 创建一个随机位置敌人
	 */

	public Enemy createEnemy(final float x) {
        // The height is lastY plus a multiple of 200 px chosen by nextInt(1, 4).
        float y = getLastY() + MIN_SEPARATION * (RandomUtils.getInstance().nextInt(1, 4));
		return createEnemy(x, y);

	}

	/**
	 * Creates and registers an {@link Enemy} instance.
	 * 
	 * @param x
	 *            horizontal position of {@link Enemy}
	 * @param y
	 *            vertical position of {@link Enemy}
	 * @return
	 */
	public Enemy createEnemy(final float x, final float y) {


		final Enemy enemy = new Enemy(x, y, ResourceManager.getInstance().enemyTextureRegion, vbom);

		final BodyDef enemyBodyDef = new BodyDef();
		// Kinematic bodies move only by the velocity set on them and are unaffected by gravity or
		// contacts.
		enemyBodyDef.type = BodyDef.BodyType.KinematicBody;
		enemyBodyDef.position.x = x / 32.0f;
		enemyBodyDef.position.y = y / 32.0f;

		final Body enemyBody = physicsWorld.createBody(enemyBodyDef);

		createHead(enemyBody);
		createBody(enemyBody);

		// Contact handling can recover the Enemy from the body through its user data.
		enemyBody.setUserData(enemy);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(enemy, enemyBody));

		// The body must be set before turnLeft() or turnRight(), so fly() can apply the velocity.
		enemy.setBody(enemyBody);

		if (RandomUtils.getInstance().getRand().nextFloat() < 0.5)
			enemy.turnLeft();
		else
			enemy.turnRight();

        enemy.setZIndex(1);

		enemies.add(enemy);

		setLastY(y);
		setlastPosition(enemies.size() - 1);

		return enemy;

	}

	/**
	 * Creates and attaches box2d shape for Enemy's head.
	 * 
	 * @param body
	 *            box2d {@link Body} instance of the {@link Enemy} instance
	 */
	private void createHead(final Body body) {

		// The head is a sensor in category 16 that only meets category-2 fixtures. Its 0.9375 by
		// 0.3125 m half-extents make a 60 x 20 px box whose bottom edge is at the body origin.
		FixtureDef headFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0, true, CustomContactListener.ENEMY_HEAD_BIT,
				CustomContactListener.MASK_ENEMY_HEAD, (short) 0);

		final PolygonShape box = new PolygonShape();

		final float w = 0.9375f;
		final float h = 0.3125f;

		box.setAsBox(w, h, new Vector2(0, h), 0);

		headFixtureDef.shape = box;
		body.createFixture(headFixtureDef);
		box.dispose();

	}

	/**
	 * Creates and attaches box2d shape for Enemy's body.
	 * 
	 * @param body
	 *            box2d {@link Body} instance of the {@link Enemy} instance
	 */
	private void createBody(final Body body) {

		FixtureDef bodyFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0, true, CustomContactListener.ENEMY_BODY_BIT,
				CustomContactListener.MASK_ENEMY_BODY, (short) 0);

		final PolygonShape box = new PolygonShape();

		final float w = 1.25f;
		final float h = 0.625f;

		// The body box is 80 x 40 px. It is sensor-only with mask 196, and its top edge is at the
		// origin, meeting the head.
		box.setAsBox(w, h, new Vector2(0, -h), 0);

		bodyFixtureDef.shape = box;
		body.createFixture(bodyFixtureDef);
		box.dispose();

	}

	public Enemy getLastEnemy() {
		// Throws if the list is empty, including right after reset().
		return enemies.get(getlastPosition());
	}

}
