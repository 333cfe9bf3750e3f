/*
 * Adapts a Kotlin no-argument function to Runnable; ViewUtils2.runDelayed posts it when the delay
 * is zero or negative.
 */
package app.filter;

import kotlin.jvm.functions.Function0;

public final class ImmediateBlockRunnable implements Runnable {
    public final Function0 $block;

    public ImmediateBlockRunnable(Function0 function0) {
        this.$block = function0;
    }

    @Override
    public final void run() {
        this.$block.invoke();
    }
}
