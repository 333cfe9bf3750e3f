/*
 * Handles Delete key-down events in a tag's input, and only while that input is empty. It then
 * acts on the last normal tag. If TagGroup.f_2.c returns false for that tag, any checked tag is
 * unchecked and the last tag is checked. Otherwise the tag is removed and its text goes to
 * TagGroup.a(...).a when that is non-null.
 */
package taggroup.res;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import me.gujun.android.taggroup.TagGroup;

public class TagKeyListener implements View.OnKeyListener {
  public final TagGroup.f_2 tagView;
  public final TagGroup tagGroup;

  public TagKeyListener(final TagGroup.f_2 tagView, final TagGroup tagGroup) {
    this.tagView = tagView;
    this.tagGroup = tagGroup;
  }

  @Override
  public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      // With text present, returning false lets the key delete a character as usual.
      if (!TextUtils.isEmpty(tagView.getText().toString()))
        return false;
      TagGroup.f_2 lastNormalTagView = tagView.this$0.getLastNormalTagView();
      // With no tag to act on, the key is left unhandled.
      if (lastNormalTagView == null)
        return false;
      if (!TagGroup.f_2.c(lastNormalTagView)) {
        TagGroup.f_2 checkedTagView = tagView.this$0.getCheckedTag();
        if (checkedTagView != null) {
          checkedTagView.setChecked(false);
        }
        lastNormalTagView.setChecked(true);
      } else {
        // The tag is removed before its text is reported, so the listener sees the group without
        // it.
        tagView.this$0.removeView(lastNormalTagView);
        if (TagGroup.a(tagView.this$0) != null) {
          TagGroup.a(tagView.this$0).a(tagView.this$0, lastNormalTagView.getText().toString());
        }
      }
      // Once a last tag exists, the key is consumed in both branches.
      return true;
    }
    // Other keys, and Delete key-up events, pass through unhandled.
    return false;
  }
}
