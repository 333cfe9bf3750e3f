package com.velreno.write.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.velreno.write.MyApplication;
import com.velreno.write.common.entity.system.ExceptionLog;
import com.velreno.write.common.utils.GetPhoneInfoUtil;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\n\u00a8\u0006\f", d2 = {"Lcom/velreno/write/utils/ExceptionLogUtils;", "", "()V", "buildExceptionLog", "Lcom/velreno/write/common/entity/system/ExceptionLog;", "context", "Landroid/content/Context;", "userId", "", "tag", "", "log", "app_release"}, mv = {1, 1, 15})
public final class ExceptionLogUtils {
    public static final ExceptionLogUtils INSTANCE = new ExceptionLogUtils();

    public final ExceptionLog buildExceptionLog(Context context, int userId, String tag, String log) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            Intrinsics.checkParameterIsNotNull(log, "log");
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new ExceptionLog(userId, context.getPackageName(), Build.BRAND, Build.MODEL, packageInfo.versionName, packageInfo.versionCode, String.valueOf(Build.VERSION.SDK_INT), GetPhoneInfoUtil.getInstance().getRomInfo(), Build.CPU_ABI, false, System.currentTimeMillis() - MyApplication.Companion.getInstance().getStartTime(), MyApplication.Companion.getInstance().getStartTime(), null, tag, log);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
