package com.live.riadtv

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val pref: SharedPreferences = this.getSharedPreferences("AppSettingsPrefs", MODE_PRIVATE)
        // The default of true selects MODE_NIGHT_NO below, so with no stored value the app starts
        // in light mode before Android 9.
        val switchThemeMode: Boolean = pref.getBoolean("NightMode", true)
        // This defaults to true, so the system theme is followed until the theme switch stores
        // false.
        val firstStart = pref.getBoolean("FirstStart", true)

        // On Android 9+ the first start follows the system theme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && firstStart) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            if (switchThemeMode) { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) }
            else { AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) }
        }


        val imageView = findViewById<ImageView>(R.id.imageView)
        val slideDown = AnimationUtils.loadAnimation(this, R.anim.fade_down)

        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) { }

            // Navigation waits for the fade to end, and finish() drops the splash so Back does not
            // return to it.
            override fun onAnimationEnd(animation: Animation) {
                val intent = Intent(this@SplashActivity, IndexActivity::class.java)
                startActivity(intent)
                finish()
            }
            override fun onAnimationRepeat(animation: Animation) { }
        })

        imageView.startAnimation(slideDown)
    }
}
