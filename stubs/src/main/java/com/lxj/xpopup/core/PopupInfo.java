// Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo), which is not served on Maven Central.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
}
