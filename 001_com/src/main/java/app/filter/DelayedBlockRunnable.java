/*
 * Adapts a Kotlin no-argument function to Runnable; ViewUtils2.runDelayed posts it for positive
 * delays.
 */
package app.filter;

import kotlin.jvm.functions.Function0;

public final class DelayedBlockRunnable implements Runnable {
    public final Function0 $block;

    public DelayedBlockRunnable(Function0 function0) {
        this.$block = function0;
    }

    @Override
    public final void run() {
        this.$block.invoke();
    }
}
