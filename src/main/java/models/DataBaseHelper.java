/*
 * Opens sample.db and creates a product table with an autoincrementing id and three untyped
 * columns. Any version change drops and recreates that table, which loses its rows. No table is
 * created here for the LOGIN name.
 */
package models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	static final String TABLE_NAME1 = "LOGIN";
	static final String TABLE_NAME2 = "inserting";

	private static final String TAG = "Sample";
	private static final String DATABASE_NAME = "sample.db";
	private static final int DATABASE_VERSION = 2;

    /**
     * "if not exists" lets onCreate run on a database that already has the table.
     */
    private static final String DATABASE_CREATE12 ="create table if not exists " + TABLE_NAME2
			+"( "
			+"productID integer primary key autoincrement"	
			+","
			+"productName"
			+","
			+"productPrice"
			+","
			+"productImage"
			+")"
			;
	

	DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(DATABASE_CREATE12);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
		onCreate(db);

	}

}
