package com.velreno.write.view.project.chapter_manager

/**
 * Moving the selected chapters into a volume is done by MergeToChapterGroup.
 */
internal typealias MoveToGroupAction = MergeToChapterGroup
