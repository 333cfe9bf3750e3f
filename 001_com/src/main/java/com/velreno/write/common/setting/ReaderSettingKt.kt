/*
 * Top-level read access to the in-memory reader settings instance.
 */
@file:JvmName("ReaderSettingKt")

package com.velreno.write.common.setting

val readerSetting: ReaderSetting
    get() = ReaderSetting.instance
