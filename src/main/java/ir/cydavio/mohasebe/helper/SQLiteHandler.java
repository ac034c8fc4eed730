/*
 * Keeps a single user's profile in a local SQLite table named user inside a database called
 * android_api. addUser first deletes every existing row, so the table holds at most one user, and
 * getUserDetails reads the first row into a map. updateName and updateUser locate that row by the
 * email returned from getUserDetails and rewrite its fields. Version 4 of the schema added the
 * user_hash column, which onUpgrade adds to older databases.
 */
package ir.cydavio.mohasebe.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {

	private static final String TAG = "SQLiteHandler";

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 4;

	// Database Name
	private static final String DATABASE_NAME = "android_api";

	// Login table name
	private static final String TABLE_USER = "user";

	// Login Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_UID = "uid";
	private static final String KEY_CREATED_AT = "created_at";
	private static final String KEY_USER_HASH = "user_hash";
	private static final String KEY_IMAGE = "image";
	private static final String KEY_UPDATED_AT = "updated_at";

	public SQLiteHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// email is UNIQUE, so inserting a second row with the same email would be rejected;
		// addUser avoids this by clearing the table first.
		String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_USER
				+"("+KEY_ID
				+ " INTEGER PRIMARY KEY,"
				+KEY_NAME+" TEXT,"
				+KEY_EMAIL+" TEXT UNIQUE,"
				+KEY_UID+" TEXT,"
				+KEY_CREATED_AT+" TEXT,"
				+KEY_USER_HASH+" TEXT,"
				+KEY_IMAGE+" BLOB,"
				+KEY_UPDATED_AT+" TEXT"
				+")";
		db.execSQL(CREATE_LOGIN_TABLE);

		Log.d(TAG, "Database tables created");
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only user_hash is added; a database created at version 4 already has it from onCreate.
		if(oldVersion < 4)
			db.execSQL("ALTER TABLE "+ TABLE_USER +" ADD "+ KEY_USER_HASH +" TEXT");
	}

	/**
	 * Storing user details in database
	 * */
	public void addUser(String name, String email, String uid, String created_at, String updated_at, String user_hash, String image) {
		// Delete previous user
		deleteUsers();

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name); // Name
		values.put(KEY_EMAIL, email); // Email
		values.put(KEY_UID, uid); // Uid
		values.put(KEY_CREATED_AT, created_at); // Created At
		values.put(KEY_USER_HASH, user_hash); // User Hash
		values.put(KEY_IMAGE, image); // Image

		values.put(KEY_UPDATED_AT, updated_at); // Updated At

		// Inserting Row
		long id = db.insert(TABLE_USER, null, values);
		db.close(); // Closing database connection

		// id is the new row id, or -1 if the insert failed.
		Log.d(TAG, "New user inserted into sqlite: " + id);
	}

	/**
	 * Getting user data from database
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_USER;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Move to first row
		cursor.moveToFirst();
		// An empty table yields an empty map, so callers get null for every key.
		if (cursor.getCount() > 0) {
			user.put("name", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
			user.put("email", cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
			user.put("uid", cursor.getString(cursor.getColumnIndex(KEY_UID)));
			user.put("created_at", cursor.getString(cursor.getColumnIndex(KEY_CREATED_AT)));
			user.put("user_hash", cursor.getString(cursor.getColumnIndex(KEY_USER_HASH)));
			user.put("image", cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
			// The updated time is stored under the key updatedAt, unlike the other keys, which
			// match their column names.
			user.put("updatedAt", cursor.getString(cursor.getColumnIndex(KEY_UPDATED_AT)));
		}
		cursor.close();
		db.close();

		return user;
	}

	/**
	 * Deleting all users from database
	 * */
	public void deleteUsers() {
		// A null where clause removes every row.
		SQLiteDatabase db = this.getWritableDatabase();
		// Delete All Rows
		db.delete(TABLE_USER, null, null);
		db.close();

		Log.d(TAG, "deletedSQL all user info from sqlite");
	}
	public void updateName(String updated_at, String name) {
		// The row is matched by the stored user's email; with no stored user the email is null,
		// and since an equality comparison with NULL is never true in SQL, no row is updated.
		HashMap<String, String> userDetails = getUserDetails();
		String user_email = userDetails.get("email");
		SQLiteDatabase mCipherDatabase = getWritableDatabase();
		String sql = "UPDATE "+ TABLE_USER +" SET "+ KEY_NAME +" = ?, "+ KEY_UPDATED_AT +" = ? WHERE "+ KEY_EMAIL +" = ?";
		mCipherDatabase.execSQL(sql, new Object[]{name, updated_at, user_email});
	}

	/**
	 * Same lookup as updateName, also replacing the image column.
	 */
	public void updateUser(String image, String updated_at, String name) {
		HashMap<String, String> userDetails = getUserDetails();
		String user_email = userDetails.get("email");
		SQLiteDatabase mCipherDatabase = getWritableDatabase();
		String sql = "UPDATE "+ TABLE_USER +" SET "+ KEY_IMAGE +" = ?, "+ KEY_NAME +" = ?, "+ KEY_UPDATED_AT +" = ? WHERE "+ KEY_EMAIL +" = ?";
		mCipherDatabase.execSQL(sql, new Object[]{image, name, updated_at, user_email});
	}


}
