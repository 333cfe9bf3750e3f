/*
 * Draws a horizontal relation connector with an arrowhead at one end, a caption row of name,
 * favour icon and favour number above it, and a description below it. All drawing coordinates come
 * from the edge and centre fields that refreshPointPosition derives from the measured size, so
 * onMeasure must run before onDraw can place anything. onDraw picks a straight or bent line from
 * lineMode, and the bent line hands its arrowhead to drawArrow; the text is then laid out around
 * centerY. Setters either invalidate the view or call refreshIcon, which picks the cached favour
 * icon again from the degree and the like and dislike drawables.
 */
package com.velreno.write.common.view.material

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.context.dp
import org.jetbrains.anko.sp
import app.view.loadDrawableRes
import com.velreno.write.R
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class CharacterRelationLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Text sizes are pixel values, because onDraw assigns them straight to paint.textSize; the
     * setters of this group only pick the favour icon again and do not invalidate.
     */
    var relationNameTextSize: Int = 14
        set(value) {
            field = value
            refreshIcon()
        }
    var relationDescTextSize: Int = 10
        set(value) {
            field = value
            refreshIcon()
        }
    var relationFavorableDegreeTextSize: Int = 12
        set(value) {
            field = value
            refreshIcon()
        }

    /**
     * Edge length in pixels of the square favour icon, and also the width the caption layout
     * reserves for it.
     */
    var relationFavorableIconSize: Int = dp(context, 12)
        set(value) {
            field = value
            refreshIcon()
        }

    /**
     * Length in pixels of each arrowhead barb, used by both the straight-line chevron and
     * drawArrow.
     */
    var arrowSize: Int = dp(context, 8)
        set(value) {
            field = value
            refreshIcon()
        }

    /**
     * Horizontal run and vertical drop of each curved end of a bent line, in pixels.
     */
    var arcSize: Int = dp(context, 16)
        set(value) {
            field = value
            refreshIcon()
        }

    /**
     * The favour icon drawn in onDraw, chosen by refreshIcon from relationLikeIcon or
     * relationDislikeIcon.
     */
    private var relationFavorableIcon: Drawable? = loadDrawableRes(R.drawable.ic_dislike)
    var relationLikeIcon: Drawable = loadDrawableRes(R.drawable.ic_like)!!
        set(value) {
            field = value
            refreshIcon()
        }
    var relationDislikeIcon: Drawable = loadDrawableRes(R.drawable.ic_dislike)!!
        set(value) {
            field = value
            refreshIcon()
        }
    var relationNameTextColor = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    var relationDescTextColor = Color.GRAY
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Also tints the favour icon, so the cached colour filter has to be rebuilt before the redraw.
     */
    var relationFavorableDegreeTextColor = Color.BLUE
        set(value) {
            field = value
            refreshIconFilter()
            invalidate()
        }

    enum class LineMode {
        Straight, BendsUpward, BendsDownward
    }

    enum class LineDirection {
        Left2Right, Right2Left
    }

    /**
     * Picks the drawing branch in onDraw; BendsUpward and BendsDownward both go through
     * drawBendLine, with opposite curl.
     */
    var lineMode: LineMode = LineMode.BendsUpward
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Decides the end that gets the arrowhead: Right2Left puts it at minX, Left2Right at maxX.
     */
    var lineDirection: LineDirection = LineDirection.Right2Left
        set(value) {
            field = value
            invalidate()
        }

    var lineColor = Color.parseColor("#FC5575")
        set(value) {
            field = value
            invalidate()
        }

    var lineWidth = dp(context, 2)
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint()
    private val arrowPath = Path()
    private val linePath = Path()
    var relationName = "恋人"
        set(value) {
            field = value
            invalidate()
        }
    var relationDesc = "楚渊是白芸的恋人"
        set(value) {
            field = value
            invalidate()
        }
    var relationFavorableDegree: Int = 100
        set(value) {
            field = value
            refreshIcon()
            invalidate()
        }
    /**
     * Geometry cache, rewritten by refreshPointPosition after each measure; the draw methods read
     * it instead of recomputing from the size.
     */
    private var height: Float = 0.0f
    private var width: Float = 0.0f
    private var minX: Float = 0.0f
    private var maxX: Float = 0.0f
    private var minY: Float = 0.0f
    private var maxY: Float = 0.0f
    private var centerX: Float = 0.0f
    private var centerY: Float = 0.0f

    /**
     * Assigned in init before any setter that reads it, and replaced whenever the degree text
     * colour changes.
     */
    private var favorIconColorFilter: PorterDuffColorFilter

    init {
        // These are computed from measuredHeight and measuredWidth during construction, before any
        // measure pass; refreshPointPosition recomputes them with the stroke inset once onMeasure
        // runs.
        height = 1.0f * measuredHeight
        width = 1.0f * measuredWidth
        minX = 1.0f * paddingLeft
        maxX = width - 1.0f * paddingRight
        minY = 1.0f * paddingTop
        maxY = height - 1.0f * paddingBottom
        centerX = (maxX + minX) / 2
        centerY = (maxY + minY) / 2

        favorIconColorFilter = PorterDuffColorFilter(relationFavorableDegreeTextColor, PorterDuff.Mode.SRC_ATOP)
        paint.isAntiAlias = true
        refreshIcon()
        refreshIconFilter()
        // Attribute values go through the property setters, so each one triggers its own refresh
        // or invalidate. The degree is assigned after both icons so that refreshIcon chooses
        // between the final drawables.
        attrs?.let {
            val ta: TypedArray = context.obtainStyledAttributes(it, R.styleable.CharacterRelationLine)
            // The enum attributes are used as ordinals into values(), so lineMode must be 0 to 2
            // and arrowDirection 0 or 1, or the lookup throws.
            lineMode = LineMode.values()[ta.getInt(R.styleable.CharacterRelationLine_lineMode, 0)]
            lineDirection = LineDirection.values()[ta.getInt(R.styleable.CharacterRelationLine_arrowDirection, 0)]
            lineColor = ta.getColor(R.styleable.CharacterRelationLine_lineColor, Color.BLACK)
            lineWidth = ta.getDimension(R.styleable.CharacterRelationLine_lineWidth, dp(context, 2).toFloat()).toInt()
            arrowSize = ta.getDimension(R.styleable.CharacterRelationLine_arrowSize, dp(context, 8).toFloat()).toInt()
            arcSize = ta.getDimension(R.styleable.CharacterRelationLine_blendsArcSize, dp(context, 16).toFloat()).toInt()
            relationNameTextSize =
                ta.getDimensionPixelSize(R.styleable.CharacterRelationLine_nameTextSize, context.sp(14))
            relationDescTextSize =
                ta.getDimensionPixelSize(R.styleable.CharacterRelationLine_descTextSize, context.sp(10))
            relationFavorableDegreeTextSize =
                ta.getDimensionPixelSize(R.styleable.CharacterRelationLine_favorableDegreeTextSize, context.sp(12))
            relationNameTextColor = ta.getColor(R.styleable.CharacterRelationLine_nameTextColor, Color.BLACK)
            relationDescTextColor = ta.getColor(R.styleable.CharacterRelationLine_descTextColor, Color.GRAY)
            relationFavorableDegreeTextColor =
                ta.getColor(R.styleable.CharacterRelationLine_favorableDegreeTextColor, Color.parseColor("#666666"))
            relationFavorableIconSize =
                ta.getDimensionPixelSize(R.styleable.CharacterRelationLine_favorableIconSize, dp(context, 12))
            // A missing drawable attribute falls back to the bundled resource, keeping both icon
            // properties non-null.
            relationLikeIcon = ta.getDrawable(R.styleable.CharacterRelationLine_likeIcon)
                ?: loadDrawableRes(R.drawable.ic_like)!!
            relationDislikeIcon = ta.getDrawable(R.styleable.CharacterRelationLine_dislikeIcon)
                ?: loadDrawableRes(R.drawable.ic_dislike)!!
            relationName = ta.getString(R.styleable.CharacterRelationLine_name) ?: ""
            relationDesc = ta.getString(R.styleable.CharacterRelationLine_desc) ?: ""
            relationFavorableDegree = ta.getInt(R.styleable.CharacterRelationLine_favorableDegree, 0)
            ta.recycle()
        }
    }

    /**
     * Builds one open path: a quadratic curve from an end point arcSize above or below centerY
     * into the horizontal run, a straight segment, and a mirrored curve out. With isUpward the
     * ends sit at centerY + arcSize, lower on screen because y grows downward, so the line bows
     * upward. The arrowhead follows the tangent of the chosen end curve, running from its control
     * point to its end point.
     */
    private fun drawBendLine(canvas: Canvas, isUpward: Boolean = true) {
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth.toFloat()
        paint.color = lineColor
        linePath.reset()
        if (isUpward) {
            linePath.moveTo(minX, centerY + arcSize)
            linePath.quadTo(minX + arcSize * 0.65f, centerY, minX + arcSize, centerY)
            linePath.lineTo(maxX - arcSize, centerY)
            linePath.quadTo(maxX - arcSize * 0.65f, centerY, maxX, centerY + arcSize)
        } else {
            linePath.moveTo(minX, centerY - arcSize)
            linePath.quadTo(minX + arcSize * 0.65f, centerY, minX + arcSize, centerY)
            linePath.lineTo(maxX - arcSize, centerY)
            linePath.quadTo(maxX - arcSize * 0.65f, centerY, maxX, centerY - arcSize)
        }
        if (lineDirection == LineDirection.Right2Left) {
            if (isUpward) {
                drawArrow(canvas, PointF(minX + arcSize * 0.65f, centerY), PointF(minX, centerY + arcSize))
            } else {
                drawArrow(canvas, PointF(minX + arcSize * 0.65f, centerY), PointF(minX, centerY - arcSize))
            }
        } else {
            if (isUpward) {
                drawArrow(canvas, PointF(maxX - arcSize * 0.65f, centerY), PointF(maxX, centerY + arcSize))
            } else {
                drawArrow(canvas, PointF(maxX - arcSize * 0.65f, centerY), PointF(maxX, centerY - arcSize))
            }
        }
        canvas.drawPath(linePath, paint)
    }

    /**
     * Draws the line and a two-stroke open chevron, with no fill, at the end given by
     * lineDirection. lineWidth is an Int, so lineWidth / 2 truncates: a width of 5 insets by 2.
     */
    private fun drawStraightLine(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth.toFloat()
        paint.color = lineColor
        canvas.drawLine(minX + lineWidth / 2, centerY, maxX - lineWidth / 2, centerY, paint)
        if (lineDirection == LineDirection.Left2Right) {
            arrowPath.reset()
            // The barbs start arrowSize back along the line and arrowSize above and below it,
            // meeting at a tip half a stroke inside maxX.
            arrowPath.moveTo(maxX - arrowSize, centerY - arrowSize)
            arrowPath.lineTo(maxX - lineWidth / 2, centerY)
            arrowPath.lineTo(maxX - arrowSize, centerY + arrowSize)
        } else {
            arrowPath.reset()
            arrowPath.moveTo(minX + arrowSize, centerY - arrowSize)
            arrowPath.lineTo(minX + lineWidth / 2, centerY)
            arrowPath.lineTo(minX + arrowSize, centerY + arrowSize)
        }
        canvas.drawPath(arrowPath, paint)
    }

    /**
     * A degree of zero counts as favourable: 0 gives the like icon, -1 the dislike icon.
     */
    private fun refreshIcon() {
        relationFavorableIcon = if (relationFavorableDegree >= 0) {
            relationLikeIcon
        } else {
            relationDislikeIcon
        }
    }

    private fun refreshIconFilter() {
        favorIconColorFilter = PorterDuffColorFilter(relationFavorableDegreeTextColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Returns (px, py) turned by ang radians and rescaled to length arrowSize. A zero input vector
     * makes dis zero, so the result is NaN.
     */
    private fun rotateVec(px: Float, py: Float, ang: Double, arrowSize: Double): DoubleArray {
        // rotate the vector by ang
        val mathRotatedX = px * cos(ang) - py * sin(ang)
        val mathRotatedY = px * sin(ang) + py * cos(ang)

        // length of the rotated vector
        val dis = sqrt(mathRotatedX * mathRotatedX + mathRotatedY * mathRotatedY)
        // scale it to the requested length
        val mathTargetVecX = mathRotatedX / dis * arrowSize
        val mathTargetVecY = mathRotatedY / dis * arrowSize

        return doubleArrayOf(mathTargetVecX, mathTargetVecY)
    }

    /**
     * Draws the two barbs as separate strokes with the current paint; each barb runs from the end
     * point back along the start-to-end direction, turned 35.26 degrees to one side. Example:
     * start (0,0), end (10,0), arrowSize 8 gives barbs ending near (3.47,-4.62) and (3.47,4.62).
     */
    fun drawArrow(canvas: Canvas, startPointF: PointF, endPointF: PointF) {

        val sx = startPointF.x
        val sy = startPointF.y
        val ex = endPointF.x
        val ey = endPointF.y
        // atan(√2/2) is about 0.6155 rad, the half-angle between each barb and the shaft.
        val ang = atan(sqrt(2.0).toFloat() / 2.0)

        val arrowVec1 = rotateVec((ex - sx), (ey - sy), ang, arrowSize.toDouble())
        val arrowVec2 = rotateVec((ex - sx), (ey - sy), -ang, arrowSize.toDouble())
        val x1 = ex - arrowVec1[0]
        val y1 = ey - arrowVec1[1]
        val x2 = ex - arrowVec2[0]
        val y2 = ey - arrowVec2[1]


        // Only the two drawLine calls below reach the canvas.
        val path = Path()
        path.moveTo(ex.toFloat(), ey.toFloat())
        path.lineTo(x1.toFloat(), y1.toFloat())
        path.lineTo(x2.toFloat(), y2.toFloat())
        path.close()
        canvas.drawLine(x1.toFloat(), y1.toFloat(), ex.toFloat(), ey.toFloat(), paint)
        canvas.drawLine(x2.toFloat(), y2.toFloat(), ex.toFloat(), ey.toFloat(), paint)
    }

    /**
     * Draws the line first, then the caption row and the description with the same Paint,
     * switching style, size and colour before each piece.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            when (lineMode) {
                LineMode.Straight -> drawStraightLine(it)
                LineMode.BendsUpward -> drawBendLine(it)
                LineMode.BendsDownward -> drawBendLine(it, false)
            }
            // The caption row is the name, a 4 dp gap, the icon and the degree, with no gap
            // between icon and degree, centred on centerX. Its height is the largest of the name
            // size, icon size and degree size.
            val nameTextSize = 1.0f * relationNameTextSize
            val degreeTextSize = 1.0f * relationFavorableDegreeTextSize
            paint.style = Paint.Style.FILL
            paint.textSize = nameTextSize
            val nameWidth = paint.measureText(relationName)
            paint.textSize = degreeTextSize
            val degreeWidth = paint.measureText(relationFavorableDegree.toString())
            val margin = dp(context, 4)
            val icon = if (relationFavorableIcon != null) relationFavorableIconSize else 0
            val totalTextWidth = nameWidth + icon + margin + degreeWidth
            val totalTextHeight = max(max(nameTextSize, icon * 1.0f), degreeTextSize)
            paint.textSize = nameTextSize
            val offsetX = centerX - totalTextWidth / 2
            // Worked example, with centerY 20, margin 4 and sizes name 14, icon 12, degree 12:
            // baselineOffset is 7 and the name baseline is 16 - 7 + 7 = 16.
            val offsetY = centerY - margin
            val baselineOffset = totalTextHeight / 2

            paint.color = relationNameTextColor
            it.drawText(relationName, offsetX, offsetY - baselineOffset + nameTextSize / 2, paint)
            // Starts right after the name plus the gap; it moves past the icon only when an icon
            // is drawn, so the degree text follows directly.
            var favorX = offsetX + nameWidth + margin
            relationFavorableIcon?.let { favorIcon ->
                val favorY = centerY - baselineOffset + icon / 2 - margin / 2
                // SRC_ATOP paints the degree text colour over the icon's opaque pixels, so the
                // icon matches the number beside it.
                favorIcon.colorFilter = favorIconColorFilter
                favorIcon.setBounds(
                    (favorX).toInt(), (favorY - relationFavorableIconSize).toInt(),
                    (favorX + relationFavorableIconSize).toInt(), (favorY).toInt()
                )
                favorIcon.draw(it)
                favorX += icon.toFloat()
            }
            // Same example: the icon's bottom edge is 20 - 7 + 6 - 2 = 17, and the degree baseline
            // is 20 - 4 - 7 + 6 = 15.
            val favorDegreeY = centerY - margin - baselineOffset + degreeTextSize / 2
            paint.textSize = degreeTextSize
            paint.color = relationFavorableDegreeTextColor
            it.drawText(relationFavorableDegree.toString(), favorX, favorDegreeY, paint)

            val descTextSize = 1.0f * relationDescTextSize
            paint.textSize = descTextSize
            val descWidth = paint.measureText(relationDesc)
            paint.color = relationDescTextColor
            // The description baseline sits margin plus one text size below the line, so the whole
            // glyph height clears the stroke.
            it.drawText(relationDesc, centerX - descWidth / 2, centerY + margin + descTextSize, paint)
        }
    }

    /**
     * Width defaults to the screen width minus horizontal padding, and height to 40 dp plus
     * vertical padding. EXACTLY takes the spec size, AT_MOST caps the default, and UNSPECIFIED
     * keeps it. Example: screen width 1080, no padding, AT_MOST 300 gives 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var tWidth = resources.displayMetrics.widthPixels - paddingLeft - paddingRight
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY) {
            tWidth = widthSize
        } else if (widthMode == MeasureSpec.AT_MOST) {
            tWidth = min(tWidth, widthSize)
        }
        var tHeight = dp(context, 40) + paddingTop + paddingBottom
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (heightMode == MeasureSpec.EXACTLY) {
            tHeight = heightSize
        } else if (heightMode == MeasureSpec.AT_MOST) {
            tHeight = min(tHeight, heightSize)
        }

        setMeasuredDimension(tWidth, tHeight)
        // Geometry has to follow the new measured size, or onDraw keeps drawing with the old
        // coordinates.
        refreshPointPosition()
    }

    fun refreshPointPosition() {
        height = 1.0f * measuredHeight
        width = 1.0f * measuredWidth
        // The ends are pulled in by half the stroke, so round caps stay inside the padding.
        // Example: width 300, padding 10 on each side, lineWidth 4 gives minX 12, maxX 288 and
        // centerX 150.
        minX = 1.0f * paddingLeft + lineWidth / 2.0f
        maxX = width - 1.0f * paddingRight - lineWidth / 2.0f
        minY = 1.0f * paddingTop
        maxY = height - 1.0f * paddingBottom
        centerX = (maxX + minX) / 2
        centerY = (maxY + minY) / 2
    }
}
