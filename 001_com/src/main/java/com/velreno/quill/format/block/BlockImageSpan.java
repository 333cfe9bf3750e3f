/*
 * Declares a block format under the name "image". Its clearing, exclusivity, inheritance and
 * priority flags, and its editor attach and detach hooks, all delegate to BlockFormat's default
 * implementations.
 */
package com.velreno.quill.format.block;

import com.velreno.quill.format.BlockFormat;
import com.velreno.quill.view.QuillEditText;

import kotlin.NotImplementedError;

public final class BlockImageSpan implements BlockFormat {

    @Override
    public void setFormatValue(Object value) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public Object getFormatValue() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public boolean isActive() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public String getName() {
        return "image";
    }

    @Override
    public boolean getBackClear() {
        // Delegating to the shared defaults keeps this format's behaviour the same as every other
        // block format that does not override these members.
        return BlockFormat.DefaultImpls.getBackClear(this);
    }

    @Override
    public boolean getEnterClear() {
        return BlockFormat.DefaultImpls.getEnterClear(this);
    }

    @Override
    public boolean getExclusive() {
        return BlockFormat.DefaultImpls.getExclusive(this);
    }

    @Override
    public boolean getInherit() {
        return BlockFormat.DefaultImpls.getInherit(this);
    }

    @Override
    public int getPriority() {
        return BlockFormat.DefaultImpls.getPriority(this);
    }

    @Override
    public void onAttach2Editor(QuillEditText editText) {
        BlockFormat.DefaultImpls.onAttach2Editor(this, editText);
    }

    @Override
    public void onDetachFromEditor(QuillEditText editText) {
        BlockFormat.DefaultImpls.onDetachFromEditor(this, editText);
    }
}
