package com.velreno.write.common.entity.search.material

/**
 * 思维导图中的一处匹配：从根节点起的下标路径，第一项为根节点
 */
class MindMapLocateInfo(val indexPath: List<Int>)
