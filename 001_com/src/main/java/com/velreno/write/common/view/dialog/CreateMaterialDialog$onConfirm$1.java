package com.velreno.write.common.view.dialog;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u001a\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\n\u00a2\u0006\u0002\b\b", d2 = {"<anonymous>", "", "popup", "Lcom/velreno/write/common/view/dialog/CreateMaterialDialog;", "name", "", "openEditor", "", "invoke"}, mv = {1, 1, 15})
public final class CreateMaterialDialog$onConfirm$1 extends Lambda implements Function3 {
    public static final CreateMaterialDialog$onConfirm$1 INSTANCE = new CreateMaterialDialog$onConfirm$1();

    public CreateMaterialDialog$onConfirm$1() {
        super(3);
    }

    @Override
    public Object invoke(Object popup, Object name, Object openEditor) {
        invoke((CreateMaterialDialog) popup, (String) name, ((Boolean) openEditor).booleanValue());
        return Unit.INSTANCE;
    }

    // Default confirm action does nothing
    public final void invoke(CreateMaterialDialog createMaterialDialog, String name, boolean openEditor) {
    }
}
