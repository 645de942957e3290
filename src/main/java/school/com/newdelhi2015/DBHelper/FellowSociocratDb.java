/*
 * Holds a list of people with email, state, two constituency names and an image value in
 * FellowSociocrat_table, inside the shared file "mybook_db". The constructor stores the writable
 * connection in a static field, so the static insert and the instance delete and read all use the
 * connection from the latest construction. An instance must therefore exist before
 * InsertFellowSociocrat_table is called. The read method turns each row into a Response.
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

public class FellowSociocratDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mybook_db";
    /**
     * Static, so shared by all instances; each constructor call replaces it.
     */
    private static SQLiteDatabase db;

    public FellowSociocratDb(Context context) {
        super(context, DATABASE_NAME, null, 4);
        db = this.getWritableDatabase();
        // SQLiteOpenHelper calls onCreate itself only when the file is new; HomeFragmentDb opens
        // the same name and version, so calling it here with IF NOT EXISTS makes this table exist
        // whichever class opened the file first.
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS FellowSociocrat_table (name TEXT,Email TEXT,State TEXT,LokSabhaConstituency TEXT,AssemblyConstituency TEXT,image TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only this class's table before recreating it; other tables in the same file are
        // left alone here.
        db.execSQL("DROP TABLE IF EXISTS FellowSociocrat_table");
        onCreate(db);
    }

    /*FetchSociocratList table*/

    public static void InsertFellowSociocrat_table(String name, String Email, String State, String LokSabhaConstituency, String AssemblyConstituency, String image) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("name", name);
        contentvalues.put("Email", Email);
        contentvalues.put("State", State);
        contentvalues.put("LokSabhaConstituency", LokSabhaConstituency);
        contentvalues.put("AssemblyConstituency", AssemblyConstituency);
        contentvalues.put("image", image);
        db.insert("FellowSociocrat_table", null, contentvalues);
    }

    public void DeleteFellowSociocrat_table() {
        db.execSQL("DELETE  FROM FellowSociocrat_table");
    }

    public ArrayList<Response> getFellowSociocrat_table() {
        ArrayList<Response> responses = new ArrayList<>();
        String q = "SELECT * from FellowSociocrat_table ";
        System.out.println("data--qq--" + q);
        Cursor cursor = db.rawQuery(q, null);
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                try {
                    responses.add(new Response(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("Email")), cursor.getString(cursor.getColumnIndex("State")), cursor.getString(cursor.getColumnIndex("LokSabhaConstituency")), cursor.getString(cursor.getColumnIndex("AssemblyConstituency")), cursor.getString(cursor.getColumnIndex("image"))));
                } catch (Exception e) {
                    // A failure reading one row is logged and that row skipped, so the list can
                    // hold fewer entries than the table has rows.
                    Log.i("TEST-ERROR", "ARRAY OUT OF BOUND");
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return responses;
    }
}
