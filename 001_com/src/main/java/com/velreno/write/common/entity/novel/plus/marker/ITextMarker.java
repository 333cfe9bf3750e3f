package com.velreno.write.common.entity.novel.plus.marker;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"}, d2 = {"Lcom/velreno/write/common/entity/novel/plus/marker/ITextMarker;", "", "common_release"}, mv = {1, 1, 15})
public interface ITextMarker {
}
