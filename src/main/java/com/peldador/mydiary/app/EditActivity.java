/*
 * Loads one diary's text into an editor and, from the options menu, writes the edited text back or
 * removes the row, finishing either way. The first read happens in onCreate. onResume opens the
 * DBAdapter and onPause closes it, so menu actions run against an open database.
 */
package com.peldador.mydiary.app;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Edits the one diary whose id comes in the "id" extra. Saving or deleting finishes the activity.
 */
public class EditActivity extends ActionBarActivity {
    DBAdapter db;
    EditText contentEdit;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        contentEdit = (EditText) findViewById(R.id.contentEdit);
        // Without an "id" extra this is 0, the value MainActivity gives days that have no row.
        id = getIntent().getIntExtra("id", 0);

        db = new DBAdapter(this);
        // The content is read once; a recreated activity keeps the text being edited.
        if(savedInstanceState == null) {
            Cursor diary = db.open().getDiary(id);
            // moveToFirst is false when no row has this id, which leaves the editor empty.
            if(diary.moveToFirst()){
                contentEdit.setText(diary.getString(diary.getColumnIndex("content")));
            }
            diary.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        db.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_save :
                // Only the id and the editor's current text are passed.
                db.updateDiary(id, contentEdit.getText().toString());
                // Finishing returns to the caller, whose onResume reloads from the database so the
                // change shows there.
                finish();
                break;
            case R.id.action_delete :
                db.deleteDiary(id);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
