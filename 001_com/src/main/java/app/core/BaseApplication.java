/*
 * Keeps one static Context, set by init and returned by getContext, which returns null until init
 * has run.
 */
package app.core;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    public static Context sInstance;

    public static Context getContext() {
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = context;
    }
}
