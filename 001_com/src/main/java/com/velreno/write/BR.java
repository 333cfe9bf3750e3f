/*
 * Integer ids for bindable property names, used as keys for the id-to-name table in
 * DataBinderMapperImpl.
 */
package com.velreno.write;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int isInReplaceMode = 2;

  public static final int isInSelectMode = 3;

  public static final int isSelected = 4;

  public static final int viewModel = 5;

  public static final int isChecked = 6;
}
