/*
 * Drives SearchActivity under Robolectric with rows written directly through DBAdapter. The first
 * test checks that a query matches only diaries holding every word, newest date first, and that
 * the hit count appears in the action bar title. The second follows a hit into EditActivity and
 * checks that saving or deleting there changes what the search finds once SearchActivity resumes.
 * row() renders one adapter position and reads one TextView from it, and MainActivityTest uses it
 * too.
 */
package com.peldador.mydiary.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static String row(ListView lv, int position, int viewId) {
        // Passing a null convertView makes the adapter build a fresh row view.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(viewId)).getText().toString();
    }

    @Test
    public void searchFindsDiariesHoldingEveryWordNewestFirst() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        db.saveDiary(2025, 12, 31, "Wed", "rain and a long walk");
        db.saveDiary(2026, 3, 5, "Thu", "walk in the rain");
        db.saveDiary(2026, 3, 6, "Fri", "rain all day");
        db.close();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // The first two rows contain both words, in either order. "rain all day" lacks "walk", so
        // 2 hits.
        activity.searchbox.setText("walk rain");
        assertEquals(2, activity.lv.getAdapter().getCount());
        // The date is shown unpadded as year-month-day with the weekday in parentheses. The 2026
        // row comes before the 2025 one.
        assertEquals("2026-3-5 (Thu)", row(activity.lv, 0, R.id.dateView));
        assertEquals("walk in the rain", row(activity.lv, 0, R.id.contentView));
        assertEquals("2025-12-31 (Wed)", row(activity.lv, 1, R.id.dateView));
        assertEquals("Number of hits: 2", activity.getActionBar().getTitle());

        // A query of blanks only gives no hits, not every row.
        activity.searchbox.setText("   ");
        assertEquals(0, activity.lv.getAdapter().getCount());
        assertEquals("Number of hits: 0", activity.getActionBar().getTitle());

        ActivityController<SearchActivity> rotated = Robolectric.buildActivity(SearchActivity.class).setup();
        rotated.get().searchbox.setText("rain");
        rotated.recreate();
        // After recreation the query "rain" still applies, and all three rows written so far
        // contain it.
        assertEquals(3, rotated.get().lv.getAdapter().getCount());
    }

    @Test
    public void hitOpensEditWhereSaveAndDeleteChangeWhatSearchFinds() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        int id = db.saveDiary(2026, 3, 5, "Thu", "walk in the rain");
        db.close();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        search.get().searchbox.setText("rain");

        search.get().lv.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search.get()).getNextStartedActivity();
        // The hit's extra carries the id that saveDiary returned.
        assertEquals(id, intent.getIntExtra("id", 0));
        search.pause();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals("walk in the rain", edit.contentEdit.getText().toString());
        edit.contentEdit.setText("sun in the park");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals(true, edit.isFinishing());
        search.resume();
        // The search runs again on resume, and "rain" no longer matches the saved text.
        assertEquals(0, search.get().lv.getAdapter().getCount());
        search.get().searchbox.setText("sun");
        assertEquals(1, search.get().lv.getAdapter().getCount());

        search.pause();
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        search.resume();
        // After the delete, "sun" finds nothing.
        assertEquals(0, search.get().lv.getAdapter().getCount());
    }
}
