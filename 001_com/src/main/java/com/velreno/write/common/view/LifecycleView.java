/*
 * Lifecycle observer contract: once an implementing object is added to a Lifecycle, each method is
 * called when its annotated event fires.
 */
package com.velreno.write.common.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract interface LifecycleView extends LifecycleObserver {
    
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public abstract void onCreate();
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public abstract void onDestroy();
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public abstract void onPause();
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public abstract void onResume();
}
