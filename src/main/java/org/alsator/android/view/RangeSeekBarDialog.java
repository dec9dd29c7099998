/*
 * Declares an activity with no members of its own; all behavior comes from Activity.
 */
package org.alsator.android.view;

import android.app.Activity;

public class RangeSeekBarDialog extends Activity {
}
