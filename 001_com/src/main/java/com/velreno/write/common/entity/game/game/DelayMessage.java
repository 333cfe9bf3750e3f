/*
 * Carries a room id, a mode and a stage index as one serializable message, and renders the message
 * as JSON through the shared serializer from GsonKt.
 */
package com.velreno.write.common.entity.game.game;

import com.velreno.write.common.utils.gson.GsonKt;

import java.io.Serializable;

public final class DelayMessage implements Serializable {
    public int roomId;
    public int mode;
    public int stageIndex;

    public DelayMessage(int roomId, int mode, int stageIndex) {
        this.roomId = roomId;
        this.mode = mode;
        this.stageIndex = stageIndex;
    }

    // 默认值：roomId = 0, mode = 1, stageIndex = 0
    public DelayMessage() {
        this(0, 1, 0);
    }

    public final int getMode() {
        return mode;
    }

    public final int getRoomId() {
        return roomId;
    }

    public final int getStageIndex() {
        return stageIndex;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public final void setStageIndex(int stageIndex) {
        this.stageIndex = stageIndex;
    }

    public final String toJson() {
        // The JSON text comes from whatever serializer GsonKt.getGson() returns, so field naming
        // and formatting follow that shared configuration rather than anything set here.
        return GsonKt.getGson().toJson(this);
    }
}
