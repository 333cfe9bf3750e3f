/*
 * A dialog for creating or editing one relation object between two character materials: an owner
 * and a target (aim). The init block picks the relation object, loads any owner, target, name and
 * favor degree from it, then calls initData to fill the views and bindEvents to attach listeners.
 * Picking a character reloads it through objectLoader and calls initData again. On confirm the
 * name, degree and target id are written into the relation and handed to onConfirm.
 * swapOwnerAndAim decides which side the user may change.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import app.context.showCustomToast
import app.view.setOnClickHandler
import ui.widget.afterTextChanged
import app.format.toIntSafely
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectPropertyValue

class CharacterRelationEditDialog(
    context: Context,
    val objectLoader: ObjectLoader,
    val relationValue: ObjectPropertyValue?,
    var owner: ObjectMaterial? = null,
    var excluded: Set<String> = emptySet()
) : Dialog(context, R.style.NooyDialogStyle) {
    /**
     * When false only the target can be picked and the owner is fixed; when true only the owner
     * can be picked. Each click handler shows a toast for the fixed side.
     */
    var swapOwnerAndAim = false

    fun bindEvents() {
        //选择目标角色
        findViewById<TextView>(R.id.relationAimTv).setOnClickHandler {
            if (swapOwnerAndAim) {
                context.showCustomToast("当前正在编辑与${aim?.name}有关的关系，无法修改这个值，请修改关系拥有者")
            } else {
                MaterialSelectDialog(
                    context,
                    objectLoader.dir,
                    objectLoader,
                    { path, _ ->
                        val obj = objectLoader.loadObjectByPath(path)
                        // Candidates must not be templates, must be assignable from
                        // 笔落核心库.char0000, must differ from the current owner, and must not be in
                        // excluded.
                        !obj.isTemplate && obj.id != owner?.id && obj.isAssignableFrom("笔落核心库.char0000") && !excluded.contains(obj.id)
                    },
                    preSelected = when (null) {
                        aim -> emptySet()
                        else -> setOf(aim!!.path)
                    },
                    initDir = getCharacterSelectDir()
                ).also { dialog ->
                    dialog.show()
                    // Only the first confirmed path is used; initData then refreshes the labels
                    // with the new target.
                    dialog.setOnConfirm {
                        aim = dialog.objectLoader.loadObjectByPath(
                            it.first()
                        )
                        initData()
                    }
                }
            }
        }
        //选择关系拥有者
        findViewById<TextView>(R.id.relationOwnerTv).setOnClickHandler {
            if (!swapOwnerAndAim) {
                context.showCustomToast("当前正在编辑与${owner?.name}有关的关系，无法修改这个值，请修改关系对象")
            } else {
                MaterialSelectDialog(
                    context,
                    objectLoader.dir,
                    objectLoader,
                    { path, _ ->
                        val obj = objectLoader.loadObjectByPath(path)
                        // The owner picker skips the current target but does not apply the
                        // excluded set.
                        !obj.isTemplate && obj.id != aim?.id && obj.isAssignableFrom("笔落核心库.char0000")
                    },
                    preSelected = when (null) {
                        owner -> emptySet()
                        else -> setOf(owner!!.path)
                    },
                    initDir = getCharacterSelectDir()
                ).also { dialog ->
                    dialog.show()
                    dialog.setOnConfirm {
                        owner = dialog.objectLoader.loadObjectByPath(
                            it.first()
                        )
                        initData()
                    }
                }
            }
        }
        //关系名称输入框
        findViewById<MultiAutoCompleteTextView>(R.id.relationNameEt).apply {
            setAdapter(
                ArrayAdapter(
                    this@CharacterRelationEditDialog.context,
                    android.R.layout.simple_spinner_dropdown_item,
                    arrayOf("师父", "徒弟", "朋友", "恋仇人人", "", "徒弟", "暗恋对象")
                )
            )
            //多个关系名称以全角逗号分隔
            setTokenizer(object : MultiAutoCompleteTextView.Tokenizer {
                //找到指定位置所在token的起始位置
                override fun findTokenStart(text: CharSequence, cursor: Int): Int {
                    // Example: for text 师父，徒弟 and cursor 5, the scan stops after the comma and
                    // returns 3, the start of 徒弟.
                    var i = cursor

                    while (i > 0 && text[i - 1] != '，') {
                        i--
                    }
                    // Spaces after the comma, such as the one terminateToken appends, are skipped
                    // but never past the cursor.
                    while (i < cursor && text[i] == ' ') {
                        i++
                    }

                    return i
                }

                //找到指定位置token的结束位置
                override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
                    var i = cursor
                    val len = text.length

                    while (i < len) {
                        if (text[i] == '，') {
                            return i
                        } else {
                            ++i
                        }
                    }

                    return len
                }

                //token末尾没有分隔符时补上分隔符
                override fun terminateToken(text: CharSequence): CharSequence {
                    // Trailing spaces are ignored when checking for an existing comma, so "徒弟， "
                    // is returned unchanged.
                    var i = text.length
                    while (i > 0 && text[i - 1] == ' ') {
                        --i
                    }
                    if (i > 0 && text[i - 1] == '，') {
                        return text
                    } else {
                        // Spans of a styled suggestion are copied onto the new text so its
                        // formatting survives the appended separator.
                        if (text is Spanned) {
                            return SpannableString("$text， ").also {
                                TextUtils.copySpansFrom(
                                    text as Spanned, 0, text.length, Any::class.java, it, 0
                                )
                            }
                        } else {
                            return "$text， "
                        }
                    }
                }
            })
            // Suggestions appear after one typed character.
            setThreshold(1)
        }
        // These listeners are attached after the init block's first initData, so that initial
        // setText does not fire them. Later initData calls feed the fields back their own values.
        findViewById<MultiAutoCompleteTextView>(R.id.relationNameEt).afterTextChanged {
            relationName = it?.toString() ?: ""
        }
        findViewById<EditText>(R.id.relationFavorDegreeEt).afterTextChanged {
            favorDegree = it?.toIntSafely(0) ?: 0
        }
        //关闭弹窗
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler { dismiss() }
        //确认修改
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // Properties are written only on confirm, so dismissing leaves the relation object
            // unchanged.
            relation.setPropertyValueByName("关系名称", relationName)
            relation.setPropertyValueByName("好感度", favorDegree)
            // A missing target is stored as an empty id.
            relation.setPropertyValueByName("目标角色", aim?.id ?: "", objectLoader = objectLoader)
            // The character passed along is the fixed side: the target when swapped, otherwise the
            // owner.
            onConfirm(relation, if (swapOwnerAndAim) aim else owner)
            dismiss()
        }
    }

    /**
     * The picker opens in the owner's parent folder, or the target's if there is no owner, and
     * falls back to the parent of an empty path.
     */
    fun getCharacterSelectDir() = VirtualFileUtils.getParentPath(owner?.path?:aim?.path?:"")

    var relationName: String = ""
    private var relation: ObjectMaterial
    var aim: ObjectMaterial? = null
    var favorDegree = 0
    var onConfirm : (ObjectMaterial, ObjectMaterial?) -> Unit = { _, _ -> }
    var isCreate = false

    /**
     * The init block comes after the field declarations, so those fields already hold their
     * defaults when initData and bindEvents run here.
     */
    init {
        setContentView(R.layout.dialog_relation_edit)
        val relationObject = relationValue?.getObject()
        // A null relationValue or a value with no object means creation, which clones a fresh
        // 笔落核心库.relation object.
        isCreate = relationObject == null
        relation = relationObject ?: objectLoader.loadObjectById("笔落核心库.relation").clone()
        if (!isCreate) {
            //有目标对象，加载值
            owner = owner ?: try {
                // If no owner was passed it is loaded from the property's hostId. A null hostId or
                // a failed load throws, and the catch leaves owner null.
                objectLoader.loadObjectById(relationValue!!.property.hostId!!)
            } catch (e: Exception) {
                null
            }
            aim = try {
                // A missing 目标角色 property throws and leaves aim null. A missing value loads the
                // empty id, and any load failure is caught the same way.
                objectLoader.loadObjectById(relation.findPropertyByName("目标角色")!!.value?.value ?: "")
            } catch (e: Exception) {
                null
            }
        }
        // A missing 好感度 value is read as "0" before parsing.
        favorDegree = (relation.findPropertyByName("好感度")?.value?.value ?: "0").toIntSafely(0)
        relationName = relation.findPropertyByName("关系名称")?.value?.value ?: ""
        initData()
        bindEvents()
    }

    fun initData() {
        //显示关系拥有者与目标角色的名字
        findViewById<TextView>(R.id.relationOwnerTv).text = owner?.name ?: "点我选择"
        findViewById<TextView>(R.id.relationAimTv).text = aim?.name ?: "点我选择"
        //加载上下文角色名字
        val name1 = if (aim != null) aim!!.name else "???" //目标角色
        val name2 =
            if (owner != null) owner!!.name else "???" //当前角色
        findViewById<TextView>(R.id.relationNameCharacter1Name).text = name1
        findViewById<TextView>(R.id.relationNameCharacter2Name).text = name2
        findViewById<TextView>(R.id.relationFavorDegreeCharacter1Name).text = name2
        findViewById<TextView>(R.id.relationFavorDegreeCharacter2Name).text = name1
        //加载其他信息
        findViewById<MultiAutoCompleteTextView>(R.id.relationNameEt).setText(relationName)
        findViewById<EditText>(R.id.relationFavorDegreeEt).setText("$favorDegree")
    }
}
