package com.velreno.write.common.view.dialog;

import com.velreno.write.common.data.Nooy;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\f\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001*\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "", "Lcom/velreno/write/common/data/Nooy;", "invoke"}, mv = {1, 1, 15})
public final class CreateMaterialDialog$bindEvents$4$1 extends Lambda implements Function1 {
    public final boolean $isChecked;

    public CreateMaterialDialog$bindEvents$4$1(boolean isChecked) {
        super(1);
        this.$isChecked = isChecked;
    }

    @Override
    public Object invoke(Object o) {
        invoke((Nooy) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Nooy nooy) {
        nooy.setOpenMaterialEditor(this.$isChecked);
    }
}
