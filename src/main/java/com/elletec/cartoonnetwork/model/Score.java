package com.elletec.cartoonnetwork.model;

import com.elletec.cartoonnetwork.helper.LocaleHelper;

/**
 * A class to model always the same structure of scores
 * 
 *
 */
public class Score {

	/**
	 * An id of 0 marks a score not yet stored, so saveScore inserts it instead of updating.
	 */
	private int m_id;
	/**
	 * Default name and level are used for placeholder rows; score and level match the table's
	 * column defaults.
	 */
	private String m_name = "unknown";
	/**
	 * Evaluated for every new Score; rows read back from the database then overwrite it through
	 * setCreated.
	 */
	private String m_created = LocaleHelper.getDate();
	private long m_score = 0;
	private int m_level = 1;
	
	/**
	 * default constructor
	 */
	public Score() {
		super();
	}
	
	/**
	 * constructor from db entry
	 * @param _score
	 * @param _level
	 */
	public Score(int _id, String _name, String _created, long _score, int _level) {
		m_id = _id;
		m_name = _name;
		m_created = _created;
		m_score = _score;
		m_level = _level;
	}
	
	/**
	 * Id getter and setter
	 */
	public int getId() {
		return m_id;
	}
	public void setId(int _id) {
		m_id = _id;
	}
	
	/**
	 * Name getter and setter
	 */
	public String getName() {
		return m_name;
	}
	public void setName(String _name) {
		m_name = _name;
	}

	/**
	 * Created getter and setter
	 */

	public String getCreated() {
		return m_created;
	}
	public void setCreated(String _date) {
		m_created = _date;
	}

	/**
	 * Score getter and setter
	 */
	public long getScore() {
		return m_score;
	}
	public void setScore(long _score) {
		m_score = _score;
	}

	/**
	 * Level getter and setter
	 */
	public int getLevel() {
		return m_level;
	}
	public void setLevel(int _level) {
		m_level = _level;
	}
	
	/**
	 * <p>To string</p>
	 */
	public String toString() {
		
		// Shows only name and score.
		return m_name +" ["+String.valueOf(m_score)+"]";
	}
	
}
