/*
 * Stores about-us text per category in a private SQLite file named "AboutUs" and reads it back.
 * The constructor opens the writable database through the nested helper, which creates the single
 * three-column AboutUsTable when the file is first made. Every later method reuses that one
 * connection. Rows are added one at a time, cleared all at once, and read back either whole as
 * Response objects or filtered by category name as string maps.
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

public class AboutUsDatabase {
	SQLiteDatabase sqlitedatabase;
	Context mcontext;

	public AboutUsDatabase(Context c) {
		mcontext = c;
		// Opening here means every instance holds a ready connection before any insert, delete or
		// query is called.
		sqlitedatabase = new MyOpenHelper(mcontext).getWritableDatabase();
	}

	/*
	 * // -----------------------------------------------------------------------------InsertAboutUsTable------------------------------------------
	 */
	public void InsertAboutUsTable(String AboutUs, String CategoryId, String CategoryName) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("AboutUs", AboutUs);
		contentvalues.put("CategoryId", CategoryId);
		contentvalues.put("CategoryName", CategoryName);

		sqlitedatabase.insert("AboutUsTable", null, contentvalues);
	}

	/*
	 * this method delete AboutUsTable data
	 */
	public void delete_AboutUsTable() {

		sqlitedatabase.delete("AboutUsTable", null, null);

	}

	/*
	 * this method is used to retrieve about us data
	 */
	public ArrayList<Response> aboutdetails() {
		ArrayList<Response> responses = new ArrayList<Response>();
		// DISTINCT collapses rows whose three columns are all equal, so inserting the same row
		// twice returns it once; an empty table gives an empty list because getCount is zero.
		Cursor cursor = sqlitedatabase.rawQuery("Select DISTINCT * from AboutUsTable", null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			responses.add(new Response(cursor.getString(cursor.getColumnIndex("AboutUs")), cursor.getString(cursor.getColumnIndex("CategoryId")), cursor.getString(cursor.getColumnIndex("CategoryName"))));
			cursor.moveToNext();

		}

		cursor.close();
		return responses;
	}

	/*
	 * this method is to get about us rows whose category name contains the given text
	 */
	public ArrayList<HashMap<String, String>> selectAboutUsTable(String CategoryName) {
		ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		String query = "Select DISTINCT * from AboutUsTable " + " where CategoryName like ?";
		// The text is wrapped in % for a substring match, e.g. "Hist" matches "School History"; a
		// % or _ inside the text also acts as a wildcard, and a null argument becomes the pattern
		// "%null%".
		Cursor cursor = sqlitedatabase.rawQuery(query, new String[]{"%" + CategoryName + "%"});
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			map.put("AboutUs", cursor.getString(cursor.getColumnIndex("AboutUs")));
			map.put("CategoryId", cursor.getString(cursor.getColumnIndex("CategoryId")));
			map.put("CategoryName", cursor.getString(cursor.getColumnIndex("CategoryName")));
			values.add(map);
			// A fresh map per row keeps each list entry separate; reusing one map would leave
			// every entry holding the last row.
			map = new HashMap<String, String>();
			cursor.moveToNext();

		}

		cursor.close();
		return values;
	}

	class MyOpenHelper extends SQLiteOpenHelper {

		public MyOpenHelper(Context context) {
			super(context, "AboutUs", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {
			sqLiteDatabase.execSQL("Create table AboutUsTable(AboutUs text, CategoryId text, CategoryName text);");
		}

		/**
		 * Empty, so raising the version number leaves an existing table exactly as it was.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

		}

	}

}
