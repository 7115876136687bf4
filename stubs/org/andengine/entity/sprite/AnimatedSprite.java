/* Stand-in for AndEngine's AnimatedSprite: changes its tile as update time passes. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop, mAnimationRunning;
	private long mAnimationMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * The two arrays are not checked against each other's length, unlike AndEngine, which throws
	 * IllegalArgumentException when they differ.
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoop = pLoop;
		this.mAnimationMilliseconds = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFrames[0]);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		long total = 0;
		for (final long duration : this.mFrameDurations) {
			total += duration;
		}
		this.mAnimationMilliseconds += (long) (pSecondsElapsed * 1000);
		if (this.mAnimationMilliseconds >= total && !this.mLoop) {
			this.mAnimationRunning = false;
			this.setCurrentTileIndex(this.mFrames[this.mFrames.length - 1]);
			return;
		}
		long time = this.mAnimationMilliseconds % total;
		int frame = 0;
		while (time >= this.mFrameDurations[frame]) {
			time -= this.mFrameDurations[frame++];
		}
		this.setCurrentTileIndex(this.mFrames[frame]);
	}
}
