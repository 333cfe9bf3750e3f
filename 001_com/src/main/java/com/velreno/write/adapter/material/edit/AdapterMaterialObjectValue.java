/*
 * Shows an Object-typed property, whose values hold ids of other object materials, as a list of
 * entries. onItemInflate asks the given ObjectLoader for each referenced object and builds a
 * "name：description" line for it. The name is clickable and opens a reader dialog for that
 * material. Entries are joined with blank lines, then trimmed into the text view. A value that
 * cannot be loaded shows a fixed notice text instead. The read-mode flag only picks the hint.
 */
package com.velreno.write.adapter.material.edit;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.io.NooyFile;
import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.impl.obj.ObjectMaterial;
import com.velreno.write.material.impl.obj.ObjectProperty;
import com.velreno.write.material.impl.obj.ObjectPropertyValue;
import com.velreno.write.material.impl.obj.ObjectType;
import com.velreno.write.text.MyLinkMovementMethod;
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew;

import kotlin.text.StringsKt;

import java.util.ArrayList;

public class AdapterMaterialObjectValue implements IMaterialPropValueAdapter {
    public final boolean isReadMode;

    @Override // com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
    public boolean canHandle(DLRecyclerAdapter<ObjectProperty> adapter, int position) {
        return adapter.get(position).getMetaType() == ObjectType.Object;
    }

    @Override // com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
    public View getView(Context context) {
        return View.inflate(context, R.layout.item_material_prop_edit_object_value, null);
    }

    public final boolean isReadMode() {
        return this.isReadMode;
    }

    @Override // com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
    public void onItemInflate(final View view, DLRecyclerAdapter<ObjectProperty> adapter, int position, ObjectProperty item, DLRecyclerAdapter.DLViewHolder viewHolder, final ObjectLoader objectLoader) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        ArrayList<ObjectPropertyValue> values = item.getValues();
        // A single-valued property shows at most its first value, even if the list holds more. For
        // example, 3 values give 3 entries when the property is multiple, 1 when it is not, and 0
        // when the list is empty.
        int shownCount = item.isMultipleValue() ? values.size() : Math.min(1, values.size());
        for (int i = 0; i < shownCount; i++) {
            // An empty id leaves the entry blank, but the separator below is still appended.
            CharSequence sequence = "";
            if (values.get(i).getValue().length() != 0) {
                // This notice is set in advance and stays if loadObjectById throws. It is replaced
                // only when loading succeeds.
                sequence = "该属性值指向的设定已被删除，请点我重新设置值";
                try {
                    final ObjectMaterial referenced = objectLoader.loadObjectById(values.get(i).getValue());
                    // An empty description is replaced with a placeholder text.
                    SpannableString spannableString = new SpannableString(referenced.getName() + "：" + (referenced.getDesc().length() == 0 ? "暂无介绍" : referenced.getDesc()));
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MaterialManagerViewNew.Companion companion = MaterialManagerViewNew.Companion;
                            Context context = view.getContext();
                            // Opens the reader dialog on the referenced material's file and passes
                            // the loader's directory.
                            companion.showMaterialReaderDialog(context, new NooyFile(referenced.getPath(), true), objectLoader.getDir());
                        }
                    }, 0, referenced.getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    sequence = spannableString;
                } catch (Exception unused) {
                    // the referenced object could not be loaded; the deleted-value hint stays
                }
            }
            // Each entry gets two newlines after it, so a blank line separates entries. The
            // trailing ones are removed by the trim below.
            spannableStringBuilder.append(sequence).append("\n\n");
        }
        TextView textView = (TextView) view.findViewById(R.id.itemMaterialPropContentTv);
        // ClickableSpan only receives taps when the TextView has a link movement method set.
        textView.setMovementMethod(MyLinkMovementMethod.INSTANCE);
        // With no values the text is cleared so the hint becomes visible.
        if (values.isEmpty()) {
            TextView textView2 = (TextView) view.findViewById(R.id.itemMaterialPropContentTv);
            textView2.setText("");
        } else {
            TextView textView3 = (TextView) view.findViewById(R.id.itemMaterialPropContentTv);
            // Trimming drops the trailing separator and any whitespace left at either end by blank
            // entries.
            textView3.setText(StringsKt.trim(spannableStringBuilder));
        }
        TextView textView4 = (TextView) view.findViewById(R.id.itemMaterialPropContentTv);
        textView4.setHint(isReadMode() ? "该属性未设置值" : "点我编辑属性值");
    }

    public AdapterMaterialObjectValue(boolean isReadMode) {
        this.isReadMode = isReadMode;
    }

    /**
     * With no argument the adapter is in edit mode.
     */
    public AdapterMaterialObjectValue() {
        this(false);
    }
}
