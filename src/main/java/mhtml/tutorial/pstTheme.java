/*
 * Every method opens the database through getWritableDatabase and works on one table. The insert
 * and update methods write the eight data columns from plain strings. The list methods walk a
 * cursor and turn each row into a one-key map under "name". The Cursor-returning lookups hand
 * their still-open cursor to the caller, who must close it. Insert and delete methods close the
 * handle they open; the update and query methods leave it open.
 */
package mhtml.tutorial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper for one table that holds every kind of record, told apart by the KEY_TYPE column (e.g.
 * 'project', 'Bookmark', 'History'). Every data column is TEXT, so numbers are stored and returned
 * as strings.
 */
public class pstTheme extends SQLiteOpenHelper{

	/**
	 * Primary key filled in by AUTOINCREMENT. The update and delete-by-id methods pass it as a
	 * string, and SQLite converts that string for the comparison because the column has INTEGER
	 * affinity.
	 */
	private static final String KEY_ID		= "id";
	private static final String KEY_TYPE	= "type";
    private static final String KEY_SPEECH_TYPE 	= "speech_type";
    private static final String KEY_SEARCH_TYPE 	= "search_type";
    private static final String KEY_SPEECH_ENABLE 	= "speech_enable";
    private static final String KEY_SEARCH_MAX 	= "search_max";
    private static final String KEY_OTHER1 	= "other1";
    private static final String KEY_OTHER2 	= "other2";
    private static final String KEY_OTHER3 	= "other3";
	
	/**
	 * Same file name that sqltheme copies from the assets. Both helpers resolve it in the app's
	 * databases folder, so they open the same file.
	 */
	private static final String DB_NAME 				= "theme.sqlite";
	private static final String TABLE_Users 		= "dick";
	private static final int DB_VERSION			= 1;
	/**
	 * Nothing is opened here. The file is opened on the first getWritableDatabase call, which runs
	 * onCreate when the file has no schema version yet.
	 */
	public pstTheme(Context context){
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The same table in another database file, for a helper that keeps its rows apart.
	 */
	public pstTheme(Context context, String dbName){
		super(context, dbName, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// KEY_SEARCH_TYPE comes before KEY_SPEECH_TYPE here. Inserts go by column name, but code
		// that reads "select *" cursors by index depends on this order.
		String create = "CREATE TABLE " + TABLE_Users + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_TYPE + " TEXT,"
				+ KEY_SEARCH_TYPE + " TEXT,"
				+ KEY_SPEECH_TYPE + " TEXT,"
				+ KEY_SPEECH_ENABLE + " TEXT,"
				+ KEY_SEARCH_MAX + " TEXT,"
				+ KEY_OTHER1 + " TEXT,"
				+ KEY_OTHER2 + " TEXT,"
				+ KEY_OTHER3 + " TEXT"
				+ ")";
		db.execSQL(create);
	}
	


	/**
	 * Matches search_type exactly, case-sensitively. Returns the open cursor, which the caller
	 * must close; its columns follow the onCreate order.
	 */
	public Cursor getUserName(String argtitle){
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery("select * from " + TABLE_Users + " where search_type=?", new String[] { argtitle });
	}
	

	/**
	 * oldVersion and newVersion are ignored. Every version change ends with an empty, freshly
	 * created table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Users);
		onCreate(db);
	}


	/**
	 * Values are written by column name: codeSearch to search_type, codeType to speech_type,
	 * codeEnable to speech_enable and codeMax to search_max. A null argument stores SQL NULL.
	 */
	public void insertMe(String type,String codeSearch,String codeType,
						 String codeEnable,String codeMax,
						 String other1,String other2,String other3){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TYPE, type);
		values.put(KEY_SEARCH_TYPE, codeSearch);
        values.put(KEY_SPEECH_TYPE, codeType);
        values.put(KEY_SPEECH_ENABLE, codeEnable);
        values.put(KEY_SEARCH_MAX, codeMax);
        values.put(KEY_OTHER1, other1);
        values.put(KEY_OTHER2, other2);
        values.put(KEY_OTHER3, other3);
        // insert yields the new row id, or -1 on failure. That value is not passed back, so
        // callers learn neither the id nor the failure.
        db.insert(TABLE_Users, null, values);
        // Closing drops the handle this helper holds; the next call on the helper reopens the file
        // through getWritableDatabase.
        db.close();
	    }
	
	/**
	 * Writes the same eight columns, in the same way, as insertMe.
	 */
	public void insertProject(String type,String codeSearch,String codeType,
			 String codeEnable,String codeMax,
			 String other1,String other2,String other3){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TYPE, type);
		values.put(KEY_SEARCH_TYPE, codeSearch);
		values.put(KEY_SPEECH_TYPE, codeType);
		values.put(KEY_SPEECH_ENABLE, codeEnable);
		values.put(KEY_SEARCH_MAX, codeMax);
		values.put(KEY_OTHER1, other1);
		values.put(KEY_OTHER2, other2);
		values.put(KEY_OTHER3, other3);
		db.insert(TABLE_Users, null, values);
		db.close();
		}	
	
	
	/**
	 * The '=' match is case-sensitive, so only rows of exactly this type match ('project' or
	 * 'project2'). Each map has the single key "name", holding the KEY_SEARCH_TYPE value. Returns an empty
	 * list when nothing matches.
	 */
	public ArrayList<HashMap<String, String>> myprojectlist(String type){
		SQLiteDatabase db = this.getWritableDatabase(); 
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
                String c = "SELECT * FROM dick WHERE type=?";
                Cursor cursor = db.rawQuery(c, new String[] { type });
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    // The column is looked up by name, so this does not depend on the onCreate
                    // column order.
                    map.put("name", cursor.getString(cursor.getColumnIndex(KEY_SEARCH_TYPE)));
                    wordList.add(map);
                }
                cursor.close();
        return wordList;
	}


	

	/**
	 * Writes the same eight columns, in the same way, as insertMe.
	 */
	public void insertMeHistory(String type, String codeSearch, String codeType,
			String codeEnable, String codeMax, String other1, String other2,
			String other3) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TYPE, type);
		values.put(KEY_SEARCH_TYPE, codeSearch);
        values.put(KEY_SPEECH_TYPE, codeType);
        values.put(KEY_SPEECH_ENABLE, codeEnable);
        values.put(KEY_SEARCH_MAX, codeMax);
        values.put(KEY_OTHER1, other1);
        values.put(KEY_OTHER2, other2);
        values.put(KEY_OTHER3, other3);
        db.insert(TABLE_Users, null, values);
        db.close();
	}
	
	


	
public String getData2() {
	 
	
	SQLiteDatabase db = this.getWritableDatabase();
	// Reads only the type column of every row. There is no ORDER BY, so rows come in whatever
	// order SQLite returns.
	Cursor userCursor = db.query(TABLE_Users, new String[] { KEY_TYPE }, null, null, null, null, null);
	StringBuffer userNames = new StringBuffer();
	
	while (userCursor.moveToNext()) {
	String name = userCursor.getString(userCursor.getColumnIndex(KEY_TYPE));
		// Each value is followed by a newline: rows 'project' and 'Bookmark' give
		// "project\nBookmark\n". An empty table gives "", and a NULL type appends the text "null".
		userNames.append(name).append("\n");
	}
	userCursor.close();
	return userNames.toString();
	
	}
	

/**
 * Returns at most 10 rows, highest id first. Each row becomes a "name" map taken from KEY_SEARCH_TYPE.
 */
public ArrayList<HashMap<String, String>> GetUsers(){
    SQLiteDatabase db = this.getWritableDatabase(); 
    ArrayList<HashMap<String, String>> wordList =new ArrayList<HashMap<String, String>>();
    // '=' is case-sensitive here, so rows typed 'bookmark' are left out.
    String selectQuery = "SELECT * FROM dick WHERE type='Bookmark' ORDER BY id DESC LIMIT 10";
    Cursor cursor = db.rawQuery(selectQuery, null);
    HashMap<String, String> map;


        while (cursor.moveToNext()) {
        map = new HashMap<String, String>();


        map.put("name", cursor.getString(cursor.getColumnIndex(KEY_SEARCH_TYPE)));


        wordList.add(map);
        }
        cursor.close();


    
  
    return wordList;

}



	/**
	 * Overwrites all eight data columns of the row whose id equals id. Returns how many rows
	 * changed: 1 on a match, 0 when no row has that id.
	 */
	public int updateProject(String id, String type, String codeSearch, String codeType, String codeEnable, String codeMax, String other1, String other2, String other3){
		SQLiteDatabase db = this.getWritableDatabase();	
		ContentValues values = new ContentValues();
		values.put(KEY_TYPE, type);
		values.put(KEY_SEARCH_TYPE, codeSearch);
		values.put(KEY_SPEECH_TYPE, codeType);
		values.put(KEY_SPEECH_ENABLE, codeEnable);
		values.put(KEY_SEARCH_MAX, codeMax);
		values.put(KEY_OTHER1, other1);
		values.put(KEY_OTHER2, other2);
		values.put(KEY_OTHER3, other3);
	return db.update(TABLE_Users, values, KEY_ID + " = ?",new String[] { id });
}
	/**
	 * Changes only KEY_OTHER3, and always on the row with id 1.
	 */
	public int updatePurchase(String id, String other3){
		SQLiteDatabase db = this.getWritableDatabase();	
		ContentValues values = new ContentValues();
		values.put(KEY_OTHER3, other3);
	return db.update(TABLE_Users, values, KEY_ID + " = ?",new String[] { "1"});
}


/**
 * Changes only KEY_SPEECH_TYPE and KEY_SPEECH_ENABLE, and always on the row with id 1.
 */
public int updateCodeSetting(String id, String codeType, String codeEnable){
	// The id argument plays no part; the WHERE value is the literal "1", and the result is 0 when
	// that row does not exist.
	SQLiteDatabase db = this.getWritableDatabase();	
	ContentValues values = new ContentValues();
		values.put(KEY_SPEECH_TYPE, codeType);
        values.put(KEY_SPEECH_ENABLE, codeEnable);
	return db.update(TABLE_Users, values, KEY_ID + " = ?",new String[] { "1"});
}





public ArrayList<HashMap<String, String>> GetUsersSearchBook(String searchTerm){


    SQLiteDatabase db = this.getWritableDatabase(); 


    ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();


    // LIKE ignores case for ASCII letters, so "book" wrapped as "%book%" finds 'Bookmark'. An
    // empty term becomes "%%", which matches every row whose type is not NULL. A % or _ inside
    // searchTerm also acts as a wildcard.
    String selectQuery = "SELECT * FROM dick WHERE type LIKE ? ORDER BY id DESC LIMIT 150";
    HashMap<String, String> map;


    Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + searchTerm + "%" });

        while (cursor.moveToNext()) {
        map = new HashMap<String, String>();


        // Newest first, at most 150 entries, each holding the row's search_type under "name".
        map.put("name", cursor.getString(cursor.getColumnIndex(KEY_SEARCH_TYPE)));


        wordList.add(map);
        }
        cursor.close();


    
  
    return wordList;

}






public Cursor getSetting(String argtitle){
	SQLiteDatabase db = getWritableDatabase();
	// Looks a row up by id and returns the open cursor for the caller to close; the cursor is
	// empty when no row has that id.
	return db.rawQuery("select * from " + TABLE_Users + " where id=?", new String[] { argtitle });
}

public Cursor getByTypeAndTitle(String type, String title){
	SQLiteDatabase db = getWritableDatabase();
	// Both conditions are exact, case-sensitive matches, so this finds a row by its type and
	// search_type together.
	return db.rawQuery("select * from " + TABLE_Users + " where type=? AND search_type=?", new String[] { type, title });
}


public Cursor getTemplates(String argtitle){
	SQLiteDatabase db = getWritableDatabase();
	// Every row of the given type, unordered; the caller closes the cursor.
	return db.rawQuery("select * from " + TABLE_Users + " where type=?", new String[] { argtitle });
}




public ArrayList<HashMap<String, String>> GetUsersSearchTitle(String searchTerm){


    SQLiteDatabase db = this.getWritableDatabase(); 


    ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();


    // Partial, case-insensitive match on search_type; only the five highest ids are kept.
    String selectQuery = "SELECT * FROM dick WHERE search_type LIKE ? ORDER BY id DESC LIMIT 5";
    HashMap<String, String> map;


    Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + searchTerm + "%" });

        while (cursor.moveToNext()) {
        map = new HashMap<String, String>();


        // Unlike the other list methods, "name" here holds the type column, not search_type.
        map.put("name", cursor.getString(cursor.getColumnIndex(KEY_TYPE)));


        wordList.add(map);
        }
        cursor.close();


    
  
    return wordList;

}




public ArrayList<HashMap<String, String>> GetUserByUserId(int UserID){


    SQLiteDatabase db = this.getWritableDatabase(); 


    ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();


    String selectQuery = "SELECT * FROM " + TABLE_Users;
    HashMap<String, String> map;


    // Fetches three columns but reads only type. Because id is the primary key at most one row
    // matches, and the if takes just that one, so the list has zero or one entry.
    Cursor cursor = db.query(TABLE_Users, new String[] { KEY_TYPE, KEY_SEARCH_TYPE, KEY_SPEECH_TYPE }, KEY_ID + "=?", new String[] { String.valueOf(UserID) }, null, null, null, null);


        if (cursor.moveToNext()) {
        map = new HashMap<String, String>();


        map.put("name", cursor.getString(cursor.getColumnIndex(KEY_TYPE)));


        wordList.add(map);
        }
        cursor.close();


    
  
    return wordList;

}




/**
 * Deletes every row whose KEY_SEARCH_TYPE equals username, whatever its type.
 */
public void DeleteUserAll(String username){
    SQLiteDatabase db = this.getWritableDatabase();
    // String.valueOf on a null username gives the text "null", so the delete then matches only
    // rows whose search_type is that text.
    db.delete(TABLE_Users, KEY_SEARCH_TYPE + " = ?",
    new String[] { String.valueOf(username) });
    db.close();
}
public void DeleteBookAllme(String username){
    SQLiteDatabase db = this.getWritableDatabase();
    // The type literal is exact: only 'Bookmark' rows with this search_type are removed, and a
    // 'History' row with the same value stays.
    db.delete(TABLE_Users, KEY_TYPE + "='Bookmark' AND " + KEY_SEARCH_TYPE + " = ?",
    new String[] { String.valueOf(username) });
    db.close();
}

public void DeleteHistoAllme(String username){
    SQLiteDatabase db = this.getWritableDatabase();
    // Mirrors DeleteBookAllme for 'History' rows: other types with the same search_type are kept.
    db.delete(TABLE_Users, KEY_TYPE + "='History' AND " + KEY_SEARCH_TYPE + " = ?",
    new String[] { String.valueOf(username) });
    db.close();
}


/**
 * Removes every row of the given type; for example, DeleteAll("History") clears all 'History'
 * rows. Nothing is returned, even when no row matched.
 */
public void DeleteAll(String name){
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_Users, KEY_TYPE + " = ?",
    new String[] { String.valueOf(name) });
    db.close();
}

/**
 * Deletes the single row with this id, if there is one.
 */
public void DeleteUser(String UserID){
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_Users, KEY_ID + " = ?",
    new String[] { String.valueOf(UserID) });
    db.close();
}






/**
 * Same column writes as updateProject, but the id comes last as an int. Returns the number of rows
 * changed, 0 when UserId has no row.
 */
public int UpdateUserDetails(String type, String codeSearch, String codeType, String codeEnable, String codeMax, String other1, String other2, String other3, int UserId){
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(KEY_TYPE, type);
    values.put(KEY_SEARCH_TYPE, codeSearch);


    values.put(KEY_SPEECH_TYPE, codeType);
    values.put(KEY_SPEECH_ENABLE, codeEnable);
    values.put(KEY_SEARCH_MAX, codeMax);
    values.put(KEY_OTHER1, other1);


    values.put(KEY_OTHER2, other2);
    values.put(KEY_OTHER3, other3);
    return db.update(TABLE_Users, values, KEY_ID + " = ?",
    new String[] { String.valueOf(UserId) });


}

	
	
}
