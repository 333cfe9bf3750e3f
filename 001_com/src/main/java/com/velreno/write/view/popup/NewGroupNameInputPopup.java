package com.velreno.write.view.popup;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velreno.write.R;
import com.velreno.write.common.data.NooyKt;
import com.velreno.write.common.entity.novel.plus.Book;
import com.velreno.write.common.utils.core.BookUtil;

import app.view.ViewUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import org.jetbrains.anko.DimensionsKt;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0017\u001a\u00020\u0014J\b\u0010\u0018\u001a\u00020\u0006H\u0014J)\u0010\u0019\u001a\u00020\u00142!\u0010\u001a\u001a\u001d\u0012\u0013\u0012\u00110\0\u00a2\u0006\f\b\u001b\u0012\b\b\u001c\u0012\u0004\b\b(\u001d\u0012\u0004\u0012\u00020\u00140\u0013JS\u0010\u001e\u001a\u00020\u00142K\u0010\u001a\u001aG\u0012\u0013\u0012\u00110\0\u00a2\u0006\f\b\u001b\u0012\b\b\u001c\u0012\u0004\b\b(\u001d\u0012\u0013\u0012\u00110\u0006\u00a2\u0006\f\b\u001b\u0012\b\b\u001c\u0012\u0004\b\b(\u0005\u0012\u0013\u0012\u00110\f\u00a2\u0006\f\b\u001b\u0012\b\b\u001c\u0012\u0004\b\b(\r\u0012\u0004\u0012\u00020\u00140\u0016J\b\u0010\u001f\u001a\u00020\u0014H\u0014R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR$\u0010\r\u001a\u00020\f2\u0006\u0010\u000b\u001a\u00020\f8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0012\u001a\u000e\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u00140\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R&\u0010\u0015\u001a\u001a\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u00140\u0016X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006 ", d2 = {"Lcom/velreno/write/view/popup/NewGroupNameInputPopup;",
        "Lcom/lxj/xpopup/core/CenterPopupView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V",
        "groupIndex", "", "getGroupIndex", "()I", "setGroupIndex", "(I)V", "value", "", "groupName", "getGroupName",
        "()Ljava/lang/String;", "setGroupName", "(Ljava/lang/String;)V", "onCancelClick", "Lkotlin/Function1;", "",
        "onConfirmClick", "Lkotlin/Function3;", "bindEvents", "getImplLayoutId", "onCancel", "block",
        "Lkotlin/ParameterName;", "name", "popup", "onConfirm", "onCreate", "app_release"}, mv = {1, 1, 15})
public final class NewGroupNameInputPopup extends CenterPopupView {
    public int groupIndex;
    public Function1<? super NewGroupNameInputPopup, Unit> onCancelClick = NewGroupNameInputPopup$onCancelClick$1.INSTANCE;
    public Function3<? super NewGroupNameInputPopup, ? super Integer, ? super String, Unit> onConfirmClick = NewGroupNameInputPopup$onConfirmClick$1.INSTANCE;

    public NewGroupNameInputPopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.view_create_group;
    }

    public final void bindEvents() {
        TextView cancelTextView = (TextView) findViewById(R.id.createGroupCancelTv);
        ViewUtilsKt.setOnClickHandler(cancelTextView, it -> {
            onCancelClick.invoke(this);
            return Unit.INSTANCE;
        });
        TextView confirmTextView = (TextView) findViewById(R.id.createGroupConfirmTv);
        ViewUtilsKt.setOnClickHandler(confirmTextView, it -> {
            onConfirmClick.invoke(this, getGroupIndex(), getGroupName());
            return Unit.INSTANCE;
        });
    }

    public final int getGroupIndex() {
        return this.groupIndex;
    }

    public final void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public final String getGroupName() {
        EditText editText = (EditText) findViewById(R.id.groupNameEt);
        return editText.getText().toString();
    }

    public final void setGroupName(String value) {
        ((EditText) findViewById(R.id.groupNameEt)).setText(value);
    }

    public final void onCancel(Function1<? super NewGroupNameInputPopup, Unit> block) {
        this.onCancelClick = block;
    }

    public final void onConfirm(Function3<? super NewGroupNameInputPopup, ? super Integer, ? super String, Unit> block) {
        this.onConfirmClick = block;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPadding(0, 0, 0, DimensionsKt.dip(getContext(), 50));
        // Suggest a name for the new group based on the current book
        Book curBook = NooyKt.getCurBook();
        if (curBook == null) {
            ((EditText) findViewById(R.id.groupNameEt)).setText("\u7b2c\u4e00\u7ae0");
        } else {
            ((EditText) findViewById(R.id.groupNameEt)).setText(BookUtil.INSTANCE.getNewGroupName(curBook, curBook.getChildren().size()));
        }
        ((EditText) findViewById(R.id.groupNameEt)).requestFocus();
        ((EditText) findViewById(R.id.groupNameEt)).selectAll();
        EditText editText = (EditText) findViewById(R.id.groupNameEt);
        ViewUtilsKt.showSoftInput(editText);
        bindEvents();
    }
}
