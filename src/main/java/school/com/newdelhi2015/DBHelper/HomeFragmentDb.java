/*
 * Stores HTML content rows and tab values in two tables of the same "mybook_db" file that
 * FellowSociocratDb uses. As there, the constructor keeps the writable connection in a static
 * field that the static insert and delete methods depend on, so one instance must be built first.
 * It also calls onCreate itself so both tables exist even when the other class created the file.
 * tabdetails returns tab strings, and getHome_table wraps each HTML row in a Response.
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

public class HomeFragmentDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mybook_db";
    private static SQLiteDatabase db;

    public HomeFragmentDb(Context context) {
        super(context, DATABASE_NAME, null, 4);
        db = this.getWritableDatabase();
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Home_table (HtmlContent TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TabTableComplain (Tab text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops Home_table only; TabTableComplain survives an upgrade, and onCreate's IF NOT
        // EXISTS then leaves it as it is.
        db.execSQL("DROP TABLE IF EXISTS Home_table");
        onCreate(db);
    }

    public static void InsertHome_table(String HtmlContent) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("HtmlContent", HtmlContent);
        db.insert("Home_table", null, contentvalues);
    }

    // -----------------------------------------------------------------------------InsertTab------------------------------------------
    public void InsertTab(String Tab) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("Tab", Tab);

        db.insert("TabTableComplain", null, contentvalues);
    }

    public static void DeleteTab_table() {
        db.execSQL("DELETE FROM TabTableComplain");
    }
    public ArrayList<String> tabdetails() {
        ArrayList<String> responses = new ArrayList<String>();
        // No ORDER BY, so tabs come in the order SQLite returns them; an empty table yields an
        // empty list since getCount is zero.
        Cursor cursor = db.rawQuery("Select * from TabTableComplain ", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            responses.add(cursor.getString(cursor.getColumnIndex("Tab")));
            cursor.moveToNext();

        }

        cursor.close();
        return responses;
    }

    public static void DeleteHome_table() {
        // Removes every row but keeps the table, so inserts can follow at once.
        db.execSQL("DELETE FROM Home_table");
    }

    public ArrayList<Response> getHome_table() {
        ArrayList<Response> responses = new ArrayList<>();
        String q = "SELECT * from Home_table ";
        System.out.println("data--qq--" + q);
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    responses.add(new Response(cursor.getString(cursor.getColumnIndex("HtmlContent"))));
                } catch (Exception e) {
                    // A failure reading one row is logged and that row skipped instead of ending
                    // the read.
                    Log.i("TEST-ERROR", "ARRAY OUT OF BOUND");
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return responses;
    }
}
