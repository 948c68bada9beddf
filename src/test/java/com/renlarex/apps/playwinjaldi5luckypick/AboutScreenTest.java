/*
 * Checks the about screen: its version, name and icon views, six link views, and its share and
 * rate buttons. Each test builds a fresh AboutActivity through start(). The helpers
 * assertShowsLink and assertSharesTheApp are package-visible and reused by the other screen tests,
 * so changing their checks changes those tests as well.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    /**
     * setup() takes the activity to resumed and visible, so click listeners set during creation
     * are already attached when the tests click.
     */
    private static AboutActivity start() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void showsNameIconVersionAndLinks() {
        AboutActivity activity = start();
        assertEquals("Version 1.3.2", ((TextView) activity.findViewById(R.id.textViewVersion)).getText().toString());
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.textViewAppName)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.imageViewAppIcon)).getDrawable());

        // Each pair is a view id and the string resource whose HTML that view must render; the
        // loop checks all six pairs the same way.
        int[][] links = {{R.id.textViewAppWebSite, R.string.app_website},
                {R.id.textViewDeveloperWebSite, R.string.developer_website},
                {R.id.textViewDeveloperWebSite1, R.string.youtube_video_link1},
                {R.id.textViewDeveloperWebSite2, R.string.youtube_video_link2},
                {R.id.textViewDeveloperWebSite3, R.string.youtube_video_link3},
                {R.id.textViewDeveloperEmail, R.string.developer_email}};
        for (int[] link : links) {
            assertShowsLink(activity.findViewById(link[0]), activity.getString(link[1]));
        }
    }

    /** The text is the HTML rendered, with one clickable link. */
    static void assertShowsLink(TextView text, String html) {
        // Html.fromHtml drops the markup, so comparing plain strings checks only the visible text.
        // The next line checks that exactly one URLSpan survived; the cast to Spanned fails if the
        // view holds plain text.
        assertEquals(Html.fromHtml(html).toString(), text.getText().toString());
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        // Without LinkMovementMethod the span would still show, but tapping it would not open the
        // link.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void shareOffersTheStoreLink() {
        AboutActivity activity = start();
        activity.findViewById(R.id.btnShare).performClick();
        assertSharesTheApp(activity);
    }

    /** The activity started the chooser that shares the store link. */
    static void assertSharesTheApp(Activity activity) {
        // getNextStartedActivity consumes one recorded start, so callers must already have read
        // any earlier starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this app on...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent in EXTRA_INTENT. Its EXTRA_TEXT must be the
        // store-link prefix resource followed directly by the package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.playstore_link_text) + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePageOrFallsBackToMarket() {
        AboutActivity activity = start();
        // With checkActivities(true), startActivity throws ActivityNotFoundException for any
        // intent that nothing resolves, so which URIs are registered decides what the button can
        // start.
        shadowOf(activity.getApplication()).checkActivities(true);
        String http = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String market = "market://details?id=" + activity.getPackageName();
        ShadowActivity shadow = shadowOf(activity);

        // Only the market URI is resolvable at this point. The click must start exactly one
        // activity with that URI, and the null that follows shows that no second start was
        // recorded.
        handle(activity, market);
        activity.findViewById(R.id.btnRate).performClick();
        assertEquals(market, shadow.getNextStartedActivity().getDataString());
        assertNull(shadow.getNextStartedActivity());

        // Now both URIs resolve, and the click must start the http page.
        handle(activity, http);
        activity.findViewById(R.id.btnRate).performClick();
        assertEquals(http, shadow.getNextStartedActivity().getDataString());
    }

    /**
     * Registers a made-up viewer activity for ACTION_VIEW on exactly this URI, so a checked start
     * of that intent succeeds and is recorded.
     */
    private static void handle(AboutActivity activity, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
