package runnable.helpers;

import i.f.b.Intrinsics;

public final class RunnableInvokeKt {
    /**
     * Runs the task synchronously on the calling thread.
     */
    public static final void block(Runnable run) {
        String p = "$this$invoke";
        Intrinsics.i(run, p);
        run.run();
    }
}
