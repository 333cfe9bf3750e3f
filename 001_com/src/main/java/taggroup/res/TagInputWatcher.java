/*
 * Before every change to a tag's input text, unchecks whichever tag getCheckedTag reports on
 * tagView.this$0. Typing therefore clears any checked tag. The other two callbacks do nothing.
 */
package taggroup.res;

import android.text.Editable;
import android.text.TextWatcher;

import me.gujun.android.taggroup.TagGroup;

public class TagInputWatcher implements TextWatcher {

  public final TagGroup.f_2 tagView;
  public final TagGroup tagGroup;
  public TagInputWatcher(final TagGroup.f_2 tagView, final TagGroup tagGroup) {
    this.tagView = tagView;
    this.tagGroup = tagGroup;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    // Runs before each edit is applied; a null result means there is nothing to uncheck.
    TagGroup.f_2 checkedTag = tagView.this$0.getCheckedTag();
    if (checkedTag != null) {
      checkedTag.setChecked(false);
    }
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

  }

  @Override
  public void afterTextChanged(final Editable s) {
  }
}
