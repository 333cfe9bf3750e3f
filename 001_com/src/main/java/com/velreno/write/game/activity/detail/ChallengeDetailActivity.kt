/*
 * Fetches a stage challenge's records for the id passed in the launching intent and shows them one
 * level per row. onCreate attaches the adapter and layout manager before it calls loadResult.
 * loadResult fetches the detail inside asyncUi behind a loading dialog. It then groups the records
 * by stage index, fills any gap between levels with placeholder records, and hands the per-level
 * lists to the adapter.
 */
package com.velreno.write.game.activity.detail

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import app.context.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.game.StageRecord
import com.velreno.write.common.network.retrofit.getGameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.view.adapter.result.AdapterChallengeResultLevelList

import kotlinx.android.synthetic.main.activity_pk_result.*

import kotlin.math.max

class ChallengeDetailActivity : BaseActivity() {
    var id = 0
    val adapterLevelList: AdapterChallengeResultLevelList by lazy { AdapterChallengeResultLevelList(this) }

    fun loadResult() {
        asyncUi {
            val dialog = NooyDialog.showLoadingDialog(this@ChallengeDetailActivity, "正在获取数据")
            try {
                // Returns early when the response has no data, no info or no levelNum, so the list
                // stays empty; the finally block still dismisses the dialog.
                val detail = getGameService().getStageDetail(id).data ?: return@asyncUi
                val info = detail.info ?: return@asyncUi
                info.levelNum ?: return@asyncUi
                val levels = mutableListOf<MutableList<StageRecord>>()
                val levelRecordMap = hashMapOf<Int, MutableList<StageRecord>>()
                val members = hashSetOf<Int>()

                // Starts at 0, so the loop below adds at least the level 0 entry even when there
                // are no records; records with a negative stageIndex are grouped but never shown.
                var maxLevel = 0
                detail.records?.forEach {
                    it.stageIndex?.let { level ->
                        maxLevel = max(level, maxLevel)
                        val list = levelRecordMap[level] ?: mutableListOf()
                        list.add(it)
                        levelRecordMap[level] = list
                        // Only user ids from role 1 records become members, and the set keeps each
                        // id once.
                        if (it.role == 1) {
                            it.userId?.let { uid ->
                                members.add(uid)
                            }
                        }
                    }
                }

                // A level without records gets a placeholder record for every player
                for (i in 0..maxLevel) {
                    // Example: with records at stages 0 and 2 and two members, levels gets three
                    // entries, and index 1 holds two placeholder records carrying stage 1. With no
                    // members, a gap becomes an empty list.
                    levels.add(levelRecordMap[i] ?: members.map { StageRecord(null, null, it, i, 0, 1) }.toMutableList())
                }

                // Set before setItems, so the adapter already has the success flag when it
                // receives the items.
                adapterLevelList.hasSuccess = detail.info?.success == true
                adapterLevelList.setItems(levels)
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@ChallengeDetailActivity, e)
            } finally {
                // In finally, so it also runs when the request throws or the load ends early.
                dialog.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pk_result)

        toolbar.setTitle("闯关结果")
        toolbar.onNavigateButtonClick { finish() }

        pkResultList.adapter = adapterLevelList
        pkResultList.layoutManager = LinearLayoutManager(this)

        // Defaults to 0 when the extra is missing, and any value up to 0 shows a toast instead of
        // loading.
        id = intent.getIntExtra("id", 0)
        if (id <= 0) {
            showToastMessage("无法获取团队协作结果")
        } else {
            loadResult()
        }
    }
}
