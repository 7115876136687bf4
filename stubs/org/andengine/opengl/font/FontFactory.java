/* Stand-in for AndEngine's FontFactory. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {

	public static Font createStroke(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		// Ignores colour, stroke and texture size and returns a plain Font, unlike AndEngine's
		// StrokeFont.
		return new Font(pTypeface, pSize);
	}
}
