/*
 * Creates shurikens: each is a scaled sprite with a dynamic circular sensor body, a connector and
 * a looping spin. The body is placed at the sprite's scene centre, so shoot can later push it.
 */
package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.elletec.cartoonnetwork.ResourceManager;
import com.elletec.cartoonnetwork.scene.CustomContactListener;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class ShurikenFactory extends BaseFactory {

    private static ShurikenFactory INSTANCE = null;
    
    /**
     * A sensor with zero density, friction and elasticity in the shuriken category; zero density
     * leaves Box2D to give the dynamic body its default mass of 1.
     */
    FixtureDef bulletFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true,  CustomContactListener.SHURIKEN_BIT,  CustomContactListener.MASK_SHURIKEN, (short) 0);

    private ShurikenFactory() {
        // Private empty constructor for singleton.
    }

    public static ShurikenFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShurikenFactory();
        }
        return INSTANCE;
    }

    public Shuriken createShuriken(final float x, final float y) {
        
        Shuriken shuriken = new Shuriken(x, y, ResourceManager.getInstance().shurikenTextureRegion, vbom);

        // The scale is set before the scene centre is read below.
        shuriken.setScale(.6f);

        final float[] shurikenSceneCoords = shuriken.getSceneCenterCoordinates();
        final float shurikenX = shurikenSceneCoords[0];
        final float shurikenY = shurikenSceneCoords[1];
      
        // Radius 22 px at 32 pixels per metre is 0.6875 m.
        final Body shurikenBody = PhysicsFactory.createCircleBody(this.physicsWorld, shurikenX, shurikenY, 22f, BodyDef.BodyType.DynamicBody, bulletFixtureDef, 32);
        shurikenBody.setUserData(shuriken);
        
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(shuriken, shurikenBody));
        
        shuriken.setBody(shurikenBody);
        // One full turn every 0.8 seconds, repeating without end.
        shuriken.registerEntityModifier(new LoopEntityModifier(new RotationModifier(0.8f, 0, 360)));
        shuriken.setZIndex(50);

        return shuriken;
    }
}
