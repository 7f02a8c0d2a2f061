package com.pelrodor.ui.page

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario

/**
 * Draws the activity's window into a bitmap (with Robolectric's native graphics). captureToImage
 * waits on the test clock for a redraw that Robolectric's paused main looper never runs.
 */
fun screenshot(compose: ComposeTestRule, scenario: ActivityScenario<ThemePickerActivity>): Bitmap {
    compose.mainClock.advanceTimeByFrame()
    compose.waitForIdle()
    lateinit var image: Bitmap
    scenario.onActivity {
        val view = it.window.decorView
        image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(image))
    }
    return image
}
