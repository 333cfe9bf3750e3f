/*
 * Shows an enum material read-only: its name, description and elements in a vertical list. The
 * element adapter is built with the enum's orderRule and the loader, attached to the RecyclerView
 * in init, and filled once by initData along with the two text views.
 */
package com.velreno.write.view.material.reader

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import com.velreno.write.R
import com.velreno.write.adapter.material.reader.AdapterEnumElementReader
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumMaterial

@SuppressLint("ViewConstructor")
class ObjectEnumReaderView(context: Context, val enumMaterial: ObjectEnumMaterial, val objectLoader: ObjectLoader) : FrameLayout(context) {

    /**
     * Built at construction so init can attach it before any items are added.
     */
    val adapterElementList = AdapterEnumElementReader(context, enumMaterial.orderRule, objectLoader)

    init {
        setContentLayout(this, R.layout.view_object_enum_reader)
        findViewById<RecyclerView>(R.id.materialEnumElementList).adapter = adapterElementList
        findViewById<RecyclerView>(R.id.materialEnumElementList).layoutManager = LinearLayoutManager(context)

        initData()
    }

    fun initData() {
        findViewById<TextView>(R.id.materialNameTv).text = enumMaterial.name
        findViewById<TextView>(R.id.materialDescTv).text = enumMaterial.desc
        // Elements are passed to the adapter as they are in elementList.
        adapterElementList.addItems(enumMaterial.elementList)
    }

}
