package mhtml.tutorial;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prebuilt usersdb.sqlite shipped in assets, copying it into the databases folder once.
 * onCreate and onUpgrade are empty, so this class never builds a schema.
 */
public class sqlasset extends SQLiteOpenHelper {

/**
* Constant variables
*/
// The Android's default system path of your application database.
private static final String DB_PATH_SUFFIX = "/databases/";
/**
 * Static field: every instance, and the static getDatabasePath, uses the context from the most
 * recent constructor call.
 */
static Context ctx;
/**
* Constructor
* Takes and keeps a reference of the passed context in order to access to the application assets and resources.
* @param context
*/
public sqlasset(Context context) {
super(context, DATABASE_NAME, null, DATABASE_VERSION);
ctx = context;
}

/**
* Copies the database from the assets folder into the application databases folder.
*/
public void CopyDataBaseFromAsset() throws IOException {
InputStream myInput = ctx.getAssets().open(DATABASE_NAME);


// Builds dataDir + "/databases/" + DATABASE_NAME, e.g. "<dataDir>/databases/usersdb.sqlite".
String outFileName = getDatabasePath();
// if the path doesn't exist first, create it
File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
// mkdir creates only the last folder level. dataDir itself already exists.
if (!f.exists())
f.mkdir();


// The copy goes to a ".tmp" file first, so a copy cut short never stands under the database's
// name and is made again on the next open.
OutputStream myOutput = new FileOutputStream(outFileName + ".tmp");


try {
byte[] buffer = new byte[1024];
int length;
// read returns -1 at end of stream, which ends the copy loop.
while ((length = myInput.read(buffer))>0){
myOutput.write(buffer, 0, length);
}


myOutput.flush();
} finally {
myOutput.close();
myInput.close();
}
new File(outFileName + ".tmp").renameTo(new File(outFileName));
}


    /**
* Returns the absolute path where the database is located in the device memory for the given application package name.
*
* @return The absolute path of the application database on the device.
*/
private static String getDatabasePath() {
return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
}
/**
* Open the database if exists, otherwise create and open a new database.
* The database is opened without localized collators and is created if necessary.
* @return The SQLite database.
* @throws android.database.SQLException
*/
public SQLiteDatabase openDataBase() {
// Open the database from the application "databases" folder
File dbFile = ctx.getDatabasePath(DATABASE_NAME);
// If the database does not exits, copy it from the assets.
if (!dbFile.exists()) try {
// Copies only when the file is absent, so an existing file is never replaced by a newer asset.
this.CopyDataBaseFromAsset();
System.out.println("Copying sucess from Assets folder");
} catch (IOException e) {
// Wraps the IOException so callers need not handle a checked exception.
throw new RuntimeException("Error creating source database", e);
}
// Opened directly, so DATABASE_VERSION and the empty callbacks are bypassed. Each call returns a
// new handle that the caller must close.
return SQLiteDatabase.openDatabase( dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY );
}
/** Members **/
// The name of the database from the assets folder to be copied.
private static final String DATABASE_NAME = "usersdb.sqlite"; // Database name
private static final int DATABASE_VERSION = 2; // Database version
/**
* Instance methods
*/
// @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
@Override
public void onCreate(SQLiteDatabase db) {
}
@Override
public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
}
}
