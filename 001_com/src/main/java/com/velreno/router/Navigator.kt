/*
 * Resolves a route target by its routeType: activities are started with an Intent, static methods
 * and fields are reached by reflection and their result returned, and views are constructed and
 * wired into the router. The context falls back to Router.context except for views, which need an
 * explicit one. Activity routes return null; reflective lookup failures and invocation exceptions
 * also become null, while view construction errors propagate.
 */
package com.velreno.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velreno.router.model.RouteMate
import com.velreno.router.utils.Logger
import com.velreno.router.utils.ReflectUtils
import java.lang.reflect.Method

object Navigator {

    fun navigate(to: RouteMate, context: Context? = null): Any? {
        val usefulContext = context ?: Router.context
        when (to.routeType) {
            RouteTypes.ACTIVITY -> {
                // The mate is not put into the Intent; it is stored in RouteCore under the
                // identifier before the activity starts.
                RouteCore.putUnboundRouteMate(to.identifier, to)
                val intent = Intent(usefulContext, ReflectUtils.fromClassName(to.identifier))
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                if (usefulContext !is Activity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                usefulContext.startActivity(intent)
            }
            RouteTypes.METHOD, RouteTypes.FIELD -> {
                // Identifier format: "className:member", where a method may carry "|name@type,name@type"
                val identifier = to.identifier
                var clazz: Class<*>? = null
                var method: Method? = null
                val params = mutableListOf<Any?>()

                try {
                    identifier.split(":").let {
                        // Exactly one colon is required; any other shape logs and returns null.
                        if (it.size != 2) {
                            Logger.d("方法或属性标识符异常：$identifier")
                            return null
                        }

                        val className = it[0]
                        val methodSig = it[1]

                        clazz = ReflectUtils.fromClassName(className)

                        if (to.routeType == RouteTypes.FIELD) {
                            val field = clazz!!.getDeclaredField(methodSig)
                            // A null static value falls back to RouteCore.loadValue for the same
                            // class and member name.
                            return ReflectUtils.getStaticValue(clazz!!, field) ?: RouteCore.loadValue(
                                clazz!!,
                                methodSig
                            )
                        } else {
                            val methodSplit = methodSig.split("|")

                            if (methodSplit.size == 2) {
                                val paramArr = methodSplit[1].split(",")
                                val paramTypes = Array(paramArr.size) {
                                    ReflectUtils.fromClassName(paramArr[it].split("@")[1])
                                }
                                if (paramArr.isEmpty()) {
                                    method = clazz!!.getDeclaredMethod(methodSplit[0])
                                } else {
                                    for (param in paramArr) {
                                        val nameAndType = param.split("@")
                                        // A single parameter falls back to the "default" data entry
                                        params.add(
                                            to.getData(nameAndType[0])
                                                ?: if (paramArr.size == 1) to.getData("default") else null
                                        )
                                    }
                                    // getMethod finds public methods, including inherited ones;
                                    // params are added in the same order as paramTypes.
                                    method = clazz!!.getMethod(methodSplit[0], *paramTypes)
                                }
                            } else method = clazz!!.getMethod(methodSig)
                        }
                    }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                    return null
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                    return null
                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                    return null
                }
                // Any Exception from the call is swallowed, so control falls through to the final
                // return null.
                try {
                    return ReflectUtils.invokeStaticMethod(
                        clazz!!,
                        method!!,
                        *params.toTypedArray()
                    )
                } catch (e: java.lang.Exception) {
                    // A failed invocation yields null
                } catch (e: java.lang.NoClassDefFoundError) {
                    e.printStackTrace()
                }
            }
            RouteTypes.VIEW -> {
                // Only the explicit context is accepted here, and it is passed to the view's
                // Context constructor.
                if (context == null) {
                    throw IllegalArgumentException("A view route target must be called with 'withContext'")
                }

                val classT = try {
                    ReflectUtils.fromClassName(to.identifier)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return null

                val instance = try {
                    // newInstance wraps constructor errors in InvocationTargetException, so the
                    // cause is rethrown to surface the view's own exception.
                    classT.getConstructor(Context::class.java).newInstance(context) as View
                } catch (e: Exception) {
                    throw e.cause ?: e
                }
                println("构造View完成")

                // usefulContext equals context here, since context is known to be non-null.
                if (usefulContext is LifecycleOwner) {
                    RouteCore.bindLifecycle(usefulContext, instance)
                }
                // The instance is mapped to its mate, registered and stored in the mate's
                // routeTarget field before on:created is dispatched with the mate in its payload.
                RouteCore.routeMateMap[instance] = to
                Router.register(instance)
                ReflectUtils.setFieldValue(to, "routeTarget", instance)
                RouteCore.dispatchEventTo("on:created", instance, mapOf("mate" to to))
                return instance
            }
        }
        return null
    }

}
