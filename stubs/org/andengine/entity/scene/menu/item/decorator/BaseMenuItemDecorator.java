/* Stand-in for AndEngine's BaseMenuItemDecorator: an entity the size of the item it wraps, holding
 * it at its centre. */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

/**
 * AndEngine's decorator forwards every entity call to the item it wraps. This one is instead an
 * entity of its own around that item.
 */
public abstract class BaseMenuItemDecorator extends Entity implements IMenuItem {

	protected final IMenuItem mMenuItem;

	public BaseMenuItemDecorator(final IMenuItem pMenuItem) {
		super(0, 0, pMenuItem.getWidth(), pMenuItem.getHeight());
		this.mMenuItem = pMenuItem;
		pMenuItem.setPosition(this.mWidth / 2, this.mHeight / 2);
		this.attachChild(pMenuItem);
	}

	protected abstract void onMenuItemSelected(final IMenuItem pMenuItem);

	protected abstract void onMenuItemUnselected(final IMenuItem pMenuItem);

	@Override
	public int getID() {
		return this.mMenuItem.getID();
	}

	@Override
	public void onSelected() {
		this.mMenuItem.onSelected();
		this.onMenuItemSelected(this.mMenuItem);
	}

	@Override
	public void onUnselected() {
		this.mMenuItem.onUnselected();
		this.onMenuItemUnselected(this.mMenuItem);
	}
}
