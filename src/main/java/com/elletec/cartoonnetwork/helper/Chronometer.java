package com.elletec.cartoonnetwork.helper;

/**
 * Simple chronometer that keeps track of a time lapsed since
 * a given timestamp, and gives the latter whether or not it
 * exceeds a pre-set duration.
 *
 */
public class Chronometer {
	
	/**
	 * The constructor always replaces this default with its argument.
	 */
	private long mDuration = 60000; // default 60.000 ms = 1 min
	
	private long mLastTimestamp = 0;
	
	/**
	 * Default constructor
	 * @param _durationMillis
	 */
	public Chronometer(long _durationMillis) {
		mDuration = _durationMillis;
		setTimestamp(System.currentTimeMillis());
	}
	
	public void setTimestamp(long timestamp) {
		mLastTimestamp = timestamp;
	}

	public long getDuration() {
		return mDuration;
	}

	public void setDuration(long _duration) {
		this.mDuration = _duration;
	}
	
	public void reset() {
		mLastTimestamp = System.currentTimeMillis();
	}
	
	/**
	 * Measured against wall-clock time, so a change of the system clock moves the result too.
	 */
	public long getTimeLapsed() {
		return System.currentTimeMillis() - mLastTimestamp;
	}
	
	/**
	 * True while fewer than mDuration ms have passed since the last timestamp; a duration of 0 or
	 * less makes it false at once.
	 */
	public boolean isTimeLeft() {
		return (getTimeLapsed() < mDuration);
	}
	
	@Override
    protected Object clone() throws CloneNotSupportedException  {
        throw new CloneNotSupportedException("Clone is not allowed.");
    }
}
