/*
 * Integer IDs of two dimension resources, kept as constants.
 */
package poplayout.res;

public final class PopLayoutDimens {
  public static final int bulge_size = 2131165285;
  public static final int pop_radius = 2131165615;
}
