/*
 * Stateless function object that wraps a string in book-title brackets.
 */
package com.velreno.write.view.project.old_version_import

import kotlin.jvm.internal.Lambda

object BookTitleWrapper : Function1<String, String>, Lambda<String>(1) {
    /**
     * Empty input still yields both brackets.
     */
    override operator fun invoke(it: String): String = "《$it》"
}
