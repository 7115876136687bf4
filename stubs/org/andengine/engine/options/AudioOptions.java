/* Stand-in for AndEngine's AudioOptions. */
package org.andengine.engine.options;

public class AudioOptions {

	private final SoundOptions mSoundOptions = new SoundOptions();
	/**
	 * Unlike AndEngine's, this stub has no needsMusic or needsSound getter.
	 */
	boolean mNeedsMusic, mNeedsSound;

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public SoundOptions getSoundOptions() {
		return this.mSoundOptions;
	}
}
