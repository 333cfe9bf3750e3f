package text.ranges;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class LongRangesKt {
    // Returns both values as a pair, the smaller one first.
    public static final Pair<Long, Long> orderedPair(long first, long second) {
        // Equal values take the second branch and keep argument order.
        Pair<Long, Long> pair = first > second ? TuplesKt.to(second, first) : TuplesKt.to(first, second);
        return pair;
    }
}
