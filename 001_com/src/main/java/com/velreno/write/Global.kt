/*
 * Top-level app returns the running MyApplication; Java callers find it in GlobalKt.
 */
@file:JvmName("GlobalKt")

package com.velreno.write

val app: MyApplication
    get() = MyApplication.getInstance()
