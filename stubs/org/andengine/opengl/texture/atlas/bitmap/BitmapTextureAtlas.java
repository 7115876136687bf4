/* Stand-in for AndEngine's BitmapTextureAtlas: only named as a type by the atlas builder. */
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlas {
}
