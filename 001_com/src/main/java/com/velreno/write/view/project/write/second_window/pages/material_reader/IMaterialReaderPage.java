package com.velreno.write.view.project.write.second_window.pages.material_reader;

import com.velreno.write.view.project.write.second_window.ISecondWindowPage;

import kotlin.Metadata;

@Metadata(d1 = "\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004", d2 = {"Lcom/velreno/write/view/project/write/second_window/pages/material_reader/IMaterialReaderPage;", "Lcom/velreno/write/view/project/write/second_window/ISecondWindowPage;", "refresh", "", "app_release"}, mv = {1, 1, 15})
public abstract interface IMaterialReaderPage extends ISecondWindowPage {
    
    public abstract void refresh();
}
