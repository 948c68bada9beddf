/*
 * Runs as a one-shot launcher under Robolectric. It resolves the package's launch intent to an
 * activity class, drives that activity through setup, and then prints to standard output three
 * things: the visible text of its window, the titles of its options-menu items, and any alert
 * dialog still showing. Nothing is asserted, so the run passes unless one of these steps throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does the host's part in starting the app: finds the manifest's MAIN/LAUNCHER activity, starts
 * it under Robolectric and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity, and the next line then throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass makes a class that is not an Activity fail here with ClassCastException,
        // rather than later inside buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window content and
        // the options menu exist before anything is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Started " + launch.getComponent().getClassName());
        System.out.println("Screen:");
        printTexts(activity.getWindow().getDecorView());
        System.out.println("Action bar items:");
        // The shadow holds the menu built by onCreateOptionsMenu, which can be null when the
        // activity builds none; the loop condition checks for that.
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // When an item's action view is a TextView, as with a counter badge, its text is
            // printed in brackets after the title.
            View actionView = item.getActionView();
            System.out.println("  " + item.getTitle()
                    + (actionView instanceof TextView ? " [" + ((TextView) actionView).getText() + "]" : ""));
        }
        // The latest alert dialog may already have been dismissed, which is why isShowing is
        // checked before printing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println("  " + shadowOf(dialog).getMessage());
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped with all of its children.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text print nothing, and children are visited depth-first in layout
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
