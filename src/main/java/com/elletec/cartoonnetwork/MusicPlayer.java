/*
 * A singleton that switches between two ResourceManager tracks, music for index 1 and music2 for
 * index 2, playing one only when the music setting is on.
 */
package com.elletec.cartoonnetwork;

public class MusicPlayer {
	
	private static final MusicPlayer INSTANCE = new MusicPlayer();
	private int index = 1;
	private ResourceManager res = ResourceManager.getInstance();
	
	private MusicPlayer(){
		index = 1;
	}
	
	public static MusicPlayer getInstance(){
		return INSTANCE;
	}
	
	public void play(){
		this.play(this.index);
	}
	
	public void play(int index){
		switch (index) {
		case 1:
			if (res.activity.isMusic() && res.music != null && !res.music.isPlaying()){
				res.music.play();
			}
			break;
		case 2:
			if (res.activity.isMusic() && res.music2 != null && !res.music2.isPlaying()){
				res.music2.play();
			}
			break;
		default:
			break;
		}
		
		// Stored even for an unknown index, in which case a later play() does nothing.
		this.index = index;
	}
	
	public void pause(){
		// If both tracks play, only music is paused.
		if (res.music.isPlaying()){
			res.music.pause();
		} else if (res.music2.isPlaying()){
			res.music2.pause();
		}
	}
	
	public void stop(){
		if (res.music.isPlaying()){
			res.music.pause();
			// Rewinding lets the next play start from the beginning.
			res.music.seekTo(0);
		}
		
		if (res.music2.isPlaying()){
			res.music2.pause();
			res.music2.seekTo(0);
		}
	}
}
