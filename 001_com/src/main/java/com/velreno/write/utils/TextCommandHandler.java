package com.velreno.write.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velreno.write.common.entity.NooyFunction;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

@Metadata(d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u000f\n\u0002\u0010$\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u001e\u001a\u00020\u0015J\u001e\u0010\u001f\u001a\u00020\u00152\u0006\u0010 \u001a\u00020\u00062\u0006\u0010!\u001a\u00020\u00062\u0006\u0010\"\u001a\u00020\fJ\u001a\u0010#\u001a\u00020\u00152\u0012\u0010$\u001a\u000e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f0%J\u001a\u0010&\u001a\u00020\u00152\u0012\u0010'\u001a\u000e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f0(J\u0016\u0010&\u001a\u00020\u00152\u0006\u0010)\u001a\u00020\u000b2\u0006\u0010\"\u001a\u00020\fR\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR*\u0010\t\u001a\u001e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f0\nj\u000e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f`\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R&\u0010\u0013\u001a\u000e\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u00150\u0014X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R*\u0010\u001a\u001a\u001e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f0\nj\u000e\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f`\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u001d\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006*", d2 = {"Lcom/velreno/write/utils/TextCommandHandler;", "", "editText", "Landroid/widget/EditText;", "(Landroid/widget/EditText;)V", "addTextLength", "", "getEditText", "()Landroid/widget/EditText;", "immediateReplaceMap", "Ljava/util/HashMap;", "", "Lcom/velreno/write/common/entity/NooyFunction;", "Lkotlin/collections/HashMap;", "isAddText", "", "isUserAction", "maxInputCodeLength", "modifiedCount", "onTextCommandExecute", "Lkotlin/Function1;", "", "getOnTextCommandExecute", "()Lkotlin/jvm/functions/Function1;", "setOnTextCommandExecute", "(Lkotlin/jvm/functions/Function1;)V", "pendingReplaceMap", "preventReplace", "quickInputStartPosition", "waitingInputCode", "clearImmediateReplaceMap", "executeTextCommand", "start", "end", "func", "putImmediateReplaceMap", "map", "", "putImmediateReplacement", "pair", "Lkotlin/Pair;", "inputCode", "app_release"}, mv = {1, 1, 15})
public final class TextCommandHandler {
    public int addTextLength;
    public boolean isAddText;
    public boolean isUserAction;
    public int maxInputCodeLength;
    public int modifiedCount;
    public Function1<? super NooyFunction, Unit> onTextCommandExecute;
    public boolean preventReplace;
    public int quickInputStartPosition;
    public final EditText editText;
    public final HashMap<String, NooyFunction> immediateReplaceMap;
    public final HashMap<String, NooyFunction> pendingReplaceMap;
    public String waitingInputCode;

    public TextCommandHandler(EditText editText) {
        Intrinsics.checkParameterIsNotNull(editText, "editText");
        this.editText = editText;
        this.immediateReplaceMap = new HashMap<>();
        this.pendingReplaceMap = new HashMap<>();
        this.waitingInputCode = "";
        this.isUserAction = true;
        this.onTextCommandExecute = TextCommandHandler$onTextCommandExecute$1.INSTANCE;
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || !isAddText || modifiedCount > 0 || !isUserAction) {
                    return;
                }
                int selectionStart = getEditText().getSelectionStart();
                Editable text = getEditText().getText();
                boolean foundPending = false;
                // Check the text just before the cursor, from length 1 up to the longest registered input code.
                for (int length = 1; length <= maxInputCodeLength; length++) {
                    int start = selectionStart - length;
                    if (start < 0) {
                        continue;
                    }
                    String str = text.subSequence(start, selectionStart).toString();
                    if (immediateReplaceMap.containsKey(str)) {
                        NooyFunction func = immediateReplaceMap.get(str);
                        if (func == null) {
                            Intrinsics.throwNpe();
                        }
                        executeTextCommand(start, selectionStart, func);
                        return;
                    }
                    if (pendingReplaceMap.containsKey(str)) {
                        waitingInputCode = str;
                        quickInputStartPosition = start;
                        foundPending = true;
                        break;
                    }
                }
                if (!foundPending && waitingInputCode.length() > 0) {
                    isUserAction = false;
                    if (quickInputStartPosition > 0
                            && quickInputStartPosition + waitingInputCode.length() < text.length()) {
                        int start = quickInputStartPosition;
                        int end = quickInputStartPosition + waitingInputCode.length();
                        NooyFunction func = immediateReplaceMap.get(waitingInputCode);
                        if (func == null) {
                            Intrinsics.throwNpe();
                        }
                        executeTextCommand(start, end, func);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isAddText = after > 0;
                addTextLength = after;
                modifiedCount = count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public final void clearImmediateReplaceMap() {
        this.immediateReplaceMap.clear();
        if (this.immediateReplaceMap.isEmpty() && this.pendingReplaceMap.isEmpty()) {
            this.maxInputCodeLength = 0;
        }
    }

    public final void executeTextCommand(int start, int end, NooyFunction nooyFunction) {
        Intrinsics.checkParameterIsNotNull(nooyFunction, "func");
        this.waitingInputCode = "";
        this.isAddText = false;
        this.isUserAction = false;
        try {
            this.editText.getEditableText().replace(start, end, "");
            this.editText.setSelection(start);
            this.onTextCommandExecute.invoke(nooyFunction.clone());
        } catch (Exception e) {
            // Failures while applying the command are ignored.
        } catch (Throwable t) {
            this.isUserAction = true;
            throw t;
        }
        this.isUserAction = true;
    }

    public final EditText getEditText() {
        return this.editText;
    }

    public final Function1<NooyFunction, Unit> getOnTextCommandExecute() {
        return (Function1<NooyFunction, Unit>) this.onTextCommandExecute;
    }

    public final void putImmediateReplaceMap(Map<String, NooyFunction> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        for (Map.Entry entry : map.entrySet()) {
            String inputCode = (String) entry.getKey();
            NooyFunction nooyFunction = (NooyFunction) entry.getValue();
            putImmediateReplacement(inputCode, nooyFunction);
        }
    }

    public final void putImmediateReplacement(Pair<String, NooyFunction> pair) {
        Intrinsics.checkParameterIsNotNull(pair, "pair");
        String inputCode = pair.component1();
        NooyFunction nooyFunction = pair.component2();
        putImmediateReplacement(inputCode, nooyFunction);
    }

    public final void setOnTextCommandExecute(Function1<? super NooyFunction, Unit> onTextCommandExecute) {
        Intrinsics.checkParameterIsNotNull(onTextCommandExecute, "<set-?>");
        this.onTextCommandExecute = onTextCommandExecute;
    }

    public final void putImmediateReplacement(String inputCode, NooyFunction nooyFunction) {
        Intrinsics.checkParameterIsNotNull(inputCode, "inputCode");
        Intrinsics.checkParameterIsNotNull(nooyFunction, "func");
        this.maxInputCodeLength = Math.max(inputCode.length(), this.maxInputCodeLength);
        this.immediateReplaceMap.put(inputCode, nooyFunction);
    }
}
