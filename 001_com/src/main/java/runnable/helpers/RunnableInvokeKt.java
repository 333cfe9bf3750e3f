/*
 * Runs a Runnable synchronously on the calling thread after rejecting null.
 */
package runnable.helpers;

import kotlin.jvm.internal.Intrinsics;

public final class RunnableInvokeKt {
    public static final void block(Runnable run) {
        Intrinsics.checkNotNullParameter(run, "$this$invoke");
        run.run();
    }
}
