/*
 * Keeps people's report entries, nine text columns per row, in PeopleReport_table of the
 * "mybook_db" file that other helpers share at version 4. The constructor stores the open database
 * in a static handle that the static insert and reader and the instance delete rely on, so one
 * instance must be built first. The reader maps each row to a Response.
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

public class PeopleReportDb extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mybook_db";

	private static SQLiteDatabase db;

	public PeopleReportDb(Context context) {
		super(context, DATABASE_NAME, null, 4); // 4
												// DATABASE-V

		db = getWritableDatabase();
		// Run by hand because onCreate is skipped when another helper has already created the
		// file; IF NOT EXISTS keeps the call harmless.
		onCreate(db);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS PeopleReport_table"
				+ "(AutoId TEXT,UserId TEXT,name TEXT,Date TEXT,Comments TEXT,image TEXT,VideoUrl TEXT,CategoryId TEXT,categoryName TEXT)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS PeopleReport_table");
		onCreate(db);
	}

	public static void InsertPeopleReport_table(String AutoId, String UserId,
			String name, String Date, String Comments, String image,
			String VideoUrl, String CategoryId,String categoryName) {
		ContentValues values = new ContentValues();
		values.put("AutoId", AutoId);
		values.put("UserId", UserId);
		values.put("name", name);
		values.put("Date", Date);
		values.put("Comments", Comments);
		values.put("image", image);
		values.put("VideoUrl", VideoUrl);
		values.put("CategoryId", CategoryId);
		values.put("categoryName", categoryName);

		// Nothing is unique, so repeated inserts of one AutoId give repeated rows.
		db.insert("PeopleReport_table", null, values);

	}

	public void DeletePeopleReport_table(String strCategoryId) {

		String strSQL = "DELETE FROM PeopleReport_table where CategoryId=?";
		// A null id becomes the text "null" through String.valueOf and matches only rows storing
		// that text.
		db.execSQL(strSQL, new Object[] { String.valueOf(strCategoryId) });

	}

	public static ArrayList<Response> getPeopleReport_table() {
		ArrayList<Response> listResponse = new ArrayList<Response>();
		String selectQuery = "SELECT * from PeopleReport_table ";
		System.out.println("data--qq--" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		// An empty table gives an empty list. A row that throws while being mapped is logged and
		// skipped.
		if (cursor.moveToFirst()) {
			do {
				try {
					Response response = new Response(cursor.getString(cursor
							.getColumnIndex("AutoId")), cursor.getString(cursor
							.getColumnIndex("UserId")),
							cursor.getString(cursor.getColumnIndex("name")),
							cursor.getString(cursor.getColumnIndex("Date")),
							cursor.getString(cursor.getColumnIndex("Comments")),
							cursor.getString(cursor.getColumnIndex("image")),
							cursor.getString(cursor.getColumnIndex("VideoUrl")),
							cursor.getString(cursor.getColumnIndex("CategoryId")),
							cursor.getString(cursor.getColumnIndex("categoryName"))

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
