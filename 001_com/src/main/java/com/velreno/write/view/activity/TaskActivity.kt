/*
 * Loads the task center when created: the check-in list gives the day count, and the daily task
 * list fills the RecyclerView through AdapterTask.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velreno.write.R
import com.velreno.write.adapter.AdapterTask
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.retrofit.getRetrofit
import com.velreno.write.common.network.service.user.TaskService
import com.velreno.write.common.utils.HttpErrorHandler
import kotlinx.android.synthetic.main.activity_task.*
import kotlinx.coroutines.launch

/**
 * 任务中心：签到天数与每日任务。
 */
class TaskActivity : BaseActivity() {
    val adapter: AdapterTask by lazy { AdapterTask(this) }

    private val taskService: TaskService
        get() = getRetrofit().create(TaskService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task)
        toolbar.setTitle("任务中心")
        taskList.adapter = adapter
        taskList.layoutManager = LinearLayoutManager(this)
        loadData()
    }

    private fun loadData() = lifecycleScope.launch {
        try {
            // The two requests run in order. If the first throws, the second is skipped and the
            // error goes to HttpErrorHandler. A null data field counts as an empty list, which
            // shows 0 days.
            val checkIns = taskService.getCheckInList().data ?: listOf()
            checkInTv.text = "已签到${checkIns.size}天"
            adapter.setItems(taskService.getDailyTaskList().data ?: listOf())
        } catch (e: Exception) {
            HttpErrorHandler.handleError(this@TaskActivity, e)
        }
    }
}
