/*
 * Holds the four values a shared-preferences property is described by: an Android context, the
 * preferences file name, the key and a default value. All four are set once in the constructor and
 * are afterwards only read through the getters, since every field is final; the shown code never
 * reads or writes preferences itself.
 */
package com.velreno.write.common.delegate;

public final class SharePreferencesDelegate<T> {
    public final android.content.Context context;
    /**
     * Unlike the other three fields this one carries no NotNull mark, so a null default is
     * accepted as given.
     */
    public final T defaultValue;
    public final java.lang.String preferencesName;
    public final java.lang.String propName;
    
    public SharePreferencesDelegate(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String propName, T defaultValue, @org.jetbrains.annotations.NotNull()
    java.lang.String preferencesName) {
        super();
        this.context = context;
        this.propName = propName;
        this.defaultValue = defaultValue;
        this.preferencesName = preferencesName;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.content.Context getContext() {
        return context;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPropName() {
        return propName;
    }
    
    public final T getDefaultValue() {
        return defaultValue;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getPreferencesName() {
        return preferencesName;
    }
}
