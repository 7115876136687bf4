/*
 * Wraps a TextMenuItem in the colour-switching decorator and keeps a reference to it, so setText
 * can replace the item's label later.
 */
package com.elletec.cartoonnetwork.scene;

import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.util.adt.color.Color;

public class CustomTextMenuItemDecorator extends ColorMenuItemDecorator {

	private TextMenuItem textMenuItem;

	public CustomTextMenuItemDecorator(final TextMenuItem pMenuItem, final Color pSelectedColor, final Color pUnselectedColor) {
		super(pMenuItem, pSelectedColor, pUnselectedColor);
		this.textMenuItem = pMenuItem;
	}

	public void setText(CharSequence text) {
		this.textMenuItem.setText(text);
	}

}
