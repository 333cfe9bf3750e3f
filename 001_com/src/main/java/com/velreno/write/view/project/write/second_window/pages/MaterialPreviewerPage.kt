/*
 * Shows a preview of one material file inside the editor's second window, picking a reader by the
 * routed file's extension. The router fills `path` and `objectLoader`, then the "on:created" and
 * "on:newRoute" events run onNewRoute. That method builds a reader page for "ins" inspiration
 * files, or for "obj" files asks the loader for the object and picks a reader by its type. The
 * first child of materialPreviewerRoot is the current preview: onResume refreshes it and color
 * changes are pushed to it.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.view.setContentLayout
import app.view.setContentView
import app.view.setGone
import com.velreno.quill.view.QuillEditText
import com.velreno.router.RouteCore
import com.velreno.router.RouteModes
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteData
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.isInBookList
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.impl.obj.ObjectTextMaterial
import com.velreno.write.view.project.inspiration.InspirationListView
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import com.velreno.write.view.project.write.second_window.pages.material_reader.IMaterialReaderPage
import com.velreno.write.view.project.write.second_window.pages.material_reader.InspirationReaderPage
import com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectEnumReaderPage
import com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectMaterialReaderPage
import com.velreno.write.view.project.write.second_window.pages.material_reader.ObjectTextReaderPage
import kotlinx.android.synthetic.main.view_material_previewer_container.view.*

@Route(path = MaterialPreviewerPage.PATH, routeMode = RouteModes.STANDARD)
class MaterialPreviewerPage : FrameLayout, ISecondWindowPage, LifecycleObserver {
    // Registered before the properties below are initialized
    init {
        Router.register(this)
    }

    // Assigning a new color forwards it to the current preview through refreshColor. The initial
    // value is stored directly, without that call.
    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            refreshColor()
        }

    override val pageTitle: String = "查看"

    // onNewRoute reads this, so a route event that arrives before the router sets it throws
    // UninitializedPropertyAccessException.
    @RouteData
    lateinit var path: String

    @RouteData
    var objectLoader: ObjectLoader? = null

    @RouteData
    var isVirtualFile = true

    constructor(context: Context) : super(context) {
        // Each constructor inflates the same container layout and hides its title bar, so the
        // synthetic views used below exist whichever constructor runs.
        setContentLayout(R.layout.view_material_previewer_container)
        titleBar.setGone()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        setContentLayout(R.layout.view_material_previewer_container)
        titleBar.setGone()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setContentLayout(R.layout.view_material_previewer_container)
        titleBar.setGone()
    }

    // Has no effect unless the hosting context is a LifecycleOwner; unbindLifecycle follows the
    // same rule.
    fun bindLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    fun unbindLifecycle() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    // The type checks run in order: Object, then Enum, then Text, and the first match wins. Each
    // reader receives the current pageTextColor when it is created; later changes reach it through
    // refreshColor.
    fun getMaterialReaderPage(file: NooyFile): ISecondWindowPage? {
        return objectLoader?.let { loader ->
            val practicalObj = loader.loadObjectByPath(file.path)
            when {
                practicalObj.isAssignableFrom(ObjectType.Object) -> ObjectMaterialReaderPage(
                    context, practicalObj, loader, pageTextColor
                )
                practicalObj.isAssignableFrom(ObjectType.Enum) -> ObjectEnumReaderPage(
                    context, ObjectEnumMaterial.fromObject(practicalObj), loader, pageTextColor
                )
                practicalObj.isAssignableFrom(ObjectType.Text) -> ObjectTextReaderPage(
                    context, ObjectTextMaterial.fromObjectMaterial(practicalObj), pageTextColor
                )
                else -> null
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Router.register(this)
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreated() {
        onNewRoute()
    }

    @OnRouteEvent(eventName = "on:destroy")
    fun onDestroy() {

        // Each preview child is handed to RouteCore.destroyObject, so route-registered readers are
        // released together with this page.
        if (materialPreviewerRoot.childCount > 0) {
            for (i in 0 until materialPreviewerRoot.childCount) {
                RouteCore.destroyObject(materialPreviewerRoot.getChildAt(i))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching tears down this page's route registration; onAttachedToWindow registers it
        // again if the view returns.
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "on:newRoute")
    fun onNewRoute() {
        val file = NooyFile(path)
        // An unknown extension leaves the current preview in place. "obj" can still produce null,
        // which empties the previewer.
        val view: View? = when (file.extensionName) {
            "ins" -> InspirationReaderPage(context, file, pageTextColor)
            "obj" -> getMaterialReaderPage(file) as View?
            else -> return
        }

        // A built reader is shown as the root's content, while a null from the "obj" branch clears
        // the old preview so a stale one is not left on screen.
        if (view != null) materialPreviewerRoot.setContentView(view) else materialPreviewerRoot.removeAllViews()
    }

    @OnRouteEvent(eventName = "on:show")
    fun onResume() {
        // Only the first child is refreshed, and only when it implements IMaterialReaderPage; the
        // other readers are left as they are.
        if (materialPreviewerRoot.childCount > 0) {
            (materialPreviewerRoot.getChildAt(0) as? IMaterialReaderPage)?.refresh()
        }
    }

    fun refreshColor() {
        if (materialPreviewerRoot.childCount == 0) return
        // A reader page takes the color through its own pageTextColor property, and a
        // QuillEditText through setTextColor; any other child keeps its color.
        when (val view = materialPreviewerRoot.getChildAt(0)) {
            is ISecondWindowPage -> view.pageTextColor = pageTextColor
            is QuillEditText -> view.setTextColor(pageTextColor)
        }
    }

    companion object {
        const val PATH = "content/editorSecondWindow/materialPreviewer"

        /**
         * Extensions other than "obj" and "ins" are ignored. For "obj" the material root is the
         * shared MATERIAL_DIR when there is no current book or the book list is shown, and
         * otherwise the current book's own material directory.
         */
        fun openEditor(context: Context, file: NooyFile) {
            when (file.extensionName) {
                "obj" -> MaterialManagerViewNew.openEditor(
                    context,
                    file,
                    if (curBook == null || isInBookList)
                        VirtualFile(DataPaths.MATERIAL_DIR).path
                    else BookUtil.getMaterialDir(curBook!!).path
                )
                "ins" -> InspirationListView.openEditor(context, file, file.parentFile)
            }
        }
    }
}
