package com.elletec.cartoonnetwork.entity;

import com.elletec.cartoonnetwork.ResourceManager;

import org.andengine.extension.physics.box2d.PhysicsConnector;

/**
 * Provides method to create {@link Gift} instances.
 */
public class GiftFactory extends BaseFactory {

    public static final float MIN_SEPARATION = 2500.0f;
    public static final float MAX_SEPARATION = 3500.0f;

    private static GiftFactory INSTANCE = null;

    private GiftFactory() {
        // prevent from instantiating
    };

    public static GiftFactory getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new GiftFactory();
        }

        return INSTANCE;

    }

    /**
     * Creates a {@link Gift} with {@link ResourceManager#giftTextureRegion} and registers it as
     * a physics connector.
     * 
     * @param platform
     *            a {@link Platform} instance the {@link Gift} will be placed on
     * @return {@link Gift} instance
     */
    public Gift createGift(final Platform platform) {

        float x = platform.getX();
        float y = platform.getY();

        final Gift gift;
        gift = new Gift(x, y, ResourceManager.getInstance().giftTextureRegion, vbom);
        // Bottom-centre anchor puts the gift's base at the platform's position. The higher z-index
        // draws it over the platform.
        gift.setAnchorCenter(0.5f, 0f);
        gift.setZIndex(platform.getZIndex() + 1);

        // The gift follows the platform's body, so it moves with a moving platform.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(gift, platform.getBody()));

        // Gifts are not kept in a list, so lastPosition is always 0. lastY records the platform
        // height.
        setLastY(y);
        setlastPosition(0);

        return gift;

    }

}
