/*
 * Shows the writing statistics screen: it inflates its layout and gives the toolbar a fixed title
 * and a back button that closes the activity.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 码字统计（content/writingStatistics）
 */
class WriteDataActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_data)
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setTitle("码字统计")
            onNavigateButtonClick { finish() }
        }
    }
}
