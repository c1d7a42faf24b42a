/*
 * Caches a CustomAdapter row's day, weekday and content TextViews for reuse.
 */
package com.peldador.mydiary.app;

import android.widget.TextView;

public class MyHolder {
    TextView day, week, content;
}
