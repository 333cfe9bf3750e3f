/*
 * Converts any object to an int. A Number goes through intValue; anything else has its toString
 * text parsed, and failure gives the supplied default or null.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NumberConversionsKt {
    // Returns i when the value is neither a number nor a parsable string.
    public static final int toIntSafely(Object obj, int i) {
        Intrinsics.checkNotNullParameter(obj, "$this$toIntSafely");
        if (obj instanceof Number) {
            // intValue drops any fraction, e.g. 3.9 gives 3.
            i = ((Number) obj).intValue();
        } else {
            String text = obj.toString();
            // toIntOrNull returns null for text such as "3.5" or a value beyond int range, so in
            // those cases the default i is kept.
            Integer parsed = StringsKt.toIntOrNull(text);
            if (parsed != null) {
                i = parsed.intValue();
            }
        }
        return i;
    }

    public static final Integer toIntOrNullSafely(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "$this$toIntOrNullSafely");
        Integer num;
        if (obj instanceof Number) {
            num = Integer.valueOf(((Number) obj).intValue());
        } else {
            String text = obj.toString();
            // Unparsable text gives null rather than throwing.
            num = StringsKt.toIntOrNull(text);
        }
        return num;
    }
}
