/* Stand-in for AndEngine's Background: keeps its colour (nothing is drawn). */
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {

	private final Color mColor = new Color(0, 0, 0);

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.setColor(pRed, pGreen, pBlue);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}
}
