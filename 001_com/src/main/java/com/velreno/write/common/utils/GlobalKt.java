package com.velreno.write.common.utils;

import com.velreno.write.common.dao.ChatRecordDatabase;
import com.velreno.write.common.dao.DataStatisticsDatabase;
import com.velreno.write.common.dao.InfoDatabaseManager;
import com.velreno.write.common.dao.NooyDatabaseManager;
import com.velreno.write.common.dao.SensitiveWordDatabase;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\u00002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\"\u001a\u0010\0\u001a\u00020\u0001X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0002\u0010\u0003\"\u0004\b\u0004\u0010\u0005\"\u001a\u0010\u0006\u001a\u00020\u0007X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000b\"\u001a\u0010\f\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011\"\u001a\u0010\u0012\u001a\u00020\u0013X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017\"\u001a\u0010\u0018\u001a\u00020\u0019X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001d\"\u001a\u0010\u001e\u001a\u00020\u001fX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#\u00a8\u0006$", d2 = {"chatDatabase", "Lcom/velreno/write/common/dao/ChatRecordDatabase;", "getChatDatabase", "()Lcom/velreno/write/common/dao/ChatRecordDatabase;", "setChatDatabase", "(Lcom/velreno/write/common/dao/ChatRecordDatabase;)V", "dataStatisticsDatabase", "Lcom/velreno/write/common/dao/DataStatisticsDatabase;", "getDataStatisticsDatabase", "()Lcom/velreno/write/common/dao/DataStatisticsDatabase;", "setDataStatisticsDatabase", "(Lcom/velreno/write/common/dao/DataStatisticsDatabase;)V", "globalDeviceId", "", "getGlobalDeviceId", "()Ljava/lang/String;", "setGlobalDeviceId", "(Ljava/lang/String;)V", "infoDatabaseManager", "Lcom/velreno/write/common/dao/InfoDatabaseManager;", "getInfoDatabaseManager", "()Lcom/velreno/write/common/dao/InfoDatabaseManager;", "setInfoDatabaseManager", "(Lcom/velreno/write/common/dao/InfoDatabaseManager;)V", "nooyDatabaseManager", "Lcom/velreno/write/common/dao/NooyDatabaseManager;", "getNooyDatabaseManager", "()Lcom/velreno/write/common/dao/NooyDatabaseManager;", "setNooyDatabaseManager", "(Lcom/velreno/write/common/dao/NooyDatabaseManager;)V", "sensitiveWordDatabase", "Lcom/velreno/write/common/dao/SensitiveWordDatabase;", "getSensitiveWordDatabase", "()Lcom/velreno/write/common/dao/SensitiveWordDatabase;", "setSensitiveWordDatabase", "(Lcom/velreno/write/common/dao/SensitiveWordDatabase;)V", "common_release"}, mv = {1, 1, 15})
public final class GlobalKt {
    public static ChatRecordDatabase chatDatabase = null;
    public static DataStatisticsDatabase dataStatisticsDatabase = null;
    public static String globalDeviceId = "simulator";
    public static InfoDatabaseManager infoDatabaseManager = null;
    public static NooyDatabaseManager nooyDatabaseManager = null;
    public static SensitiveWordDatabase sensitiveWordDatabase = null;

    public static final ChatRecordDatabase getChatDatabase() {
        ChatRecordDatabase chatRecordDatabase = chatDatabase;
        if (chatRecordDatabase != null) {
            return chatRecordDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("chatDatabase");
        throw null;
    }

    public static final void setChatDatabase(ChatRecordDatabase chatRecordDatabase) {
        Intrinsics.checkParameterIsNotNull(chatRecordDatabase, "<set-?>");
        chatDatabase = chatRecordDatabase;
    }

    public static final DataStatisticsDatabase getDataStatisticsDatabase() {
        DataStatisticsDatabase database = dataStatisticsDatabase;
        if (database != null) {
            return database;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataStatisticsDatabase");
        throw null;
    }

    public static final void setDataStatisticsDatabase(DataStatisticsDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "<set-?>");
        dataStatisticsDatabase = database;
    }

    public static final String getGlobalDeviceId() {
        return globalDeviceId;
    }

    public static final void setGlobalDeviceId(String deviceId) {
        Intrinsics.checkParameterIsNotNull(deviceId, "<set-?>");
        globalDeviceId = deviceId;
    }

    public static final InfoDatabaseManager getInfoDatabaseManager() {
        InfoDatabaseManager manager = infoDatabaseManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("infoDatabaseManager");
        throw null;
    }

    public static final void setInfoDatabaseManager(InfoDatabaseManager manager) {
        Intrinsics.checkParameterIsNotNull(manager, "<set-?>");
        infoDatabaseManager = manager;
    }

    public static final NooyDatabaseManager getNooyDatabaseManager() {
        NooyDatabaseManager manager = nooyDatabaseManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nooyDatabaseManager");
        throw null;
    }

    public static final void setNooyDatabaseManager(NooyDatabaseManager manager) {
        Intrinsics.checkParameterIsNotNull(manager, "<set-?>");
        nooyDatabaseManager = manager;
    }

    public static final SensitiveWordDatabase getSensitiveWordDatabase() {
        SensitiveWordDatabase database = sensitiveWordDatabase;
        if (database != null) {
            return database;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sensitiveWordDatabase");
        throw null;
    }

    public static final void setSensitiveWordDatabase(SensitiveWordDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "<set-?>");
        sensitiveWordDatabase = database;
    }
}
