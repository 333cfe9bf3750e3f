/*
 * Keeps a timeline material as a head (name and description) and content (an ordered list of time
 * points, each holding events), both stored as protobuf bytes. Event titles and bodies are Deltas
 * stored as Gson JSON strings inside the proto. Stream access goes through companion hooks, which
 * must be assigned before either open method is called. Content reading tolerates bad data by
 * substituting fallback points or texts, while head parsing lets InvalidProtocolBufferException
 * propagate.
 */
package com.velreno.write.material.impl.obj.timeline

import com.google.gson.Gson
import com.google.protobuf.InvalidProtocolBufferException
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.Operation
import com.velreno.quill.delta.buildDelta
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.utils.serialize.pb.Material
import java.io.InputStream
import java.io.OutputStream

class TimelineMaterial(path: String, val isVirtual: Boolean = true) :
    BaseMaterial<TimelineHead, TimelineContent>(path) {

    override val extensionName = EXTENSION_NAME
    override val typeName = "时间轴"
    override val dataVersionCode: Short = 0

    override fun openInputStream(): InputStream {
        // The !! throws NullPointerException while the hook is unset; the hook receives this
        // material so it can work from its path.
        return Companion.openInputStream!!(this)
    }

    override fun openOutputStream(): OutputStream {
        return Companion.openOutputStream!!(this)
    }

    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): TimelineContent {
        // Empty input, which is what serializeContent writes for null content, yields one keypoint
        // with no events, unlike getDefaultContent.
        if (bytes.isEmpty()) return TimelineContent().apply { timePoints += TimePoint("始", "", true) }
        val proto = try {
            Material.TimelineContentProto.parseFrom(bytes)
        } catch (ex: Exception) {
            // Unreadable data: return a single marker point instead of failing
            return TimelineContent().apply { timePoints += TimePoint("已损坏", "", true) }
        }
        return TimelineContent().apply {
            timePoints += proto.pointsList.map { p ->
                TimePoint(p.name, p.summary, p.isKeypoint, p.isExpanded).apply {
                    events += p.eventsList.map { e ->
                        TimelineEvent(
                            try {
                                // Title and content are parsed separately, so a corrupt title
                                // leaves a readable content intact, and the reverse.
                                gson.fromJson(e.title, Delta::class.java)
                            } catch (ex: Exception) {
                                buildDelta {
                                    this.insert("设定损坏，请通过历史版本恢复")
                                }
                            },
                            try {
                                gson.fromJson(e.content, Delta::class.java)
                            } catch (ex: Exception) {
                                buildDelta {
                                    this.insert("设定损坏，请通过历史版本恢复")
                                }
                            },
                            e.isCompleted
                        ).apply {
                            // Linked material entries are appended in their stored order.
                            linkedMaterials += e.linkedMaterialsList
                        }
                    }
                }
            }
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): TimelineHead {
        return Material.TimelineHeadProto.parseFrom(bytes).run {
            TimelineHead(name, desc)
        }
    }

    override fun getDefaultContent(): TimelineContent {
        return TimelineContent().apply {
            timePoints += TimePoint("始", "", true)
                .apply { events += TimelineEvent(Delta(), Delta()) }
        }
    }

    override fun getDefaultHead(): TimelineHead {
        return TimelineHead("", "")
    }

    /**
     * Null content becomes an empty array, which deserializeContent reads back as a single
     * keypoint.
     */
    override fun serializeContent(content: TimelineContent?): ByteArray {
        return content?.run {
            Material.TimelineContentProto.newBuilder().addAllPoints(
                this@run.timePoints.map { p ->
                    Material.TimelinePointProto.newBuilder().setName(p.name).setSummary(p.summary)
                        .setIsKeypoint(p.isKeypoint).setIsExpanded(p.isExpanded)
                        .addAllEvents(
                            p.events.map { e ->
                                Material.TimelineEventProto.newBuilder().setTitle(gson.toJson(e.title))
                                    .setContent(gson.toJson(e.content))
                                    .addAllLinkedMaterials(e.linkedMaterials)
                                    .setIsCompleted(e.isCompleted).build()
                            }
                        )
                        .build()
                }
            ).build().toByteArray()
        } ?: byteArrayOf()
    }

    override fun serializeHead(head: TimelineHead?): ByteArray {
        return head?.let {
            Material.TimelineHeadProto.newBuilder()
                .setName(it.name).setDesc(it.desc)
                .build().toByteArray()
        }
            ?: byteArrayOf()
    }

    companion object {
        var openInputStream: ((TimelineMaterial) -> InputStream)? = null
        var openOutputStream: ((TimelineMaterial) -> OutputStream)? = null
        /**
         * A single Gson instance converts Deltas to JSON here and back in deserializeContent.
         */
        val gson = Gson()
        const val EXTENSION_NAME = "tl"
    }
}
