/*
 * Follows one diary through its whole life under Robolectric. The test clicks the first day of the
 * month to create a row, edits and saves it, finds it through search, then deletes it.
 * MainActivity is paused around each EditActivity run and resumed afterwards, so every list
 * assertion sees the reload done by its onResume. The database persists across the activities
 * built within the test.
 */
package com.peldador.mydiary.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherMonthWritesDiaryThatSearchFinds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peldador.mydiary.app");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = main.get();
        Calendar cal = Calendar.getInstance();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The list holds one row per day of the current month.
        assertEquals(cal.getActualMaximum(Calendar.DAY_OF_MONTH), activity.lv.getAdapter().getCount());

        // Day 1 has no row yet, so this click inserts one. The second click must reuse its id,
        // leaving exactly one row for the month.
        activity.lv.performItemClick(null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        int id = edit.getIntExtra("id", 0);
        activity.lv.performItemClick(null, 0, 0);
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
        DBAdapter db = new DBAdapter(activity).open();
        assertEquals(1, db.getDiariesByMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1).getCount());
        db.close();

        // Pausing closes MainActivity's database before EditActivity uses its own, as the real
        // lifecycle would.
        main.pause();
        EditActivity editActivity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        editActivity.contentEdit.setText("first day");
        shadowOf(editActivity).clickMenuItem(R.id.action_save);
        main.resume();
        assertEquals("1", SearchActivityTest.row(activity.lv, 0, R.id.dayView));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // With Locale.ENGLISH, %ta gives the same short weekday as getDisplayName, for example
        // "Thu".
        assertEquals(String.format(Locale.ENGLISH, "%ta", cal), SearchActivityTest.row(activity.lv, 0, R.id.weekView));
        assertEquals("first day", SearchActivityTest.row(activity.lv, 0, R.id.contentView));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // A single word of the saved text is enough to find it.
        searchActivity.searchbox.setText("first");
        assertEquals(1, searchActivity.lv.getAdapter().getCount());

        main.pause();
        editActivity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        shadowOf(editActivity).clickMenuItem(R.id.action_delete);
        main.resume();
        // Once the row is deleted, day 1 falls back to its empty placeholder.
        assertEquals("", SearchActivityTest.row(activity.lv, 0, R.id.contentView));
    }
}
