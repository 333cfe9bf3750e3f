package com.velreno.write.common.view.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velreno.write.R;
import com.velreno.write.common.data.NooyKt;
import com.suke.widget.SwitchButton;

import app.view.ViewUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u001e\u001a\u00020\u0014J\b\u0010\u001f\u001a\u00020 H\u0014JS\u0010\u0015\u001a\u00020\u00142K\u0010!\u001aG\u0012\u0013\u0012\u00110\0\u00a2\u0006\f\b\"\u0012\b\b#\u0012\u0004\b\b($\u0012\u0013\u0012\u00110\u0006\u00a2\u0006\f\b\"\u0012\b\b#\u0012\u0004\b\b(#\u0012\u0013\u0012\u00110\f\u00a2\u0006\f\b\"\u0012\b\b#\u0012\u0004\b\b(%\u0012\u0004\u0012\u00020\u00140\u0016J\b\u0010&\u001a\u00020\u0014H\u0014J\u0006\u0010'\u001a\u00020\u0014R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR$\u0010\r\u001a\u00020\f2\u0006\u0010\u000b\u001a\u00020\f@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0012\u001a\u000e\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u00140\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R2\u0010\u0015\u001a\u001a\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u00140\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR$\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u0006@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\b\"\u0004\b\u001d\u0010\n\u00a8\u0006(", d2 = {"Lcom/velreno/write/common/view/dialog/CreateMaterialDialog;", "Lcom/lxj/xpopup/core/CenterPopupView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "defaultName", "", "getDefaultName", "()Ljava/lang/String;", "setDefaultName", "(Ljava/lang/String;)V", "value", "", "hideOpenEditorSwitch", "getHideOpenEditorSwitch", "()Z", "setHideOpenEditorSwitch", "(Z)V", "onCancelClick", "Lkotlin/Function1;", "", "onConfirm", "Lkotlin/Function3;", "getOnConfirm", "()Lkotlin/jvm/functions/Function3;", "setOnConfirm", "(Lkotlin/jvm/functions/Function3;)V", "title", "getTitle", "setTitle", "bindEvents", "getImplLayoutId", "", "listener", "Lkotlin/ParameterName;", "name", "popup", "openEditor", "onCreate", "refresh", "common_release"}, mv = {1, 1, 15})
public final class CreateMaterialDialog extends CenterPopupView {
    public boolean hideOpenEditorSwitch;
    public Function3<? super CreateMaterialDialog, ? super String, ? super Boolean, Unit> onConfirm;
    public String title;

    public CreateMaterialDialog(Context context) {
        super(context);
        this.title = "新建设定";
        this.defaultName = "";
        this.onCancelClick = CreateMaterialDialog$onCancelClick$1.INSTANCE;
        this.onConfirm = CreateMaterialDialog$onConfirm$1.INSTANCE;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
        refresh();
    }

    public String defaultName;
    public Function1<? super CreateMaterialDialog, Unit> onCancelClick;

    public final String getDefaultName() {
        return this.defaultName;
    }

    public final void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    @SuppressWarnings("unchecked")
    public final Function3<CreateMaterialDialog, String, Boolean, Unit> getOnConfirm() {
        return (Function3<CreateMaterialDialog, String, Boolean, Unit>) this.onConfirm;
    }

    public final void setOnConfirm(Function3<? super CreateMaterialDialog, ? super String, ? super Boolean, Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public final boolean getHideOpenEditorSwitch() {
        return this.hideOpenEditorSwitch;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_create_material;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        refresh();
        bindEvents();
        ((EditText) findViewById(R.id.nameEt)).setText(this.defaultName);
        // Focus and select the name once the view is attached, then show the keyboard
        ((EditText) findViewById(R.id.nameEt)).post(new Runnable() {
            @Override
            public final void run() {
                ((EditText) CreateMaterialDialog.this.findViewById(R.id.nameEt)).requestFocus();
                ((EditText) CreateMaterialDialog.this.findViewById(R.id.nameEt)).selectAll();
                ViewUtilsKt.showSoftInput((EditText) CreateMaterialDialog.this.findViewById(R.id.nameEt));
            }
        });
    }

    public final void bindEvents() {
        // The keyboard action key acts like the confirm button
        ((EditText) findViewById(R.id.nameEt)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                ((TextView) CreateMaterialDialog.this.findViewById(R.id.confirmTv)).performClick();
                return true;
            }
        });
        TextView confirmView = (TextView) findViewById(R.id.confirmTv);
        if (confirmView != null) {
            ViewUtilsKt.setOnClickHandler(confirmView, new ConfirmClickHandler(this));
        }
        TextView cancelView = (TextView) findViewById(R.id.cancelTv);
        if (cancelView != null) {
            ViewUtilsKt.setOnClickHandler(cancelView, new CancelClickHandler(this));
        }
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.openEditorSwitch);
        if (switchButton != null) {
            switchButton.setOnCheckedChangeListener(CreateMaterialDialog$bindEvents$4.INSTANCE);
        }
    }

    public final void refresh() {
        TextView textView = (TextView) findViewById(R.id.dialogTitle);
        if (textView != null) {
            textView.setText(this.title);
        }
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.openEditorSwitch);
        if (switchButton != null) {
            switchButton.setChecked(NooyKt.getNooy().getOpenMaterialEditor());
        }
        setHideOpenEditorSwitch(this.hideOpenEditorSwitch);
    }

    public final void onConfirm(Function3<? super CreateMaterialDialog, ? super String, ? super Boolean, Unit> listener) {
        this.onConfirm = listener;
    }

    public final void setHideOpenEditorSwitch(boolean hideOpenEditorSwitch) {
        this.hideOpenEditorSwitch = hideOpenEditorSwitch;
        if (hideOpenEditorSwitch) {
            View tipView = findViewById(R.id.openEditorSwitchTip);
            if (tipView != null) {
                ViewUtilsKt.setGone(tipView);
            }
            View switchView = findViewById(R.id.openEditorSwitch);
            if (switchView != null) {
                ViewUtilsKt.setGone(switchView);
                return;
            }
            return;
        }
        View switchView = findViewById(R.id.openEditorSwitch);
        if (switchView != null) {
            ViewUtilsKt.setVisible(switchView);
        }
        View tipView = findViewById(R.id.openEditorSwitchTip);
        if (tipView != null) {
            ViewUtilsKt.setVisible(tipView);
        }
    }

    @Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "invoke"}, mv = {1, 1, 15})
    static final class ConfirmClickHandler extends Lambda implements Function1 {
        final CreateMaterialDialog dialog;

        ConfirmClickHandler(CreateMaterialDialog dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }

        public final void invoke(View view) {
            Function3<CreateMaterialDialog, String, Boolean, Unit> onConfirm = this.dialog.getOnConfirm();
            CreateMaterialDialog createMaterialDialog = this.dialog;
            EditText editText = (EditText) createMaterialDialog.findViewById(R.id.nameEt);
            String name = editText.getText().toString();
            SwitchButton switchButton = (SwitchButton) this.dialog.findViewById(R.id.openEditorSwitch);
            onConfirm.invoke(createMaterialDialog, name, Boolean.valueOf(switchButton.isChecked()));
        }
    }

    @Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "invoke"}, mv = {1, 1, 15})
    static final class CancelClickHandler extends Lambda implements Function1 {
        final CreateMaterialDialog dialog;

        CancelClickHandler(CreateMaterialDialog dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }

        public final void invoke(View view) {
            this.dialog.onCancelClick.invoke(this.dialog);
        }
    }
}
