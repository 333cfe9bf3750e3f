// Stand-in for Android-skin-support (skin.support.SkinCompatManager), which is not served on Maven Central.
// A skin is a resource-only APK; with SKIN_LOADER_STRATEGY_ASSETS it is read from assets/skins/<name>,
// copied to the cache, opened as Resources and handed to SkinCompatResources; then every observer is told.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import skin.support.content.res.SkinCompatResources;
import skin.support.observe.SkinObservable;

public class SkinCompatManager extends SkinObservable {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    private static final String TAG = "SkinCompatManager";
    private static final String SKIN_DIR = "skins";
    private static volatile SkinCompatManager sInstance;

    private Context mAppContext;

    public static SkinCompatManager init(Context context) {
        getInstance().mAppContext = context.getApplicationContext();
        return sInstance;
    }

    /**
     * The library's withoutActivity also registers activity lifecycle callbacks so that each
     * activity's views get skinned; this stub only stores the application context through init.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager();
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mAppContext;
    }

    public String getCurSkinName() {
        return SkinCompatResources.getInstance().getSkinName();
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_NONE);
    }

    /**
     * The library loads a skin on a background task and saves the skin name and strategy so the
     * skin can be restored on the next start; this stub loads on the calling thread and saves
     * nothing.
     */
    public void loadSkin(String skinName, int strategy) {
        if (strategy == SKIN_LOADER_STRATEGY_NONE || skinName == null || skinName.isEmpty()) {
            SkinCompatResources.getInstance().reset();
            notifyUpdateSkin();
            return;
        }
        try {
            String skinPath = copySkinFromAssets(skinName);
            PackageInfo info = mAppContext.getPackageManager().getPackageArchiveInfo(skinPath, 0);
            Resources skinResources = openSkinResources(skinPath);
            SkinCompatResources.getInstance().setupSkin(skinResources, info.packageName, skinName);
            notifyUpdateSkin();
        } catch (Exception e) {
            Log.e(TAG, "skin " + skinName + " not loaded", e);
        }
    }

    private String copySkinFromAssets(String skinName) throws Exception {
        File dir = new File(mAppContext.getCacheDir(), SKIN_DIR);
        dir.mkdirs();
        File skinFile = new File(dir, skinName);
        try (InputStream in = mAppContext.getAssets().open(SKIN_DIR + File.separator + skinName);
             OutputStream out = new FileOutputStream(skinFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return skinFile.getAbsolutePath();
    }

    private Resources openSkinResources(String skinPath) throws Exception {
        AssetManager assetManager = AssetManager.class.newInstance();
        Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
        addAssetPath.invoke(assetManager, skinPath);
        Resources appResources = mAppContext.getResources();
        return new Resources(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
    }
}
