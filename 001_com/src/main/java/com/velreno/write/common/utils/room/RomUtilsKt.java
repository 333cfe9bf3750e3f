/*
 * Reads an Android system property by running the getprop shell command and taking the first line
 * of its output. It returns null if the command or the read throws an IOException. isMIUIRom
 * builds on this and treats a non-empty MIUI version name as proof of a MIUI ROM.
 */
package com.velreno.write.common.utils.room;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class RomUtilsKt {
    public static final String getSystemProperty(String propName) {
        Intrinsics.checkNotNullParameter(propName, "propName");
        BufferedReader input = null;

        String result;
        try {
            String command = "getprop " + propName;
            // The property name is appended to the command unquoted, so the command splits on any
            // whitespace it contains.
            Process p = Runtime.getRuntime().exec(command);
            Intrinsics.checkNotNullExpressionValue(p, "p");
            InputStream stream = p.getInputStream();
            InputStreamReader inputreader = new InputStreamReader(stream);
            input = new BufferedReader(inputreader, 1024);
            String firstLine = input.readLine();
            Intrinsics.checkNotNullExpressionValue(firstLine, "input.readLine()");
            input.close();
            result = firstLine;
        } catch (IOException e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }

            return null;
        } finally {
            // Closing runs again here on every path; a second close of the reader has no further
            // effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }

        }

        return result;
    }

    public static final boolean isMIUIRom() {
        // A null result and an empty string both count as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }
}
