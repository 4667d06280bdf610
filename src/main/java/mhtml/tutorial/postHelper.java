/*
 * Points pstTheme at a database file of its own and adds project lookups and updates on top of it.
 * Projects are rows of type project, keyed by the title kept in search_type. Lookups go through
 * getByTypeAndTitle. Both update methods build a ContentValues map and send it through
 * updateProjectRow, which matches on type and title. Renaming through updateProjectCodeMeta
 * changes that key, so later lookups and updates must use the new title.
 */
package mhtml.tutorial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * pstTheme's table in a database file of its own, holding the settings row (id 1), bookmarks,
 * history and projects. It cannot share theme.sqlite: splash reads the settings row before
 * sqltheme copies that file from the assets, and sqltheme copies only when no file exists yet.
 * A "project" row holds title in search_type, description in speech_type, keywords in
 * speech_enable, author in search_max, and HTML, CSS and script in other1 to other3.
 */
public class postHelper extends pstTheme {

	/**
	 * Passed to the pstTheme constructor, so every inherited query on this class reads and writes
	 * this file.
	 */
	private static final String DB_NAME = "posthelper.sqlite";

	public postHelper(Context context) {
		super(context, DB_NAME);
	}

	/**
	 * The "project" rows with this title; newproject refuses a title that is already stored.
	 */
	public Cursor getProjectName(String title) {
		return getByTypeAndTitle("project", title);
	}

	/**
	 * The "project" row with this title, read by column index in addproject.
	 */
	public Cursor getTemplatesData(String title) {
		// Runs the same query as getProjectName; addproject depends on the column order of the
		// returned row.
		return getProjectName(title);
	}

	/**
	 * Returns the number of rows changed, 0 when no project has this title.
	 */
	public int updateProjectCode(String title, String html, String css, String script) {
		ContentValues values = new ContentValues();
		values.put("other1", html);
		values.put("other2", css);
		values.put("other3", script);
		return updateProjectRow(title, values);
	}

	/**
	 * Returns the number of rows changed, 0 when no project has this title.
	 */
	public int updateProjectCodeMeta(String title, String newTitle, String description, String keywords, String author) {
		ContentValues values = new ContentValues();
		values.put("search_type", newTitle);
		values.put("speech_type", description);
		values.put("speech_enable", keywords);
		values.put("search_max", author);
		return updateProjectRow(title, values);
	}

	/**
	 * The title is bound as a selection argument, so quotes in it need no escaping. If two project
	 * rows share a title, both change and the result is 2.
	 */
	private int updateProjectRow(String title, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		return db.update("dick", values, "type='project' AND search_type=?", new String[] { title });
	}
}
