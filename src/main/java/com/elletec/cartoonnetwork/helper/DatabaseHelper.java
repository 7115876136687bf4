package com.elletec.cartoonnetwork.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elletec.cartoonnetwork.GameActivity;
import com.elletec.cartoonnetwork.model.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database class to manage score table
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	Context context;

	// Database Name
    public static final String DATABASE_NAME = "goat.db";
 
    // Database Version
    private static final int DATABASE_VERSION = 1;
    
    // Log tag
    public static final String LOG = "goat.log";
 
    // Tables Name
    public static final String TABLE_score = "score";
 
    // Unique field, same for all tables
    private static final String FIELD_score_id = "id";
 
    // score table field trade
    private static final String FIELD_score_name = "name";
    private static final String FIELD_score_created = "created";
    private static final String FIELD_score_score = "score";
    private static final String FIELD_score_level = "level";
 
    // Table Create Statements
    // score table create statement
    private static final String CREATE_TABLE_score = "CREATE TABLE "
            + TABLE_score + "("
            + FIELD_score_id + " INTEGER PRIMARY KEY, "
            + FIELD_score_name + " TEXT(80), "
            + FIELD_score_created + " TEXT(10), "
            + FIELD_score_score + " INTEGER(10) DEFAULT 0, "
            + FIELD_score_level + " INTEGER(10) DEFAULT 1"
            + " )";
 
    /**
     * Default constructor to make sure to have one db in your application
     * @param _context
     */
    public DatabaseHelper(Context _context) {
        // With version 1, onCreate runs on the first open of a device that has no database file
        // yet.
        super(_context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = _context;
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
 
        // creating score table
        db.execSQL(CREATE_TABLE_score);
    }
 
    /**
     * Never called while DATABASE_VERSION stays 1; raising the version with this body empty keeps
     * the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    public void closeDB() {
    	// Opens the database if it was not open yet, then closes it.
    	SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Saves only when the score strictly beats the lowest of the level's top ten. With a lowest of
     * 150, a score of 150 is refused and 151 is inserted. No row is removed here; trimming is left
     * to cleanScores.
     */
    public boolean saveScoreIfQualifies(int _level, long _score) {
		long min_score = getMinimumScore(_level);
		// score XP is better
		if (_score > min_score) {
			Score oScore = new Score();
			oScore.setLevel(_level);
			oScore.setScore(_score);
			if (saveScore(oScore) > 0) {
				return true;
			}
		}
		return false;
    }
    
	/**
     * Save a new entry to the table
     * returns: id of the inserted row, or -1 in case of error
     * @param _score
     * @return
     */
    public long saveScore(Score _score) {
		// A Score with id above 0 updates that row. Otherwise it is inserted. For an update the
		// result is the Score's own id, not a count of changed rows.
		long id = -1;
    	SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(FIELD_score_name, _score.getName());
        values.put(FIELD_score_created, _score.getCreated());
        values.put(FIELD_score_score, _score.getScore());
        values.put(FIELD_score_level, _score.getLevel());
        
        // update existing row, or insert a new one
        if (_score.getId() > 0) {
        	db.update(TABLE_score, values, FIELD_score_id + "=?", new String[] {String.valueOf(_score.getId())});
        	id = _score.getId();
        }
        else
        	id = db.insert(TABLE_score, null, values);
        
        return id;
    }

    /**
     * Delete an entry of the table.
     * @param _id
     */
    public void deleteScore(long _id) {
    	// Ids of 0 or less never name a stored row, so they are ignored.
    	if (_id > 0) {
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	// delete row
	    	db.delete(TABLE_score, FIELD_score_id + "=?", new String[] {String.valueOf(_id)});
    	}
    }

    /**
     * Remove all old entries for the table, leave the first 10
     */
    public void cleanScores() {
		// Only levels 1 to 3 are trimmed; rows of any other level stay.
		for (int i=GameActivity.MIN_LEVEL ; i<= GameActivity.MAX_LEVEL ; i++) {
    		SQLiteDatabase db = this.getWritableDatabase();
            // Keeps the ids of the ten best scores. When scores tie at tenth place, this query
            // does not fix which of them survive.
            String selectQuery = "SELECT " + FIELD_score_id + " FROM " + TABLE_score
            		+ " WHERE " + FIELD_score_level +"=" +String.valueOf(i) + " ORDER BY " + FIELD_score_score + " DESC"
            		+ " LIMIT 10";
            
            selectQuery = "DELETE "
            		+ " FROM " + TABLE_score + " WHERE " + FIELD_score_level+ "=" +String.valueOf(i)
            		+ " AND " + FIELD_score_id + " NOT IN"
            		+ " (" + selectQuery + ")";
            
            // optimization
            db.execSQL("PRAGMA automatic_index=off;");
            db.execSQL(selectQuery);
		}
    }

    /**
     * Init the table if less than 10 entries
     * Returns true if scores are initialized, false if enough scores already present
     */
    public boolean initScores(int _level) {
		// Pads the level with score-0 rows up to ten, for example 3 placeholders when 7 rows
		// exist. Returns true only when rows were added.
		boolean ret = false;
    	SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT count(" + FIELD_score_id
        		+ ") FROM " + TABLE_score + " WHERE " + FIELD_score_level+ "=" +String.valueOf(_level);
        
        Cursor cur = db.rawQuery(selectQuery, null);
        // A count query always yields one row, even when the table is empty.
        if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			int counter = cur.getInt(0);
			if (counter < 10) {
				for (int i=counter ; i<10 ; i++) {
					Score oScore = new Score();
					oScore.setLevel(_level);
					oScore.setScore(0);
					saveScore(oScore);
				}
				ret = true;
			}
        }
        cur.close();
        return ret;
    }
    /**
     * getting score
     * */
    public Score getScore(long id) {
        // Returns null when no row has this id.
        SQLiteDatabase db = this.getReadableDatabase();
         
        String selectQuery = "SELECT * FROM " + TABLE_score + " WHERE "
                + FIELD_score_id + "=" + id;
 
        Cursor cur = db.rawQuery(selectQuery, null);
 
        Score mScore = null;
        if (cur != null && cur.getCount() > 0) {
        	cur.moveToFirst();
            mScore = new Score();
            // The rowid is read as an int because Score keeps an int id.
            mScore.setId(cur.getInt(cur.getColumnIndex(FIELD_score_id)));
            mScore.setName(cur.getString(cur.getColumnIndex(FIELD_score_name)));
            mScore.setCreated(cur.getString(cur.getColumnIndex(FIELD_score_created)));
            mScore.setScore(cur.getLong(cur.getColumnIndex(FIELD_score_score)));
            mScore.setLevel(cur.getInt(cur.getColumnIndex(FIELD_score_level)));
         }
        cur.close();
        return mScore;
    }
     
    /**
     * getting all score related to the level
     * */
    public List<Score> getAllScore(int _level) {
        // Ten matches the rows kept by cleanScores and padded by initScores.
        return getAllScore(_level, 10);
    }
    
    /**
     * getting all score related to the level up to the limit
     * */
    public List<Score> getAllScore(int _level, int _limit) {
    	List<Score> list = new ArrayList<Score>();
         
        SQLiteDatabase db = this.getReadableDatabase();
        // Highest score first; equal scores list the lower id first. A negative limit means no
        // limit in SQLite.
        String selectQuery = "SELECT * "
        		+ " FROM " + TABLE_score
        		+ " WHERE " + FIELD_score_level+ "=" +String.valueOf(_level)
        		+ " ORDER BY " + FIELD_score_score + " DESC, " + FIELD_score_id + " ASC "
        		+ " LIMIT " + String.valueOf(_limit) ;
 
        Cursor cur = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cur != null && cur.getCount() > 0) {
        	cur.moveToFirst();
            do {
                Score mScore = new Score();
                mScore.setId(cur.getInt(cur.getColumnIndex(FIELD_score_id)));
                mScore.setName(cur.getString(cur.getColumnIndex(FIELD_score_name)));
                mScore.setCreated(cur.getString(cur.getColumnIndex(FIELD_score_created)));
                mScore.setScore(cur.getLong(cur.getColumnIndex(FIELD_score_score)));
                mScore.setLevel(cur.getInt(cur.getColumnIndex(FIELD_score_level)));
                
                list.add(mScore);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }
    
    
    
    /**
     * getting total XP score 
     * */
    public long getXPScore() {
        // Sum of each level's average score, with each average truncated by getLong. Averages of
        // 125.5 and 40 give 165. An empty table gives 0.
        long TotalXPScore = 0;
        
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT AVG(" + FIELD_score_score + ") "
        		+ " FROM " + TABLE_score
        		+ " GROUP BY " + FIELD_score_level ;
 
        Cursor cur = db.rawQuery(selectQuery, null);
 
        // summing the average score of each level
        if (cur != null && cur.getCount() > 0) {
        	cur.moveToFirst();
            do {
            	TotalXPScore += cur.getLong(0);
            } while (cur.moveToNext());
        }
        cur.close();
        return TotalXPScore;
    }

    /**
     * getting the minimum score in the list (usually the tenth)
     * */
    public long getMinimumScore(int _level) {
    	return getMinimumScore(getAllScore(_level));
    }
    
    /**
     * The first score is always taken and then any lower one, so [300, 120, 0] gives 0. An empty
     * list gives 0.
     */
    public long getMinimumScore(List<Score> _list) {
		long min = -1;
		for (Score mScore : _list) {
			if (!(min >= 0 && mScore.getScore() >= min))
				min = mScore.getScore();
		}
        if (min < 0)
        	min = 0;
    	return min;
    }
    
    /**
     * getting the list of score
     * */
    public List<Map<String, String>> getListScore(List<Score> _list) {
    	// Every value is a string, but name and created are passed through as they are and may be
    	// null.
    	List<Map<String, String>> mArrayList = new ArrayList<Map<String, String>>();
    	
		for (Score mScore : _list) {
        	HashMap<String, String> map = new HashMap<String, String>();
            map.put("score_id", String.valueOf(mScore.getId()));
            map.put("score_name", mScore.getName());
            map.put("score_created", mScore.getCreated());
            map.put("score_score", String.valueOf(mScore.getScore()));
            map.put("score_level", String.valueOf(mScore.getLevel()));

            // adding HashList to ArrayList
            mArrayList.add(map);
        }
		return mArrayList;
    }
    
}
