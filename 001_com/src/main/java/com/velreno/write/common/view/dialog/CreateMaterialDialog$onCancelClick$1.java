package com.velreno.write.common.view.dialog;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "popup", "Lcom/velreno/write/common/view/dialog/CreateMaterialDialog;", "invoke"}, mv = {1, 1, 15})
public final class CreateMaterialDialog$onCancelClick$1 extends Lambda implements Function1 {
    public static final CreateMaterialDialog$onCancelClick$1 INSTANCE = new CreateMaterialDialog$onCancelClick$1();

    public CreateMaterialDialog$onCancelClick$1() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((CreateMaterialDialog) o);
        return Unit.INSTANCE;
    }

    public final void invoke(CreateMaterialDialog createMaterialDialog) {
        createMaterialDialog.dismiss();
    }
}
