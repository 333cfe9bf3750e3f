/*
 * Integer IDs of TagGroup style resources, including the Large, Small and Beauty_Red variants.
 */
package taggroup.res;

public final class TagGroupStyles {
  public static final int TagGroup = 2131952027;
  public static final int TagGroup_Beauty_Red = 2131952028;
  public static final int TagGroup_Beauty_Red_Inverse = 2131952029;
  public static final int TagGroup_Large = 2131952030;
  public static final int TagGroup_Small = 2131952031;
}
