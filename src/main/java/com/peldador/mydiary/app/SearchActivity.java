/*
 * Searches diary entries as the user types, lists the matches and shows the hit count in the
 * action bar title. Each text change splits the box on whitespace, then either clears the shared
 * list or runs a search through DBAdapter. The search refills that list, which CustomAdapter2
 * displays. The database is opened in onResume and closed in onPause, and onResume repeats the
 * current search, so the results are fresh whenever the screen comes back. Tapping a row opens
 * EditActivity with that entry's id, and a banner ad is added to the root layout on create.
 */
package com.peldador.mydiary.app;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ActionBarActivity {
    DBAdapter db;
    EditText searchbox;
    ListView lv;
    CustomAdapter2 adapter;
    List<Diary> list;
    ActionBar bar;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = (LinearLayout) findViewById(R.id.root);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        searchbox = (EditText) findViewById(R.id.searchbox);
        searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text such as "  " splits into an empty array. A leading space,
                // as in " rain", gives ["", "rain"], and the empty term becomes %%, which matches
                // any non-null content and so narrows nothing.
                String query[] = searchbox.getText().toString().split("[\\s]+");
                // Empty or whitespace-only text clears the results and shows 0 hits without
                // querying the database.
                if(query.length == 0 || searchbox.getText().toString().equals("")){
                    list.clear();
                    String title = "Number of hits: " + list.size();
                    if(bar != null) {
                        bar.setTitle(title);
                    }
                    invalidateOptionsMenu();
                    adapter.notifyDataSetChanged();
                }else if(query.length == 1 && query[0].equals(" ")){
                    list.clear();
                    String title = "Number of hits: " + list.size();
                    if(bar != null) {
                        bar.setTitle(title);
                    }
                    invalidateOptionsMenu();
                    adapter.notifyDataSetChanged();
                }else if(db.db != null && db.db.isOpen()){
                   // Text restored before onResume waits for the search that onResume runs.
                   search(query);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        lv = (ListView) findViewById(R.id.listView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto list, because the adapter shows that same list
                // object in the same order.
                Diary item = list.get(position);
                Intent intent = new Intent(SearchActivity.this, EditActivity.class);
                intent.putExtra("id", item.getId());
                startActivity(intent);
            }
        });

        // The adapter keeps this exact list, so search and the clear branches change what is shown
        // by mutating it, never by replacing it.
        list = new ArrayList<Diary>();
        adapter = new CustomAdapter2(SearchActivity.this, 0, list);
        lv.setAdapter(adapter);

        db = new DBAdapter(this);
        // This may return null, so every title update checks bar first.
        bar = getActionBar();
        String title = "Number of hits: " + list.size();
        if(bar != null) {
            bar.setTitle(title);
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database must be opened before the search below, since searchDiary reads through
        // db.db.
        db.open();
        String query[] = searchbox.getText().toString().split("[\\s]+");
        if(query.length == 0 || searchbox.getText().toString().equals("")){
            list.clear();
            adapter.notifyDataSetChanged();
        }else if(query.length == 1 && query[0].equals(" ")){
            list.clear();
            adapter.notifyDataSetChanged();
        }else{
            search(query);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the helper leaves db.db non-null but not open. The text watcher's isOpen check
        // therefore skips searches while the activity is paused.
        db.close();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Rebuilds list from scratch out of the cursor rows, reading each column by name and closing
     * the cursor once done. It then refreshes the adapter and the hit-count title.
     */
    private void search(String query[]){
        Cursor diaries = db.searchDiary(query);
        list.clear();
        // moveToFirst returns false when nothing matches, which leaves list empty and the title at
        // 0 hits.
        if(diaries.moveToFirst()){
            do {
                Diary diary = new Diary(
                        diaries.getInt(diaries.getColumnIndex("id")),
                        diaries.getInt(diaries.getColumnIndex("year")),
                        diaries.getInt(diaries.getColumnIndex("month")),
                        diaries.getInt(diaries.getColumnIndex("day")),
                        diaries.getString(diaries.getColumnIndex("week")),
                        diaries.getString(diaries.getColumnIndex("content")),
                        null
                );
                list.add(diary);
            }while(diaries.moveToNext());
        }
        diaries.close();
        adapter.notifyDataSetChanged();
        String title = "Number of hits: " + list.size();
        if(bar != null) {
            bar.setTitle(title);
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_back :
                finish();
                break;
        }
        // Every item, action_back included after it calls finish, is also passed to the
        // superclass, which supplies the returned value.
        return super.onOptionsItemSelected(item);
    }
}
