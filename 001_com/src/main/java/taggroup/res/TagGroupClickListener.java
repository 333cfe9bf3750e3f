/*
 * Handles a click on any view it is attached to by calling ek() on the stored TagGroup, ignoring
 * which view was clicked.
 */
package taggroup.res;

import android.view.View;

import me.gujun.android.taggroup.TagGroup;

public class TagGroupClickListener implements View.OnClickListener {
  public final TagGroup tagGroup;

  public TagGroupClickListener(final TagGroup tagGroup) {
    this.tagGroup = tagGroup;
  }

  @Override
  public void onClick(final View view) {
    tagGroup.ek();
  }
}
