/*
 * Declares an Activity subclass that adds no behavior beyond Activity's defaults.
 */
package com.velreno.write.skin;

import android.app.Activity;

public class MainActivity extends Activity {
}
