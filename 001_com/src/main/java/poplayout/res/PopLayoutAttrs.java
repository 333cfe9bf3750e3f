/*
 * Holds the PopLayout styleable attribute array and the index of each attribute within it, for
 * reading values from a TypedArray.
 */
package poplayout.res;

public final class PopLayoutAttrs {
  public static final int[] PopLayout = {
      0x7f04009b, 0x7f040317, 0x7f04036e, 0x7f0403e4
  };
  public static final int PopLayout_bulgeSize = 0;
  public static final int PopLayout_offsetSize = 1;
  public static final int PopLayout_radiusSize = 2;
  public static final int PopLayout_siteMode = 3;
}
