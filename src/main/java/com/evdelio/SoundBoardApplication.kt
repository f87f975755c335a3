/*
 * Opens the private preferences file "preferences", which holds the stored purchase id and the
 * time of the last rewarded video.
 */
package com.evdelio

import android.app.Application
import app.audio.PrefsHolder

/**
 * Sets PrefsHolder.preferences before any activity is created.
 */
class SoundBoardApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PrefsHolder.preferences = getSharedPreferences("preferences", MODE_PRIVATE)
    }
}
