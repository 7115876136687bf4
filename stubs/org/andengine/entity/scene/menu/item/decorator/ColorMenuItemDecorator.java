/* Stand-in for AndEngine's ColorMenuItemDecorator: colours the item by its selection. */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.adt.color.Color;

public class ColorMenuItemDecorator extends BaseMenuItemDecorator {

	private final Color mSelectedColor, mUnselectedColor;

	public ColorMenuItemDecorator(final IMenuItem pMenuItem, final Color pSelectedColor, final Color pUnselectedColor) {
		super(pMenuItem);
		this.mSelectedColor = pSelectedColor;
		this.mUnselectedColor = pUnselectedColor;
		pMenuItem.setColor(pUnselectedColor);
	}

	@Override
	protected void onMenuItemSelected(final IMenuItem pMenuItem) {
		pMenuItem.setColor(this.mSelectedColor);
	}

	@Override
	protected void onMenuItemUnselected(final IMenuItem pMenuItem) {
		pMenuItem.setColor(this.mUnselectedColor);
	}
}
