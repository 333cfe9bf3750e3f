package com.velreno.write.start

import android.graphics.Bitmap
import android.graphics.Canvas
import com.velreno.write.server.ImStandInServer
import com.velreno.write.server.RestStandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): starts the REST and IM stand-ins on the ports the app's settings
 * name, launches the app, saves a screenshot of the screen it rests on to
 * target/start/screen.png and prints the texts shown. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val rest = RestStandInServer()
        rest.start(8180)
        val im = ImStandInServer(rest)
        im.start(8181)
        try {
            startApp()
        } finally {
            im.stop()
            rest.stop()
        }
    }

    private fun startApp() {
        val activity = AppLaunch.launch().get()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/screen.png").absoluteFile
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("启动完成：${activity.javaClass.name}")
        println("截图：$file")
        println("屏幕上的文字：")
        AppLaunch.shownTexts(root).forEach { println("  $it") }
    }
}
