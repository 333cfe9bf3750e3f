/*
 * Creates the toolbar item that toggles the inspiration fragment list, passing this factory to the
 * listener so it can reach the activity.
 */
package com.velreno.write.view.activity.inspiration

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class InspirationBagToolFactory(val activity: InspirationEditActivity) : () -> ToolItem {

    override fun invoke(): ToolItem {
        return ToolItem(
            "灵感锦囊",
            activity.loadDrawable(R.drawable.ic_inf_bag),
            onClick = InspirationBagClickListener(this)
        )
    }

}
