package com.velreno.write.common.entity.ucenter;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u000b\u0018\0 \r2\u00020\u0001:\u0001\rB\u001d\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0005R\u001e\u0010\u0004\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010\n\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010\n\u001a\u0004\b\u000b\u0010\u0007\"\u0004\b\f\u0010\t\u00a8\u0006\u000e"}, d2 = {"Lcom/velreno/write/common/entity/ucenter/TowerUserVo;", "Lcom/velreno/write/common/entity/ucenter/UserOpenInfo;", "rank", "", "layer", "(Ljava/lang/Integer;Ljava/lang/Integer;)V", "getLayer", "()Ljava/lang/Integer;", "setLayer", "(Ljava/lang/Integer;)V", "Ljava/lang/Integer;", "getRank", "setRank", "Companion", "common_release"}, mv = {1, 1, 15})
public final class TowerUserVo extends com.velreno.write.common.entity.ucenter.UserOpenInfo {
    public java.lang.Integer rank;
    public java.lang.Integer layer;
    public static final com.velreno.write.common.entity.ucenter.TowerUserVo.Companion Companion = new com.velreno.write.common.entity.ucenter.TowerUserVo.Companion(null);
    
    public TowerUserVo(
    java.lang.Integer rank,
    java.lang.Integer layer) {
        super();
        this.rank = rank;
        this.layer = layer;
    }
    
    // Applies the Kotlin default values for the parameters flagged in mask.
    public TowerUserVo(java.lang.Integer rank, java.lang.Integer layer, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : rank, (mask & 2) != 0 ? null : layer);
    }
    
    public final java.lang.Integer getRank() {
        return rank;
    }
    
    public final void setRank(
    java.lang.Integer rank) {
        this.rank = rank;
    }
    
    public final java.lang.Integer getLayer() {
        return layer;
    }
    
    public final void setLayer(
    java.lang.Integer layer) {
        this.layer = layer;
    }
    
    public TowerUserVo() {
        this(null, null, 3, null);
    }
    
    @Metadata(d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u000e\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tJ\u000e\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0004\u00a8\u0006\r"}, d2 = {"Lcom/velreno/write/common/entity/ucenter/TowerUserVo$Companion;", "", "()V", "default", "Lcom/velreno/write/common/entity/ucenter/TowerUserVo;", "userId", "", "from", "user", "Lcom/velreno/write/common/entity/ucenter/UserOpenInfo;", "toRankEntity", "Lcom/velreno/write/common/entity/ucenter/RankEntity;", "towerUserVo", "common_release"}, mv = {1, 1, 15})
    public static final class Companion {
        
        // Placeholder entry for a user whose account no longer exists.
        public final com.velreno.write.common.entity.ucenter.TowerUserVo default_(int userId) {
            com.velreno.write.common.entity.ucenter.TowerUserVo vo = new com.velreno.write.common.entity.ucenter.TowerUserVo(null, null, 3, null);
            vo.setId(userId);
            vo.setName("\u8be5\u7528\u6237\u5df2\u6ce8\u9500");
            vo.setAvatarUrl("");
            java.lang.Integer zero = 0;
            vo.setGender(zero);
            vo.setAge(null);
            vo.setVip(zero);
            return vo;
        }
        
        public final com.velreno.write.common.entity.ucenter.TowerUserVo from(
        com.velreno.write.common.entity.ucenter.UserOpenInfo user) {
            Intrinsics.checkParameterIsNotNull(user, "user");
            com.velreno.write.common.entity.ucenter.TowerUserVo vo = new com.velreno.write.common.entity.ucenter.TowerUserVo(null, null, 3, null);
            vo.setId(user.getId());
            vo.setName(user.getName());
            vo.setAvatarUrl(user.getAvatarUrl());
            vo.setGender(user.getGender());
            vo.setAge(user.getAge());
            vo.setVip(user.getVip());
            return vo;
        }
        
        public final com.velreno.write.common.entity.ucenter.RankEntity toRankEntity(
        com.velreno.write.common.entity.ucenter.TowerUserVo towerUserVo) {
            Intrinsics.checkParameterIsNotNull(towerUserVo, "towerUserVo");
            com.velreno.write.common.entity.ucenter.RankEntity entity = new com.velreno.write.common.entity.ucenter.RankEntity();
            entity.setAvatarUrl(towerUserVo.getAvatarUrl());
            java.lang.Integer id = towerUserVo.getId();
            entity.setUserId(id != null ? id.intValue() : -1);
            java.lang.Integer rank = towerUserVo.getRank();
            entity.setRank(rank != null ? rank.intValue() : -1);
            entity.setUserName(towerUserVo.getName());
            java.lang.Integer layer = towerUserVo.getLayer();
            entity.setValue(layer != null ? layer.intValue() : 0L);
            java.lang.Integer vip = towerUserVo.getVip();
            entity.setVip(vip != null ? vip.intValue() : 0);
            return entity;
        }
        
        public Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
