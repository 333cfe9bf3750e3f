package com.velreno.write.common.entity.search.material

/**
 * 时间轴中的一处匹配：第几个事件，在标题还是内容中，以及匹配的范围（为空时只聚焦）
 */
class TimelineLocateInfo(val eventIndex: Int, val isEventTitle: Boolean, val range: IntRange?)
