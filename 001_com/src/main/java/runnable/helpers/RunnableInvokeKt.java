package runnable.helpers;

import kotlin.jvm.internal.Intrinsics;

public final class RunnableInvokeKt {
    /**
     * Runs the task synchronously on the calling thread.
     */
    public static final void block(Runnable run) {
        String p = "$this$invoke";
        Intrinsics.checkNotNullParameter(run, p);
        run.run();
    }
}
