/*
 * Holds the route, event and data tables plus weak references to registered objects, and moves
 * data and events into those objects by reflection. load resets all state and fills the tables;
 * register scans the object's class chain for annotations, records it once, binds its route mate's
 * data into fields and replays sticky events to new objects. Event dispatch runs on the main
 * thread and calls each matching receiver along a target's class chain, with arguments built from
 * positional args, a Map read by parameter name, or the raw data.
 */
package com.velreno.router

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.RouteData
import com.velreno.router.annotation.RouteViewData
import com.velreno.router.model.RouteDataInfo
import com.velreno.router.model.RouteEventInfo
import com.velreno.router.model.RouteEventMap
import com.velreno.router.model.RouteInfo
import com.velreno.router.model.RouteMap
import com.velreno.router.model.RouteMate
import com.velreno.router.utils.Logger
import com.velreno.router.utils.ReflectUtils
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.WeakHashMap

/**
 * The route tables and the registered objects. Routes come from the tables alone; event
 * receivers and data fields come from the tables and from the annotations of each class that
 * registers.
 */
object RouteCore {
    private val routeMap = RouteMap()
    private val eventMap = RouteEventMap()
    private val dataInfoMap = hashMapOf<String, MutableList<RouteDataInfo>>()
    private val viewDataMap = hashMapOf<String, MutableSet<String>>()
    /**
     * Names of classes already scanned, so annotations are read once per class until the next
     * load.
     */
    private val scannedClasses = hashSetOf<String>()

    /**
     * The mate each routed object was built from.
     */
    val routeMateMap: MutableMap<Any, RouteMate> = WeakHashMap()

    /**
     * Activity mates wait here, by class name, until the activity binds.
     */
    private val unboundRouteMates = hashMapOf<String, RouteMate>()
    /**
     * Weak references keep registration from holding objects alive; collected entries are pruned
     * on register and destroyObject.
     */
    private val registered = arrayListOf<WeakReference<Any>>()
    /**
     * Latest data per sticky event name; a repeat dispatch of a name replaces its data but keeps
     * its place in replay order.
     */
    private val stickyEvents = linkedMapOf<String, Any?>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getRouteMap(): RouteMap = routeMap

    /**
     * Replaces the tables; objects registered before are forgotten.
     */
    fun load(
        routes: List<RouteInfo>,
        events: List<RouteEventInfo>,
        datas: List<RouteDataInfo>,
        viewDatas: List<RouteDataInfo>
    ) {
        routeMap.clear()
        eventMap.clear()
        dataInfoMap.clear()
        viewDataMap.clear()
        scannedClasses.clear()
        // Only registered is cleared under the lock that register, destroyObject and
        // getRegisteredObjects hold.
        synchronized(this) { registered.clear() }
        routeMateMap.clear()
        unboundRouteMates.clear()
        stickyEvents.clear()
        routeMap.putAll(routes)
        eventMap.putAll(events)
        datas.forEach { dataInfoMap.getOrPut(it.className) { arrayListOf() } += it }
        viewDatas.forEach { viewDataMap.getOrPut(it.className) { hashSetOf() } += it.fieldName }
    }

    @Synchronized
    fun register(obj: Any) {
        // Scanning first makes the class's annotated receivers known before sticky events are
        // replayed below.
        scanClass(obj.javaClass)
        registered.removeAll { it.get() == null }
        // Identity decides whether the object is new, so registering the same object twice keeps
        // one entry.
        val isNew = registered.none { it.get() === obj }
        if (isNew) {
            registered += WeakReference(obj)
        }
        // Without a mate yet, the object takes the unbound mate stored under its class name;
        // removing it stops a later object of that class from taking it too.
        val mate = routeMateMap[obj] ?: unboundRouteMates.remove(obj.javaClass.name)?.also {
            it.routeTarget = obj
            routeMateMap[obj] = it
        }
        mate?.let { bindData(obj, it) }
        // Sticky events are replayed only to a new object, so registering again rebinds data
        // without repeating events.
        if (isNew) stickyEvents.forEach { (eventName, data) -> dispatchEventTo(eventName, obj, data) }
    }

    @Synchronized
    fun destroyObject(obj: Any) {
        // Drops the object by identity and collected entries in one pass; without the mate entry,
        // a later register falls back to an unbound mate.
        registered.removeAll { it.get() == null || it.get() === obj }
        routeMateMap.remove(obj)
    }

    fun putUnboundRouteMate(identifier: String, mate: RouteMate) {
        unboundRouteMates[identifier] = mate
    }

    @Synchronized
    fun getRegisteredObjects(): List<Any> = registered.mapNotNull { it.get() }

    /**
     * The value of an instance field, read from the first registered object of the class.
     */
    fun loadValue(clazz: Class<*>, fieldName: String): Any? {
        // isInstance also matches subclass objects, and null comes back when no registered object
        // matches.
        val obj = getRegisteredObjects().firstOrNull { clazz.isInstance(it) } ?: return null
        return ReflectUtils.getFieldValue(obj, fieldName)
    }

    /**
     * Writes the mate's data into the fields the tables or @RouteData name, and the hosting
     * RouteView into @RouteViewData fields.
     */
    fun bindData(obj: Any, mate: RouteMate) {
        // Each class in the chain uses its own entries, so every field is looked up on the class
        // that declares it.
        for (clazz in ReflectUtils.classChain(obj.javaClass)) {
            val infos = dataInfoMap[clazz.name].orEmpty()
            mate.dataMap.forEach { (key, value) ->
                infos.filter { it.name == key }.forEach { setField(obj, clazz, it.fieldName, value) }
            }
            mate.routeView?.let { routeView ->
                viewDataMap[clazz.name]?.forEach { setField(obj, clazz, it, routeView) }
            }
        }
    }

    private fun setField(obj: Any, clazz: Class<*>, fieldName: String, value: Any?) {
        try {
            clazz.getDeclaredField(fieldName).apply { isAccessible = true }.set(obj, value)
        } catch (e: Exception) {
            Logger.e("无法写入路由数据 ${clazz.name}.$fieldName：$e")
        }
    }

    /**
     * Adds the @OnRouteEvent methods and @RouteData / @RouteViewData fields of the class and its
     * superclasses to the tables, once per class.
     */
    private fun scanClass(clazz: Class<*>) {
        for (c in ReflectUtils.classChain(clazz)) {
            if (!scannedClasses.add(c.name)) continue
            try {
                c.declaredMethods.forEach { method ->
                    val event = method.getAnnotation(OnRouteEvent::class.java) ?: return@forEach
                    // Scanned receivers carry request code 0 and keep parameter types for method
                    // lookup and parameter names for Map arguments.
                    eventMap.put(
                        RouteEventInfo(
                            event.eventName, 0, c.name, method.name,
                            method.parameterTypes.map { it.name }.toTypedArray(),
                            method.parameters.map { it.name }.toTypedArray()
                        )
                    )
                }
                c.declaredFields.forEach { field ->
                    field.getAnnotation(RouteData::class.java)?.let {
                        // An empty @RouteData name falls back to the field name as the data key.
                        val info = RouteDataInfo(it.name.ifEmpty { field.name }, field.name, c.name)
                        val list = dataInfoMap.getOrPut(c.name) { arrayListOf() }
                        if (info !in list) list += info
                    }
                    if (field.isAnnotationPresent(RouteViewData::class.java)) {
                        viewDataMap.getOrPut(c.name) { hashSetOf() } += field.name
                    }
                }
            } catch (e: Throwable) {
                // The class stays marked as scanned, so it is not read again before the next load.
                Logger.e("无法读取 ${c.name} 的路由注解：$e")
            }
        }
    }

    fun dispatchEvent(
        eventName: String,
        data: Any? = null,
        args: Array<out Any?> = emptyArray(),
        requestCode: Int = -1,
        isSticky: Boolean = false
    ) {
        // Sticky data is stored at once, even when delivery is posted for later.
        if (isSticky) stickyEvents[eventName] = data
        runOnMain {
            // Targets are read when the block runs, not when dispatchEvent was called.
            getRegisteredObjects().forEach { deliver(eventName, it, data, args, requestCode) }
        }
    }

    fun dispatchEventTo(eventName: String, target: Any, data: Any? = null) {
        runOnMain { deliver(eventName, target, data, emptyArray(), -1) }
    }

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once; from other threads it is posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun deliver(eventName: String, target: Any, data: Any?, args: Array<out Any?>, requestCode: Int) {
        // Each method name and parameter count runs at most once per delivery, for whichever class
        // in the chain lists it first.
        val called = hashSetOf<String>()
        for (clazz in ReflectUtils.classChain(target.javaClass)) {
            for (info in eventMap.get(clazz.name).toList()) {
                if (info.path != eventName) continue
                // -1 matches receivers of any code; otherwise the code must match, e.g. 3 skips
                // scanned receivers, which carry 0.
                if (requestCode != -1 && info.requestCode != requestCode) continue
                if (!called.add(info.methodName + "/" + info.paramTypes.size)) continue
                val method = ReflectUtils.findMethod(clazz, info.methodName, info.paramTypes)
                if (method == null) {
                    Logger.e("事件[$eventName]的接收方法不存在：${clazz.name}.${info.methodName}")
                    continue
                }
                invoke(method, target, buildArgs(info, method, data, args), eventName)
            }
        }
    }

    /**
     * Positional args win; otherwise a Map is read by parameter name, and a single parameter
     * that the Map does not name receives the data itself.
     */
    private fun buildArgs(info: RouteEventInfo, method: Method, data: Any?, args: Array<out Any?>): Array<Any?> {
        val count = method.parameterTypes.size
        if (args.isNotEmpty()) {
            val type = method.parameterTypes.firstOrNull()
            // several args for one array parameter travel as that array
            if (count == 1 && type!!.isArray && !(args.size == 1 && type.isInstance(args[0]))) {
                // Example: args ("a", "b") for a String[] parameter become one String[] holding
                // both; a lone arg that is already a String[] is passed as is.
                val array = java.lang.reflect.Array.newInstance(type.componentType!!, args.size)
                args.forEachIndexed { i, arg -> java.lang.reflect.Array.set(array, i, arg) }
                return arrayOf(array)
            }
            // Extra args are dropped and missing ones become null; e.g. two parameters and one arg
            // give [arg, null].
            return Array(count) { args.getOrNull(it) }
        }
        if (count == 0) return emptyArray()
        val names = info.paramNames
        // The Map is spread by name only if it names at least one parameter; e.g. names (id,
        // title) with {id=5} give [5, null].
        if (data is Map<*, *> && names.any { data.containsKey(it) }) {
            return Array(count) { data[names.getOrNull(it)] }
        }
        // Otherwise data fills the first parameter and the rest get null; e.g. data "x" for two
        // parameters gives ["x", null].
        return Array(count) { if (it == 0) data else null }
    }

    private fun invoke(method: Method, target: Any, args: Array<Any?>, eventName: String) {
        try {
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            // The receiver's own exception is rethrown unwrapped, so it propagates out of the
            // delivery.
            throw e.cause ?: e
        } catch (e: IllegalArgumentException) {
            // An argument mismatch is only logged, so deliver goes on to the remaining receivers.
            Logger.e("事件[$eventName]的参数与 ${method.declaringClass.name}.${method.name} 不符：$e")
        }
    }

    /**
     * on:show / on:hide follow the owner's resume and pause after the first show; on:destroy
     * follows its destruction.
     */
    fun bindLifecycle(owner: LifecycleOwner, view: View) {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            // Set on the first pause, so the resume that precedes any pause sends no on:show.
            var paused = false
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        paused = true
                        // on:hide and on:show are sent only while the view has a parent.
                        if (view.parent != null) dispatchEventTo("on:hide", view)
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        if (paused && view.parent != null) dispatchEventTo("on:show", view)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Lifecycle callbacks come on the main thread, so on:destroy is delivered
                        // at once, before destroyObject unregisters the view.
                        source.lifecycle.removeObserver(this)
                        dispatchEventTo("on:destroy", view)
                        destroyObject(view)
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
