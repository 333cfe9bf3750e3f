/*
 * Adapts a Kotlin no-argument function to Runnable; ViewUtils2.runAfter posts it after its delay.
 */
package app.filter;

import kotlin.jvm.functions.Function0;

public final class TimedBlockRunnable implements Runnable {
    public final Function0 $block;

    public TimedBlockRunnable(Function0 function0) {
        this.$block = function0;
    }

    @Override
    public final void run() {
        this.$block.invoke();
    }
}
