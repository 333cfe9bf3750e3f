package com.velreno.write.view.project.writing_statistics;

@kotlin.Metadata(d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"}, d2 = {"Lcom/velreno/write/view/project/writing_statistics/IWritingStatisticsView;", "", "app_release"}, mv = {1, 1, 15})
public abstract interface IWritingStatisticsView {
}
