package com.velreno.write.game.view.list.history;

import kotlin.Metadata;

import java.util.Collection;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u001e\n\u0002\b\u0002\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00028\u00000\u0006H&J\u0016\u0010\u0007\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00028\u00000\u0006H&\u00a8\u0006\b"},
   d2 = {"Lcom/velreno/write/game/view/list/history/IGameHistoryList;", "T", "", "addItems", "", "data", "", "setItems", "app_release"}
)
public interface IGameHistoryList<T> {
   void addItems(Collection<? extends T> data);

   void setItems(Collection<? extends T> data);
}
