package com.velreno.write.common.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The page that covers an activity while the app is locked.
 */
class LockPage(context: Context) : FrameLayout(context)
