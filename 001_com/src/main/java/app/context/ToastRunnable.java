/*
 * Stores a context, message and duration, and on each run hands all three to the showToastMessage
 * helper, so a toast request can travel as a Runnable.
 */
package app.context;

import android.content.Context;

final public class ToastRunnable implements Runnable
{

    @Override
    final public void run()
    {
        ContextUtilsKt.showToastMessage(context, msg, duration);
    }


    final public Context context;

    final public String msg;

    final public int duration;

    public ToastRunnable(final Context context, final String msg, final int duration)
    {
        this.context = context;
        this.msg = msg;
        this.duration = duration;
    }

}
