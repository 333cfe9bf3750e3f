/*
 * Takes one photo with the legacy android.hardware.Camera API. It shows a live preview on a
 * SurfaceView, writes the JPEG bytes from the capture button to a fixed cache file, dispatches
 * "event/pictureCaptured" through Router with that File, and then closes. The camera opens in
 * onResume, or once the permission is granted, and is released in onPause. The SurfaceHolder
 * callbacks track the preview surface, and the preview starts from whichever of the camera and the
 * surface is ready last.
 */
package com.velreno.write.view.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import java.io.File

/**
 * 拍照（路由 camera/capturePicture）：用相机预览，点击拍照后把照片存为临时文件，发出 event/pictureCaptured 并关闭
 */
@Suppress("DEPRECATION")
class CameraActivity : BaseActivity(), SurfaceHolder.Callback {

    private var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Set on the first tap and never cleared here, so later taps are ignored until the activity
     * finishes after saving.
     */
    private var isCapturing = false

    companion object {
        const val REQUEST_CAMERA = 1030

        /**
         * Every capture writes the same path, cacheDir/capturePicture/capture.jpg, and replaces
         * the previous photo.
         */
        fun getPhotoTempFileDir(context: Context): File = File(context.cacheDir, "capturePicture")

        fun getPhotoTempFile(context: Context): File = File(getPhotoTempFileDir(context), "capture.jpg")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        findViewById<SurfaceView>(R.id.cameraPreview).holder.addCallback(this)
        findViewById<View>(R.id.captureIv).setOnClickHandler { capture() }
        findViewById<View>(R.id.closeIv).setOnClickHandler { finish() }
        // Without the permission, the openCamera call in onResume returns early, and the camera
        // then opens from onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        if (hasCameraPermission()) openCamera()
        else {
            Toast.makeText(this, "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    private fun openCamera() {
        // Prevents a second open, for example when onResume runs after a permission result has
        // already opened the camera, and prevents opening without permission.
        if (camera != null || !hasCameraPermission()) return
        camera = try {
            Camera.open()
        } catch (e: Exception) {
            null
        }
        // Camera.open returns null on a device with no back-facing camera, and exceptions are also
        // turned into null. Both cases end the activity.
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // If the surface already exists the preview starts now; otherwise surfaceCreated starts it
        // when the surface arrives.
        surfaceHolder?.let { startPreview(it) }
    }

    private fun startPreview(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        // Cleared so that openCamera's null check opens a fresh instance on the next onResume.
        camera = null
    }

    fun capture() {
        val camera = camera ?: return
        if (isCapturing) return
        isCapturing = true
        camera.takePicture(null, null) { data, _ ->
            val file = getPhotoTempFile(this)
            file.parentFile?.mkdirs()
            // A null byte array is written as an empty file, so the event still carries a File.
            file.writeBytes(data ?: ByteArray(0))
            Router.dispatchEvent("event/pictureCaptured", args = *arrayOf(file))
            finish()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        // startPreview does nothing while camera is null, for example before permission is
        // granted. openCamera later starts the preview with the holder stored here.
        startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cleared so that a later openCamera does not attach the preview to a destroyed surface.
        surfaceHolder = null
    }
}
