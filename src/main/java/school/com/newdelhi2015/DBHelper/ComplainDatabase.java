/*
 * Keeps complaint records in a private SQLite file named "Complain", one text column per field,
 * plus a one-column table of tab values. The constructor opens the writable database through the
 * nested helper, and every method reuses that connection. Callers insert one complaint row at a
 * time, clear all rows at once, and read them back either all as Response objects or, for one
 * exact category name, as string maps keyed by column name.
 */
package school.com.newdelhi2015.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import school.com.newdelhi2015.Responce.Response;

public class ComplainDatabase {
	SQLiteDatabase sqlitedatabase;
	Context mcontext;

	public ComplainDatabase(Context c) {
		mcontext = c;
		sqlitedatabase = new MyOpenHelper(mcontext).getWritableDatabase();
	}

	/*
	 * // -----------------------------------------------------------------------------InsertComplainDetailTable------------------------------------------
	 */
	public void InsertComplainDetailTable(String CategoryName, String CategoryID, String Address, String Longitude, String Name, String Latitude, String ImagePath, String Date, String Comment,String userid, String autoid) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("CategoryName", CategoryName);
		contentvalues.put("CategoryID", CategoryID);
		contentvalues.put("Address", Address);
		contentvalues.put("Longitude", Longitude);
		contentvalues.put("Name", Name);
		contentvalues.put("Latitude", Latitude);
		contentvalues.put("ImagePath", ImagePath);
		contentvalues.put("Date", Date);
		contentvalues.put("Comment", Comment);
		// The userid parameter is stored under the column spelled Userrid, and both readers below
		// use that same spelling.
		contentvalues.put("Userrid", userid);
		contentvalues.put("Autoid", autoid);

		// If a key above does not match a column of the table, insert returns -1 and no row is
		// written, without throwing.
		sqlitedatabase.insert("CompainDetailTable", null, contentvalues);
	}

	// -----------------------------------------------------------------------------InsertTab------------------------------------------
	public void InsertTab(String Tab) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("Tab", Tab);

		// Tab rows go to a second table in this same file, created next to the detail table in
		// onCreate.
		sqlitedatabase.insert("TabTableComplain", null, contentvalues);
	}


	/*
	 * this method delete ComplainDetailTable data
	 */
	public void delete_CompainDetailTable() {

		sqlitedatabase.delete("CompainDetailTable", null, null);

	}

	/*
	 * this method is used to retrieve complain details data
	 */
	public ArrayList<Response> newscomplain() {
		ArrayList<Response> responses = new ArrayList<Response>();
		Cursor cursor = sqlitedatabase.rawQuery("Select DISTINCT * from CompainDetailTable", null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			// The values are read in a different order than the insert takes them, Comment first
			// and Autoid last; this order is what Response receives, so moving one shifts which
			// field holds which value.
			responses.add(new Response(cursor.getString(cursor.getColumnIndex("Comment")), cursor.getString(cursor.getColumnIndex("Date")), cursor.getString(cursor.getColumnIndex("ImagePath")), cursor.getString(cursor.getColumnIndex("Latitude")), cursor.getString(cursor.getColumnIndex("Longitude")), cursor.getString(cursor.getColumnIndex("Userrid")), cursor.getString(cursor.getColumnIndex("Address")), cursor.getString(cursor.getColumnIndex("Name")), cursor.getString(cursor.getColumnIndex("CategoryID")), cursor.getString(cursor.getColumnIndex("CategoryName")),cursor.getString(cursor.getColumnIndex("Autoid"))));
			cursor.moveToNext();

		}

		cursor.close();
		return responses;
	}

	public ArrayList<HashMap<String, String>> selectComplainDetailTable(String categoryname) {
		ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		String query = "Select DISTINCT * from CompainDetailTable where CategoryName=? ";
		// Exact, case-sensitive match on CategoryName; a null argument becomes the text "null"
		// through String.valueOf and matches only rows holding that text.
		Cursor cursor = sqlitedatabase.rawQuery(query, new String[]{String.valueOf(categoryname)});
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {

			map.put("CategoryName", cursor.getString(cursor.getColumnIndex("CategoryName")));
			map.put("CategoryID", cursor.getString(cursor.getColumnIndex("CategoryID")));
			map.put("Address", cursor.getString(cursor.getColumnIndex("Address")));
			map.put("Longitude", cursor.getString(cursor.getColumnIndex("Longitude")));
			map.put("Name", cursor.getString(cursor.getColumnIndex("Name")));
			map.put("Latitude", cursor.getString(cursor.getColumnIndex("Latitude")));
			map.put("ImagePath", cursor.getString(cursor.getColumnIndex("ImagePath")));
			map.put("Date", cursor.getString(cursor.getColumnIndex("Date")));
			map.put("Comment", cursor.getString(cursor.getColumnIndex("Comment")));
			map.put("Userrid", cursor.getString(cursor.getColumnIndex("Userrid")));
			map.put("Autoid", cursor.getString(cursor.getColumnIndex("Autoid")));


			values.add(map);
			// A new map per row keeps each list entry independent of the next row's values.
			map = new HashMap<String, String>();
			cursor.moveToNext();

		}

		cursor.close();
		return values;
	}

	class MyOpenHelper extends SQLiteOpenHelper {

		public MyOpenHelper(Context context) {
			// Version 2 with an empty onUpgrade: onCreate runs only when the file does not exist
			// yet, so a file made at an earlier version keeps whatever tables it had.
			super(context, "Complain", null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {
			sqLiteDatabase.execSQL("Create table CompainDetailTable(CategoryName text, CategoryID text, Address text, Longitude text, Name text, Latitude text, ImagePath text, Date text, Comment text,Userrid text,Autoid text);");
			sqLiteDatabase.execSQL("Create table TabTableComplain(Tab text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

		}

	}


}
