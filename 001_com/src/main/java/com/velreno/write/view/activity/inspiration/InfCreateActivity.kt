/*
 * Creates an inspiration entry from incoming intents. processAction reads the intent's action and
 * MIME type and opens a text, image or audio dialog. getPendingIntent builds intents that come
 * back through that same routing. Each creator method sets a dismiss listener that finishes the
 * activity, so the screen lives only as long as its dialog.
 */
package com.velreno.write.view.activity.inspiration

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.EditText
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.activity.CameraActivity
import com.velreno.write.view.dialog.inspiration.InspirationImageFragmentEditDialog
import com.velreno.write.view.dialog.inspiration.InspirationRecordFragmentDialog
import com.velreno.write.view.dialog.inspiration.InspirationTextFragmentEditDialog
import java.io.FileInputStream
import java.io.FileOutputStream

class InfCreateActivity: BaseActivity() {

    companion object {
        const val ACTION_CAPTURE_PIC = "capturePic"
        const val EXTRA_IS_CAPTURE_PIC = "isCapturePic"

        /**
         * Maps type to MIME: 1 is audio, 2 is image, and anything else is text/plain. With type=2
         * and isCapturePic=true the action becomes capturePic, which processAction later turns
         * into a camera capture. Because the action and type differ, each variant is a distinct
         * PendingIntent, even though every variant uses request code 0.
         */
        fun getPendingIntent(context: Context, type: Int = 0, isCapturePic: Boolean = false): PendingIntent {
            val intent = Intent(context, InfCreateActivity::class.java)
            intent.action = Intent.ACTION_SEND
            val mime = when (type) {
                1 -> "audio/*"
                2 -> {
                    if (isCapturePic) {
                        intent.action = ACTION_CAPTURE_PIC
                    }
                    "image/*"
                }
                else -> "text/plain"
            }
            intent.type = mime
            return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        }

    }

    fun createImageInf(uri: Uri?, desc: String = "", isCapturePic: Boolean = false) {
        // The callback only acts when no URI was given: it opens the camera or the picker,
        // depending on isCapturePic.
        val dialog = InspirationImageFragmentEditDialog(this) { dialog ->
            if (uri == null) {
                if (isCapturePic) {
                    dialog.capturePicture()
                } else {
                    dialog.pickPicture()
                }
            }
        }
        dialog.show()
        if (uri != null) {
            // A shared image is first copied into the camera temp file. The dialog then receives
            // it exactly as if it had been captured, with desc filled into its text field.
            val file = CameraActivity.getPhotoTempFile(this)
            file.parentFile?.mkdirs()
            val fd = contentResolver.openFileDescriptor(uri, "r") ?: return
            val fis = FileInputStream(fd.fileDescriptor)
            val fos = FileOutputStream(file)
            fis.copyTo(fos)
            dialog.onPictureCaptured(file)
            dialog.findViewById<EditText>(R.id.contentEt).setText(desc)
        }
        dialog.setOnDismissListener { this.finish() }
    }

    fun createRecordInf() {
        val dialog = InspirationRecordFragmentDialog(this)
        dialog.show()
        dialog.setOnDismissListener { this.finish() }
    }

    fun createTextInf(text: String = "") {
        val dialog = InspirationTextFragmentEditDialog(this)
        dialog.show()
        // The text is set after show(), once the dialog's layout exists. The selection then puts
        // the cursor after the prefilled text.
        dialog.findViewById<EditText>(R.id.contentEt).setText(text)
        dialog.findViewById<EditText>(R.id.contentEt).setSelection(text.length)
        dialog.setOnDismissListener { this.finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processAction()
    }

    override fun onStart() {
        super.onStart()

    }

    fun processAction() {
        val intent = this.intent
        val action = intent.action
        // EXTRA_PROCESS_TEXT is only read on API 23 and above; older versions start with empty
        // text.
        if (action == Intent.ACTION_PROCESS_TEXT) {
            createTextInf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) intent.getStringExtra(
                    Intent.EXTRA_PROCESS_TEXT) ?: "" else "")
        } else {
            val type = intent.type
            if (type?.contains("text") == true) {
                val txt = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                createTextInf(txt)
            } else if (type?.contains("image") == true) {
                val desc = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                createImageInf(
                    uri,
                    desc,
                    action == ACTION_CAPTURE_PIC
                )
            } else if (type?.contains("audio") == true) {
                createRecordInf()
            }
        }
    }
}
