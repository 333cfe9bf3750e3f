/*
 * Converts a timeline material to and from protobuf messages, storing each event's title and body
 * inside them as JSON-encoded Delta strings. Input and output streams come from a NooyFile opened
 * at the material path with the isVirtual flag. Content decoding copes with empty bytes,
 * unparseable bytes and bad event JSON by substituting placeholders, while head decoding lets
 * parse errors propagate. Serialization writes the same point and event fields that
 * deserialization reads back.
 */
package com.velreno.write.common.material.impl.timeline

import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.Operation
import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.impl.obj.timeline.TimelineContent
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineHead
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.utils.serialize.pb.Material
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList

class TimelineMaterial(path: String, val isVirtual: Boolean = true) :
    BaseMaterial<TimelineHead, TimelineContent>(path) {
    companion object {
        const val EXTENSION_NAME = "tl"
    }

    override val typeName: String
        get() = "时间轴"
    override val extensionName: String
        get() = EXTENSION_NAME

    /**
     * Neither deserializer below reads its dataVersion argument.
     */
    override val dataVersionCode: Short = 0

    override fun openInputStream(): InputStream = NooyFile(path, isVirtual).inputStream()

    override fun openOutputStream(): OutputStream = NooyFile(path, isVirtual).outputStream()

    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): TimelineContent {
        // Empty bytes, which serializeContent returns for null content, produce a timeline with
        // one keypoint and no events rather than an empty list.
        if (bytes.isEmpty()) {
            return TimelineContent().apply {
                timePoints.add(TimePoint("始", "", isKeypoint = true))
            }
        }
        // Unparseable data yields a single placeholder point instead of failing
        val timelineProto =
            try {
                Material.TimelineContentProto.parseFrom(bytes)
            } catch (e: Exception) {
                return TimelineContent().apply {
                    timePoints.add(TimePoint("已损坏", "", isKeypoint = true))
                }
            }
        val content = TimelineContent()

        content.timePoints.addAll(timelineProto.pointsList.map { pointProto ->
            val point = TimePoint(
                pointProto.name,
                pointProto.summary,
                pointProto.isKeypoint,
                pointProto.isExpanded
            )
            point.events.addAll(pointProto.eventsList.map { eventProto ->
                val title = try {
                    gson.fromJson(eventProto.title, Delta::class.java)
                } catch (e: Exception) {
                    buildDelta { insert("设定损坏，请通过历史版本恢复") }
                }
                val delta = try {
                    gson.fromJson(eventProto.content, Delta::class.java)
                } catch (e: Exception) {
                    buildDelta { insert("设定损坏，请通过历史版本恢复") }
                }
                val isCompleted = eventProto.isCompleted
                TimelineEvent(title, delta, isCompleted).apply {
                    // Linked material entries are copied exactly as stored.
                    linkedMaterials.addAll(eventProto.linkedMaterialsList)
                }
            })
            point
        })
        return content
    }

    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): TimelineHead {
        // Unlike content, a malformed head throws from parseFrom to the caller; empty bytes parse
        // to a default message with empty name and description, matching getDefaultHead.
        val headProto = Material.TimelineHeadProto.parseFrom(bytes)
        val name = headProto.name
        val description = headProto.desc
        return TimelineHead(name, description)
    }

    /**
     * Default content has one keypoint holding one event with empty title and content Deltas,
     * whereas the empty-bytes case in deserializeContent has no event.
     */
    override fun getDefaultContent(): TimelineContent = TimelineContent().apply {
        timePoints.add(TimePoint("始", "", isKeypoint = true).apply {
            events.add(TimelineEvent(Delta(ArrayList<Operation>()), Delta(ArrayList<Operation>())))
        })
    }

    override fun getDefaultHead(): TimelineHead = TimelineHead("", "")

    override fun serializeContent(content: TimelineContent?): ByteArray {
        // A null content gives an empty array, which deserializeContent turns back into the single
        // placeholder point, not into null.
        if (content == null) return byteArrayOf()
        val builder = Material.TimelineContentProto.newBuilder()
        builder.addAllPoints(content.timePoints.map { point ->
            Material.TimelinePointProto.newBuilder().setName(point.name)
                .setSummary(point.summary).setIsKeypoint(point.isKeypoint)
                .setIsExpanded(point.isExpanded).addAllEvents(point.events.map { event ->
                    Material.TimelineEventProto.newBuilder()
                        .setTitle(gson.toJson(event.title)).setContent(gson.toJson(event.content))
                        .addAllLinkedMaterials(event.linkedMaterials)
                        .setIsCompleted(event.isCompleted)
                        .build()
                }).build()
        })
        return builder.build().toByteArray()
    }

    override fun serializeHead(head: TimelineHead?): ByteArray {
        // A null head gives an empty array, which deserializeHead reads back as a head with empty
        // name and description.
        if (head == null) return byteArrayOf()
        return Material.TimelineHeadProto.newBuilder().setName(head.name).setDesc(head.desc).build().toByteArray()
    }
}
