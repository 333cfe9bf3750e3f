// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.dialog.IPickerDialog), not served on Maven Central.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    void onCreate(BasePicker picker);

    void showDialog();
}
