package com.velreno.write.view.popup;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>",
        "", "popup", "Lcom/velreno/write/view/popup/NewGroupNameInputPopup;", "invoke"}, mv = {1, 1, 15})
public final class NewGroupNameInputPopup$onCancelClick$1 extends Lambda<Unit> implements Function1<NewGroupNameInputPopup, Unit> {
    public static final NewGroupNameInputPopup$onCancelClick$1 INSTANCE = new NewGroupNameInputPopup$onCancelClick$1();

    public NewGroupNameInputPopup$onCancelClick$1() {
        super(1);
    }

    @Override
    public Unit invoke(NewGroupNameInputPopup popup) {
        invokeDismiss(popup);
        return Unit.INSTANCE;
    }

    // Default cancel action: close the popup
    private void invokeDismiss(NewGroupNameInputPopup popup) {
        popup.dismiss();
    }
}
