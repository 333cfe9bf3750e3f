package com.velreno.write.common.view.material;

import kotlin.Metadata;

@Metadata(d1 = "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003", d2 = {"KEY_INCLUDE_TITLE_IN_SHARE_CONTENT",
        "", "KEY_LAST_SHARE_TYPE", "common_release"}, mv = {1, 5, 1}, xi = 48)
public final class MaterialShareContentViewKt {
    public static final String KEY_INCLUDE_TITLE_IN_SHARE_CONTENT = "includeTitleInShareContent";
    public static final String KEY_LAST_SHARE_TYPE = "lastMaterialShareType";
}
