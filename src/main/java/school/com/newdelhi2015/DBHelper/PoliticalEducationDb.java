/*
 * Keeps political-education content rows, eleven text columns each, in the PoliticalEducation
 * table of the "mybook_db" file that several helpers open at version 4. The constructor saves the
 * open database in a static handle; the static insert and the instance delete and reader all use
 * it, so an instance must exist before any call. Reading maps each row to a Response and also
 * passes LIKEE to setLike.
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

public class PoliticalEducationDb extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mybook_db";

	/**
	 * One handle for the whole class, replaced each time an instance is built.
	 */
	private static SQLiteDatabase db;

	public PoliticalEducationDb(Context context) {
		super(context, DATABASE_NAME, null, 4); // 4
												// DATABASE-V

		db = getWritableDatabase();
		// onCreate runs here directly because SQLiteOpenHelper calls it only for a new file; if
		// another helper created "mybook_db", this table would otherwise be missing.
		onCreate(db);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS PoliticalEducation "
				+ "(ContentId TEXT,CategoryDescription TEXT,CategoryImage TEXT,Url TEXT,CreatedDate TEXT,LastUpdation TEXT,LIKEE TEXT,Status TEXT,Comment Text,CategoryId TEXT,CategoryName TEXT)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only this table is rebuilt on a version change, so its rows are lost.
		db.execSQL("DROP TABLE IF EXISTS PoliticalEducation");
		onCreate(db);
	}

	public static void InsertPoliticalEducation(String ContentId,
			String CategoryDescription, String CategoryImage, String Url,
			String CreatedDate, String LastUpdation, String LIKEE,
			String Status, String Comment, String CategoryId,
			String CategoryName) {
		ContentValues values = new ContentValues();
		values.put("ContentId", ContentId);
		values.put("CategoryDescription", CategoryDescription);
		values.put("CategoryImage", CategoryImage);
		values.put("Url", Url);
		values.put("CreatedDate", CreatedDate);
		values.put("LastUpdation", LastUpdation);
		values.put("LIKEE", LIKEE);
		values.put("Status", Status);
		values.put("Comment", Comment);
		values.put("CategoryId", CategoryId);
		values.put("CategoryName", CategoryName);

		// Each call adds a row even for a repeated ContentId, as the table has no key.
		db.insert("PoliticalEducation", null, values);

	}

	public void DeletePoliticalEducation(String strCategoryId) {

		String strSQL = "DELETE FROM PoliticalEducation where CategoryId=?";
		// A null id becomes the text "null", so it matches only rows that store that text.
		db.execSQL(strSQL, new Object[] { String.valueOf(strCategoryId) });

	}

	public ArrayList<Response> getPoliticalEducation() {
		ArrayList<Response> listResponse = new ArrayList<Response>();
		String selectQuery = "SELECT * from PoliticalEducation ";
		System.out.println("data--qq--" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		// No ORDER BY is given, so rows come in SQLite's order; an empty table yields an empty
		// list.
		if (cursor.moveToFirst()) {
			do {
				// A failing row is logged and skipped rather than ending the read.
				try {

					Response response = new Response(cursor.getString(cursor
							.getColumnIndex("ContentId")), cursor.getString(cursor
							.getColumnIndex("CategoryDescription")),
							cursor.getString(cursor
									.getColumnIndex("CategoryImage")),
									cursor.getString(cursor
											.getColumnIndex("Url")),
											cursor.getString(cursor
													.getColumnIndex("CreatedDate")),
													cursor.getString(cursor
															.getColumnIndex("LastUpdation")),
															cursor.getString(cursor
																	.getColumnIndex("LIKEE")),
																	cursor.getString(cursor
																			.getColumnIndex("Status")),
																			cursor.getString(cursor
																					.getColumnIndex("Comment")),
																					cursor.getString(cursor
																							.getColumnIndex("CategoryId")),
																							cursor.getString(cursor
																									.getColumnIndex("CategoryName"))
							);
					response.setLike(cursor.getString(cursor.getColumnIndex("LIKEE")));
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
