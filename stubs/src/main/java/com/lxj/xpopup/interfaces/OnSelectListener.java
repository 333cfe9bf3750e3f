// Stand-in for XPopup (com.lxj.xpopup.interfaces.OnSelectListener), which is not served on Maven Central.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
