/*
 * Fetches a team cooperation result for the id from the intent and lists only the role 1 records.
 * The request runs inside asyncUi behind a loading dialog, and HttpErrorHandler reports any
 * exception. onCreate wires the adapter first, and only a positive id starts the load.
 */
package com.velreno.write.game.activity.detail

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import app.context.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.retrofit.getGameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.view.adapter.result.AdapterCooperationResultList

import kotlinx.android.synthetic.main.activity_pk_result.*

class CooperationDetailActivity : BaseActivity() {
    var id = 0
    val adapter: AdapterCooperationResultList by lazy { AdapterCooperationResultList(this) }

    fun loadResult() {
        asyncUi {
            val dialog = NooyDialog.showLoadingDialog(this@CooperationDetailActivity, "正在获取数据")
            try {
                val data = getGameService().getCooperationDetail(id)
                // The dialog is dismissed here before returning, because the dismiss call after
                // the try block is skipped by this early return.
                val cooperation = data.data ?: run { dialog.dismiss(); return@asyncUi }
                // Shows an empty list when the response carries no records.
                adapter.setItems(cooperation.records?.filter { it.role == 1 } ?: emptyList())
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@CooperationDetailActivity, e)
            }
            // Runs after a successful load and after an exception handled by the catch block.
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pk_result)

        toolbar.setTitle("团队协作结果")
        toolbar.onNavigateButtonClick { finish() }

        pkResultList.adapter = adapter
        pkResultList.layoutManager = LinearLayoutManager(this)

        // A missing extra reads as 0, so the check below shows a toast instead of requesting id 0.
        id = intent.getIntExtra("id", 0)
        if (id <= 0) {
            showToastMessage("无法获取团队协作结果")
        } else {
            loadResult()
        }
    }
}
