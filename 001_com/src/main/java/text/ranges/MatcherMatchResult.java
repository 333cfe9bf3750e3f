/*
 * Exposes a Matcher through the MatchResult interface by forwarding each call to it, with no copy
 * of the match state. Results therefore follow the matcher: a later find or reset changes what
 * this object reports, and calls made before a successful match throw just as the Matcher would.
 */
package text.ranges;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class MatcherMatchResult implements MatchResult {
    public final Matcher matcher;

    @Override
    public int start(int group) {
        return matcher.start(group);
    }

    @Override
    public int start() {
        return matcher.start();
    }

    @Override
    public String group(int group) {
        return matcher.group(group);
    }

    @Override
    public String group() {
        return matcher.group();
    }

    @Override
    public int groupCount() {
        return matcher.groupCount();
    }

    @Override
    public int end(int group) {
        return matcher.end(group);
    }

    @Override
    public int end() {
        return matcher.end();
    }

    /**
     * Null is rejected here, so the forwarding methods always have a matcher to call.
     */
    public MatcherMatchResult(Matcher matcher) {
        Intrinsics.checkNotNullParameter(matcher, "matcher");
        this.matcher = matcher;
    }
}
