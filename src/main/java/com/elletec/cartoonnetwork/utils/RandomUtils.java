package com.elletec.cartoonnetwork.utils;

import java.util.Random;

public class RandomUtils {
	
	private static RandomUtils INSTANCE = new RandomUtils();
	
	Random rand = new Random();
	
	private RandomUtils(){
		rand.setSeed(System.currentTimeMillis());
	}
	
	public static RandomUtils getInstance(){
		return INSTANCE;
	}
	
	public Random getRand(){
		return rand;
	}
	
	public int nextInt(int min, int max){
		// Both bounds are inclusive, so nextInt(1, 6) returns 1 to 6. Throws if max is below min.
		return rand.nextInt(max - min + 1) + min;
	}
	
	/**
	 * Returns true/false depending upon the probability
	 * @param percentageSuccess value for percentage probability success ( Min = 0.0f and Max = 1.0f)
	 * @return booleaan value that determines a success or failure
	 */
	public boolean nextProbability(float percentageSuccess){
		if(percentageSuccess < 0){
			percentageSuccess = 0;
		}
		percentageSuccess = (percentageSuccess > 1) ? 1 : percentageSuccess;
		// nextFloat is in [0, 1), so 0 never succeeds and 1 always does.
		return rand.nextFloat()< percentageSuccess;
	}
	

}
