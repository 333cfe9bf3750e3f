package com.velreno.write.view.material.mind_map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velreno.write.R;

import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Map;

@Metadata(d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J \u0010\u0014\u001a\u0004\u0018\u00010\u00152\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u00042\u0006\u0010\u0019\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\b\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\n\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\u0004X\u0082T¢\u0006\u0002\n\u0000R\u001a\u0010\f\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00040\rX\u0082\u0004¢\u0006\u0002\n\u0000R\u0017\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00040\u000f¢\u0006\b\n\u0000\u001a\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0012\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00130\rX\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u001a"}, d2 = {"Lcom/velreno/write/view/material/mind_map/MindMapNodeMarkUtil;", "", "()V", "MARK_EMOTION_PREFIX", "", "MARK_FLAG_PREFIX", "MARK_PRIORITY_PREFIX", "MARK_PROGRESS_PREFIX", "MARK_ROLE_PREFIX", "MARK_STAR_PREFIX", "MARK_SYMBOL_PREFIX", "MARK_TAG_PREFIX", "drawablePrefixMap", "", "markTypeComparator", "Ljava/util/Comparator;", "getMarkTypeComparator", "()Ljava/util/Comparator;", "markTypePriority", "", "getDrawable", "Landroid/graphics/drawable/Drawable;", "context", "Landroid/content/Context;", "markType", "markValue", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class MindMapNodeMarkUtil {
    public static final String MARK_EMOTION_PREFIX = "ic_mindmap_node_mark_emotion_";
    public static final String MARK_FLAG_PREFIX = "ic_mindmap_node_mark_flag_";
    public static final String MARK_PRIORITY_PREFIX = "ic_mindmap_node_mark_priority_";
    public static final String MARK_PROGRESS_PREFIX = "ic_mindmap_node_mark_progress_";
    public static final String MARK_ROLE_PREFIX = "ic_mindmap_node_mark_role_";
    public static final String MARK_STAR_PREFIX = "ic_mindmap_node_mark_star_";
    public static final String MARK_SYMBOL_PREFIX = "ic_mindmap_node_mark_symbol_";
    public static final String MARK_TAG_PREFIX = "ic_mindmap_node_mark_tag_";
    public static final MindMapNodeMarkUtil INSTANCE = new MindMapNodeMarkUtil();
    public static final Map<String, String> drawablePrefixMap = MapsKt.mapOf(TuplesKt.to("priority", MARK_PRIORITY_PREFIX), TuplesKt.to("star", MARK_STAR_PREFIX), TuplesKt.to("flag", MARK_FLAG_PREFIX), TuplesKt.to("role", MARK_ROLE_PREFIX), TuplesKt.to("tag", MARK_TAG_PREFIX), TuplesKt.to("progress", MARK_PROGRESS_PREFIX), TuplesKt.to("emotion", MARK_EMOTION_PREFIX), TuplesKt.to("symbol", MARK_SYMBOL_PREFIX));
    public static final Map<String, Integer> markTypePriority = MapsKt.mapOf(TuplesKt.to("tag", 0), TuplesKt.to("priority", 10), TuplesKt.to("progress", 20), TuplesKt.to("flag", 30), TuplesKt.to("star", 40), TuplesKt.to("role", 50), TuplesKt.to("emotion", 60), TuplesKt.to("symbol", 70));
    public static final Comparator<String> markTypeComparator = new Comparator() {
        @Override // java.util.Comparator
        public final int compare(Object first, Object second) {
            return MindMapNodeMarkUtil.compareMarkTypes((String) first, (String) second);
        }
    };

    // Orders mark types by priority; unknown types go last, equal priorities fall back to name order.
    public static final int compareMarkTypes(String o1, String o2) {
        int compareTo;
        Map<String, Integer> map = markTypePriority;
        Integer firstPriority = map.get(o1);
        int priority1 = firstPriority == null ? Integer.MAX_VALUE : firstPriority.intValue();
        Integer secondPriority = map.get(o2);
        int priority2 = secondPriority == null ? Integer.MAX_VALUE : secondPriority.intValue();
        if (priority1 == priority2) {
            Intrinsics.checkNotNullExpressionValue(o2, "o2");
            compareTo = o1.compareTo(o2);
        } else {
            compareTo = Intrinsics.compare(priority1, priority2);
        }
        return compareTo;
    }

    private MindMapNodeMarkUtil() {
    }

    public final Drawable getDrawable(Context context, String markType, String markValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(markType, "markType");
        Intrinsics.checkNotNullParameter(markValue, "markValue");
        try {
            return context.getDrawable(context.getResources().getIdentifier(Intrinsics.stringPlus(drawablePrefixMap.get(markType), markValue), "drawable", context.getPackageName()));
        } catch (Exception e) {
            return context.getDrawable(R.drawable.ic_load_error);
        }
    }

    public final Comparator<String> getMarkTypeComparator() {
        return markTypeComparator;
    }
}
