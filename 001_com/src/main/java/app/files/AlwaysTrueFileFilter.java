/*
 * A stateless one-argument Kotlin function over File that answers true for every file it is given,
 * with one shared instance in INSTANCE.
 */
package app.files;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class AlwaysTrueFileFilter extends Lambda implements Function1 {
    public static final AlwaysTrueFileFilter INSTANCE = new AlwaysTrueFileFilter();

    public AlwaysTrueFileFilter() {
        super(1);
    }

    /**
     * The untyped entry point casts its argument to File, so anything else fails with a
     * ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return invoke((File) o);
    }

    public final boolean invoke(File file) {
        // A null file throws here before true is returned.
        Intrinsics.checkNotNullParameter(file, "it");
        return true;
    }
}
