package com.velreno.write.view.popup;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u001a\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\n\u00a2\u0006\u0002\b\b", d2 = {"<anonymous>",
        "", "popup", "Lcom/velreno/write/view/popup/NewGroupNameInputPopup;", "groupIndex", "", "groupName", "", "invoke"}, mv = {1,
        1, 15})
public final class NewGroupNameInputPopup$onConfirmClick$1 extends Lambda<Unit> implements Function3<NewGroupNameInputPopup, Integer, String, Unit> {
    public static final NewGroupNameInputPopup$onConfirmClick$1 INSTANCE = new NewGroupNameInputPopup$onConfirmClick$1();

    public NewGroupNameInputPopup$onConfirmClick$1() {
        super(3);
    }

    @Override
    public Unit invoke(NewGroupNameInputPopup popup, Integer groupIndex, String groupName) {
        invoke(popup, groupIndex.intValue(), groupName);
        return Unit.INSTANCE;
    }

    // Default confirm action does nothing
    public final void invoke(NewGroupNameInputPopup popup, int groupIndex, String groupName) {
    }
}
