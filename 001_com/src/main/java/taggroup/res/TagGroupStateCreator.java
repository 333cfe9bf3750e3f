/*
 * Rebuilds TagGroup.e_2 from a Parcel through its Parcel constructor. newArray allocates an array
 * of the requested size, filled with nulls.
 */
package taggroup.res;

import android.os.Parcel;
import android.os.Parcelable;

import me.gujun.android.taggroup.TagGroup;

public final class TagGroupStateCreator implements Parcelable.Creator<TagGroup.e_2> {
  @Override
  public TagGroup.e_2 createFromParcel(final Parcel source) {
    return new TagGroup.e_2(source);
  }

  @Override
  public TagGroup.e_2[] newArray(final int size) {
    return new TagGroup.e_2[size];
  }
}
