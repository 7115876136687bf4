/* Stand-in for AndEngine's TextureManager: a plain holder, as nothing is uploaded to a GPU. */
package org.andengine.opengl.texture;

public class TextureManager {
}
