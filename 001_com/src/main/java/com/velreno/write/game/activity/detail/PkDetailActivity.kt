/*
 * Lists the role 1 records of one result whose id comes from the "id" intent extra. onCreate
 * attaches the adapter, reads the id and, only when it is positive, calls loadPkResult.
 * loadPkResult fetches the detail through gameService while a loading dialog is shown, and passes
 * the filtered records to the adapter.
 */
package com.velreno.write.game.activity.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.showCustomToast
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.view.adapter.result.AdapterPkResultList
import kotlinx.android.synthetic.main.activity_pk_result.*

class PkDetailActivity : BaseActivity() {

    var id = 0

    val adapter by lazy {
        AdapterPkResultList(this)
    }

    fun loadPkResult() {
        asyncUi {
            val dialog = NooyDialog.showLoadingDialog(this@PkDetailActivity, "正在获取数据")
            try {
                val response = gameService.getPkDetail(id)
                val result = response.data
                if (result != null) {
                    // Null records become an empty list, so setItems still receives a list.
                    adapter.setItems(result.records?.filter { it.role == 1 } ?: emptyList())
                } else {
                    // Without data the loading dialog is closed and nothing is listed
                    dialog.dismiss()
                    return@asyncUi
                }
            } catch (e: Exception) {
                // Control then falls through to the dismiss below, so the dialog also closes after
                // a failure.
                HttpErrorHandler.handleError(this@PkDetailActivity, e)
            }
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pk_result)
        toolbar.setTitle("拼字结果")
        toolbar.onNavigateButtonClick { finish() }
        pkResultList.adapter = adapter
        pkResultList.layoutManager = LinearLayoutManager(this)
        id = intent.getIntExtra("id", 0)
        // A missing extra reads as 0 and stops here with a toast, leaving the already attached
        // list empty.
        if (id <= 0) {
            showCustomToast(this, "无法获取拼字结果")
            return
        }
        loadPkResult()
    }

}
