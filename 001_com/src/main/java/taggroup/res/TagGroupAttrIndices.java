/*
 * Holds the TagGroup styleable array and each attribute's position in it, so values from
 * obtainStyledAttributes can be read by name. obtainStyledAttributes expects the array sorted in
 * ascending order. That holds here because the TagGroupAttrs IDs increase in this same order. Each
 * index constant must equal the position of its ID in the array.
 */
package taggroup.res;

// attrs constant index
public final class TagGroupAttrIndices {
  public static final int[] TagGroup = {
      TagGroupAttrs.atg_backgroundColor,
      TagGroupAttrs.atg_borderColor,
      TagGroupAttrs.atg_borderStrokeWidth,
      TagGroupAttrs.atg_checkedBackgroundColor,
      TagGroupAttrs.atg_checkedBorderColor,
      TagGroupAttrs.atg_checkedMarkerColor,
      TagGroupAttrs.atg_checkedTextColor,
      TagGroupAttrs.atg_dashBorderColor,
      TagGroupAttrs.atg_horizontalPadding,
      TagGroupAttrs.atg_horizontalSpacing,
      TagGroupAttrs.atg_inputHint,
      TagGroupAttrs.atg_inputHintColor,
      TagGroupAttrs.atg_inputTextColor,
      TagGroupAttrs.atg_isAppendMode,
      TagGroupAttrs.atg_pressedBackgroundColor,
      TagGroupAttrs.atg_textColor,
      TagGroupAttrs.atg_textSize,
      TagGroupAttrs.atg_verticalPadding,
      TagGroupAttrs.atg_verticalSpacing
  };
  /**
   * For example, atg_backgroundColor is the first element, so its index is 0. Inserting an
   * attribute shifts the index of every later entry.
   */
  public static final int TagGroup_atg_backgroundColor = 0;
  public static final int TagGroup_atg_borderColor = 1;
  public static final int TagGroup_atg_borderStrokeWidth = 2;
  public static final int TagGroup_atg_checkedBackgroundColor = 3;
  public static final int TagGroup_atg_checkedBorderColor = 4;
  public static final int TagGroup_atg_checkedMarkerColor = 5;
  public static final int TagGroup_atg_checkedTextColor = 6;
  public static final int TagGroup_atg_dashBorderColor = 7;
  public static final int TagGroup_atg_horizontalPadding = 8;
  public static final int TagGroup_atg_horizontalSpacing = 9;
  public static final int TagGroup_atg_inputHint = 10;
  public static final int TagGroup_atg_inputHintColor = 11;
  public static final int TagGroup_atg_inputTextColor = 12;
  public static final int TagGroup_atg_isAppendMode = 13;
  public static final int TagGroup_atg_pressedBackgroundColor = 14;
  public static final int TagGroup_atg_textColor = 15;
  public static final int TagGroup_atg_textSize = 16;
  public static final int TagGroup_atg_verticalPadding = 17;
  /**
   * This is the last element, so the value 18 is the array length minus one.
   */
  public static final int TagGroup_atg_verticalSpacing = 18;
  /**
   * A one-element array holding tagGroupStyle, read at index 0.
   */
  public static final int[] Themes = {
      TagGroupAttrs.tagGroupStyle
  };
  public static final int Themes_tagGroupStyle = 0;
}
