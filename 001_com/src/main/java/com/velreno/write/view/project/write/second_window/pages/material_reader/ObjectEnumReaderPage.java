package com.velreno.write.view.project.write.second_window.pages.material_reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.write.R;
import com.velreno.write.adapter.material.reader.AdapterEnumElementReaderSecondWindow;
import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.impl.obj.ObjectEnumMaterial;

import app.view.ViewGroupUtilsKt;

import app.filter.CollectionWrapper;

import androidx.core.graphics.ColorUtils;

import kotlin.Metadata;
import kotlin.Unit;

import java.util.ArrayList;

@SuppressLint(value = {"ViewConstructor"})
@Metadata(d1 = "\u0000@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0007\u0018\u00002\u00020\u00012\u00020\u0002B%\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ\u0006\u0010\u001e\u001a\u00020\u001fJ\b\u0010 \u001a\u00020\u001fH\u0016J\u0006\u0010!\u001a\u00020\u001fR\u0011\u0010\f\u001a\u00020\r\u00a2\u0006\b\n\u0000\u001a\u0004\b\u000e\u0010\u000fR\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0010\u0010\u0011R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0012\u0010\u0013R$\u0010\u0015\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\n@VX\u0096\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u0014\u0010\u001a\u001a\u00020\u001bX\u0096D\u00a2\u0006\b\n\u0000\u001a\u0004\b\u001c\u0010\u001d\u00a8\u0006\"", d2 = {"Lcom/velreno/write/view/project/write/second_window/pages/material_reader/ObjectEnumReaderPage;", "Landroid/widget/FrameLayout;", "Lcom/velreno/write/view/project/write/second_window/pages/material_reader/IMaterialReaderPage;", "context", "Landroid/content/Context;", "enumMaterial", "Lcom/velreno/write/material/impl/obj/ObjectEnumMaterial;", "objectLoader", "Lcom/velreno/write/material/core/ObjectLoader;", "textColor", "", "(Landroid/content/Context;Lcom/velreno/write/material/impl/obj/ObjectEnumMaterial;Lcom/velreno/write/material/core/ObjectLoader;I)V", "adapterElementList", "Lcom/velreno/write/adapter/material/reader/AdapterEnumElementReaderSecondWindow;", "getAdapterElementList", "()Lcom/velreno/write/adapter/material/reader/AdapterEnumElementReaderSecondWindow;", "getEnumMaterial", "()Lcom/velreno/write/material/impl/obj/ObjectEnumMaterial;", "getObjectLoader", "()Lcom/velreno/write/material/core/ObjectLoader;", "value", "pageTextColor", "getPageTextColor", "()I", "setPageTextColor", "(I)V", "pageTitle", "", "getPageTitle", "()Ljava/lang/String;", "initData", "", "refresh", "refreshColor", "app_release"}, mv = {1, 1, 15})
public final class ObjectEnumReaderPage extends FrameLayout implements IMaterialReaderPage {
    public final AdapterEnumElementReaderSecondWindow adapterElementList;
    public final ObjectEnumMaterial enumMaterial;
    public final ObjectLoader objectLoader;
    public final String pageTitle = "";
    public int pageTextColor;
    
    public final AdapterEnumElementReaderSecondWindow getAdapterElementList() {
        return adapterElementList;
    }
    
    public final ObjectEnumMaterial getEnumMaterial() {
        return enumMaterial;
    }
    
    public final ObjectLoader getObjectLoader() {
        return objectLoader;
    }
    
    @Override
    public String getPageTitle() {
        return pageTitle;
    }
    
    @Override
    public int getPageTextColor() {
        return pageTextColor;
    }
    
    @Override
    public void setPageTextColor(int value) {
        this.pageTextColor = value;
        refreshColor();
    }
    
    public final void refreshColor() {
        adapterElementList.setTextColor(getPageTextColor());
        TextView[] contentViews = {findViewById(R.id.materialNameTv), findViewById(R.id.materialDescTv)};
        ArrayList<Unit> contentResults = new ArrayList<>();
        for (TextView view : contentViews) {
            view.setTextColor(getPageTextColor());
            view.setHintTextColor(ColorUtils.setAlphaComponent(getPageTextColor(), 125));
            contentResults.add(Unit.INSTANCE);
        }
        new CollectionWrapper<>(contentResults, 0);
        TextView[] tipViews = {findViewById(R.id.materialDescTip),
                findViewById(R.id.materialNameTip), findViewById(R.id.elementListTip)};
        ArrayList<Unit> tipResults = new ArrayList<>();
        for (TextView view : tipViews) {
            view.setTextColor(ColorUtils.setAlphaComponent(getPageTextColor(), 125));
            tipResults.add(Unit.INSTANCE);
        }
        new CollectionWrapper<>(tipResults, 0);
    }
    
    @Override
    public void refresh() {
        initData();
    }
    
    public final void initData() {
        TextView nameView = findViewById(R.id.materialNameTv);
        nameView.setText(enumMaterial.getName());
        TextView descView = findViewById(R.id.materialDescTv);
        descView.setText(enumMaterial.getDesc());
        adapterElementList.setItems(enumMaterial.getElementList());
    }
    
    public ObjectEnumReaderPage(Context context, ObjectEnumMaterial enumMaterial, ObjectLoader objectLoader, int textColor) {
        super(context);
        this.enumMaterial = enumMaterial;
        this.objectLoader = objectLoader;
        this.pageTextColor = textColor;
        adapterElementList = new AdapterEnumElementReaderSecondWindow(context, textColor,
                this.enumMaterial.getOrderRule(), this.objectLoader);
        ViewGroupUtilsKt.setContentLayout(this, R.layout.view_object_enum_reader);
        RecyclerView elementListView = findViewById(R.id.materialEnumElementList);
        elementListView.setAdapter(adapterElementList);
        RecyclerView elementListView1 = findViewById(R.id.materialEnumElementList);
        elementListView1.setLayoutManager(new LinearLayoutManager(context));
        ConstraintLayout metaInfoRoot = findViewById(R.id.enumMetaInfoRoot);
        metaInfoRoot.setBackground(null);
        NestedScrollView readerRoot = findViewById(R.id.enumReaderRoot);
        readerRoot.setBackground(null);
        initData();
        refreshColor();
    }
}
