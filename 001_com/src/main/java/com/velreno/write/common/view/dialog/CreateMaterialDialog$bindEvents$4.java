package com.velreno.write.common.view.dialog;

import com.velreno.write.common.data.NooyKt;
import com.suke.widget.SwitchButton;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0016\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u00032\u0006\u0010\u0005\u001a\u00020\u0006H\n\u00a2\u0006\u0002\b\u0007", d2 = {"<anonymous>", "", "view", "Lcom/suke/widget/SwitchButton;", "kotlin.jvm.PlatformType", "isChecked", "", "onCheckedChanged"}, mv = {1, 1, 15})
public final class CreateMaterialDialog$bindEvents$4 implements SwitchButton.OnCheckedChangeListener {
    public static final CreateMaterialDialog$bindEvents$4 INSTANCE = new CreateMaterialDialog$bindEvents$4();

    public CreateMaterialDialog$bindEvents$4() {
    }

    @Override
    public final void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        NooyKt.editNooy(new CreateMaterialDialog$bindEvents$4$1(isChecked));
    }
}
