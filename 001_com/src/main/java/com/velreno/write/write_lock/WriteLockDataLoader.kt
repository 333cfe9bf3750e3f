/*
 * Supplier that loads the write-lock data and returns it to the caller.
 */
package com.velreno.write.write_lock

import android.util.Log
import com.velreno.write.utils.WriteLockManager

object WriteLockDataLoader : () -> WriteLockManager.WriteLockData {
    override fun invoke(): WriteLockManager.WriteLockData {
        val data = WriteLockManager.WriteLockData.load()
        // Logs the loaded value at info level before returning it.
        Log.i("WriteLockManager", "data=$data")
        return data
    }
}
