/*
 * A shared callback over File that does nothing but reject null. The untyped invoke casts to File,
 * calls the typed one and returns Unit.
 */
package app.files;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class NoOpFileConsumer extends Lambda implements Function1 {
    public static final NoOpFileConsumer INSTANCE = new NoOpFileConsumer();

    public NoOpFileConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((File) o);
        return Unit.INSTANCE;
    }

    public final void invoke(File file) {
        // The null check is the whole body, so a non-null file leaves no effect.
        Intrinsics.checkNotNullParameter(file, "it");
    }
}
