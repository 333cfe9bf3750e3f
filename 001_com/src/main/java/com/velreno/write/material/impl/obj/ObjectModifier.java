/*
 * Defines the object and property modifier bit flags with one static test per bit; the value 3
 * masks all bits of either kind.
 */
package com.velreno.write.material.impl.obj;

/**
 * Object / Property 的修饰词
 */
public final class ObjectModifier {
    /**
     * Bit 1 means both MULTIPLE_VALUE and TEMPLATE, and bit 2 means both SPECIFIC and SINGLETON,
     * so an int must be read as only one kind.
     */
    public static final int MULTIPLE_VALUE = 1;
    public static final int OBJECT_MODIFIERS = 3;
    public static final int PROPERTY_MODIFIERS = 3;
    public static final int SINGLETON = 2;
    public static final int SPECIFIC = 2;
    public static final int TEMPLATE = 1;
    public static final ObjectModifier INSTANCE;

    private ObjectModifier() {
    }

    /**
     * For modifiers 3, every one of these tests returns true.
     */
    public static boolean isMultipleValue(int modifiers) {
        return (modifiers & MULTIPLE_VALUE) != 0;
    }

    public static boolean isSpecific(int modifiers) {
        return (modifiers & SPECIFIC) != 0;
    }

    public static boolean isTemplate(int modifiers) {
        return (modifiers & TEMPLATE) != 0;
    }

    public static boolean isSingleton(int modifiers) {
        return (modifiers & SINGLETON) != 0;
    }

    static {
        ObjectModifier instance = new ObjectModifier();
        INSTANCE = instance;
    }
}
