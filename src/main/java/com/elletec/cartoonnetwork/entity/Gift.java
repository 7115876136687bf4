/*
 * Sprite for a gift holding a content code from 1 to 3, drawn at random when it is built. Marking
 * it used hides it, and unmarking it shows it again.
 */
package com.elletec.cartoonnetwork.entity;

import com.elletec.cartoonnetwork.utils.RandomUtils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Gift extends Sprite {

    public static final String TYPE = "Gift";

    /**
     * Shares the value 1 with CONTENT_BONUS, so the lowest content is the bonus.
     */
    public static final int MIN_CONTENT = 1;
    public static final int CONTENT_BONUS = 1;
    public static final int CONTENT_BUBBLE = 2;
    public static final int CONTENT_FIRE = 3;




    public static final int MAX_CONTENT = 3;

    private int content = MIN_CONTENT;
    private boolean used = false;

    public Gift(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {

        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        generateContent();
    }

    public void generateContent() {
        int r = RandomUtils.getInstance().nextInt(MIN_CONTENT, MAX_CONTENT);
        // Values 1 to 3 are kept as drawn, and any other value from the generator falls back to
        // CONTENT_BONUS.
        switch (r) {
            case MIN_CONTENT: {
                setContent(MIN_CONTENT);
                break;
            }
            case CONTENT_BUBBLE:
            case CONTENT_FIRE: {
                setContent(r);

                break;
            }
            default: {
                setContent(CONTENT_BONUS);
                break;
            }
        }
    }

    public void setContent(int content) {

        // Clamps into the range 1 to 3: 0 becomes 1 and 5 becomes 3.
        if (content < MIN_CONTENT) {
            content = MIN_CONTENT;
        }
        this.content = content > MAX_CONTENT ? MAX_CONTENT : content;

    }

    public int getContent() {
        return content;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(final boolean used) {
        this.used = used;
        this.setVisible(!this.used);
    }

}
