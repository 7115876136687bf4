/* Stand-in for AndEngine's Music: keeps its state (playing, position, looping, released); there is
 * no audio device. */
package org.andengine.audio.music;

public class Music {

	private boolean mPlaying, mLooping, mReleased;
	private int mPosition;

	public boolean isPlaying() { return this.mPlaying; }
	public void play() { this.mPlaying = true; }
	public void pause() { this.mPlaying = false; }
	public void stop() { this.mPlaying = false; this.mPosition = 0; }
	public void seekTo(final int pMilliseconds) { this.mPosition = pMilliseconds; }
	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }
	public void release() { this.mPlaying = false; this.mReleased = true; }
}
