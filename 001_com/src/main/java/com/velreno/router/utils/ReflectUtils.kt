package com.velreno.router.utils

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

object ReflectUtils {

    private val primitives = mapOf(
        "int" to Int::class.javaPrimitiveType!!,
        "long" to Long::class.javaPrimitiveType!!,
        "boolean" to Boolean::class.javaPrimitiveType!!,
        "float" to Float::class.javaPrimitiveType!!,
        "double" to Double::class.javaPrimitiveType!!,
        "short" to Short::class.javaPrimitiveType!!,
        "byte" to Byte::class.javaPrimitiveType!!,
        "char" to Char::class.javaPrimitiveType!!
    )

    /**
     * Accepts source spellings: primitives ("int") and arrays ("a.b.C[]"). Type arguments
     * ("java.util.List<a.B>") are dropped. The class is not initialised.
     */
    fun fromClassName(className: String): Class<*> {
        val name = className.substringBefore("<").trim()
        if (name.endsWith("[]")) {
            return java.lang.reflect.Array.newInstance(fromClassName(name.removeSuffix("[]")), 0).javaClass
        }
        return primitives[name] ?: Class.forName(name, false, ReflectUtils::class.java.classLoader)
    }

    /**
     * Null for an instance field.
     */
    fun getStaticValue(clazz: Class<*>, field: Field): Any? {
        if (!Modifier.isStatic(field.modifiers)) return null
        field.isAccessible = true
        return field.get(null)
    }

    /**
     * A Kotlin object's members are called on its INSTANCE.
     */
    fun invokeStaticMethod(clazz: Class<*>, method: Method, vararg args: Any?): Any? {
        method.isAccessible = true
        val receiver = if (Modifier.isStatic(method.modifiers)) null else getObjectInstance(clazz)
        return method.invoke(receiver, *args)
    }

    fun getObjectInstance(clazz: Class<*>): Any? {
        return try {
            clazz.getDeclaredField("INSTANCE").get(null)
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    fun findField(clazz: Class<*>, name: String): Field? {
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            try {
                return c.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
            }
            c = c.superclass
        }
        return null
    }

    fun setFieldValue(obj: Any, name: String, value: Any?) {
        findField(obj.javaClass, name)?.set(obj, value)
    }

    fun getFieldValue(obj: Any, name: String): Any? {
        return findField(obj.javaClass, name)?.get(obj)
    }

    /**
     * The method of that name whose parameters have the given type names; when a name does not
     * resolve, the first one taking as many parameters.
     */
    fun findMethod(clazz: Class<*>, name: String, paramTypeNames: Array<String>): Method? {
        try {
            val types = paramTypeNames.map { fromClassName(it) }.toTypedArray()
            for (c in classChain(clazz)) {
                try {
                    return c.getDeclaredMethod(name, *types).also { it.isAccessible = true }
                } catch (e: NoSuchMethodException) {
                }
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: LinkageError) {
        }
        return findMethod(clazz, name, paramTypeNames.size)
    }

    /**
     * Searches the class and its superclasses for a method of that name taking [paramCount]
     * parameters.
     */
    fun findMethod(clazz: Class<*>, name: String, paramCount: Int): Method? {
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            c.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.size == paramCount }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        return null
    }

    /**
     * The class and its superclasses, nearest first.
     */
    fun classChain(clazz: Class<*>): List<Class<*>> {
        val list = arrayListOf<Class<*>>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            list += c
            c = c.superclass
        }
        return list
    }
}
