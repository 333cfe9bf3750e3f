/*
 * Builds a page frame from one layout holding four route views: message, toolbar, content and
 * bottom bar. Each constructor inflates the layout, gives the message view its request code and
 * caches all four views. startPage stores three route paths and calls refresh, which navigates the
 * content, toolbar and bottom bar views in that order. Messages go through the message view, with
 * the text and action buttons passed as navigation data.
 */
package com.velreno.write.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.view.setContentLayout
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

open class BasePage : FrameLayout {
    
    /**
     * Set only through startPage, together with the other two paths, and read by refresh.
     */
    var contentPath: String = ""
        private set
    var toolBarPath:String = ""
        private set
    var bottomBarPath: String = ""
        private set
    var messageShowTime: Int = 3000
    /**
     * Path used by the shorter showMessage overload; reassigning it changes where default messages
     * go.
     */
    var messageViewPath = "messageView/common"
    /**
     * Assigned in every constructor, so all four views are usable once construction returns.
     */
    lateinit var messageView: RouteView
    lateinit var toolBarView:RouteView
    lateinit var contentView: RouteView
    lateinit var bottomBarView:RouteView

    constructor(context: Context) : super(context){
        setContentLayout(R.layout.page_base)

        // Only the message view gets a request code here.
        findViewById<RouteView>(R.id.messageRouteView).requestCode = REQUEST_CODE_MESSAGE_VIEW
        messageView = findViewById(R.id.messageRouteView)
        toolBarView = findViewById(R.id.toolBarRouteView)
        contentView = findViewById(R.id.contentRouteView)
        bottomBarView = findViewById(R.id.bottomBarRouteView)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setContentLayout(R.layout.page_base)

        findViewById<RouteView>(R.id.messageRouteView).requestCode = REQUEST_CODE_MESSAGE_VIEW
        messageView = findViewById(R.id.messageRouteView)
        toolBarView = findViewById(R.id.toolBarRouteView)
        contentView = findViewById(R.id.contentRouteView)
        bottomBarView = findViewById(R.id.bottomBarRouteView)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setContentLayout(R.layout.page_base)
        findViewById<RouteView>(R.id.messageRouteView).requestCode = REQUEST_CODE_MESSAGE_VIEW
        messageView = findViewById(R.id.messageRouteView)
        toolBarView = findViewById(R.id.toolBarRouteView)
        contentView = findViewById(R.id.contentRouteView)
        bottomBarView = findViewById(R.id.bottomBarRouteView)
    }

    /**
     * Every call overwrites all three stored paths, so a bar left out is reset to an empty path
     * rather than kept.
     */
    fun startPage(contentPath: String, toolBarPath: String = "", bottomBarPath: String = ""){
        this.contentPath = contentPath
        this.toolBarPath = toolBarPath
        this.bottomBarPath = bottomBarPath
        refresh()
    }

    /**
     * Looks the views up by id again instead of using the cached fields, and navigates from the
     * stored paths, so calling it again reloads all three areas.
     */
    fun refresh(){
        findViewById<RouteView>(R.id.contentRouteView).to(contentPath).navigate()
        findViewById<RouteView>(R.id.toolBarRouteView).to(toolBarPath).navigate()
        findViewById<RouteView>(R.id.bottomBarRouteView).to(bottomBarPath).navigate()
    }

    fun showMessage(messageViewPath: String, message: String, vararg toolItems: ToolItem) {
        // The vararg buttons go as one array under "actionButtons", next to the text under
        // "message".
        messageView.to(messageViewPath).withData(
                "message" to message,
                "actionButtons" to toolItems
        ).navigate()
    }

    // Shows the message in the default message view with the given action buttons
    fun showMessage(message: String, vararg toolItems: ToolItem) {
        // The spread operator is needed because passing the array itself to a vararg parameter
        // would not compile.
        showMessage(
                messageViewPath,
                message,
                *toolItems
        )
    }


    companion object{
        /**
         * Given to the message view in each constructor.
         */
        const val REQUEST_CODE_MESSAGE_VIEW = 9391
        const val REQUEST_CODE_TOOLBAR = 9390
        const val REQUEST_CODE_CONTENT_VIEW = 9392
        const val REQUEST_CODE_BOTTOM_BAR = 9393
        const val EVENT_SHOW_MESSAGE = "basePage/showMessage"
    }
}
