/*
 * Caches a CustomAdapter2 row's date and content TextViews for reuse.
 */
package com.peldador.mydiary.app;

import android.widget.TextView;

public class MyHolder2 {
    TextView date, content;
}
