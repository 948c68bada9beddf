/*
 * Checks that the manifest's launcher activity is the lucky-pick screen. It resolves the launch
 * intent, starts the activity that intent names, and reads the labels of its three action buttons.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheLuckyPickScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName loads the class named in the manifest, so the test exercises the real
        // launcher entry rather than a fixed class; an entry that is missing or not an Activity
        // fails here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("PICK 5", ((Button) activity.findViewById(R.id.btnPick)).getText().toString());
        assertEquals("CLEAR LAST", ((Button) activity.findViewById(R.id.btnClearLast)).getText().toString());
        assertEquals("CLEAR ALL", ((Button) activity.findViewById(R.id.btnClearAll)).getText().toString());
    }
}
