/*
 * A RecyclerView that lays out menu entries, each with an optional icon and an optional title, in
 * a grid whose cell width is the view's width divided by the column count. Entries go through the
 * addItem/setItems family into the inner adapter, whose bind callback sizes and tints each cell
 * and converts its drawable. The layout manager and adapter are attached only in a post after
 * attachment, once the width is known. Later width changes and icon-property setters rebind every
 * cell. The selected cell is found by index, or by matching title while the index is -1.
 */
package com.velreno.write.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.ImageTool
import com.velreno.write.common.utils.extensions.colorSkinCompat
import org.jetbrains.anko.dip

class GridMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * drawable is mutable because binding replaces it with a converted bitmap.
     */
    class Entity(
        var title: String?,
        var drawable: Drawable?,
        var onClick: ((view: View) -> Unit)? = null
    )

    var fitToViewWidth: Boolean = false
    var whRatio: Float = 1f //宽高比

    inner class GridMenuViewAdapter(context: Context) : DLRecyclerAdapter<Entity>(context) {
        override fun getView(viewType: Int): Any = R.layout.grid_menu_view_root
        override fun View.onItemInflate(position: Int, item: Entity, viewHolder: DLViewHolder) {
            (rootView as LinearLayout).gravity = Gravity.CENTER
            val root = findViewById<LinearLayout>(R.id.gridMenuViewRoot)
            // Integer division: viewWidth 1080 and gridCount 4 give 270 px cells. With viewWidth
            // still 0, cells would be 0 px wide.
            val width = viewWidth / gridCount
            // Height is the cell width times whRatio, e.g. 270 * 1.5 = 405 px.
            val height = (viewWidth / gridCount * whRatio).toInt()
            val params = LinearLayout.LayoutParams(width, height)
            if (fitToViewWidth)
                params.weight = 1F
            else
                params.weight = 0F
            root.layoutParams = params
            root.gravity = Gravity.CENTER
            val imageView = findViewById<ImageView>(R.id.gridMenuImageView)
            // Tinted on every bind, so after the iconColor setter rebinds, all icons show the new
            // color.
            imageView.setColorFilter(iconColor)
            if (item.drawable != null) {
                imageView.visibility = View.VISIBLE
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.layoutParams =
                        RelativeLayout.LayoutParams(
                            iconWidth,
                            iconHeight
                        )
                imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                // A ColorDrawable becomes a circle bitmap whose diameter is the icon size minus
                // both paddings, e.g. 105 - 2*9 = 87 px. Since item.drawable is overwritten, the
                // circle is built only on the first bind of that entity.
                if (item.drawable is ColorDrawable) {
                    val setWidth = iconWidth - (iconPadding * 2)
                    val bitmap =
                        ImageTool.drawCircle(setWidth, (item.drawable as ColorDrawable).color)
                    item.drawable = BitmapDrawable(
                        bitmap
                    )
                } else if (this@GridMenuView.drawRoundBitmap) {
                    // Only a BitmapDrawable can be rounded; the cast throws for other drawables
                    // and is caught. Unlike the circle case, rounding repeats on each bind of the
                    // same entity.
                    try {
                        val bitmap = ImageTool.toRoundBitmap((item.drawable as BitmapDrawable).bitmap);
                        item.drawable = BitmapDrawable(
                            bitmap
                        )
                    } catch (e: Exception) {
                        // keep the original drawable on failure
                    }
                }
                imageView.setImageDrawable(item.drawable)
            } else {
                imageView.visibility = View.GONE
            }
            val textView = findViewById<TextView>(R.id.gridMenuTextView)
            // A null or empty title hides the text, as with the icon-only addItem overloads.
            if (!item.title.isNullOrEmpty()) {
                textView.textSize = this@GridMenuView.textSize.toFloat()
                textView.setTextColor(this@GridMenuView.textColor)
                textView.text = item.title
                textView.findViewById<TextView>(R.id.gridMenuTextView).layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                textView.findViewById<TextView>(R.id.gridMenuTextView).setVisible()
            } else
                textView.visibility = View.GONE
            val selectedIv = findViewById<ImageView>(R.id.gridMenuSelectedIv)
            // The title match is only tried while no index is selected, so an explicit index
            // overrides selectedValue. The default "!@@" just has to differ from real titles.
            if (selectedItem == position || (selectedItem == -1 && selectedValue == item.title)) {//选中
                if (selectedItem == -1)
                    // Posted so the selectedItem setter does not call notifyItemChanged while
                    // binding. The -1 recheck means the first matching position to run keeps the
                    // selection.
                    this@GridMenuView.post { if (selectedItem == -1) selectedItem = position }
                if (imageView.visibility == View.VISIBLE)
                    // Waits for layout so the icon has real dimensions. The selection marker is a
                    // third of them, centered, e.g. 105 px gives 35 px.
                    imageView.post {
                        val w = imageView.width / 3
                        val h = imageView.height / 3
                        val lp = RelativeLayout.LayoutParams(w, h)
                        lp.alignWithParent = true
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                        findViewById<ImageView>(R.id.gridMenuSelectedIv).layoutParams = lp
                    }
                findViewById<ImageView>(R.id.gridMenuSelectedIv).apply {
                    // The marker is only shown over a visible icon; a title-only cell marks
                    // selection through text color alone.
                    if (imageView.visibility == View.VISIBLE) {

                        visibility = View.VISIBLE
                        setColorFilter(selectedColor)
                    } else visibility = View.GONE
                }
                textView.setTextColor(selectedColor)
            } else {
                selectedIv.visibility = View.GONE
                textView.setTextColor(this@GridMenuView.textColor)
            }
        }
    }

    /**
     * Both the old and new positions are rebound, so the previous highlight clears and the new one
     * appears.
     */
    var selectedItem = -1
        set(value) {
            menuAdapter.notifyItemChanged(field)
            menuAdapter.notifyItemChanged(value)
            field = value
        }
    var selectedValue = "!@@"
    var selectedColor = Color.RED

    var viewWidth = 0
    internal var gridCount = 4
    var padding = 0
    var drawRoundBitmap = false

    var textSize = 12
    var textColor = Color.BLACK
    val menuAdapter = GridMenuViewAdapter(context)
    /**
     * Starts with the initial gridCount; setGridCount keeps the span count and the cell-width
     * divisor in step.
     */
    val menuLayoutManager = GridLayoutManager(context, gridCount)

    var iconColor = 0
        set(value) {
            field = value
            menuAdapter.notifyDataSetChanged()
        }

    var iconWidth = 35
        set(value) {
            field = value
            menuAdapter.notifyDataSetChanged()
        }

    var iconHeight = 35
        set(value) {
            field = value
            menuAdapter.notifyDataSetChanged()
        }

    /**
     * Reads -1 when width and height differ, since no single size describes them.
     */
    var iconSize: Int
        set(size) {
            iconHeight = size
            iconWidth = size
        }
        get() {
            return if (iconWidth == iconHeight)
                iconWidth
            else -1
        }

    /**
     * Has no rebinding setter, so a change shows only when cells are next bound.
     */
    var iconPadding = context.dip(0)

    fun addItem(drawableId: Int) = addItem("", drawableId)

    fun addItem(drawable: Drawable) = addItem("", drawable)

    fun addItem(title: String?, drawable: Drawable?) {
        menuAdapter.addItem(Entity(title, drawable))
    }

    fun addItem(stringId: Int, drawableId: Int) =
        addItem(resources.getString(stringId), resources.getDrawable(drawableId))

    fun addItem(title: String, drawableId: Int) = addItem(title, resources.getDrawable(drawableId))

    fun addItem(title: String) {
        menuAdapter.addItem(Entity(title, null))
    }

    fun addItems(list: Collection<Entity>) {
        menuAdapter.addItems(list)
    }

    fun remove(position: Int) {
        menuAdapter.removeItemAt(position)
    }

    /**
     * Cell widths use the new count only when cells are next bound.
     */
    fun setGridCount(gridCount: Int) {
        this.gridCount = gridCount
        menuLayoutManager.spanCount = gridCount
    }

    fun getGridCount(): Int = gridCount

    fun setItems(list: Collection<Entity>) {
        menuAdapter.setItems(list)
    }

    fun setOnItemClickListener(onItemClickListener: (RecyclerView, Entity, Int) -> Unit) {
        menuAdapter.onItemClick(onItemClickListener)
    }

    /**
     * Called from the init block, which must stay below menuAdapter's declaration, because the
     * icon setters here call notifyDataSetChanged on it.
     */
    fun init() {
        iconWidth = context.dip(35)
        iconHeight = context.dip(35)
        textColor = context.colorSkinCompat(R.color.mainTextColor)
        // Default params fill the parent's width and wrap the height; callers can replace them.
        layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    init {
        init()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so width holds the measured size before cells, which divide it, are first bound.
        post {
            viewWidth = width

            layoutManager = menuLayoutManager
            adapter = menuAdapter
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebinds only on a real width change, so cell sizes follow the new width without
        // redundant full rebinds.
        if (viewWidth != w) {
            viewWidth = w
            menuAdapter.notifyDataSetChanged()
        }
    }
}
