/*
 * Builds a device identifier string from the first available source and records which source it
 * used, falling back to a random UUID kept in the default shared preferences. getDeviceId calls
 * getUUID both as its last source and from its catch block, so the UUID fallback gives the same
 * value on every call until the preferences are cleared.
 */
package com.velreno.write.common.utils

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.text.TextUtils

import java.util.UUID

// Tries IMEI, then SIM serial, then Wi-Fi MAC, and finally a stored random UUID
fun getDeviceId(context: Context): String {
    // Every result starts with "a" followed by a source tag. For example, IMEI 123 gives
    // "aimei123", and a MAC address gives "awifi" plus the MAC.
    val builder = StringBuilder().apply { append("a") }
    try {
        val tm: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // This read can throw, for example a SecurityException when the phone permission is
        // missing. Any exception jumps straight to the catch block, which skips the SIM and Wi-Fi
        // checks and goes directly to the UUID fallback.
        val deviceId = tm.deviceId
        if (!TextUtils.isEmpty(deviceId)) {
            builder.apply {
                append("imei")
                append(deviceId)
            }
            return builder.toString()
        }
        val sn = tm.simSerialNumber
        if (!TextUtils.isEmpty(sn)) {
            builder.apply {
                append("sn")
                append(sn)
            }
            return builder.toString()
        }
        val wifiManager: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo = wifiManager.connectionInfo
        val macAddress = wifiInfo.macAddress
        if (!TextUtils.isEmpty(macAddress)) {
            builder.apply {
                append("wifi")
                append(macAddress)
            }
            return builder.toString()
        }
        // getUUID creates a UUID when none is stored, so this branch ends the normal path when no
        // hardware id was found. The return after the try is mainly reached through the catch.
        val uuid = getUUID(context)
        if (!TextUtils.isEmpty(uuid)) {
            builder.apply {
                append("id")
                append(uuid)
            }
            return builder.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Uses the same "aid" prefix as the UUID branch, so the id looks the same whichever way
        // the UUID was reached.
        builder.append("id").append(getUUID(context))
    }
    return builder.toString()
}

fun getUUID(context: Context): String {
    val sPre = PreferenceManager.getDefaultSharedPreferences(context)
    // The empty default means a missing key and a stored empty string both lead to generating a
    // new UUID.
    var uuid = sPre.getString("uuid", "")
    if (TextUtils.isEmpty(uuid)) {
        uuid = UUID.randomUUID().toString()
        val editor = sPre.edit()
        editor.putString("uuid", uuid)
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // value, so an immediate second call returns the same UUID.
        editor.apply()
    }
    return uuid ?: ""
}
