package app.files;

import i.f.a.Function1;
import i.f.b.Intrinsics;
import i.f.b.Lambda;

import java.io.File;

/**
 * Predicate that accepts every file, so filtering with it keeps all entries.
 */
public final class AlwaysTrueFileFilter extends Lambda implements Function1 {
    public static final AlwaysTrueFileFilter INSTANCE = new AlwaysTrueFileFilter();

    public AlwaysTrueFileFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((File) o);
    }

    public final boolean invoke(File file) {
        Intrinsics.i(file, "it");
        return true;
    }
}
