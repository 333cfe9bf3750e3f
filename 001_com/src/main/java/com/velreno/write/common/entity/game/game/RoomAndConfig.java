/*
 * Pairs a Room with its GameConfig in one mutable holder so the two travel together. The
 * constructor and setters store the given references as they are, with no null checks or copying.
 */
package com.velreno.write.common.entity.game.game;

import com.velreno.write.common.entity.game.GameConfig;
import com.velreno.write.common.entity.game.Room;

/**
 * 房间+游戏配置数据类
 * */
public final class RoomAndConfig {
    public Room room;
    public GameConfig config;

    public RoomAndConfig(Room room, GameConfig config) {
        this.room = room;
        this.config = config;
    }

    public final GameConfig getConfig() {
        return config;
    }

    public final Room getRoom() {
        return room;
    }

    public final void setConfig(GameConfig config) {
        this.config = config;
    }

    public final void setRoom(Room room) {
        this.room = room;
    }

    public final void validate() {
    }
}
