/*
 * Builds the app's about screen. It loads a banner ad, shows the installed version, turns HTML
 * string resources into tappable links, and wires the share and rate buttons. All setup runs in
 * onCreate, and setContentView has to come before every findViewById lookup, because those views
 * come from that layout. The share button sends the package name through a chooser, and the rate
 * button opens the store page.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AboutActivity extends AppCompatActivity {

    /**
     * The banner view from the layout. Its ad request is sent straight after MobileAds.initialize
     * is called, not from inside the initialization callback.
     */
    private AdView mAdView;

    ImageView imgViewAppIcon;
    TextView txtViewAppName, txtViewAppVersion, txtViewAppWebsite, textViewDeveloperWebSite, textViewDeveloperWebSite1, textViewDeveloperWebSite2, textViewDeveloperWebSite3, txtViewDeveloperEmail;
    Button btnShare, btnRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this ran after the lookups below, findViewById would return null and the later
        // setText and setOnClickListener calls would throw.
        setContentView(R.layout.activity_about);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        imgViewAppIcon = findViewById(R.id.imageViewAppIcon);
        txtViewAppName = findViewById(R.id.textViewAppName);
        txtViewAppVersion = findViewById(R.id.textViewVersion);
        txtViewAppWebsite = findViewById(R.id.textViewAppWebSite);
        textViewDeveloperWebSite = findViewById(R.id.textViewDeveloperWebSite);
        textViewDeveloperWebSite1 = findViewById(R.id.textViewDeveloperWebSite1);
        textViewDeveloperWebSite2 = findViewById(R.id.textViewDeveloperWebSite2);
        textViewDeveloperWebSite3 = findViewById(R.id.textViewDeveloperWebSite3);
        txtViewDeveloperEmail = findViewById(R.id.textViewDeveloperEmail);

        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                String appPackageName = getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The package name is appended directly to the link text resource, so that
                // resource must end exactly where the id belongs.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.playstore_link_text)+ appPackageName);
                shareIntent.setType("text/plain");
                // createChooser makes the user pick the target app each time, rather than reusing
                // a remembered default.
                startActivity(Intent.createChooser(shareIntent, "Share this app on..."));

            }
        });

        btnRate = findViewById(R.id.btnRate);
        btnRate.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                String appPackageName = getPackageName();
                try {
                    // The http store URL is tried first. If no installed app handles ACTION_VIEW
                    // for it, an ActivityNotFoundException is thrown and caught below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (ActivityNotFoundException activityNotFoundException) {
                    // This market: fallback is not in a try block, so if no app handles it either,
                    // the exception leaves onClick.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }

            }
        });

        PackageInfo pInfo = null;
        try {
            // Flags 0 ask only for basic package info, which includes versionName; for example a
            // versionName of "1.3.2" is shown as "Version 1.3.2".
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txtViewAppVersion.setText("Version " + version);
        }
        catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version view keeps whatever text the layout gave it.
            e.printStackTrace();
        }

        // Html.fromHtml turns anchor tags in the resource into URL spans, and LinkMovementMethod
        // makes those spans respond to taps. Without it the links would still show but would do
        // nothing when tapped, and each pair below works the same way.
        txtViewAppWebsite.setText(Html.fromHtml(getResources().getString(R.string.app_website)));
        txtViewAppWebsite.setMovementMethod(LinkMovementMethod.getInstance());
        textViewDeveloperWebSite.setText(Html.fromHtml(getResources().getString(R.string.developer_website)));
        textViewDeveloperWebSite.setMovementMethod(LinkMovementMethod.getInstance());
        textViewDeveloperWebSite1.setText(Html.fromHtml(getResources().getString(R.string.youtube_video_link1)));
        textViewDeveloperWebSite1.setMovementMethod(LinkMovementMethod.getInstance());
        textViewDeveloperWebSite2.setText(Html.fromHtml(getResources().getString(R.string.youtube_video_link2)));
        textViewDeveloperWebSite2.setMovementMethod(LinkMovementMethod.getInstance());
        textViewDeveloperWebSite3.setText(Html.fromHtml(getResources().getString(R.string.youtube_video_link3)));
        textViewDeveloperWebSite3.setMovementMethod(LinkMovementMethod.getInstance());
        txtViewDeveloperEmail.setText(Html.fromHtml(getResources().getString(R.string.developer_email)));
        txtViewDeveloperEmail.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
