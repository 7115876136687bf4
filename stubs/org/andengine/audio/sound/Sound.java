/* Stand-in for AndEngine's Sound: keeps its state; there is no audio device. */
package org.andengine.audio.sound;

public class Sound {

	private int mPlayCount;
	private boolean mReleased;

	public int getPlayCount() {
		return this.mPlayCount;
	}

	public void play() {
		this.mPlayCount++;
	}

	public void release() {
		this.mReleased = true;
	}
}
