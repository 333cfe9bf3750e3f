/*
 * Stores a mind map as a material made of a head and a content. The head holds name, description,
 * node style and an optional preview tree. The content holds the root node tree. Head and content
 * are each converted to and from protobuf messages, with nodes mapped recursively and each node's
 * Delta text kept as JSON through the timeline material's Gson. The companion's stream factories
 * must be assigned before any read or write.
 */
package com.velreno.write.material.impl.obj.mindmap

import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.delta.emptyDelta
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.utils.serialize.pb.Material

import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @param path 对应的文件路径
 * @param isVirtual 是否是虚拟的素材
 */
class MindMapMaterial(path: String, val isVirtual: Boolean = true) :
    BaseMaterial<MindMapHead, MindMapContent>(
        path) {

    companion object {
        const val EXTENSION_NAME = "pmmp"
        /**
         * Shared by every instance; openInputStream() and openOutputStream() throw
         * NullPointerException through !! while these are still null.
         */
        var openInputStream: ((material: MindMapMaterial) -> InputStream)? = null
        var openOutputStream: ((material: MindMapMaterial) -> OutputStream)? = null
    }

    override val typeName: String = "思维导图"

    var name: String
        get() = head.name
        set(value) {
            head.name = value
        }

    override val dataVersionCode: Short = 0

    override val extensionName: String = EXTENSION_NAME

    override fun openInputStream(): InputStream = openInputStream!!.invoke(this)

    override fun openOutputStream(): OutputStream = openOutputStream!!.invoke(this)

    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): MindMapContent {
        // Empty bytes, which serializeContent returns for null content, yield the default content:
        // a single root node whose text is 根节点.
        if (bytes.isEmpty()) return getDefaultContent()
        val pb = Material.MindMapContentProto.parseFrom(bytes)
        val rootNode = parseNode(pb.rootNode)
        return MindMapContent(rootNode)
    }

    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): MindMapHead {
        // Empty bytes give a head with empty name and desc. A preview tree is parsed only when the
        // proto has one set; otherwise previewRootNode is null.
        if (bytes.isEmpty()) return getDefaultHead()
        val pb = Material.MindMapHeadProto.parseFrom(bytes)
        return MindMapHead(pb.name, pb.desc, pb.nodeStyle, if (pb.hasPreviewNode()) parseNode(pb.previewNode) else null)
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    override fun getDefaultContent(): MindMapContent {
        return MindMapContent(MindMapNode(content = buildDelta { insert("根节点") }))
    }

    override fun getDefaultHead(): MindMapHead {
        return MindMapHead(
            name = "",
            desc = ""
        )
    }

    override fun serializeContent(content: MindMapContent?): ByteArray {
        if (content == null) return byteArrayOf()
        return Material.MindMapContentProto.newBuilder().setRootNode(toProto(content.rootNode)).build().toByteArray()
    }

    override fun serializeHead(head: MindMapHead?): ByteArray {
        if (head == null) return byteArrayOf()
        val builder = Material.MindMapHeadProto.newBuilder().setName(head.name).setDesc(head.desc).setNodeStyle(head.nodeStyle)
        // Set only when a preview tree exists, so deserializeHead's hasPreviewNode() check reads
        // an absent tree back as null.
        if (head.previewRootNode != null) builder.setPreviewNode(head.previewRootNode?.let { toProto(it) })
        return builder.build().toByteArray()
    }

    /**
     * Rebuilds a node and, recursively, its whole subtree. Content JSON that Gson parses to null
     * becomes emptyDelta. Links, mark icons and children are copied into concurrent collections.
     */
    private fun parseNode(node: Material.MindMapNodeProto): MindMapNode {
        return MindMapNode(
            content = TimelineMaterial.gson.fromJson(node.content, Delta::class.java) ?: emptyDelta,
            isCollapsed = node.isCollapsed,
            style = if (node.hasStyle()) parseNodeStyle(node.style) else null,
            linkedMaterials = CopyOnWriteArrayList<String>().also { it.addAll(node.linkedMaterialList) },
            markIcons = ConcurrentHashMap<String, String>().also { it.putAll(node.markIconsMap) },
            children = CopyOnWriteArrayList<MindMapNode>().also { it.addAll(node.childrenList?.map { child -> parseNode(child) } ?: emptyList()) }
        )
    }

    private fun parseNodeStyle(style: Material.MindMapNodeStyleProto): MindMapNodeStyle {
        return MindMapNodeStyle(
            style.textColor, style.shape, style.borderColor, style.borderWidth, style.borderStyle, style.fillColor
        )
    }

    private fun toProto(node: MindMapNode): Material.MindMapNodeProto {
        // Children are converted recursively before this node is built, so the whole tree ends up
        // nested in one message.
        val builder = Material.MindMapNodeProto.newBuilder().setContent(TimelineMaterial.gson.toJson(node.content))
            .setIsCollapsed(node.isCollapsed).addAllLinkedMaterial(node.linkedMaterials).putAllMarkIcons(node.markIcons)
            .addAllChildren(node.children.map { child -> toProto(child) })
        // A null style leaves the proto field unset, and parseNode then reads the style back as
        // null.
        val nodeStyle = toProto(node.style)
        if (nodeStyle != null) builder.setStyle(nodeStyle)
        return builder.build()
    }

    private fun toProto(style: MindMapNodeStyle?): Material.MindMapNodeStyleProto? {
        if (style == null) return null
        // Null attributes are written as 0 (0f for border width), so after a round trip they come
        // back as 0, not null.
        return Material.MindMapNodeStyleProto.newBuilder().setTextColor(style.textColor ?: 0)
            .setShape(style.shape ?: 0).setBorderColor(style.borderColor ?: 0)
            .setBorderWidth(style.borderWidth ?: 0f).setBorderStyle(style.borderStyle ?: 0)
            .setFillColor(style.fillColor ?: 0).build()
    }
}
