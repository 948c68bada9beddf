/*
 * Tests the lucky-pick main screen and its number generator. Screen tests build a fresh activity
 * and drive it by clicking view ids. They read the row count from the options-menu badge and the
 * list adapter, and read feedback from the newest toast or alert dialog. Rows are read by asking
 * the adapter for a fresh view at each position and parsing its five number fields. The last test
 * calls the generator directly, without any activity.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyPickScreenTest {

    /**
     * The five number fields of a list row in display order; row() reads them in this order.
     */
    private static final int[] ROW_IDS = {R.id.txtViewFirstItem, R.id.txtViewSecondItem,
            R.id.txtViewThirdItem, R.id.txtViewFourthItem, R.id.txtViewFifthItem};

    private PlaywinJaldiFiveActivity start() {
        return Robolectric.buildActivity(PlaywinJaldiFiveActivity.class).setup().get();
    }

    private static void click(PlaywinJaldiFiveActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private static String badge(PlaywinJaldiFiveActivity activity) {
        // The badge is the Button action view of the action_badge menu item, and its text is the
        // number of rows.
        return ((Button) shadowOf(activity).getOptionsMenu().findItem(R.id.action_badge).getActionView()).getText().toString();
    }

    private static List<Integer> row(PlaywinJaldiFiveActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewLuckyFiveItems);
        // Passing null as convertView makes the adapter build a new row view, so the list does not
        // need to be laid out or scrolled first.
        View view = list.getAdapter().getView(position, null, list);
        List<Integer> numbers = new ArrayList<>();
        for (int id : ROW_IDS) {
            // Integer.valueOf throws NumberFormatException if a field holds anything other than a
            // number.
            numbers.add(Integer.valueOf(((TextView) view.findViewById(id)).getText().toString()));
        }
        return numbers;
    }

    private static int rows(PlaywinJaldiFiveActivity activity) {
        return ((ListView) activity.findViewById(R.id.listViewLuckyFiveItems)).getAdapter().getCount();
    }

    @Test
    public void headerIsGreenAndRounded() {
        PlaywinJaldiFiveActivity activity = start();
        GradientDrawable header = (GradientDrawable) activity.findViewById(R.id.lucky5layout).getBackground();
        assertEquals(activity.getColor(R.color.green), header.getColor().getDefaultColor());
        assertTrue(header.getCornerRadius() > 0);
    }

    @Test
    public void welcomeTipShowsUntilAcknowledged() {
        start();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome!", shadowOf(tip).getTitle());
        // The negative button does not retire the tip: the next start shows a new dialog that is
        // showing.
        tip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted before the next activity is built.
        shadowOf(Looper.getMainLooper()).idle();

        start();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(tip, again);
        assertTrue(again.isShowing());
        // The positive button retires the tip. The third start creates no dialog, so the latest
        // one is still this dismissed dialog, and a toast hint is shown instead.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        start();
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(again.isShowing());
        assertEquals("Tap 'PICK 5' to generate your Lucky Pick.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickAddsOneAscendingRowOfDistinctNumbersUpToTheLimit() {
        PlaywinJaldiFiveActivity activity = start();
        click(activity, R.id.btnPick, 1);
        assertEquals("1", badge(activity));
        List<Integer> numbers = row(activity, 0);
        assertEquals(5, numbers.size());
        // Because the row is ascending, checking the first and last values bounds all five numbers
        // to 1–36.
        assertTrue(numbers.get(0) >= 1 && numbers.get(4) <= 36);
        for (int i = 1; i < 5; i++) {
            assertTrue(numbers + " ascending and distinct", numbers.get(i - 1) < numbers.get(i));
        }

        // 999 more picks bring the list to 1000 rows. The next pick is refused with a toast and
        // changes neither the badge nor the list, so 1000 is the cap.
        click(activity, R.id.btnPick, 999);
        assertEquals("1000", badge(activity));
        click(activity, R.id.btnPick, 1);
        assertEquals("1000", badge(activity));
        assertEquals(1000, rows(activity));
        assertEquals("Limit reached! Please clear.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearLastRemovesTheNewestRow() {
        PlaywinJaldiFiveActivity activity = start();
        // On an empty list, clear-last only shows a toast.
        click(activity, R.id.btnClearLast, 1);
        assertEquals("Nothing to clear.", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.btnPick, 2);
        List<Integer> first = row(activity, 0);
        click(activity, R.id.btnClearLast, 1);
        assertEquals("1", badge(activity));
        assertEquals(1, rows(activity));
        // Row 0 is the same after the removal, so the row taken away is the one at position 1.
        assertEquals(first, row(activity, 0));

        click(activity, R.id.btnClearLast, 1);
        assertEquals("0", badge(activity));
        // reset clears the recorded toasts, so the next check proves a new toast was shown rather
        // than reading the earlier one.
        ShadowToast.reset();
        click(activity, R.id.btnClearLast, 1);
        assertEquals("Nothing to clear.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearAllEmptiesTheList() {
        PlaywinJaldiFiveActivity activity = start();
        click(activity, R.id.btnClearAll, 1);
        assertEquals("Nothing to clear.", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.btnPick, 3);
        click(activity, R.id.btnClearAll, 1);
        assertEquals("0", badge(activity));
        assertEquals(0, rows(activity));
        ShadowToast.reset();
        click(activity, R.id.btnClearAll, 1);
        assertEquals("Nothing to clear.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensTheOtherScreensAndSharesTheApp() {
        PlaywinJaldiFiveActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_live_draw_info);
        // Each menu item starts its screen by class name. Every getNextStartedActivity call
        // consumes one start, so the share chooser is the next start read.
        assertEquals(LiveDrawInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        AboutScreenTest.assertSharesTheApp(activity);
    }

    @Test
    public void generateJaldiFiveStaysAscendingWithinEachCap() {
        // The highest value allowed at each position: the number at position i may be at most
        // caps[i].
        int[] caps = {18, 23, 28, 33, 36};
        ProbableJaldiFive generator = new ProbableJaldiFive();
        // 2000 draws sample the generator. With previous starting at 0, each draw must be strictly
        // ascending from at least 1, which also makes its numbers distinct.
        for (int n = 0; n < 2000; n++) {
            List<Integer> numbers = generator.generateJaldiFive();
            assertEquals(5, numbers.size());
            int previous = 0;
            for (int i = 0; i < 5; i++) {
                assertTrue(numbers + "", numbers.get(i) > previous && numbers.get(i) <= caps[i]);
                previous = numbers.get(i);
            }
        }
    }
}
