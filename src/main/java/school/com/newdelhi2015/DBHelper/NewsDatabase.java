/*
 * Wraps a separate SQLite file named "News" with three tables: news items, saved tab names, and
 * category name and id pairs. The constructor opens it for writing through the inner helper and
 * keeps the handle for every method. Each table has insert, delete-all and select methods. Reads
 * return either Response objects or maps keyed by column name.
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

public class NewsDatabase {

	class MyOpenHelper extends SQLiteOpenHelper {

		public MyOpenHelper(Context context) {
			super(context, "News", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// These tables are made only when the "News" file is first created; with the version
			// fixed at 1 and an empty onUpgrade, editing these statements leaves an existing
			// file's schema as it is.
			db.execSQL("Create table NewsDetailTable(CategoryName text, NewsById text, NewsTitle text, NewsDetail text, NewsImage text, Createddate text, CategoryId text);");
			db.execSQL("Create table TabTable(Tab text);");
			db.execSQL("Create table NewsDetail(CategoryName text, CategoryId text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	SQLiteDatabase sqlitedatabase;
	Context mcontext;

	public NewsDatabase(Context context) {
		mcontext = context;
		MyOpenHelper myopenhelper = new MyOpenHelper(mcontext);
		sqlitedatabase = myopenhelper.getWritableDatabase();
	}

	public void InsertNewsDetailTable(String CategoryName, String NewsById,
			String NewsTitle, String NewsDetail, String NewsImage,
			String Createddate, String CatergoryId) {
		ContentValues values = new ContentValues();
		values.put("CategoryName", CategoryName);
		values.put("NewsById", NewsById);
		values.put("NewsTitle", NewsTitle);
		values.put("NewsDetail", NewsDetail);
		values.put("NewsImage", NewsImage);
		values.put("Createddate", Createddate);
		values.put("CategoryId", CatergoryId);

		// All seven values are stored as text, and repeated calls add repeated rows, since no key
		// is declared.
		sqlitedatabase.insert("NewsDetailTable", null, values);

	}

	public void InsertTab(String Tab) {
		ContentValues values = new ContentValues();
		values.put("Tab", Tab);
		sqlitedatabase.insert("TabTable", null, values);

	}

	public void InsertCategory(String CategoryName, String CategoryId) {
		ContentValues values = new ContentValues();
		values.put("CategoryName", CategoryName);
		values.put("CategoryId", CategoryId);
		sqlitedatabase.insert("NewsDetail", null, values);
	}

	public void DeleteCategory() {
		// A null where clause removes every row in the table.
		sqlitedatabase.delete("NewsDetail", null, null);
	}

	public void delete_Tab() {
		sqlitedatabase.delete("TabTable", null, null);

	}

	public String selectTab() {
		String tab = "";
		String selectQuery = "Select * from TabTable ";
		Cursor cursor = sqlitedatabase.rawQuery(selectQuery, null);
		// An empty table gives ""; with several rows, only the first row's Tab is returned.
		if (cursor.moveToFirst())
			tab = cursor.getString(cursor.getColumnIndex("Tab"));

		cursor.close();

		return tab;
	}

	public ArrayList<String> tabdetails() {
		ArrayList<String> listAllCategories = new ArrayList<String>();
		String tab = "";
		String selectQuery = "Select * from TabTable ";
		Cursor cursor = sqlitedatabase.rawQuery(selectQuery, null);
		cursor.moveToFirst();

		// getCount bounds the loop, so an empty table skips it even though moveToFirst returned
		// false; each pass reads the current row and then steps to the next.
		for (int row = 0; row < cursor.getCount(); row++) {
			tab = cursor.getString(cursor.getColumnIndex("Tab"));
			listAllCategories.add(tab);
			cursor.moveToNext();
		}

		cursor.close();

		return listAllCategories;

	}

	public ArrayList<Response> newsdetails() {
		// DISTINCT over all columns drops rows whose seven values all match. For example, the same
		// item inserted twice comes back once.
		String selectQuery = "Select DISTINCT * from NewsDetailTable";
		Cursor cursor = sqlitedatabase.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		ArrayList<Response> newslist = new ArrayList<Response>();
		for (int row = 0; row < cursor.getCount(); row++) {

			// Arguments go in as NewsById, NewsTitle, NewsDetail, NewsImage, Createddate,
			// CategoryId, CategoryName, which is not the table's column order.
			Response news = new Response(cursor.getString(cursor
					.getColumnIndex("NewsById")), cursor.getString(cursor
					.getColumnIndex("NewsTitle")), cursor.getString(cursor
					.getColumnIndex("NewsDetail")), cursor.getString(cursor
					.getColumnIndex("NewsImage")), cursor.getString(cursor
					.getColumnIndex("Createddate")), cursor.getString(cursor
					.getColumnIndex("CategoryId")), cursor.getString(cursor
					.getColumnIndex("CategoryName")));

			newslist.add(news);

			cursor.moveToNext();

		}

		cursor.close();
		return newslist;

	}

	public void delete_NewsDetailTable() {
		sqlitedatabase.delete("NewsDetailTable", null, null);

	}

	public ArrayList<HashMap<String, String>> selectNewsDetailTable(
			String CategoryName) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String selectQuery = "Select DISTINCT * from NewsDetailTable where CategoryName=? ";
		// String.valueOf turns a null name into "null", which then matches only rows storing that
		// text.
		Cursor cursor = sqlitedatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(CategoryName) });
		cursor.moveToFirst();

		for (int row = 0; row < cursor.getCount(); row++) {
			hashmap.put("CategoryName", cursor.getString(cursor
					.getColumnIndex("CategoryName")));
			hashmap.put("NewsById", cursor.getString(cursor
					.getColumnIndex("NewsById")));
			hashmap.put("NewsTitle", cursor.getString(cursor
					.getColumnIndex("NewsTitle")));
			hashmap.put("NewsDetail", cursor.getString(cursor
					.getColumnIndex("NewsDetail")));
			hashmap.put("NewsImage", cursor.getString(cursor
					.getColumnIndex("NewsImage")));
			hashmap.put("Createddate", cursor.getString(cursor
					.getColumnIndex("Createddate")));
			hashmap.put("CategoryId", cursor.getString(cursor
					.getColumnIndex("CategoryId")));
			list.add(hashmap);
			// A fresh map after each add keeps the entries apart. Reusing one map would put the
			// same object in every slot, so with two rows both entries would show the second row.
			hashmap = new HashMap<String, String>();
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}
}
