/*
 * Manages a user table in its own SQLite database, storing name, email, number, a password hash
 * and an image path. open or open2 must run first to set db, which every query and insert uses;
 * close releases it through the helper. insertDeatils and populateWtthData both pass passwords
 * through hashPassword before storing them, and populateWtthData inserts a guest row inside one
 * transaction. Any version upgrade drops and recreates the table, so stored users are lost.
 */
package models;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DataBase {


	static final String TAG = "DataBase";

	static final String DATABASE_NAME = "UserDb";
	static final int DATABASE_VERSION = 1;
	static final String DATABASE_TABLE = "UserDetails";

	static final String KEY_ID = "id";
	static final String KEY_NAME = "username";
	static final String KEY_EMAIL = "useremail";
	static final String KEY_NUMBER = "usernumber";
	static final String KEY_PASSWORD = "userpassword";
	static final String KEY_IMAGE="userimage";



	private final Activity mActivity;
	SQLiteDatabase db;
	DatabaseHelper DBHelper;

	public DataBase(Activity activity) {
		mActivity = activity;
		// Creating the helper does not open the database; that happens in open or open2.
		DBHelper = new DatabaseHelper(mActivity);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);			
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			try 
			{
				// A failure is only printed, so the database can open without the table.
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");

			db.execSQL("DROP TABLE IF EXISTS  " + DATABASE_TABLE);
			onCreate(db);

		}

	}

	public DataBase open() throws SQLException
	{
		db = DBHelper.getWritableDatabase();
		return this;
	}
	public DataBase open2() throws SQLException
	{
		db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	public  Cursor getMatchingStates(String enteredString) throws SQLException {

		// The query ends in a space so that a WHERE clause can be appended.
		String query = "SELECT "+ KEY_ID +","+ KEY_NAME +","+ KEY_EMAIL +","+ KEY_NUMBER +","+ KEY_PASSWORD +"," + KEY_IMAGE+" FROM " + DATABASE_TABLE + " " ;

		if (enteredString != null) {
			// A prefix match: " ann " becomes "ann%", which matches names that start with "ann".
			enteredString = enteredString.trim() + "%";
			query += "WHERE " + KEY_NAME + " LIKE ?";
		}
		String[] parameters = { enteredString };
		// With no filter the query has no placeholders, so it runs with null arguments and returns
		// all rows.
		if (enteredString == null) {
			parameters = null;
		}

		try {
			Cursor mCursor = db.rawQuery(query, parameters);
			if (mCursor != null) {
				// From here the activity manages the cursor's lifecycle.
				mActivity.startManagingCursor(mCursor);

				mCursor.moveToFirst();
				return mCursor;
			}
		} catch (Exception e) {
		}

		// Returns null if rawQuery throws.
		return null;
	}

	public  void populateWtthData(SQLiteDatabase sqliteDataBase) {
		try {
			sqliteDataBase.beginTransaction();
			// The six values of each entry map in order to id, name, email, number, password and
			// image.
			for (String[] s : firstrow) {
				ContentValues contentValues = new ContentValues();

				contentValues.put(KEY_ID, s[0]);
				contentValues.put(KEY_NAME, s[1]);
				contentValues.put(KEY_EMAIL, s[2]);
				contentValues.put(KEY_NUMBER, s[3]);
				contentValues.put(KEY_PASSWORD, hashPassword(s[4]));
				contentValues.put(KEY_IMAGE,s[5]);

				// KEY_NAME is the null-column hack and matters only when the values are empty.
				sqliteDataBase.insert(DATABASE_TABLE, KEY_NAME, contentValues);
			}
			// Without this mark, endTransaction rolls back every insert.
			sqliteDataBase.setTransactionSuccessful();
		} finally {
			sqliteDataBase.endTransaction();
		}

	}
	static final String DATABASE_CREATE = "create table UserDetails(id integer primary key autoincrement, username text ," +
		"useremail text, userimage text ,usernumber integer,userpassword text)";

	private static final String[][] firstrow = {
		new String[] { "0", "GuestUser", "guest@mail.example", "", "guestuser", "" },

	};


	// ---insert a new record into the UserDetails table---
	public long insertDeatils(String username, String useremail, String usernumber, String userpassword, String userimage)
	{
		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_NAME, username);
		initialValues.put(KEY_EMAIL, useremail);
		initialValues.put(KEY_NUMBER, usernumber);
		initialValues.put(KEY_PASSWORD,hashPassword(userpassword) );
		initialValues.put(KEY_IMAGE,userimage);

		// Returns the autoincremented row id, or -1 if the insert fails.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	// a password is stored as its salted PBKDF2 hash: Base64 salt, ':', Base64 hash
	private static String hashPassword(String password) {
		// Each call draws a new random 16-byte salt, so the same password is stored differently
		// each time. To check a password, split the stored value at ':' and rehash with the
		// decoded salt.
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// If the algorithm is unavailable, the error becomes an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
	public Cursor getAllRecords() {
		return db.query(DATABASE_TABLE, new String[] {KEY_ID, KEY_NAME, KEY_EMAIL,
				KEY_NUMBER, KEY_PASSWORD,KEY_IMAGE }, null, null, null, null,
				null);

	}

	public int deleteAll() { // Deletes all UserDetails

		return db.delete(DATABASE_TABLE, null, null);

	}

	public Cursor getRecordbyEmail(String email) throws SQLException {
		// A distinct query matched by email; email itself is not among the returned columns.
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] { KEY_ID,
				KEY_NAME,  KEY_NUMBER, KEY_IMAGE, KEY_PASSWORD }, KEY_EMAIL + "=?",
				new String[] { String.valueOf(email) }, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}





}
