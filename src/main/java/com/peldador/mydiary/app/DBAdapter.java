/*
 * Wraps one SQLite table of diary entries, one row per entry holding year, month, day, weekday
 * text and content. open must be called before any query or write, because they all use the db
 * field it sets, and close releases the helper's connection. Reads return raw Cursors that the
 * caller has to close, while writes build ContentValues. The nested helper creates the table on
 * first use and drops and recreates it when the version number changes.
 */
package com.peldador.mydiary.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter{
    private static final String TABLE_NAME = "diaries";
    public static final String COL_ID = "id";
    public static final String COL_YEAR = "year";
    public static final String COL_MONTH = "month";
    public static final String COL_DAY = "day";
    public static final String COL_WEEK = "week";
    public static final String COL_CONTENT = "content";

    static final String DATABASE_NAME = "mydiary.db";
    static final int DATABASE_VERSION = 1;

    protected final Context context;
    protected DatabaseHelper dbHelper;
    /**
     * Stays null until open runs. After close it still holds the closed database, which is why
     * callers check isOpen as well.
     */
    protected SQLiteDatabase db;

    public DBAdapter(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(this.context);
    }

    public DBAdapter open() {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The row is not removed. Its content is set to an empty string, so the entry still comes back
     * from getDiary and getDiariesByMonth, just with blank text.
     */
    public void deleteDiary(int id){
        updateDiary(id , "");
    }

    public Cursor getDiary(int id){
        String sql = "select *  from " + TABLE_NAME +" where "+ COL_ID + " = "+id;
        return db.rawQuery(sql, null);
    }

    public Cursor getDiariesByMonth(int year, int month) {
        String sql = "select *  from " + TABLE_NAME +" where "+ COL_YEAR +" = "+year+" and "+COL_MONTH+" = "+month+" order by day asc";
        return db.rawQuery(sql, null);
    }

    /**
     * Each term adds one LIKE clause and the clauses are joined with and, so a row matches only if
     * its content contains every term. For example, ["rain","walk"] gives where content like ? and
     * content like ? with args %rain% and %walk%. An empty array adds no where clause and returns
     * every row, newest first.
     */
    public Cursor searchDiary(String[] query){
        int len = query.length;
        String sql = "select * from "+TABLE_NAME;
        // search terms are bound as arguments instead of being pasted into the SQL
        String[] args = new String[len];
        for(int i=0;i<len;i++){
            if(i!=0){
                sql += " and ";
            }else{
                sql += " where ";
            }
            sql += COL_CONTENT +" like ?";
            args[i] = "%"+query[i]+"%";
        }
        sql += " order by "+COL_YEAR+" desc ,"+COL_MONTH+" desc ,"+ COL_DAY+" desc;";
        return db.rawQuery(sql,args);
    }

    public int saveDiary(int year , int month, int day, String week, String content) {
        ContentValues values = new ContentValues();
        values.put(COL_YEAR, year);
        values.put(COL_MONTH, month);
        values.put(COL_DAY, day);
        values.put(COL_WEEK, week);
        values.put(COL_CONTENT, content);

        // insertOrThrow returns the new row id as a long, which is narrowed to int here. A
        // constraint failure, such as a null week, throws instead of returning -1.
        return (int)db.insertOrThrow(TABLE_NAME, null, values);
    }

    public void updateDiary(int id,String content){
        ContentValues values = new ContentValues();
            values.put(COL_CONTENT, content);

        // The id is placed straight into the where clause. An id that matches no row updates
        // nothing and raises no error.
        db.update(TABLE_NAME, values, COL_ID+"="+id, null);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "CREATE TABLE "+TABLE_NAME+" (" +
                    COL_ID +" INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COL_YEAR +" INTEGER NOT NULL," +
                    COL_MONTH+" INTEGER NOT NULL," +
                    COL_DAY+" INTEGER NOT NULL," +
                    COL_WEEK+" TEXT NOT NULL," +
                    COL_CONTENT+" TEXT" +
                    ");";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change throws away every stored entry, because the table is dropped
            // before onCreate builds it again.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
