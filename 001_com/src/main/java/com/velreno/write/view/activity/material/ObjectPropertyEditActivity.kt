/*
 * Shows a screen for adding a new property to an object material, or for viewing or editing an
 * existing one. The router fills obj, objectLoader, position and property. onCreate copies them
 * into weak references in the companion object, so a recreated activity that arrives without route
 * data can take them back. Everything else reads from the lazily built edit view. Saving applies
 * only in add mode: it checks the input, copies the draft into obj and persists it.
 */
package com.velreno.write.view.activity.material

import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import app.context.loadDrawable
import app.context.showCustomToast
import app.view.setContentView
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteData
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.material.ObjectPropertyEditView
import kotlinx.android.synthetic.main.activity_object_property_edit.*
import java.lang.ref.WeakReference

@Route(path = "activity/material/property/edit")
class ObjectPropertyEditActivity : BaseActivity(), View.OnApplyWindowInsetsListener {
    init {
        Router.register(this)
    }

    @RouteData
    lateinit var obj: ObjectMaterial

    @RouteData
    lateinit var objectLoader: ObjectLoader

    @RouteData
    var position = 0

    @RouteData
    var property: ObjectProperty? = null

    init {
        Router.register(this)
    }

    /**
     * Lazy so that it is built only after onCreate has set or restored obj, objectLoader and
     * property; touching it earlier would read an uninitialized obj.
     */
    val propertyEditView by lazy { ObjectPropertyEditView(this, obj, objectLoader, property) }

    override fun onApplyWindowInsets(v: View?, insets: WindowInsets): WindowInsets {
        val point = contentSafePoint
        // Bottom padding is the real position's y minus the navigation bar height minus the safe
        // point's y, e.g. 2000 - 120 - 1800 gives 80 pixels.
        val height = realPositionPoint.y - navigationBarHeight - point.y
        root.setPadding(0, 0, 0, height)
        return insets
    }

    override fun onBackPressed() {
        // An existing property closes at once, as does a new one with an empty name and empty
        // value text; only a new property with some input asks before it is discarded.
        if (property != null) {
            finish()
        } else if (propertyEditView.property.name.isNotEmpty() || (propertyEditView.property.value?.value ?: "").isNotEmpty()) {
            // 新增属性，处于编辑状态
            NooyDialog.showMessage(
                this, "提示", "您确定要放弃新增属性吗？",
                "取消", { it.dismiss() },
                "保存并退出", { it.dismiss(); save() },
                "直接退出", { it.dismiss(); finish() }
            )
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_object_property_edit)

        // An initialized obj means route data arrived, so it is recorded for later restores;
        // otherwise the last recorded values are used, and the activity finishes before building
        // any views if the object or loader has already been garbage-collected.
        if (::obj.isInitialized) {
            lastEditObj = WeakReference(obj)
            lastEditProperty = WeakReference(property)
            lastObjectLoader = WeakReference(objectLoader)
            lastPosition = position
        } else {
            property = lastEditProperty.get()
            val lastEditObj = lastEditObj.get()
            if (lastEditObj != null) {
                obj = lastEditObj
            } else {
                finish()
                return
            }
            objectLoader = lastObjectLoader.get() ?: run {
                finish()
                return
            }
            position = lastPosition
        }

        setContentView(scrollView, propertyEditView)
        addOnApplyWindowInsetsListener(this)
        // A null property means add mode, and only then is the save tool item shown.
        toolbar.setTitle(if (property == null) "新增属性" else "编辑属性")
        if (property == null) {
            toolbar.setToolItem(
                ToolItem(
                    title = "保存属性",
                    icon = loadDrawable(this, R.drawable.ic_complete),
                    onClick = { save() }
                )
            )
        }
        toolbar.onNavigateButtonClick {
            finish()
        }
    }

    /**
     * Also reachable as a router event; in edit mode it does nothing.
     */
    @OnRouteEvent(eventName = ACTION_SAVE_PROPERTY_EDIT)
    fun save() {
        if (property != null) return
        val srcProperty = propertyEditView.property
        if (srcProperty.name.isEmpty()) {
            showCustomToast(this, "属性名不能为空")
            return
        } else if (srcProperty.metaType == ObjectType.Enum && srcProperty.typeObjectId.isEmpty()) {
            showCustomToast(this, "请选择目标列表后再保存")
            return
        }
        val name = srcProperty.name
        val findProperty = obj.findPropertyByName(name)
        // A name clash is ignored only when the match is the very draft being edited.
        if (findProperty != null && findProperty != srcProperty) {
            showCustomToast(this, "名称为“$name”的属性已存在，请修改")
        } else {
            // The draft itself is not attached. A fresh property is created on obj, and its target
            // id and values are copied onto it. The object is then saved before the screen closes.
            val property = obj.addProperty(
                srcProperty.name, srcProperty.metaType, null,
                srcProperty.isSpecific, srcProperty.isMultipleValue
            )
            property.typeObjectId = srcProperty.typeObjectId
            property.values.addAll(srcProperty.values)
            obj.save()
            finish()
        }
    }

    companion object {
        const val ACTION_SAVE_PROPERTY_EDIT = "action/material/savePropertyEdit"
        /**
         * Weak references do not keep these objects alive, so a restore can find them null.
         */
        var lastEditProperty = WeakReference<ObjectProperty?>(null)
        var lastObjectLoader = WeakReference<ObjectLoader?>(null)
        var lastEditObj = WeakReference<ObjectMaterial?>(null)
        var lastPosition = 0
    }
}
