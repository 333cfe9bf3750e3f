// Stand-in for BasePopup 2.x (razerdp.basepopup.BaseLazyPopupWindow), not served on Maven Central: a
// BasePopupWindow whose content view is made at the first show, after the subclass's constructor has run.
package razerdp.basepopup;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyPopupWindow extends BasePopupWindow {
    public BaseLazyPopupWindow(Context context) {
        super(context, true);
    }

    public BaseLazyPopupWindow(Fragment fragment) {
        super(fragment.requireContext(), true);
    }

    public BaseLazyPopupWindow(Dialog dialog) {
        super(dialog.getContext(), true);
    }
}
