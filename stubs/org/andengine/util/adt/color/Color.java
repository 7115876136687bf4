/* Stand-in for AndEngine's Color. */
package org.andengine.util.adt.color;

public class Color {

	public static final Color WHITE = new Color(1, 1, 1);
	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;
	public static final int BLACK_ARGB_PACKED_INT = 0xFF000000;
	public static final int CYAN_ARGB_PACKED_INT = 0xFF00FFFF;

	/**
	 * Has no alpha, unlike AndEngine's Color, which also keeps an alpha channel.
	 */
	private float mRed, mGreen, mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.set(pRed, pGreen, pBlue);
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }

	public void set(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
