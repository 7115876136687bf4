/* Stand-in for AndEngine's MenuScene: a touch down on an item selects it, a release on it calls
 * the click listener. */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {

	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/** Stacks the items in a column at the camera's centre. */
	public void buildAnimations() {
		float y = this.mCamera.getHeight() / 2;
		for (final IMenuItem menuItem : this.mMenuItems) {
			menuItem.setPosition(this.mCamera.getWidth() / 2, y);
			y -= menuItem.getHeight();
		}
	}

	@Override
	protected boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pLocalX, final float pLocalY) {
		if (!(pTouchArea instanceof IMenuItem)) {
			return super.onAreaTouched(pTouchArea, pSceneTouchEvent, pLocalX, pLocalY);
		}
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		// A move selects nothing here and a cancel unselects nothing, while AndEngine's MenuScene
		// selects the item under a moving touch and unselects it on cancel.
		if (pSceneTouchEvent.isActionDown()) {
			menuItem.onSelected();
		} else if (pSceneTouchEvent.isActionUp()) {
			menuItem.onUnselected();
			return this.mOnMenuItemClickListener != null && this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pLocalX, pLocalY);
		}
		return true;
	}

	public interface IOnMenuItemClickListener {

		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}
}
