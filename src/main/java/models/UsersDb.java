/*
 * Wraps an SQLite database holding one Users table with user name, mail, number, password, image
 * and subtotal columns. The constructor opens the database through the inner helper, which creates
 * the table the first time, and every later method works on that single handle. Lookups in
 * checkid, check and check1 share the cr field: each one closes the previous cursor before
 * replacing it, so a caller must finish with a returned cursor before the next such lookup.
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

public class UsersDb{
  
    public static final String UserImage="userImage";
    public static final String Uname="userName";
    public static final String Umail="userMail";
   
   
     public static final String Upassword="userPassword";
     public static final String Unumber="userNumber";
    
    
     
    private static final  int Myversion=1;
    /**
     * The table has no key or unique constraint, so several rows may share a name or mail.
     */
    private static final String productdetails="create table Users(userName VARCHAR,userMail VARCHAR,userNumber VARCHAR,userPassword VARCHAR,userImage VARCHAR,SubTotal VARCHAR)";
    private static final String UserDB="UserDetails";
    public static final String UserTable="Users";
    
    Cursor cr;
    public Cursor rawQuery;
    Context con;
    SQLiteDatabase db;
    helper help;
     

	public UsersDb(Context c)
    {
    	
    	con=c;
    	
	 	help=new helper(con,UserDB,null,Myversion);
    	// getReadableDatabase gives a writable database unless it cannot be opened for writing, so
    	// db also serves the insert, update and delete methods.
    	db=help.getReadableDatabase();
    }
      public void deleteDatabase(){
   	     
   	   
   	    // A null where clause removes every row but keeps the table.
   	    db.delete(UserTable, null, null);
   	 }
	  public void open() {
			help.getWritableDatabase();


		}
	  @SuppressLint("NewApi")
	public Cursor retrivevalues(String g) throws SQLException{
			

			

		
		// SubTotal is not read here, and the distinct flag folds identical rows into one.
		String[] columns = new String[]{"userName", "userMail", "userNumber", "userPassword","userImage"};
		Cursor cr = db.query(true, UserTable,columns,
				 null,null, null, null,
				 null,null,null);
    	// On an empty table moveToFirst returns false and the cursor is still returned, so callers
    	// must check its count before reading.
    	if(cr != null)
    	{
    		
    		
            cr.moveToFirst();
            
    		
         }
		return cr;
	}
	public void read(){
	
	help.getWritableDatabase();

	}
	

    public void close(){
       if(help!=null)
       help.close();
    }
    public Cursor rawQuery(String query)
    {
    	return null;
    	
    }

    
    class helper extends SQLiteOpenHelper{

	public helper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs only when the database file does not exist yet.
	 */
	@Override
		public void onCreate(SQLiteDatabase db) {
		db.execSQL(productdetails);
	}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	
}
	

   
	public void datainsert(String name, String mail, String number, String password,String image)
	{
		// SubTotal is left null on insert.
		ContentValues cv=new ContentValues();
	
		cv.put("userName",name);
		cv.put("userMail",mail);
		cv.put("userNumber",number);
		cv.put("userPassword",password);
		cv.put("userImage",image);
		
		db.insert(UserTable, null, cv);
	}
	public void execSQL(String query)
	{
		
	}
	public Cursor checkid(String s) {
		final String MY_QUERY = "SELECT * FROM  Users WHERE userName = ?";
		if(cr!=null) cr.close();
		cr = db.rawQuery(MY_QUERY, new String[]{s});
		return cr;
	}
	public int update_byID(CartData cartdata) {
		ContentValues newValues = new ContentValues();
	   
	    // The row is matched by mail, taken from the CartData name, and every row with that mail
	    // changes.
	    String where="userMail=?";
       
		newValues.put("userName", cartdata.getId());
		newValues.put("userNumber", cartdata.getPrice());
		newValues.put("userPassword", cartdata.getImage());
		newValues.put("userImage", cartdata.getImage());
		return db.update(UserTable, newValues, where, new String[]{cartdata.getName()});
	}
	public void update_total(String i,String w) {
		ContentValues newValues = new ContentValues();
		newValues.put("SubTotal", w);
		String strSQL = "UPDATE Users SET SubTotal = ? WHERE userName = ?";
		// Arguments bind in order: w fills SubTotal and i fills userName, so update_total("ann",
		// "12.50") sets "12.50" on every row named ann.
		db.execSQL(strSQL, new Object[]{w, i});
	}

	public void deletearticle() {
		SQLiteDatabase db = help.getWritableDatabase();
		db.execSQL("DELETE FROM Users;");
		
	}
	public boolean deletearticle(int RowID) {
		// The number is joined into the where clause, so 5 matches a userName of "5"; the result
		// is true when at least one row was removed.
		return db.delete(UserTable,"userName=" + RowID,null) > 0;
	}
	
	public void check(String s) {
		 if(cr!=null) cr.close();
		 // A count query always yields exactly one row, kept only in cr.
		 cr = db.rawQuery("SELECT count(*) FROM Users WHERE userName = ?", new String[]{s});

	}
public Cursor check1(String s) {
		
		String MY_QUERY = "SELECT * FROM Users WHERE userName = ?";
		if(cr!=null) cr.close();
		cr = db.rawQuery(MY_QUERY, new String[]{s});
	    // Toast needs a thread with a Looper, so this must run on the UI thread.
	    if(cr.moveToFirst())
	    {
		    Toast.makeText(con, "record exists", Toast.LENGTH_LONG).show();
	    }
	    else
	    {
	    	Toast.makeText(con, "record not found", Toast.LENGTH_LONG).show();
	    }
	    // leaves the cursor positioned after the last row
	    while(cr.moveToNext())
	    {
	    	
	    }
	    // The caller must move the cursor back to the first row before reading it.
	    return cr;
	}

	

}
