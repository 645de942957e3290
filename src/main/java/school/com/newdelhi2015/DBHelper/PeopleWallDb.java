/*
 * Keeps wall posts of five text columns (AutoId, UserId, name, Date, Comments) in
 * PeopleWallDb_table of the shared "mybook_db" file at version 4. All data methods are static and
 * use the handle the constructor sets, so an instance must be created first. The delete clears the
 * whole table, and the reader returns one Response per row.
 */
package school.com.newdelhi2015.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import school.com.newdelhi2015.Responce.Response;

public class PeopleWallDb extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mybook_db";

	private static SQLiteDatabase db;

	public PeopleWallDb(Context context) {
		super(context, DATABASE_NAME, null, 4); // 4
												// DATABASE-V

		db = getWritableDatabase();
		// Needed because onCreate is not called when the file already exists from another helper;
		// IF NOT EXISTS keeps the call harmless.
		onCreate(db);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS PeopleWallDb_table"
				+ "(AutoId TEXT,UserId TEXT,name TEXT,Date TEXT,Comments TEXT)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS PeopleWallDb_table");
		onCreate(db);
	}

	public static void InsertPeopleWallDb_table(String AutoId, String UserId,
			String name, String Date, String Comments) {
		ContentValues values = new ContentValues();
		values.put("AutoId", AutoId);
		values.put("UserId", UserId);
		values.put("name", name);
		values.put("Date", Date);
		values.put("Comments", Comments);

		db.insert("PeopleWallDb_table", null, values);

	}

	public static void DeletePeoplewall_table() {
		String strSQL = "DELETE FROM PeopleWallDb_table";
		// Removes every row; there is no per-category filter as in some other helpers.
		db.execSQL(strSQL);

	}

	

	
	
	
	public static ArrayList<Response> getPeopleWallDb_table() {
		ArrayList<Response> listResponse = new ArrayList<Response>();
		String selectQuery = "SELECT * from PeopleWallDb_table ";
		System.out.println("data--qq--" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		// An empty table gives an empty list. Rows that throw while being mapped are logged and
		// skipped.
		if (cursor.moveToFirst()) {
			do {
				try {
					Response response = new Response(cursor.getString(cursor
							.getColumnIndex("AutoId")), cursor.getString(cursor
							.getColumnIndex("UserId")),
							cursor.getString(cursor.getColumnIndex("name")),
							cursor.getString(cursor.getColumnIndex("Date")),
							cursor.getString(cursor.getColumnIndex("Comments"))
							);
					listResponse.add(response);
				} catch (Exception e) {
					Log.i("TEST-ERROR", "ARRAY OUT OF BOUND");
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return listResponse;
	}

	

}
