/*
 * Builds the player's physics: a dynamic Box2D body at the given centre carrying three fixtures,
 * linked to the player sprite by a physics connector. create must run first, since createPlayer
 * uses the world and buffer manager it stores.
 */
package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.scene.CustomContactListener;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PlayerFactory {

  private static PlayerFactory INSTANCE = new PlayerFactory();
  private PhysicsWorld physicsWorld;
  private VertexBufferObjectManager vbom;

  private PlayerFactory() {
    // Private empty constructor for singleton.
  }

  public static PlayerFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Until this is called, physicsWorld is null and createPlayer fails with a NullPointerException.
   */
  public void create(final PhysicsWorld physicsWorld, final VertexBufferObjectManager vbom) {
    this.physicsWorld = physicsWorld;
    this.vbom = vbom;
  }

  /**
   *
   * @param x x coordinate (of the center of the body)
   * @param y y coordinate (of the center of the body)
   */
  public Player createPlayer(final float x, final float y) {
    final Player player = new Player(x, y, ResourceManager.getInstance().playerTextureRegion, vbom);
    player.setZIndex(2);

    final BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.DynamicBody;
    // Positions are divided by 32 to turn pixels into metres.
    bodyDef.position.x = x / 32.0f;
    bodyDef.position.y = y / 32.0f;
    final Body playerBody = this.physicsWorld.createBody(bodyDef);

    createTorso(playerBody);
    createLegs(playerBody);

    createPowerRange(playerBody);

    // player doesn't lose all velocity instantly when changing direction of movement
    playerBody.setLinearDamping( 1f);

    // the player is never rotated by collisions
    playerBody.setFixedRotation(true);

    playerBody.setUserData(player);

    this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(player, playerBody));

    player.setBody(playerBody);

    return player;
  }

  private void createTorso(Body playerBody) {
    // Torso is a sensor box of 2.5 by 2.5 m (80 by 80 px), so it reports contacts without pushing
    // anything.
    FixtureDef torsofixtureDef = PhysicsFactory.createFixtureDef(2f, 0.5f, 0f, true, CustomContactListener.PLAYER_BODY_BIT, CustomContactListener.MASK_PLAYER_BODY,  (short) 0);
    PolygonShape box = new PolygonShape();
    box.setAsBox(1.25f, 1.25f, new Vector2(0f, 0f), 0);
    torsofixtureDef.shape = box;
    playerBody.createFixture(torsofixtureDef);
    box.dispose();
  }


  private void createLegs(Body playerBody) {
    FixtureDef legsfixtureDef = PhysicsFactory.createFixtureDef(3f, 1f, 0.2f, false, CustomContactListener.PLAYER_LEGS_BIT, CustomContactListener.MASK_PLAYER_LEGS, (short) (0));
    PolygonShape box = new PolygonShape();
    // The legs are the only solid fixture: 60 by 12 px, centred 44 px below the body centre, so
    // their bottom at -50 px sits 10 px under the torso's.
    box.setAsBox(0.9375f, 0.1875f, new Vector2(0f, -1.375f), 0);
    legsfixtureDef.shape = box;
    playerBody.createFixture(legsfixtureDef);
    box.dispose();
  }

  private void createPowerRange(Body playerBody) {
    // A sensor circle of radius 2.28125 m (73 px) around the centre, filtered by the power bits.
    FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 0f, true, CustomContactListener.POWER_BIT, CustomContactListener.MASK_POWER,  (short) 0);
    CircleShape circle = new CircleShape();
    circle.setRadius(2.28125f);
    circle.setPosition(new Vector2(0f, 0f));
    fixtureDef.shape = circle;
    playerBody.createFixture(fixtureDef);
    circle.dispose();
  }

}
