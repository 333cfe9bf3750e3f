/*
 * Shared dialog callback that closes whichever dialog it receives.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

val DismissDialogAction = { it: Dialog -> it.dismiss() }
