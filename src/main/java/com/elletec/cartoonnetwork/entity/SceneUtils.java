/*
 * Wraps a body horizontally: once an entity's centre-based sprite is fully off one screen edge,
 * its body jumps just past the opposite edge.
 */
package com.elletec.cartoonnetwork.entity;

import static com.elletec.cartoonnetwork.GameActivity.CAMERA_WIDTH;

public class SceneUtils {

    public static void wraparound(ICollidableEntity ce){
        // wraparound
        if (ce.getX() + ce.getWidth() / 2f < 0) {
            // The body keeps its height; only x and angle change.
            ce.getBody().setTransform(( ce.getWidth() / 2f + CAMERA_WIDTH) / 32f, ce.getBody().getPosition().y, 0);
        } else if (ce.getX() - ce.getWidth() / 2f > CAMERA_WIDTH) {
            ce.getBody().setTransform(-ce.getWidth() / 2f / 32f, ce.getBody().getPosition().y, 0);
        }
    }
}
