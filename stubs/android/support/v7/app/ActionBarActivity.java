// Stand-in for the support library's ActionBarActivity, which is not to be had as a jar here.
// It adds nothing to android.app.Activity, so getActionBar() stays the framework's.
package android.support.v7.app;

import android.app.Activity;

/**
 * The support library class also offers getSupportActionBar(); this class has no such method.
 */
public class ActionBarActivity extends Activity {
}
