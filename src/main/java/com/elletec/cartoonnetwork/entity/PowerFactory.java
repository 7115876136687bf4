package com.elletec.cartoonnetwork.entity;

import com.elletec.cartoonnetwork.ResourceManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;

/**
 * Relies on physicsWorld and vbom from BaseFactory being set.
 */
public class PowerFactory extends BaseFactory {

    private static PowerFactory INSTANCE = null;

    private PowerFactory() {
        // Private empty constructor for singleton.
    }

    public static PowerFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PowerFactory();
        }
        return INSTANCE;
    }

    /**
     * @param player the player object
     * @param power_type the type of power to create, this is the constant
     */
    public Power createPower(final Player player, final int power_type) {
        
        // Any type other than bubble produces fire.
        final boolean isBubble = power_type == Power.TYPE_BUBBLE;

        Power power = new Power(player.getX(), player.getY(),
        isBubble ? ResourceManager.getInstance().bubbleTextureRegion : ResourceManager.getInstance().fireTextureRegion, vbom);

        power.setPowerType(isBubble ? Power.TYPE_BUBBLE : Power.TYPE_FIRE);
        power.setZIndex(player.getZIndex() + 1);
        // The connector copies the player body's position but not its rotation. That leaves the
        // sprite's own angle free for the spin below.
        this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(power, player.getBody(), true, false));

        // Ensure that the entity modifiers are cleared.
        power.clearEntityModifiers();

        // Only for fire power we allow rotation
        if (!isBubble) {
          // Makes one full turn per second in the negative direction, forever.
          power.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1.0f, 0f, -360f)));
        }
        
        return power;
    }
        
}
