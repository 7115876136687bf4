package com.elletec.cartoonnetwork.entity;

import com.elletec.cartoonnetwork.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;

public class DecorationFactory extends BaseFactory {

    private static DecorationFactory INSTANCE = null;

    /**
     * Singleton. create() must run before createSprite(), because vbom and physicsWorld are unset
     * until then.
     */
    private DecorationFactory() {

        // prevent from instantiating
    };

    public static DecorationFactory getInstance() {

        if (INSTANCE == null)
            INSTANCE = new DecorationFactory();

        return INSTANCE;

    }

    /**
     * Creates a {@link Sprite} with {@link ResourceManager#decorativeTextureRegion} and registers it as a physics connector.
     * 
     * @param platform
     *            a {@link Platform} instance the decoration will be placed on
     * @return {@link Sprite} instance
     */
    public Sprite createSprite(final Platform platform) {

      
            final Sprite platformBG;
            platformBG = new Sprite(platform.getX(), platform.getY(),
                    ResourceManager.getInstance().decorativeTextureRegion, vbom);

            // Anchor at the lower-left corner so the sprite's corner sits at the platform's
            // position instead of being centred on it.
            platformBG.setAnchorCenterX(0f);
            platformBG.setAnchorCenterY(0f);

            // The sprite follows the platform body's position but not its rotation.
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(platformBG, platform.getBody(), true, false));

            return platformBG;
     
    }
}
