/*
 * Integer ID of one layout resource, kept as a constant.
 */
package poplayout.res;

public final class PopLayoutIds {
  public static final int layout_menu_item = 2131558738;
}
