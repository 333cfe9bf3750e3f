// Stand-in for skin-support-appcompat's androidx.appcompat.app.SkinAppCompatDelegateImpl (not served on Maven
// Central). The activity's AppCompat delegate, one per activity; while the activity lives it follows skin
// changes and has every view of its window that implements SkinCompatSupportable apply the new skin.
package androidx.appcompat.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatSupportable;

/**
 * Keeps one delegate per activity in a weak map, observes the skin manager from onCreate until
 * onDestroy, and on each skin change walks the window's view tree, calling applySkin on every view
 * that supports it.
 */
public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl implements SkinObserver {
    private static final Map<Activity, AppCompatDelegate> sDelegateMap = new WeakHashMap<>();

    private final Activity mActivity;

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = sDelegateMap.get(activity);
        if (delegate == null) {
            delegate = new SkinAppCompatDelegateImpl(activity, callback);
            sDelegateMap.put(activity, delegate);
        }
        return delegate;
    }

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        SkinCompatManager.getInstance().deleteObserver(this);
        super.onDestroy();
        sDelegateMap.remove(mActivity);
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        applySkin(mActivity.getWindow().getDecorView());
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }
}
