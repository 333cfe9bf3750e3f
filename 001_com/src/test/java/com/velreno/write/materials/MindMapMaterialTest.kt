/*
 * Saves mind map and timeline materials into fresh directories and reads them back through new
 * instances, comparing content by its Gson JSON form. The mind map cases cover child order, linked
 * material ids, collapse flags, depth, and optional style and preview fields that were never set.
 * The timeline case applies an add-time-point operation, saves and checks the round trip, then
 * applies the operation's reverse.
 */
package com.velreno.write.materials

import com.velreno.quill.delta.buildDelta
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.material.impl.obj.mindmap.MindMapNode
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineAddTimePointOperation
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MindMapMaterialTest {

    private fun newPath(name: String): String {
        // MyApplication mounted the virtual file system and set the material stream hooks
        RuntimeEnvironment.getApplication()
        // A nanoTime suffix gives each test its own directory, so files from earlier runs don't
        // mix in.
        val dir = VirtualFile("${DataPaths.MATERIAL_DIR}/导图${System.nanoTime()}")
        dir.mkdirs()
        return "${dir.path}/$name"
    }

    /**
     * Deltas are compared as JSON strings, which compares their contents instead of object
     * identity.
     */
    private fun text(node: MindMapNode?) = TimelineMaterial.gson.toJson(node!!.content)

    @Test
    fun mindMapNodesAreSavedAndReadBackThroughTheProtobufFormat() {
        val path = newPath("人物关系.${MindMapMaterial.EXTENSION_NAME}")
        val map = MindMapMaterial(path)
        map.head.name = "人物关系"
        val root = map.content.rootNode
        root.addChild(MindMapNode(buildDelta { insert("张三") }))
        root.children[0].addChild(MindMapNode(buildDelta { insert("李四") }).also { it.linkedMaterials += "obj-1" })
        // Index 0 inserts 王五 before 张三, so 张三's subtree moves to index 1 and 李四 sits at path [1,
        // 0].
        root.addChild(MindMapNode(buildDelta { insert("王五") }), 0)
        // collapseAll sets the flag on the root and on 张三, the node with a child, as the reads
        // below check.
        root.collapseAll()
        map.save()

        val read = MindMapMaterial(path)
        assertEquals("人物关系", read.head.name)
        val readRoot = read.content.rootNode
        assertEquals(text(root), text(readRoot))
        assertEquals(text(root.getChildByPath(listOf(1, 0))), text(readRoot.getChildByPath(listOf(1, 0))))
        // The node found by its linked id must be the one at path [1, 0] after reading back.
        assertEquals(readRoot.getChildByPath(listOf(1, 0)), readRoot.findNodeContainsMaterial("obj-1"))
        assertTrue(readRoot.isCollapsed)
        assertTrue(readRoot.children[1].isCollapsed)
        // a leaf keeps its own flag
        assertFalse(readRoot.children[0].isCollapsed)
        // Depth 3 counts the root, 张三 and 李四.
        assertEquals(3, readRoot.deep)
    }

    @Test
    fun aMindMapWithoutStyleOrPreviewReadsBackWithoutThem() {
        val path = newPath("大纲.${MindMapMaterial.EXTENSION_NAME}")
        val map = MindMapMaterial(path)
        map.head.name = "大纲"
        map.content.rootNode.addChild(MindMapNode(buildDelta { insert("第一幕") }))
        map.save()

        val read = MindMapMaterial(path)
        // Nothing set a preview or style, so the missing fields must read back as null.
        assertNull(read.head.previewRootNode)
        assertNull(read.content.rootNode.style)
        assertNull(read.content.rootNode.children[0].style)
    }

    @Test
    fun timelinePointsAndEventsSurviveSaveAndUndoOfAnAddedPoint() {
        val path = newPath("大事记.${TimelineMaterial.EXTENSION_NAME}")
        val timeline = TimelineMaterial(path)
        timeline.head.name = "大事记"
        val added = TimePoint("第二年", "出山").also {
            it.events += TimelineEvent(buildDelta { insert("拜师") }, buildDelta { insert("入门") }, true)
                .also { e -> e.linkedMaterials += "obj-2" }
        }
        // Key 1 places the new point at index 1, after the 始 point the timeline already has.
        val add = TimelineAddTimePointOperation(linkedMapOf(1 to listOf(added)))
        add.apply(timeline)
        timeline.save()

        val read = TimelineMaterial(path)
        assertEquals("大事记", read.head.name)
        val points = read.content.timePoints
        assertEquals(listOf("始", "第二年"), points.map { it.name })
        val event = points[1].events.single()
        assertEquals(TimelineMaterial.gson.toJson(buildDelta { insert("拜师") }), TimelineMaterial.gson.toJson(event.title))
        assertTrue(event.isCompleted)
        assertEquals(listOf("obj-2"), event.linkedMaterials)

        // reversed() builds the undo of the add; applied to the in-memory timeline it leaves only
        // 始.
        add.reversed().apply(timeline)
        assertEquals(listOf("始"), timeline.content.timePoints.map { it.name })
    }
}
