/*
 * Stores user rows in one SQLite table inside usersdb.sqlite, with an auto-increment id and text
 * columns for name, location, designation and one extra column. SQLiteOpenHelper calls onCreate to
 * build the table on first open and onUpgrade when DB_VERSION rises. Every other method gets its
 * database through getWritableDatabase. Writers add, update and delete rows by name or id. Readers
 * either hand back a raw Cursor or copy chosen columns into lists of string maps with fixed keys
 * such as "name". The insert and delete methods close the database afterwards, while the readers
 * and the update leave it open.
 */
package mhtml.tutorial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Dbhandler extends SQLiteOpenHelper {

	/**
	 * Raising this value makes the helper call onUpgrade, which drops and rebuilds the table.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "usersdb.sqlite";
	private static final String TABLE_Users = "userdetails";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_LOC = "location";
	private static final String KEY_DESG = "designation";
	/**
	 * Only insertUserDetails fills this column, from its IMAGE argument; insertMe leaves it NULL.
	 */
	private static final String KEY_SAMP1 = "sample11";

	public Dbhandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds a statement such as "CREATE TABLE userdetails(id INTEGER PRIMARY KEY
		// AUTOINCREMENT,name TEXT,...)"; with AUTOINCREMENT, SQLite does not hand out an id again
		// after its row is deleted.
		String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_Users + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAME + " TEXT," + KEY_LOC + " TEXT,"
				+ KEY_DESG + " TEXT," + KEY_SAMP1 + " TEXT" + ")";
		db.execSQL(CREATE_TABLE_USER);
	}
	
	 public void insertMe(String name, String loc,String desig) {
	   // Create a writeable db reference as we are going to insert data.
	   SQLiteDatabase db = this.getWritableDatabase();
	   
	   // Value pair needs to set. ContentValues type is used to achieve this.
	   ContentValues initialValues = new ContentValues();
	   // These literal keys match KEY_NAME, KEY_DESG and KEY_LOC; sample11 is not set, so that
	   // column stays NULL.
	   initialValues.put("name", name);
	   initialValues.put("designation", desig);
	   initialValues.put("location", loc);
	   
	   // Insert the row into your table
	   db.insert("userdetails", null, initialValues);
	   db.close();
	   
	 }
	 
	 
	 /**
	  * Returns every row whose name exactly equals login, passed as a bound ? parameter; the
	  * caller owns the open cursor and must close it.
	  */
	 public Cursor getUserName(String login){
		 SQLiteDatabase sqliteDb = this.getWritableDatabase();
		 String params = "select * from "+TABLE_Users+" where name=?";

		   Cursor cursor = sqliteDb.rawQuery(params , new String[]{login});
		   return cursor;
	 }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every existing row is lost on upgrade, because the table is dropped before onCreate
		// builds it again empty.
		String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_Users;
		db.execSQL(DROP_TABLE);
		onCreate(db);
	}

	/* To add data into sqlite */
	void insertUserDetails(String name, String location, String IMAGE,
			String description) {
		SQLiteDatabase sql_Db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_LOC, location);
		// The IMAGE value goes into sample11, and the description is stored in the designation
		// column.
		values.put(KEY_SAMP1, IMAGE);
		values.put(KEY_DESG, description);

		sql_Db.insert(TABLE_Users, null, values);
		sql_Db.close(); // close db conn

	}
	/**
	 * Returns all names, one per line.
	 */
	
	 public String getData2() {
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query(TABLE_Users, new String[] { "name" }, null, 
		        null, null, null, null);
		    StringBuffer buffer = new StringBuffer();
		    // For example, rows named Ann and Bo give "Ann\nBo\n", and an empty table gives "".
		    while (cursor.moveToNext()) {
		      String firstName = cursor.getString(cursor.getColumnIndex("name"));
		      //Store the retrieved fields on the buffer
		      buffer.append(firstName).append("\n");
		    }
		    cursor.close();
		    return buffer.toString();
		  }
	 
	 /**
	  * Returns data
	  */
	 public ArrayList<HashMap<String, String>> GetUsers(){
		 SQLiteDatabase db = this.getWritableDatabase();
		 ArrayList<HashMap<String, String>> recordsList = new ArrayList<HashMap<String, String>>();
		 // Returns the ten newest rows, ordered by descending id, and copies only the name column
		 // into each map.
		 String selectQuery = "SELECT * FROM " +TABLE_Users+" ORDER BY id DESC LIMIT 10";
		 Cursor cursor = db.rawQuery(selectQuery, null);
			while (cursor.moveToNext()) {
				HashMap<String, String> recList = new HashMap<String, String>();
				recList.put("name",cursor.getString(cursor.getColumnIndex(KEY_NAME)));
				recordsList.add(recList);
			}
			cursor.close();
	        
	        return recordsList;
	 }
	 
	 public Cursor getSetting(String name){
		 SQLiteDatabase sqliteDb = this.getWritableDatabase();
		 // Works like getUserName but caps the result at 20 rows; the caller still closes the
		 // cursor.
		 String params = "select * from "+TABLE_Users+" where name=? Limit 20";

		   Cursor cursor = sqliteDb.rawQuery(params , new String[]{name});
		    
		   return cursor;
	    
	 }

	 
	 public ArrayList<HashMap<String, String>> GetUsersSearch(String limit) {
			SQLiteDatabase db = this.getWritableDatabase();
			ArrayList<HashMap<String, String>> recordsList = new ArrayList<HashMap<String, String>>();
			String selectQuery = "SELECT * FROM " + TABLE_Users + " WHERE name LIKE ? ORDER BY id DESC LIMIT 500";

			// Wrapping the term in % matches it anywhere in the name, so "an" finds both "Ann" and
			// "Dana"; each map also gets "author" set to an empty string.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + limit + "%" });
			while (cursor.moveToNext()) {
				HashMap<String, String> recList = new HashMap<String, String>();
				recList.put("name",cursor.getString(cursor.getColumnIndex(KEY_NAME)));
				recList.put("author", "");
				recordsList.add(recList);
			}
			cursor.close();

			return recordsList;
		}
	 
	 public ArrayList<HashMap<String, String>> GetUsersSearchExact(String
				key1, String key2) {
			SQLiteDatabase db = this.getWritableDatabase();
			ArrayList<HashMap<String, String>> recordsList = new ArrayList<HashMap<String, String>>();
			String selectQuery = "SELECT * FROM " + TABLE_Users + " WHERE name LIKE ? LIMIT ?";
			
			// key1 is a prefix match, so "Jo" finds "John"; key2 is bound as the LIMIT value that
			// caps the row count.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { key1 + "%", String.valueOf(key2) });
			while (cursor.moveToNext()) {
				HashMap<String, String> recList = new HashMap<String, String>();
				// "def" holds the name with each literal backslash-n pair replaced by two spaces,
				// and "name" holds the row id as text rather than the name.
				recList.put("def", cursor.getString(
						cursor.getColumnIndex("name")).replace("\\n", "  "));
				recList.put("name",
						cursor.getString(cursor.getColumnIndex("id")));
				recordsList.add(recList);
			}
			cursor.close();

			return recordsList;
		}
	 
	 public ArrayList<HashMap<String, String>> GetUserByUserId(int userid) {
			SQLiteDatabase db = this.getWritableDatabase();
			ArrayList<HashMap<String, String>> recordsList = new ArrayList<HashMap<String, String>>();
			String selectQuery = "SELECT * FROM " + TABLE_Users;
			
			String test[] = new String[] { KEY_NAME, KEY_LOC ,KEY_DESG};
			String selection = KEY_ID + "=?";
			String[] selectionArgs = {String.valueOf(userid)};
			// Looks the row up by id and fetches only name, location and designation; because id
			// is the primary key, at most one row matches.
			Cursor cursor = db.query(TABLE_Users, test, selection, selectionArgs, null, null, null, null);
			

			// Only the first row is read, so the list holds either no map or one map with the
			// "name" key.
			if (cursor.moveToNext()) {
				HashMap<String, String> recList = new HashMap<String, String>();
				recList.put("name",cursor.getString(cursor.getColumnIndex(KEY_NAME)));
				recordsList.add(recList);
			}
			cursor.close();

			return recordsList;
		}
	 
	  // Deleting contacts by name
		public void DeleteUserAll(String id) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Deletes every row whose name equals the argument, so all rows sharing that name are
			// removed together.
			db.delete(TABLE_Users, KEY_NAME + " = ?",
					new String[] { String.valueOf(id) });
			db.close();
		}

		// Deleting single contact
		public void DeleteUser(String id) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Removes at most one row, since the match is on the primary key id.
			db.delete(TABLE_Users, KEY_ID + " = ?",
					new String[] { String.valueOf(id) });
			db.close();
		}
		
		public int UpdateUserDetails( String location, String Designation, int id) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_LOC, location);
			values.put(KEY_DESG, Designation);
			
			// Returns how many rows changed: 1 when the id exists and 0 otherwise; name and
			// sample11 keep their old values.
			return db.update(TABLE_Users, values, KEY_ID + " = ?", new String[] { String
					.valueOf(id) });

		}

}
