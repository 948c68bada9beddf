/*
 * Tests the live-draw info screen, whose countdown buttons depend on the current time of the week.
 * Rather than faking the clock, nowIs shifts the JVM default time zone so the real clock reads a
 * chosen weekday and time, and restoreZone puts the original zone back after each test. Countdown
 * texts are matched with a pattern whose seconds are left open, because the real clock keeps
 * running between nowIs and the check. Other tests click the watch-live button and read the newest
 * dialog, or idle the main looper to drive the per-second refresh.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LiveDrawInfoScreenTest {

    /**
     * One week in milliseconds, 604,800,000; offsets are kept within half a week either side of
     * zero.
     */
    private static final long WEEK = 7L * 24 * 3600 * 1000;
    /**
     * Captured when each test instance is created, which is before any test changes the default
     * zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default zone so that the real clock reads the given time of the week. */
    private static void nowIs(int dayOfWeek, int hour, int minute, int second) {
        // Builds the requested weekday and time in UTC, within the same UTC week as now. Its
        // difference from now is how far the local clock must run ahead.
        long now = System.currentTimeMillis();
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(now);
        wall.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        wall.set(Calendar.HOUR_OF_DAY, hour);
        wall.set(Calendar.MINUTE, minute);
        wall.set(Calendar.SECOND, second);
        wall.set(Calendar.MILLISECOND, 0);
        // floorMod folds the difference into the range from minus half a week up to half a week.
        // For example, a target 5 days ahead (432,000,000 ms) becomes -172,800,000 ms, two days
        // back. The offset therefore stays under 3.5 days and fits the int cast.
        long offset = Math.floorMod(wall.getTimeInMillis() - now + WEEK / 2, WEEK) - WEEK / 2;
        // A SimpleTimeZone with this raw offset and no daylight saving makes local time equal the
        // target at this instant, for any code that reads the default zone.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    private static LiveDrawInfoActivity start() {
        return Robolectric.buildActivity(LiveDrawInfoActivity.class).setup().get();
    }

    private static Button button(LiveDrawInfoActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void assertShows(LiveDrawInfoActivity activity, int id, String pattern, int color) {
        Button button = button(activity, id);
        // The button text is passed as the failure message, so a mismatch shows what the button
        // actually read.
        assertTrue(button.getText().toString(), button.getText().toString().matches(pattern));
        // The cast assumes a plain colour background; the tests expect red while counting down and
        // dark green while live.
        assertEquals(activity.getColor(color), ((ColorDrawable) button.getBackground()).getColor());
    }

    private static String watchLiveTitle(LiveDrawInfoActivity activity) {
        button(activity, R.id.btnWatchLiveTV).performClick();
        // The dialog title depends on which draw, if any, is live when the button is clicked.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void headingsRenderTheirHtmlWithLinks() {
        LiveDrawInfoActivity activity = start();
        int[][] views = {{R.id.textViewHeading3_content, R.string.heading3_content},
                {R.id.textViewHeading1, R.string.heading1},
                {R.id.textViewHeading1_jaldi5double, R.string.heading1jaldi5doublelogo}};
        for (int[] view : views) {
            AboutScreenTest.assertShowsLink(activity.findViewById(view[0]), activity.getString(view[1]));
        }
        TextView content = activity.findViewById(R.id.textViewHeading1_content);
        assertEquals(Html.fromHtml(activity.getString(R.string.heading1_content)).toString(), content.getText().toString());
    }

    @Test
    public void countdownsRunToTheNextDrawsAndRefreshEverySecond() {
        // From Thursday 19:56:30, Friday 22:00 is 1 day 2 h 3 m 30 s away and the next Wednesday
        // 22:00 is 6 days 2 h 3 m 30 s away, which matches the two patterns.
        nowIs(Calendar.THURSDAY, 19, 56, 30);
        LiveDrawInfoActivity activity = start();
        assertShows(activity, R.id.jaldi5watchlive, "1D:2H:3M:\\d+S", R.color.red);
        assertShows(activity, R.id.jaldi5doublewatchlive, "6D:2H:3M:\\d+S", R.color.red);
        assertEquals("No Live Draw!", watchLiveTitle(activity));

        // Both texts are blanked and the looper is idled for one second; the texts must come back,
        // which proves a posted per-second update rewrote them.
        button(activity, R.id.jaldi5watchlive).setText("");
        button(activity, R.id.jaldi5doublewatchlive).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows(activity, R.id.jaldi5watchlive, "1D:2H:3M:\\d+S", R.color.red);
        assertShows(activity, R.id.jaldi5doublewatchlive, "6D:2H:3M:\\d+S", R.color.red);
    }

    @Test
    public void jaldiFiveIsLiveOnFridayFromTen() {
        // At 22:10:30 the live countdown shows 19 minutes left, so it counts down to 22:30.
        // Wednesday 22:00 is then 4 days 23 h 49 m 30 s away.
        nowIs(Calendar.FRIDAY, 22, 10, 30);
        LiveDrawInfoActivity activity = start();
        assertShows(activity, R.id.jaldi5watchlive, "It's Live!, for:\n0D:0H:19M:\\d+S", R.color.dark_green);
        assertShows(activity, R.id.jaldi5doublewatchlive, "4D:23H:49M:\\d+S", R.color.red);
        assertEquals("Draw in Live!", watchLiveTitle(activity));

        // Idling runs the work the click posted before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://zeenews.india.com/marathi/live", watch.getDataString());
    }

    @Test
    public void jaldiFiveDoubleIsLiveOnWednesdayFromTen() {
        // At 22:28:30 the double draw has about 1 minute 30 seconds of live time left, and Friday
        // 22:00 is 1 day 23 h 31 m 30 s away.
        nowIs(Calendar.WEDNESDAY, 22, 28, 30);
        LiveDrawInfoActivity activity = start();
        assertShows(activity, R.id.jaldi5doublewatchlive, "It's Live!, for:\n0D:0H:1M:\\d+S", R.color.dark_green);
        assertShows(activity, R.id.jaldi5watchlive, "1D:23H:31M:\\d+S", R.color.red);
        assertEquals("Draw is Live!", watchLiveTitle(activity));
    }

    private static void assertTimersStopped(LiveDrawInfoActivity activity) {
        // The texts are set to a marker and the looper is idled for two seconds; any countdown
        // still posting would have overwritten the marker.
        button(activity, R.id.jaldi5watchlive).setText("stopped");
        button(activity, R.id.jaldi5doublewatchlive).setText("stopped");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("stopped", button(activity, R.id.jaldi5watchlive).getText().toString());
        assertEquals("stopped", button(activity, R.id.jaldi5doublewatchlive).getText().toString());
    }

    @Test
    public void timersStopOnBackAndWhenTheScreenIsDestroyed() {
        LiveDrawInfoActivity activity = start();
        // The back press alone, without driving the lifecycle, must finish the activity and stop
        // its timers.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTimersStopped(activity);

        ActivityController<LiveDrawInfoActivity> destroyed = Robolectric.buildActivity(LiveDrawInfoActivity.class).setup();
        // The second activity is driven through the full lifecycle to destroyed, so the teardown
        // path is covered separately from the back press.
        destroyed.pause().stop().destroy();
        assertTimersStopped(destroyed.get());
    }
}
