/*
 * Exposes the collection list screen's layout resource id as a top-level property.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.R

val sensitiveCollectionLayout: Int
    get() = R.layout.activity_sensitive_collection_list
