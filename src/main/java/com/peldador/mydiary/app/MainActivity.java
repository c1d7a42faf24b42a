/*
 * Lists every day of the current month and opens EditActivity for the clicked day. Each onResume
 * rebuilds the days array from placeholders, then lays saved diaries over them, so the list
 * matches the database after returning from editing. The click listener reads and updates that
 * same array. The database is open only between onResume and onPause, which is when clicks can
 * arrive.
 */
package com.peldador.mydiary.app;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The start: one row per day of the current month. A click on a day opens its diary, creating an
 * empty one first where the day has none.
 */
public class MainActivity extends ActionBarActivity {
    DBAdapter db;
    ListView lv;
    /**
     * Index i holds day i+1, and list positions map straight onto it because the adapter is built
     * from this array.
     */
    Diary[] days;
    /**
     * month is 1-based, as stored with each diary: March is 3.
     */
    int year, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lv = (ListView) findViewById(R.id.listView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Diary item = days[position];
                int diaryId = item.getId();
                // Id 0 marks a day without a row; AUTOINCREMENT ids start at 1.
                if(diaryId == 0){
                    // The id that saveDiary returns becomes the entry's id. Day and weekday come
                    // from the placeholder, and the content starts empty.
                    diaryId = db.saveDiary(year, month, item.getDay(), item.getWeek(), "");
                    // Swapping out the placeholder makes a second click on the same day reuse this
                    // id instead of inserting a second row.
                    days[position] = new Diary(diaryId, year, month, item.getDay(), item.getWeek(), "", null);
                }
                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                intent.putExtra("id", diaryId);
                startActivity(intent);
            }
        });

        db = new DBAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The month is read again here so that changes made in EditActivity show on return.
        db.open();
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        month = cal.get(Calendar.MONTH) + 1;
        // One slot per day of this month, for example 29 in a leap-year February.
        days = new Diary[cal.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for(int i=0;i<days.length;i++){
            // Changing the day of month on cal is harmless here, because year and month were
            // already read from it.
            cal.set(Calendar.DAY_OF_MONTH, i+1);
            // The English short name ("Thu") is used whatever the device locale.
            String week = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH);
            days[i] = new Diary(0, year, month, i+1, week, "", null);
        }
        Cursor diaries = db.getDiariesByMonth(year, month);
        if(diaries.moveToFirst()){
            do {
                int day = diaries.getInt(diaries.getColumnIndex("day"));
                // A row's day picks its slot: day 5 goes to days[4]. If two rows share a day, the
                // later one in cursor order wins.
                days[day-1] = new Diary(
                        diaries.getInt(diaries.getColumnIndex("id")),
                        year, month, day,
                        diaries.getString(diaries.getColumnIndex("week")),
                        diaries.getString(diaries.getColumnIndex("content")),
                        null
                );
            }while(diaries.moveToNext());
        }
        diaries.close();
        lv.setAdapter(new CustomAdapter(MainActivity.this, 0, days));
    }

    @Override
    protected void onPause() {
        super.onPause();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_search :
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
