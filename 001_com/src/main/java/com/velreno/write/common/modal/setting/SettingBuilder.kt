/*
 * Builds a list of setting rows through a builder DSL. buildSettings runs the block on a fresh
 * SettingBuilder, and each row method creates an entity, stamps its position, applies the caller's
 * block and appends it to settings. The finished list goes to an adapter: addIn appends it and
 * buildIn replaces the adapter's list.
 */
package com.velreno.write.common.modal.setting

import android.net.Uri
import com.sytetix.ankin.adapter.DLRecyclerAdapter

class SettingBuilder {
    var settings = ArrayList<TextSettingEntity>()

    fun addIn(adapter: DLRecyclerAdapter<TextSettingEntity>) {
        adapter.addItems(settings)
    }

    fun buildIn(adapter: DLRecyclerAdapter<TextSettingEntity>) {
        adapter.list = settings
    }

    fun text(title: String, summary: String = "", block: TextSettingEntity.() -> Unit): TextSettingEntity {
        val t = TextSettingEntity(title, summary)
        // Position is the index the entity will occupy once added, e.g. 0 for the first row. It is
        // set before block runs, so the block can still override it.
        t.position = settings.size
        t.block()
        settings.add(t)
        return t
    }

    fun textWithRightArrow(title: String, summary: String = "", block: TextSettingEntity.() -> Unit): TextSettingEntity {
        return text(title, summary) {
            block()
        }
    }

    fun group(title: String): Group {
        val s = Group(title)
        settings.add(s)
        return s
    }

    fun divideBlock() {
        val t = DivideBlockSettingEntity()
        t.position = settings.lastIndex
        settings.add(t)
    }

    fun switch(title: String, summary: CharSequence? = "", block: SwitchSettingEntity.() -> Unit): SwitchSettingEntity {
        // A null summary is stored as an empty string.
        val t = SwitchSettingEntity(title, summary ?: "")
        t.position = settings.size
        t.block()
        settings.add(t)
        return t
    }

    fun image(title: String, uri: Uri, block: ImageSettingEntity.() -> Unit): ImageSettingEntity {
        val t = ImageSettingEntity(title = title, urlString = uri.toString())
        t.position = settings.size
        t.block()
        settings.add(t)
        return t
    }
}

fun buildSettings(block: SettingBuilder.() -> Unit): SettingBuilder =
    SettingBuilder().apply(block)
