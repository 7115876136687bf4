/*
 * Keeps one shared list of platforms, each a sprite tied to a Box2D body through a physics
 * connector, and stacks them upward by remembering the height and list index of the platform last
 * placed. Every create method and repositionPlatform reads that last height to pick the next one,
 * then records its own height and index, so the order of calls decides where each platform lands.
 * reset tears every platform down and returns both markers to zero.
 */
package com.elletec.cartoonnetwork.entity;

import static com.elletec.cartoonnetwork.GameActivity.CAMERA_CENTER_X;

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
import org.andengine.opengl.texture.region.ITextureRegion;

public class PlatformFactory extends BaseFactory {

  private static PlatformFactory INSTANCE = null;
  /**
   * Vertical gap in pixels between consecutive platforms, drawn uniformly from [80, 250).
   */
  private final static float MIN_SEPARATION = 80.0f;
  private final static float MAX_SEPARATION = 250.0f;
  public static final int MAX_PLATFORMS = 12;
  /**
   * Shared by plain and large platforms: density 0, elasticity 1, friction 0, solid rather than
   * sensor, filtered by the platform category and mask bits.
   */
  public static final FixtureDef PLATFORM_FIXTURE = PhysicsFactory.createFixtureDef(0f, 1f, 0f, false, CustomContactListener.PLATFORM_BIT, CustomContactListener.MASK_PLATFORM, (short) 0);
  public List<Platform> platforms = new ArrayList<Platform>();

  private PlatformFactory() {
    // Private empty constructor for singleton.
  }

  public static PlatformFactory getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PlatformFactory();
    }
    return INSTANCE;
  }

  /**
   * Each connector is unregistered before its body is destroyed so it no longer reads a freed
   * body; the sprite is then detached and disposed.
   */
  public void reset() {
    for (final Platform platform : platforms) {

      final PhysicsConnector facePhysicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(platform);

      physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
      physicsWorld.destroyBody(platform.getBody());

      platform.detachSelf();
      platform.dispose();
    }
    platforms.clear();
    this.setLastY(0);
    this.setlastPosition(0);
  }



  public Platform repositionPlatform(int i, float x){
    platforms.get(i).setDeleteStatus(false);
    // Example: lastY 400 and a random 0.5 give 400 + 80 + 0.5 * 170 = 565.
    float y = getLastY() + MIN_SEPARATION + RandomUtils.getInstance().getRand().nextFloat() * (MAX_SEPARATION-MIN_SEPARATION);

    // Body positions are in metres at 32 pixels per metre; the connector then moves the sprite to
    // match.
    platforms.get(i).getBody().setTransform(x / 32.0f, y / 32.0f, 0);
    setLastY(y);
    setlastPosition(i);

    return platforms.get(i);
  }

  public Platform createPlatform(final float x){
    final float y = getLastY() + MIN_SEPARATION + RandomUtils.getInstance().getRand().nextFloat() * (MAX_SEPARATION-MIN_SEPARATION);
    return this.createPlatform(x, y);
  }

  public Platform createPlatform(final float x, final float y) {

    final Platform platform = new Platform(x, y, ResourceManager.getInstance().platform1TextureRegion, vbom);

    // Anchor the platform at its top edge.
    platform.setAnchorCenterY(1f);
    // The anchor is set first because it changes the scene centre read here, which puts the body
    // half a sprite height below y.
    final float[] platformFaceSceneCoords = platform.getSceneCenterCoordinates();
    final float platformFaceX = platformFaceSceneCoords[0];
    final float platformFaceY = platformFaceSceneCoords[1];

    // A 1 px thick kinematic box 20 px narrower than the sprite, so collisions and gravity never
    // move it.
    final Body platformBody = PhysicsFactory.createBoxBody(this.physicsWorld, platformFaceX, platformFaceY, platform.getWidth() - 20f, 1f, BodyDef.BodyType.KinematicBody, PLATFORM_FIXTURE);
    platformBody.setUserData(platform);

    this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(platform, platformBody));

    platform.setBody(platformBody);
    platforms.add(platform);
    setLastY(y);
    setlastPosition(platforms.size() - 1);

    return platform;
  }

  public Platform createMovingPlatform(final float x){
    final float y = getLastY() + MIN_SEPARATION + RandomUtils.getInstance().getRand().nextFloat() * (MAX_SEPARATION-MIN_SEPARATION);
    return this.createMovingPlatform(x, y);
  }

  public Platform createMovingPlatform(final float x, final float y) {

    // Speed lies in [-4, 4) m/s and its sign is flipped right of centre; a random 0.75 gives 2
    // m/s, or -2 m/s when x > CAMERA_CENTER_X.
    float speed = (RandomUtils.getInstance().getRand().nextFloat() - 0.5f) * 8f;
    if (x > CAMERA_CENTER_X){
      speed *= -1;
    }

    final Platform cloud = new Platform(x, y, ResourceManager.getInstance().cloud1TextureRegion, vbom);

    // Anchor the platform at its top edge.
    cloud.setAnchorCenterY(1f);

    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.KinematicBody;
    bodyDef.position.x = x / 32.0f;
    bodyDef.position.y = y / 32.0f;
    Body cloudBody = physicsWorld.createBody(bodyDef);

    FixtureDef cloudFixtureDef = PhysicsFactory.createFixtureDef(0f, 1f, 0f, false);

    PolygonShape box = new PolygonShape();
    // Half-extents of 1.875 by 0.03125 m give a 120 by 2 px edge, 15 px below the body origin.
    box.setAsBox(1.875f, 0.03125f, new Vector2(0f, -0.46875f), 0);
    cloudFixtureDef.shape = box;

    cloudBody.createFixture(cloudFixtureDef);
    box.dispose();
    cloudBody.setUserData(cloud);

    this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(cloud, cloudBody));

    cloud.setBody(cloudBody);

    cloud.getBody().setLinearVelocity(speed, 0);

    platforms.add(cloud);
    setLastY(y);
    setlastPosition(platforms.size() - 1);

    return cloud;
  }

  public Platform createPlatformLarge(final float x, final float y, ITextureRegion textureRegion) {

    final Platform platform = new Platform(x, y, textureRegion, vbom);

    // Unlike the other platforms, this body is static, full sprite size and placed at the raw x
    // and y.
    final Body platformBody = PhysicsFactory.createBoxBody(this.physicsWorld, x, y, platform.getWidth(), platform.getHeight(), BodyDef.BodyType.StaticBody, PLATFORM_FIXTURE);
    platformBody.setUserData(platform);

    this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(platform, platformBody));

    platform.setBody(platformBody);
    platform.setLarge(true);
    platforms.add(platform);
    setLastY(y);
    setlastPosition(platforms.size()-1);

    return platform;
  }

  /**
   * After reset the list is empty, so this throws IndexOutOfBoundsException.
   */
  public Platform getLastPlatform() {
    return platforms.get(getlastPosition());
  }

}
