/* Stand-in for AndEngine's FontManager: a plain holder, as no glyph texture exists. */
package org.andengine.opengl.font;

public class FontManager {
}
