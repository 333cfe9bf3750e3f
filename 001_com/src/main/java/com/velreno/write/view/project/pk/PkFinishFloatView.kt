/*
 * A floating view shown when a PK ends, with two buttons: one returns to the room screen and one
 * leaves the room. Each constructor registers the view with Router, inflates the layout and wires
 * the buttons. Both buttons read the room id and owner from PkInfoManager. Leaving first calls the
 * server, then hides the float, shows a toast and clears PK state.
 */
package com.velreno.write.view.project.pk

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteViewData
import com.velreno.router.view.RouteView
import com.velreno.write.MyApplication
import com.velreno.write.R
import com.velreno.write.common.data.PkInfoManager
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.view.activity.pk.PkRoomActivity

@Route(path = "content/pk/finishView")
class PkFinishFloatView : FrameLayout {
    /**
     * routeView is marked for Router to supply; nothing in this class reads it.
     */
    @RouteViewData
    lateinit var routeView: RouteView

    /**
     * All three constructors repeat the same steps in the same order. bindEvents must follow
     * setContentLayout because findViewById only finds the buttons after the layout is inflated.
     */
    constructor(context: Context) : super(context) {
        Router.register(this)
        setContentLayout(R.layout.float_pk_finish)
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        Router.register(this)
        setContentLayout(R.layout.float_pk_finish)
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        Router.register(this)
        setContentLayout(R.layout.float_pk_finish)
        bindEvents()
    }

    fun bindEvents() {
        findViewById<TextView>(R.id.returnPkRoomTv).setOnClickHandler {
            val activity = MyApplication.instance.curActivity
            if (activity == null) {
                // No foreground activity: start the room screen in a new task
                val intent = Intent(context, PkRoomActivity::class.java)
                intent.putExtra("id", PkInfoManager.roomId)
                // isRoomOwner is true only when the stored room's userId equals the current user's
                // id. A null roomInfo gives false unless the user id is also null.
                intent.putExtra("isRoomOwner", PkInfoManager.roomInfo?.userId == nooy.userInfo.id)
                // Starting an activity from a non-activity context on Android requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                activity.startActivity<PkRoomActivity>(
                    "id" to PkInfoManager.roomId,
                    "isRoomOwner" to (PkInfoManager.roomInfo?.userId == nooy.userInfo.id)
                )
            }
        }
        findViewById<TextView>(R.id.exitRoomTv).setOnClickHandler {
            asyncUi {
                try {
                    // If quiteRoom throws, the following steps are skipped, so the float stays
                    // visible and PK state is kept. The error is passed to HttpErrorHandler
                    // instead.
                    pkService.quiteRoom(PkInfoManager.roomId)
                    PkFloatViewHelper.getInstance(context).hide()
                    showToastMessage("您已成功退出该房间")
                    PkInfoManager.finishPk()
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(context, e)
                }
            }
        }
    }
}
