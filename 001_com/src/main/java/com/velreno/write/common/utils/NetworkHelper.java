package com.velreno.write.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.Sdk27ServicesKt;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\r\u001a\u00020\u000e2\u0006\u0010\u0005\u001a\u00020\u0006R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u0011\u0010\u0007\u001a\u00020\b8F\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\nR\u0011\u0010\u000b\u001a\u00020\b8F\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\nR\u0011\u0010\f\u001a\u00020\b8F\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\n\u00a8\u0006\u000f", d2 = {"Lcom/velreno/write/common/utils/NetworkHelper;", "", "()V", "connectivityManager", "Landroid/net/ConnectivityManager;", "context", "Landroid/content/Context;", "hasNetwork", "", "getHasNetwork", "()Z", "isCellularActive", "isWifiActive", "init", "", "common_release"}, mv = {1, 1, 15})
public final class NetworkHelper {
    public static final NetworkHelper INSTANCE = new NetworkHelper();
    public static ConnectivityManager connectivityManager;
    public static Context context;

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        NetworkHelper.context = context;
        connectivityManager = Sdk27ServicesKt.getConnectivityManager(context);
    }

    public final boolean getHasNetwork() {
        return isWifiActive() || isCellularActive();
    }

    public final boolean isWifiActive() {
        boolean isActive = true;
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager networkManager = connectivityManager;
            if (networkManager != null) {
                Network activeNetwork = networkManager.getActiveNetwork();
                ConnectivityManager capabilitiesManager = connectivityManager;
                if (capabilitiesManager != null) {
                    NetworkCapabilities networkCapabilities = capabilitiesManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities == null || !networkCapabilities.hasTransport(1)) {
                        isActive = false;
                    }
                    return isActive;
                }
                Intrinsics.throwUninitializedPropertyAccessException("connectivityManager");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("connectivityManager");
            throw null;
        }
        ConnectivityManager legacyManager = connectivityManager;
        if (legacyManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("connectivityManager");
            throw null;
        }
        NetworkInfo activeNetworkInfo = legacyManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != 1) {
            return false;
        }
        return true;
    }

    public final boolean isCellularActive() {
        boolean isActive = true;
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager networkManager = connectivityManager;
            if (networkManager != null) {
                Network activeNetwork = networkManager.getActiveNetwork();
                ConnectivityManager capabilitiesManager = connectivityManager;
                if (capabilitiesManager != null) {
                    NetworkCapabilities networkCapabilities = capabilitiesManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities == null || !networkCapabilities.hasTransport(0)) {
                        isActive = false;
                    }
                    return isActive;
                }
                Intrinsics.throwUninitializedPropertyAccessException("connectivityManager");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("connectivityManager");
            throw null;
        }
        ConnectivityManager legacyManager = connectivityManager;
        if (legacyManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("connectivityManager");
            throw null;
        }
        NetworkInfo activeNetworkInfo = legacyManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || activeNetworkInfo.getType() != 0) {
            return false;
        }
        return true;
    }
}
