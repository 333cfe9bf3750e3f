// Stand-in for Android-skin-support (skin.support.content.res.SkinCompatResources), which is not served on
// Maven Central. A resource of the app is looked up by type and name in the loaded skin package; the app's
// own value is used while no skin is loaded or when the skin lacks that name.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static volatile SkinCompatResources sInstance;

    private Resources mResources;
    private String mSkinPkgName = "";
    private String mSkinName = "";
    private boolean mIsDefaultSkin = true;

    public static SkinCompatResources getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatResources.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatResources();
                }
            }
        }
        return sInstance;
    }

    public void reset() {
        mResources = null;
        mSkinPkgName = "";
        mSkinName = "";
        mIsDefaultSkin = true;
    }

    public void setupSkin(Resources resources, String pkgName, String skinName) {
        mResources = resources;
        mSkinPkgName = pkgName;
        mSkinName = skinName;
        mIsDefaultSkin = false;
    }

    public boolean isDefaultSkin() {
        return mIsDefaultSkin;
    }

    public String getSkinName() {
        return mSkinName;
    }

    public Resources getSkinResources() {
        return mResources;
    }

    /**
     * Unlike the library, which wraps this lookup in a catch that returns 0 so the app's own value
     * is used, here a failing entry-name or type lookup throws to the caller.
     */
    private int getTargetResId(Context context, int resId) {
        if (mIsDefaultSkin) {
            return 0;
        }
        Resources appResources = context.getResources();
        String name = appResources.getResourceEntryName(resId);
        String type = appResources.getResourceTypeName(resId);
        return mResources.getIdentifier(name, type, mSkinPkgName);
    }

    private int getSkinColor(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getColor(targetResId, null);
        }
        return ContextCompat.getColor(context, resId);
    }

    private ColorStateList getSkinColorStateList(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getColorStateList(targetResId, null);
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    private Drawable getSkinDrawable(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        if (targetResId != 0) {
            return mResources.getDrawable(targetResId, null);
        }
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return getInstance().getSkinColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return getInstance().getSkinColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return getInstance().getSkinDrawable(context, resId);
    }
}
