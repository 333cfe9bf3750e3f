/*
 * Shows the inspiration list under a toolbar, with a selection bar that slides into view when the
 * list enters select mode and slides out when it leaves. onCreate hands the list a select-state
 * callback that calls showSelectBar or hideSelectBar, and each animates a constraint change on
 * root. Back first leaves select mode and only then closes the screen.
 */
package com.velreno.write.view.activity.inspiration

import android.content.res.Configuration
import android.os.Bundle
import androidx.transition.TransitionManager
import com.velreno.write.MyApplication
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.MainActivity
import ui.constraint.ConstraintLayoutKt
import kotlinx.android.synthetic.main.activity_inspiration_fragment_list.*
import app.context.loadDrawable
import app.context.loadString

class InspirationFragmentListActivity : BaseActivity() {
    override fun finish() {
        super.finish()
        // With one live activity left, MainActivity is started so the app still has a screen after
        // this one closes.
        if (MyApplication.instance.liveActivitySet.size == 1) {
            startActivity(MainActivity::class.java)
        }
    }

    fun hideSelectBar() {
        TransitionManager.beginDelayedTransition(root)
        // Tying the bar's bottom to the parent's top moves it fully above the visible area; the
        // delayed transition animates the move.
        ConstraintLayoutKt.editLayout(root) { scope ->
            scope.connectSides(ConstraintLayoutKt.sideBottom(selectBar), ConstraintLayoutKt.parentTop(selectBar))
        }
    }

    override fun onBackPressed() {
        // In select mode, back only exits that mode, so a second back is needed to finish.
        if(inspirationFragmentView.adapterInspirationFragment.isInSelectMode){
            inspirationFragmentView.exitSelectMode()
        }else{
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspiration_fragment_list)
        toolbar.setTitle("灵感锦囊")
        toolbar.toolGroup.maxShowToolNum = 3
        toolbar.setToolItem(ToolItem("简介", this.loadDrawable(R.drawable.ic_info), null, null, false, 0, null, null, false, 0, false) {
            NooyDialog.showMessage(this, "简介", this.loadString(R.string.inspirationBagDesc)!!, "确定", { it.dismiss() })
        })
        // A true state shows the bar, false hides it.
        inspirationFragmentView.setOnSelectStateChanged {
            if (it) {
                showSelectBar()
            } else {
                hideSelectBar()
            }
        }
        inspirationFragmentView.setSelectionBarView(selectBar)
    }

    fun showSelectBar() {
        TransitionManager.beginDelayedTransition(root)
        // The bar slides down until its bottom lines up with the toolbar's bottom.
        ConstraintLayoutKt.editLayout(root) { scope ->
            scope.connectSides(ConstraintLayoutKt.sideBottom(selectBar), ConstraintLayoutKt.sideBottom(toolbar))
        }
    }
}
