/*
 * A single reusable Kotlin function that accepts any File. The untyped invoke casts its argument
 * and forwards to the typed invoke, which always returns true.
 */
package app.files;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class AlwaysTrueFileSelector extends Lambda implements Function1 {
    public static final AlwaysTrueFileSelector INSTANCE = new AlwaysTrueFileSelector();

    public AlwaysTrueFileSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((File) o);
    }

    public final boolean invoke(File file) {
        // A null argument throws instead of being accepted.
        Intrinsics.checkNotNullParameter(file, "it");
        return true;
    }
}
