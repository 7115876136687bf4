/* Stand-in for AndEngine's Font: keeps its size and whether it is loaded (no glyphs are drawn). */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {

	private final Typeface mTypeface;
	private final float mSize;
	private boolean mLoaded;

	public Font(final Typeface pTypeface, final float pSize) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	public float getSize() {
		return this.mSize;
	}

	public void load() {
		this.mLoaded = true;
	}

	public void unload() {
		this.mLoaded = false;
	}
}
