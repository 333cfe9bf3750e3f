/*
 * A shared, stateless predicate over File that returns true for every non-null file. The generic
 * invoke casts to File and delegates to the typed overload.
 */
package app.files;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class AlwaysTrueFileMatcher extends Lambda implements Function1 {
    public static final AlwaysTrueFileMatcher INSTANCE = new AlwaysTrueFileMatcher();

    public AlwaysTrueFileMatcher() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((File) o);
    }

    public final boolean invoke(File file) {
        // The null check runs first, so only non-null files reach the true result.
        Intrinsics.checkNotNullParameter(file, "it");
        return true;
    }
}
