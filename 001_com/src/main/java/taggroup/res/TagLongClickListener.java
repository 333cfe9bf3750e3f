/*
 * Decides whether a tag's long click is consumed, based only on the mode fixed at construction. It
 * takes no other action on the view.
 */
package taggroup.res;

import android.view.View;

import me.gujun.android.taggroup.TagGroup;

public class TagLongClickListener implements View.OnLongClickListener {
  public final TagGroup.f_2 tagView;
  public final TagGroup tagGroup;
  public final int mode;

  public TagLongClickListener(final TagGroup.f_2 tagView, final TagGroup tagGroup, final int mode) {
    this.tagView = tagView;
    this.tagGroup = tagGroup;
    this.mode = mode;
  }

  @Override
  public boolean onLongClick(final View view) {
    // Long clicks are consumed in every mode except mode 2
    if (mode != 2) {
      return true;
    }
    // Returning false leaves the long click unconsumed, so the view's default long-press handling
    // can run.
    return false;
  }
}
