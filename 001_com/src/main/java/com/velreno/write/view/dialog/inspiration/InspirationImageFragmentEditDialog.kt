/*
 * Builds a dialog that creates a new image-based inspiration fragment or edits an existing one.
 * The user attaches a picture, types text, chooses tags, and confirms to save. Construction sets
 * up the layout and both tag lists, loads any existing material into the preview, wires the click
 * handlers, then calls onShow. A picture arrives either as the "event/pictureCaptured" route
 * event, which is received while the dialog is attached, or through the activity's onImageSelected
 * callback. Both paths go through onPictureCaptured, which records imagePath and sizes the
 * preview. The hasEdited and hasTagEdited flags decide whether closing asks for confirmation and
 * whether confirming saves anything.
 */
package com.velreno.write.view.dialog.inspiration

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.Color
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterTagList
import com.velreno.write.adapter.inspiration.AdapterInspirationListTag
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.utils.WriteLockManager
import com.velreno.write.view.activity.CameraActivity
import com.velreno.write.view.dialog.TagSelectDialog
import com.stfalcon.imageviewer.StfalconImageViewer

import app.files.getChildFile
import app.files.copyToByChannel
import app.files.notExists
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible

import org.jetbrains.anko.dip

import java.io.File

import kotlin.math.min

import skin.support.content.res.SkinCompatResources

class InspirationImageFragmentEditDialog(
    context: Context,
    val infMaterial: InspirationFragmentMaterial? = null,
    val onShow: (dialog: InspirationImageFragmentEditDialog) -> Unit = {}
) : Dialog(context, R.style.NooyDialogStyle) {

    val adapterTag = AdapterTagList(context)
    // A new material is stored under a path named by the current time in milliseconds. Its
    // head.type is set only here, so existing material keeps its own type.
    val material: InspirationFragmentMaterial = infMaterial ?: InspirationFragmentMaterial(
        "${DataPaths.INSPIRATION_FRAGMENT_DIR}/${System.currentTimeMillis()}.inf"
    ).apply {
        head.type = 2
    }
    val adapterRecentTag = AdapterInspirationListTag(context)
    // 复制一份，SharedPreferences 返回的集合不可直接修改
    val recentUsedTagSet: MutableSet<String> = HashSet(
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .getStringSet("lastInfUsedTags", HashSet<String>()) ?: HashSet<String>()
    )

    // hasEdited covers text, picture or tag changes. hasTagEdited additionally allows the
    // recent-tag set to be persisted.
    var hasEdited = false
    var hasTagEdited = false
    var isRecentUsedTagListClosed = false

    fun bindEvents() {
        findViewById<LinearLayout>(R.id.capturePictureRoot).setOnClickHandler {
            capturePicture()
        }
        findViewById<LinearLayout>(R.id.pickPictureRoot).setOnClickHandler {
            pickPicture()
        }
        findViewById<TextView>(R.id.confirmTv).setOnClickHandler {
            val contentEt = findViewById<EditText>(R.id.contentEt)
            val text = contentEt.text.toString()
            // imagePath is "" after clearPicture, and the confirm step is blocked unless the file
            // at imagePath exists.
            if (File(imagePath).notExists()) {
                Toast.makeText(context, "请先选择一个图片", Toast.LENGTH_SHORT).show()
                return@setOnClickHandler
            }

            // For new material the image is brought into private storage here. For existing
            // material, only a text change is applied in this branch, because tag changes were
            // already written to material by the tag callbacks.
            if (infMaterial == null) {
                material.head.text = text
                // 将图片文件复制到本地私有存储空间
                val sFile = File(imagePath)
                // The destination file is named by the current millisecond timestamp, without an
                // extension.
                val dFile = File(DataPaths.INSPIRATION_FRAGMENT_EXTRA_DIR).also { it.mkdirs() }
                    .getChildFile(System.currentTimeMillis().toString())
                // 拍照临时目录中的文件直接移动，其余文件复制
                if (sFile.startsWith(CameraActivity.getPhotoTempFileDir(context))) {
                    // The camera's temporary file is moved rather than copied, so no duplicate is
                    // left in the temp directory.
                    sFile.renameTo(dFile)
                } else {
                    sFile.copyToByChannel(dFile, true)
                }
                material.head.extraPath = dFile.absolutePath
                hasEdited = true
            } else {
                if (text != material.head.text) {
                    hasEdited = true
                    material.head.text = text
                }
            }

            // 判断是否要保存这个文件
            if (hasEdited) {
                // Recent tags are persisted only when tags changed in this session and the set is
                // non-empty. commit writes synchronously before the material is saved.
                if (hasTagEdited && recentUsedTagSet.isNotEmpty()) {
                    val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor.putStringSet("lastInfUsedTags", recentUsedTagSet)
                    editor.commit()
                }
                material.save()
            }

            dismiss()
        }
        // Clicking any chip in the tag list, including the placeholder, opens the selector
        // preloaded with the current tags.
        adapterTag.onItemClick { _, tagFromList, _ ->
            // 选择标签
            TagSelectDialog(context, TagManager.getTagListByIds(material.head.tagList)).also {
                it.show()
            }.onConfirm = {
                val tagList = it.map { tagFromDialog -> tagFromDialog.id }
                if (!TagManager.isTagListEqual(
                        tagList,
                        material.head.tagList
                    )
                ) {
                    // The tag ids are replaced as a whole with a fresh set, not merged.
                    material.head.tagList = HashSet(it.map(Tag::id))
                    // 存在编辑
                    hasEdited = true
                    hasTagEdited = true
                    refreshTagList()
                    // The recent set is replaced only by a non-empty selection. Removing all tags
                    // keeps the previous suggestions.
                    if (it.isNotEmpty()) {
                        recentUsedTagSet.clear()
                        recentUsedTagSet += material.head.tagList
                    }
                }
            }
        }

        findViewById<TextView>(R.id.reselectTv).setOnClickHandler {
            clearPicture()
        }
        findViewById<ImageView>(R.id.imageIv).setOnClickHandler {
            File(imagePath).apply {
                if (exists()) {
                    // Shows the single current image full screen on a black background, and does
                    // nothing if the file is missing.
                    StfalconImageViewer.Builder(context, listOf(this)) { img, file ->
                        Glide.with(img).load(file).into(img)
                    }.apply {
                        withBackgroundColor(Color.BLACK)
                    }.show()
                }
            }
        }

        findViewById<ImageView>(R.id.closeIv).setOnClickHandler {
            // An unedited dialog closes at once. Otherwise "确定" closes both the prompt and this
            // dialog, while "取消" closes only the prompt.
            if (!hasEdited) {
                dismiss()
            } else {
                NooyDialog.showMessage(
                    context,
                    "提示",
                    "您确定要放弃${if (infMaterial == null) "创建" else "修改"}这个灵感片段吗？",
                    "取消",
                    { it.dismiss() },
                    "确定",
                    {
                        it.dismiss()
                        dismiss()
                    }
                )
            }
        }

        adapterRecentTag.apply {
            // Clicking a suggestion moves that tag from the recent list into the material's tags
            // and the visible tag list.
            onItemClick { _, tag, i ->
                material.head.tagList.add(tag.id)
                // The "无标签" placeholder built by refreshTagList has an empty id, and it is dropped
                // before the real tag is added.
                if (adapterTag.list.isNotEmpty() && adapterTag.list.last().id == "") {
                    adapterTag.removeItemAt(0)
                }
                hasEdited = true
                hasTagEdited = true
                adapterTag.addItem(tag)
                adapterRecentTag.removeItemAt(i)
                // The suggestion row hides itself once its last tag has been used.
                if (adapterRecentTag.list.isEmpty()) {
                    hideRecentUsedTag()
                }
            }
        }

        findViewById<ImageView>(R.id.closeRecentTagListIv).setOnClickHandler {
            hideRecentUsedTag()
            // This flag stops refreshTagList from showing the suggestions again for the life of
            // the dialog.
            isRecentUsedTagListClosed = true
        }
    }

    fun hideRecentUsedTag() {
        findViewById<LinearLayout>(R.id.recentTagRoot).setGone()
    }

    fun showRecentUsedTag() {
        findViewById<LinearLayout>(R.id.recentTagRoot).setVisible()
    }

    // Shows the material's tags, or a single disabled-colour placeholder when there are none.
    // Suggestions appear only when the material has no tags, recent tags exist, and the user has
    // not closed the row.
    fun refreshTagList() {
        val tagList: List<Tag> = TagManager.getTagListByIds(material.head.tagList)
        adapterTag.setItems(tagList.ifEmpty {
            listOf(Tag("", "无标签", SkinCompatResources.getColor(context, R.color.colorDisabled)))
        })
        if (material.head.tagList.isEmpty() && recentUsedTagSet.isNotEmpty() && isRecentUsedTagListClosed.not()) {
            adapterRecentTag.setItems(TagManager.getTagListByIds(recentUsedTagSet))
            showRecentUsedTag()
        } else {
            hideRecentUsedTag()
        }
    }

    // Resets the preview to 120dp high and shows the capture/pick actions again. It clears both
    // imagePath and the material's extraPath, but leaves hasEdited unchanged.
    fun clearPicture() {
        // 还原图片大小
        findViewById<ImageView>(R.id.imageIv).apply {
            layoutParams = ConstraintLayout.LayoutParams(layoutParams).apply {
                height = context.dip(120)
            }
        }

        findViewById<ImageView>(R.id.imageIv).setImageBitmap(null)
        findViewById<TextView>(R.id.reselectTv).setGone()
        findViewById<LinearLayout>(R.id.actionRoot).setVisible()
        material.head.extraPath = ""
        imagePath = ""
    }

    // This is declared above the init block, so its "" initializer runs before init calls
    // onPictureCaptured and does not overwrite the path set there.
    private var imagePath = ""

    fun pickPicture() {
        if (WriteLockManager.isInWriteLock()) {
            // 小黑屋锁定中，不允许选择图片
            Toast.makeText(context, "小黑屋锁定中，无法选择图片", Toast.LENGTH_SHORT).show()
            return
        }
        val ctx = context
        // Accepts either a BaseActivity directly or one wrapped one level inside a ContextWrapper.
        // Any other context makes picking a no-op.
        val activity = when (ctx) {
            is ContextWrapper -> ctx.baseContext as? BaseActivity
            is BaseActivity -> ctx
            else -> null
        }
        activity?.run {
            pickPicture()
            // The callback is installed after pickPicture is called, and the selected path is
            // handled like a captured picture.
            onImageSelected = { onPictureCaptured(File(it)) }
        }
    }

    fun capturePicture() {
        // The result comes back as the "event/pictureCaptured" route event, which reaches
        // onPictureCaptured only while the dialog is registered.
        Router.to("camera/capturePicture").navigate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to the window, so route events are received only between attach and
        // detach.
        Router.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "event/pictureCaptured")
    fun onPictureCaptured(file: File) {
        // 判断是否为不同的文件，用于文件修改确认部分
        if (file.absolutePath != material.head.extraPath) {
            hasEdited = true
        }
        // The path is stored before the destroyed-activity and missing-file checks, so confirm
        // still sees it even if the preview is skipped.
        imagePath = file.absolutePath
        if ((context as? Activity)?.isDestroyed == true) {
            return
        }
        if (file.notExists()) return
        val exifInterface = ExifInterface(file)
        val ori = try {
            exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        // inJustDecodeBounds reads only the dimensions into opts, without allocating a bitmap.
        BitmapFactory.decodeFile(file.absolutePath, opts)
        val w = opts.outWidth
        val h = opts.outHeight
        // 要显示的图片宽度
        val drawW = context.dip(300)
        // 图片高宽比，旋转90或270度时宽高互换
        val r = if (ori == ExifInterface.ORIENTATION_ROTATE_90 || ori == ExifInterface.ORIENTATION_ROTATE_270) {
            w.toFloat() / h
        } else {
            h.toFloat() / w
        }
        // 系统相邻边比率
        val sysRatio = context.resources.displayMetrics.run { heightPixels.toFloat() / widthPixels }
        // This caps the preview height in pixels. On a 1080x2400 screen the ratio is about 2.22,
        // so maxH ≈ 48dp + 667dp.
        val maxH = context.dip(48) + drawW * sysRatio

        findViewById<ImageView>(R.id.imageIv).apply {
            layoutParams = ConstraintLayout.LayoutParams(layoutParams).apply {
                height = (min(maxH, drawW * r)).toInt()
            }
        }

        // Load failures are swallowed, leaving the sized but empty preview.
        try {
            Glide.with(context).asBitmap().load(file)
                .transform(CenterInside())
                .into(findViewById<ImageView>(R.id.imageIv))
        } catch (e: Exception) {
        }

        // Reselect is offered only for new material, so an existing fragment's picture cannot be
        // swapped here.
        if (infMaterial == null) {
            findViewById<TextView>(R.id.reselectTv).setVisible()
        }
        findViewById<LinearLayout>(R.id.actionRoot).setGone()
    }

    // The order matters: views and adapters must exist before refreshTagList and onPictureCaptured
    // touch them. bindEvents runs after existing data is loaded, and onShow runs at the end of
    // construction, not when the dialog is displayed.
    init {
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_inf_image_edit)

        findViewById<RecyclerView>(R.id.tagList).apply {
            adapter = adapterTag
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        findViewById<RecyclerView>(R.id.recentTagList).apply {
            adapter = adapterRecentTag
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        refreshTagList()

        if (infMaterial != null) {
            onPictureCaptured(File(infMaterial.head.extraPath))
            // This repeats the path assignment in case onPictureCaptured returned early, for
            // example for a destroyed activity.
            imagePath = infMaterial.head.extraPath
            findViewById<EditText>(R.id.contentEt).setText(infMaterial.head.text)
        }

        bindEvents()

        onShow(this)
    }

    fun refreshLayout() {

    }

    companion object
}
