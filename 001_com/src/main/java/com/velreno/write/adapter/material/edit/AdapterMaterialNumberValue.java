/*
 * Shows a Number-typed object property as plain text in a recycler row. canHandle picks rows whose
 * property has the Number meta type, getView inflates the row layout, and onItemInflate fills the
 * text view with the stored value. The read-mode flag is fixed when the object is built and only
 * changes the hint shown when there is no value.
 */
package com.velreno.write.adapter.material.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.impl.obj.ObjectProperty;
import com.velreno.write.material.impl.obj.ObjectPropertyValue;
import com.velreno.write.material.impl.obj.ObjectType;

public class AdapterMaterialNumberValue implements IMaterialPropValueAdapter {
    public final boolean isReadMode;

    @Override // com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
    public boolean canHandle(DLRecyclerAdapter<ObjectProperty> adapter, int position) {
        // Claims a row only when the property at that position has the Number meta type.
        return adapter.get(position).getMetaType() == ObjectType.Number;
    }

    @Override // com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
    public View getView(Context context) {
        return View.inflate(context, R.layout.item_material_prop_edit_number_value, null);
    }

    public final boolean isReadMode() {
        return this.isReadMode;
    }

    @Override // com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
    public void onItemInflate(View view, DLRecyclerAdapter<ObjectProperty> adapter, int position, ObjectProperty item, DLRecyclerAdapter.DLViewHolder viewHolder, ObjectLoader objectLoader) {
        TextView textView = (TextView) view.findViewById(R.id.itemMaterialPropNumberTv);
        ObjectPropertyValue value = item.getValue();
        // A missing value object and a null value both become an empty string, so the text is
        // always set and the hint can show.
        String value2 = value != null ? value.getValue() : null;
        if (value2 == null) {
            value2 = "";
        }
        textView.setText(value2);
        TextView textView2 = (TextView) view.findViewById(R.id.itemMaterialPropNumberTv);
        // The hint depends on the mode: read mode says the property has no value, and edit mode
        // asks the user to tap to edit.
        textView2.setHint(isReadMode() ? "该属性未设置值" : "点我编辑属性值");
    }

    public AdapterMaterialNumberValue(boolean isReadMode) {
        this.isReadMode = isReadMode;
    }

    /**
     * With no argument the adapter is in edit mode.
     */
    public AdapterMaterialNumberValue() {
        this(false);
    }
}
