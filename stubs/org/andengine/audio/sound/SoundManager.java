/* Stand-in for AndEngine's SoundManager: a plain holder, as there is no audio device. */
package org.andengine.audio.sound;

public class SoundManager {
}
