/*
 * Shows the splash layout, then after SPLASH_TIME (1000 ms) starts MainActivity and finishes, so
 * pressing back on the main page does not return here.
 */
package com.velreno.write.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velreno.write.R

/**
 * The launcher: shows the logo, then opens MainActivity and closes itself.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.decorView.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, SPLASH_TIME)
    }

    companion object {
        const val SPLASH_TIME = 1000L
    }
}
