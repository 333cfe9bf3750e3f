/*
 * Launches suspend blocks on the main dispatcher, scoped to the receiver's lifecycle when the
 * receiver is a LifecycleOwner and to GlobalScope otherwise.
 */
package com.velreno.write.common.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Any.asyncUi(block: suspend CoroutineScope.() -> Unit) {
    if (this is LifecycleOwner) {
        // lifecycleScope cancels the block when the owner is destroyed.
        lifecycleScope.launch(Dispatchers.Main, block = block)
    } else {
        // This block is tied to no lifecycle, so it runs until it finishes on its own.
        GlobalScope.launch(Dispatchers.Main, block = block)
    }
}

/**
 * asyncUi with the owner whose scope runs the block given as an argument.
 */
@JvmName("asyncUiOf")
fun asyncUi(owner: Any, block: suspend CoroutineScope.() -> Unit) = owner.asyncUi(block)

/**
 * Uses the same scope choice as asyncUi, but wraps the block in a new lambda.
 */
fun Any.withLoading(msg: String, block: suspend CoroutineScope.() -> Unit) {
    if (this is LifecycleOwner) {
        lifecycleScope.launch(Dispatchers.Main) { block() }
    } else {
        GlobalScope.launch(Dispatchers.Main) { block() }
    }
}
