/*
 * Wraps one SQLite database with a cart table; each row holds product id, name, price, image and a
 * SubTotal text column. The constructor builds the helper and keeps the handle it returns in db,
 * which most reads and writes use. checkid, check and check1 share one cursor field and close the
 * previous cursor before each new query, so a caller must finish with one result before requesting
 * another. A new database gets SubTotal from the create statement; a database from an older
 * version gets it through ALTER TABLE in onUpgrade.
 */
package models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import views.CartData;

public class Cartdb 
{
	Context con;
	helper help;
	private static final String MyDB = "Tables";
	public static final String MyTable="Carttable";
	private static final int Myversion=2;
	public static final String PID="productID";
	public static final String PName="productName";
	
	public static final String Pprice="productPrice";
	public static final String PImage="productImage";
	
	/**
	 * Every column except the id is text, and there is no primary key, so the same product id can
	 * be inserted more than once.
	 */
	private static final String productdetails ="create table "+MyTable+""+"("+PID+" INTEGER,"+PName+" VARCHAR,"+Pprice+" VARCHAR,"+PImage+" VARCHAR,SubTotal VARCHAR"+")";
	SQLiteDatabase db;
	Cursor cr;
	public Cursor rawQuery;
	public Cartdb(Context con) 
	{
		this.con = con;
		help =new helper(con,MyDB,null,Myversion);
		// getReadableDatabase usually returns a writable handle, which lets the inserts, updates
		// and deletes below go through db.
		db=help.getReadableDatabase();
	}
	class helper extends SQLiteOpenHelper
	{

		public helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(productdetails);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			db.execSQL("ALTER TABLE "+MyTable+" ADD COLUMN SubTotal VARCHAR");
		}
		
	}
	public void deleteDatabase(){
		db.delete(MyTable, null, null);
	}
	public void open(){
		// Opens the database or creates it; the returned handle is not stored, so db stays the one
		// from the constructor.
		help.getWritableDatabase();
	}
	@SuppressLint("NewApi")
	public Cursor retrivevalues(String type) throws SQLException 
	{
		// A distinct query over four product columns, without SubTotal; the type argument is not
		// used. On an empty table, moveToFirst leaves the cursor with no current row.
		Cursor cr = db.query(true,MyTable,new String[]{PID,PName,Pprice,PImage},null,null,null,null,null,null,null);
		if (cr!=null) {
			cr.moveToFirst();
		}
		return cr;
		
	}
	public void read() {
		help.getWritableDatabase();	
	}
	public void close() 
	{
		if(help!=null)
		{
			// Closing the helper also closes the database that db refers to.
			help.close();
		}
	}
	public Cursor rawQuery(String string) {
		return null;
	}
	public void datainsert(String pid, String name, String price, String image)
	{
		ContentValues cv = new ContentValues();
		cv.put(PID, pid);			
		cv.put(PName,name);
		cv.put(Pprice,price );
		cv.put(PImage,image);
		
			// pid arrives as text; SQLite's INTEGER affinity stores numeric strings as integers.
			db.insert(MyTable, null, cv);
	}public void execSQL(String string) {
		
	}
	public Cursor checkid(String id) {
		String sql = "SELECT * FROM  Carttable WHERE productID = ?";
		if(cr!=null) cr.close();
		cr = db.rawQuery(sql, new String[]{String.valueOf(id)});
		return cr;
	}

	
	   public int update_byID(CartData cartdata){
		    
	        ContentValues newValues = new ContentValues();
	        // Rows are matched by product name, so every row with that name receives the given id,
	        // price and image.
	        String where = PName+"=?";
	        newValues.put(PID, cartdata.getId());
	        newValues.put(Pprice+"", cartdata.getPrice());
	        newValues.put(PImage+"", cartdata.getImage());
	       
	        return db.update(MyTable, newValues,where,new String[]{cartdata.getName()});
	    }
	    public void update_total(String w1,String w2){
	    	 ContentValues newValues = new ContentValues();
	    	 
	         newValues.put("SubTotal", w2);
	         String strSQL = "UPDATE "+MyTable+" SET SubTotal = ? WHERE productID = ?";
	         // Both arguments are bound as text: w2 is the new subtotal and w1 the product id.
	         db.execSQL(strSQL, new Object[]{String.valueOf(w2), String.valueOf(w1)});
	    	
	    }
		public void deletearticle() {
			// Removes every row through a newly obtained writable handle.
			help.getWritableDatabase().execSQL("DELETE FROM " + MyTable + ";");
		}
		public boolean deletearticle(int productID) {
			// Returns true if at least one row with that id was deleted.
			return db.delete(MyTable, PID + "=" + productID, null) > 0;
		}
		
		public void check(String productID) {
			if(cr!=null) cr.close();
			// The count result stays in cr; nothing is returned to the caller.
			cr = db.rawQuery("SELECT count(*) FROM "+MyTable+" WHERE productID = ?", new String[]{String.valueOf(productID)}); 
		}
		
		public Cursor check1(String productID) {
			 String sql = "SELECT * FROM "+MyTable+" WHERE productid = ?"; 
			 if(cr!=null) cr.close();
			 cr = db.rawQuery(sql, new String[]{String.valueOf(productID)});

			    // Shows a toast saying whether the id has at least one row.
			    if (cr.moveToFirst()) {
			        Toast.makeText(con, "record exists", Toast.LENGTH_LONG).show();
			    } else {
			        Toast.makeText(con, "record not found", Toast.LENGTH_LONG).show();
			    }

			    // This loop leaves the cursor after the last row, so a caller must reposition it
			    // before reading.
			    while (cr.moveToNext()) {
			    }
			    return cr;
		}
	}
