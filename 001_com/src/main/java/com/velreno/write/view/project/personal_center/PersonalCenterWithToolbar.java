package com.velreno.write.view.project.personal_center;

@kotlin.Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003"}, d2 = {"Lcom/velreno/write/view/project/personal_center/PersonalCenterWithToolbar;", "", "()V", "app_release"}, mv = {1, 1, 15})
public final class PersonalCenterWithToolbar {
}
