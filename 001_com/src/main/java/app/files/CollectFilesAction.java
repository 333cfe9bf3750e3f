/*
 * Appends each File it is invoked with to the list given at construction, so passing it as a
 * per-file callback gathers every visited file in call order. The untyped invoke returns Unit.
 */
package app.files;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;

public final class CollectFilesAction extends Lambda implements Function1 {
    public final void invoke(File file) {
        Intrinsics.checkNotNullParameter(file, "it");
        $resultList.add(file);
    }

    /**
     * The constructor stores the caller's list itself, so the caller sees each addition through
     * its own reference.
     */
    public final ArrayList $resultList;

    public CollectFilesAction(ArrayList arrayList) {
        super(1);
        $resultList = arrayList;
    }

    @Override
    public Object invoke(Object o) {
        invoke((File) o);
        return Unit.INSTANCE;
    }
}
