/*
 * Drives a kiosk under Robolectric from idle to its presentation. setUp stores one channel linked
 * to one presentation with one slide, turns presentations on and sets a 30-second idle time. The
 * test touches the welcome screen and advances the main looper past that time. It then builds the
 * started PresentationActivity from its intent, checks the slide's HTML reached the web view, and
 * checks that a touch finishes the screen.
 */
package com.galmelor.emenu

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.galmelor.emenu.activities.PresentationActivity
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.Presentation
import com.galmelor.poslib.db.beans.PresentationChannel
import com.galmelor.poslib.db.beans.PresentationChannelPresentation
import com.galmelor.poslib.db.beans.Slide
import com.galmelor.poslib.utils.PBLPreferencesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** The presentation a kiosk left idle on its welcome screen shows: the slides of the location's channel. */
@RunWith(RobolectricTestRunner::class)
class PresentationJobsTest {

    /**
     * Built in setUp before any rows are stored, and closed by tearDown after each test.
     */
    private lateinit var kiosk: KioskFixture

    @Before
    fun setUp() {
        kiosk = KioskFixture()
        val channel = PresentationChannel(UUID.randomUUID()).apply { name = "Hall"; number = 1 }
        channel.persist()
        val presentation = Presentation(UUID.randomUUID()).apply { name = "Lunch" }
        presentation.persist()
        // The link row puts the presentation first on the channel (position 1), which is what
        // connects the stored slide to the channel.
        PresentationChannelPresentation(UUID.randomUUID()).apply { this.channel = channel; this.presentation = presentation; position = 1 }.persist()
        Slide(UUID.randomUUID()).apply { this.presentation = presentation; content = "<h1>Lunch 19.90</h1>"; timeout = 7; position = 1 }.persist()
        MyPreference.isShowPresentation = true
        // A 30-second idle time: the test checks that nothing has started after 20 seconds and
        // that the presentation has started after 31 (20 + 11).
        PBLPreferencesUtils.putEMenuPresentationTime(30)
    }

    @After
    fun tearDown() = kiosk.close()

    @Test
    fun anIdleWelcomeScreenStartsThePresentationOfTheChannelsSlides() {
        val activity = kiosk.start()
        val now = SystemClock.uptimeMillis()
        // A down event at (10, 10) on the welcome screen; both idle waits below are counted after
        // it.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Advances the main looper's clock 20 seconds, short of the 30-second idle time, so no
        // activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertNull("not before the idle time", shadowOf(activity).peekNextStartedActivity())
        // Eleven more seconds bring the total to 31, past the 30-second idle time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PresentationActivity::class.java.name, intent.component!!.className)
        // Built from the intent the kiosk actually started, so whatever extras it carries reach
        // the presentation screen.
        val presentation = Robolectric.buildActivity(PresentationActivity::class.java, intent).setup().get()
        // 300 ms of looper time lets the work the screen posted run before the web view's last
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The non-null assertion fails the test here if the presentation never created its web
        // view.
        val shown = shadowOf(presentation.webView!!).lastEvaluatedJavascript
        assertTrue(shown, shown.contains("<h1>Lunch 19.90</h1>"))
        // a touch closes it, back to the kiosk
        presentation.webView!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Finishing, not yet destroyed: it shows the touch made the screen call finish.
        assertTrue(presentation.isFinishing)
    }
}
