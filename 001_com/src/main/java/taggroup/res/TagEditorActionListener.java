/*
 * Handles a hardware Enter press in a tag's editor. If tagView.cl() returns true, it calls al(),
 * passes the text to TagGroup.a(...).b when that is non-null, then calls dk() on tagView.this$0.
 */
package taggroup.res;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import me.gujun.android.taggroup.TagGroup;

public class TagEditorActionListener implements TextView.OnEditorActionListener {
  public final TagGroup.f_2 tagView;
  public final TagGroup tagGroup;

  public TagEditorActionListener(final TagGroup.f_2 tagView, final TagGroup tagGroup) {
    this.tagView = tagView;
    this.tagGroup = tagGroup;
  }

  @Override
  public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
    // Actions that are not IME_NULL, or that have no key event, return false, so the editor's
    // default handling applies.
    if (actionId == EditorInfo.IME_NULL && event != null) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
        if (tagView.cl()){
          tagView.al();
          if (TagGroup.a(tagView.this$0) != null) {
            TagGroup.a(tagView.this$0).b(tagView.this$0, tagView.getText().toString());
          }
          tagView.this$0.dk();
        }
        // A pressed-down Enter is consumed even when cl() is false.
        return true;
      }
    }
    return false;
  }
}
