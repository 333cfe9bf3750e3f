package com.velreno.write.view.project.search

import kotlin.jvm.internal.Lambda

/**
 * Holds no state, so one shared instance serves every search-click registration.
 */
object SearchViewOnSearchClick1 : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(keyword: String) {
        // Does nothing with the keyword
    }
}
