package com.velreno.quill.format;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J\u0014\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00010\u0003H&\u00a8\u0006\u0005", d2 = {"Lcom/velreno/quill/format/IFormatValue;",
        "", "getValueMap", "", "", "quill_release"}, mv = {1, 5, 1}, xi = 48)
public abstract interface IFormatValue {
    
    @org.jetbrains.annotations.NotNull()
    public abstract java.util.Map<java.lang.String, java.lang.Object> getValueMap();
}
