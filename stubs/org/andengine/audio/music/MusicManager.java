/* Stand-in for AndEngine's MusicManager: a plain holder, as there is no audio device. */
package org.andengine.audio.music;

public class MusicManager {
}
