/*
 * Shows countdowns to two weekly draws, one on Friday and one on Wednesday, each live from 22:00
 * to 22:30 local time, and loads a banner ad. onCreate fills the text views from HTML string
 * resources and then starts two Handler loops that tick about once a second. On each tick the loop
 * asks getTargetDateForJaldi5 or getTargetDateForJaldi5Double for the draw start, draw end and
 * next-week start, then recolours and relabels its button and sets a live flag. The live-TV button
 * reads those two flags to choose which confirmation dialog to show before handing a stream URL to
 * an external app. Each loop keeps reposting itself, so the stop methods must run when the screen
 * goes away.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;
import java.util.Date;

public class LiveDrawInfoActivity extends AppCompatActivity {

    private AdView mAdView;
    Button btnWatchLiveTV, btnJaldi5watchlive, btnJaldi5doublewatchlive;
    /**
     * Written on every tick by the update methods and read only by the live-TV button's click
     * handler; the first tick runs synchronously in onCreate, so the false start values are
     * replaced before any click can read them.
     */
    boolean boIsJaldi5DrawLive = false, boIsJaldi5DoubleDrawLive = false;
    TextView textViewHeading1_content, textViewHeading3_content, textViewHeading1_content_jaldi5doublelogo, txtJaldi5, txtJaldi5Double;
    /**
     * Each handler is created on the main thread in onCreate, so its runnable runs there and may
     * touch views; the runnable reposts itself until removeCallbacks takes it off the queue.
     */
    Handler m_handlerJaldi5, m_handlerJaldi5Double;
    Runnable m_handlerTaskJaldi5, m_handlerTaskJaldi5Double;
    /**
     * Negative keys that only select which of three Calendars the getTargetDate methods build;
     * they carry no time value themselves.
     */
    final int CAL_CURRENT = -1;
    final int CAL_NEXT_TARGET = -2;
    final int CAL_CURRENT_PLUS_DRAW_TIME = -3;
    /**
     * Each field gets a fresh Calendar every time its case runs, so it holds only the latest
     * result; the returned reference is what callers use, and nothing else in the class reads
     * these fields.
     */
    Calendar mCalCurrentJaldi5, mCalNextJaldi5, mCalCurrentPlusDrawJaldi5, mCalCurrentJaldi5Double, mCalNextJaldi5Double, mCalCurrentPlusDrawJaldi5Double;

    @Override
    public void onBackPressed() {

        // Removing the pending posts before finish keeps the one-second loops from relabeling
        // buttons after the screen closes.
        stopJaldi5Timer();
        stopJaldi5DoubleTimer();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Rotation, up navigation and the system also end the screen without onBackPressed.
        stopJaldi5Timer();
        stopJaldi5DoubleTimer();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_draw_info);

        // The completion listener is empty and nothing waits on it, so the ad request below is
        // built and loaded straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        textViewHeading3_content = findViewById(R.id.textViewHeading3_content);
        textViewHeading1_content = findViewById(R.id.textViewHeading1_content);
        textViewHeading1_content_jaldi5doublelogo = findViewById(R.id.textViewHeading1_content_jaldi5doublelogo);
        txtJaldi5 = findViewById(R.id.textViewHeading1);
        txtJaldi5Double = findViewById(R.id.textViewHeading1_jaldi5double);

        textViewHeading3_content.setText(Html.fromHtml(getResources().getString(R.string.heading3_content)));
        // LinkMovementMethod is what makes anchor tags in the parsed HTML respond to taps; the two
        // content views set next get no movement method, so any links in them are shown but do not
        // open.
        textViewHeading3_content.setMovementMethod(LinkMovementMethod.getInstance());

        textViewHeading1_content.setText(Html.fromHtml(getResources().getString(R.string.heading1_content)));
        textViewHeading1_content_jaldi5doublelogo.setText(Html.fromHtml(getResources().getString(R.string.heading1_content_jaldi5doublelogo)));
        txtJaldi5.setText(Html.fromHtml(getResources().getString(R.string.heading1)));
        txtJaldi5.setMovementMethod(LinkMovementMethod.getInstance());

        txtJaldi5Double.setText(Html.fromHtml(getResources().getString(R.string.heading1jaldi5doublelogo)));
        txtJaldi5Double.setMovementMethod(LinkMovementMethod.getInstance());

        btnWatchLiveTV = findViewById(R.id.btnWatchLiveTV);
        btnWatchLiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With neither flag set, the dialog still offers the stream. If both flags
                    // were set, the Friday branch would win because it is tested first. The flags
                    // reflect the last tick, so they can be up to about a second old.
                    if(!boIsJaldi5DrawLive && !boIsJaldi5DoubleDrawLive){
                        new AlertDialog.Builder(LiveDrawInfoActivity.this)
                                .setTitle("No Live Draw!")
                                .setMessage("Currently, no live draw is going on.\nDo you still want to watch live Zee 24 Taas?")
                                .setPositiveButton("Yes, Take me there!", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://zeenews.india.com/marathi/live"));
                                        // ACTION_VIEW with an http URI needs an installed app that
                                        // can handle it; without one, startActivity throws
                                        // ActivityNotFoundException and a toast is shown instead.
                                        try {
                                            startActivity(intent);
                                        } catch (final ActivityNotFoundException anfe) {
                                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("No, I'll wait.", null)
                                .show();
                    } else if (boIsJaldi5DrawLive) {
                        new AlertDialog.Builder(LiveDrawInfoActivity.this)
                                .setTitle("Draw in Live!")
                                .setMessage("Jaldi 5 Draw is live.\nDo you want to watch it on Zee 24 Taas?")
                                .setPositiveButton("Yes, Take me there!", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://zeenews.india.com/marathi/live"));
                                        try {
                                            startActivity(intent);
                                        } catch (final ActivityNotFoundException anfe) {
                                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("No, I'll wait.", null)
                                .show();

                    } else if(boIsJaldi5DoubleDrawLive) {
                        new AlertDialog.Builder(LiveDrawInfoActivity.this)
                                .setTitle("Draw is Live!")
                                .setMessage("Jaldi 5 Double draw is live. \nDo you want watch it on Zee 24 Taas?")
                                .setPositiveButton("Yes, Take me there!", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://zeenews.india.com/marathi/live"));
                                        try {
                                            startActivity(intent);
                                        } catch (final ActivityNotFoundException anfe) {
                                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("No, I'll wait.", null)
                                .show();
                    }
                } catch (final ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnJaldi5watchlive = findViewById(R.id.jaldi5watchlive);
        btnJaldi5watchlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });

        btnJaldi5doublewatchlive = findViewById(R.id.jaldi5doublewatchlive);
        btnJaldi5doublewatchlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Started last because each start runs its first tick at once, and that tick writes to the
        // two countdown buttons, which must already be assigned above.
        startJaldi5Timer();
        startJaldi5DoubleTimer();
    }
        /**
         * Treats the Friday draw as live strictly after 22:00 and strictly before 22:30, so
         * exactly 22:00:00.000 still counts as waiting. Example: at Friday 22:10:00 the diff is
         * 1,200,000 ms, giving 1200 seconds, 20 minutes, 0 hours and 0 days, so the label reads
         * "It's Live!, for:" followed by 0D:0H:20M:0S.
         */
        private void updateJaldi5CountDownTime() {
        //Jaldi5
        final Calendar calNextTargetDrawTime =  getTargetDateForJaldi5(CAL_NEXT_TARGET);
        final Calendar calCurrentPlusDrawTime = getTargetDateForJaldi5(CAL_CURRENT_PLUS_DRAW_TIME);
        final Calendar calCurrentDay = getTargetDateForJaldi5(CAL_CURRENT);

        final Date currentLocalTime = new Date();
        if (currentLocalTime.after(calCurrentDay.getTime()) && currentLocalTime.before(calCurrentPlusDrawTime.getTime())) {
            btnJaldi5watchlive.setBackgroundColor(getResources().getColor(R.color.dark_green));
            btnJaldi5watchlive.setTextColor(getResources().getColor(R.color.White));
            boIsJaldi5DrawLive = true;

            long diff = calCurrentPlusDrawTime.getTimeInMillis() - currentLocalTime.getTime();

            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // Each unit is the total cut down by integer division and then reduced modulo the next
            // larger unit, so 3,725,000 ms shows as 0D:1H:2M:5S.
            final String strcountdowntime = (days%7) + "D:" + (hours%24) + "H:" + (minutes%60) + "M:" + (seconds%60) + "S";
            btnJaldi5watchlive.setText("It's Live!, for:\n" + strcountdowntime);
        } else {
            btnJaldi5watchlive.setBackgroundColor(getResources().getColor(R.color.red));
            btnJaldi5watchlive.setTextColor(getResources().getColor(R.color.White));
            boIsJaldi5DrawLive = false;
            // Outside the window the countdown always measures to next week's Friday 22:00.
            // Example, with a Sunday-first week: on Wednesday 20:00 this week's Friday 22:00 is 2
            // days 2 hours away, so the target is 9 days 2 hours away, days is 9 and the label
            // reads 2D:2H:0M:0S. At Friday 23:00 the target is 6 days 23 hours away and the label
            // reads 6D:23H:0M:0S.
            long diff = calNextTargetDrawTime.getTimeInMillis() - currentLocalTime.getTime();

            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // days%7 folds the always-next-week target back onto the nearest draw
            final String strcountdowntime = (days%7) + "D:" + (hours%24) + "H:" + (minutes%60) + "M:" + (seconds%60) + "S";
            btnJaldi5watchlive.setText(strcountdowntime);
        }
    }

    /**
     * Runs the first tick immediately on the calling thread, and each tick then schedules the next
     * one 1000 ms later on the same Handler. The label therefore refreshes about once a second
     * until stopJaldi5Timer removes the pending post.
     */
    private void startJaldi5Timer() {
        m_handlerJaldi5 = new Handler();
        m_handlerTaskJaldi5 = new Runnable()
        {
            @Override
            public void run() {
                updateJaldi5CountDownTime();
                // The delay starts after the update has finished, so ticks fall slightly later
                // than whole seconds and the seconds figure can now and then skip a value.
                m_handlerJaldi5.postDelayed(m_handlerTaskJaldi5, 1000);
            }
        };
        m_handlerTaskJaldi5.run();
    }

    /**
     * Uses the same live test and countdown as updateJaldi5CountDownTime, but against the
     * Wednesday times, and writes the other button and boIsJaldi5DoubleDrawLive. Example: at
     * Wednesday 22:29:59.500 the diff is 500 ms, the seconds round down to 0, and the label reads
     * 0D:0H:0M:0S while the draw still counts as live.
     */
    private void updateJaldi5DoubleCountDownTime() {
        //Jaldi5 Double
        final Calendar calNextTargetDrawTime =  getTargetDateForJaldi5Double(CAL_NEXT_TARGET);
        final Calendar calCurrentPlusDrawTime = getTargetDateForJaldi5Double(CAL_CURRENT_PLUS_DRAW_TIME);
        final Calendar calCurrentDay = getTargetDateForJaldi5Double(CAL_CURRENT);

        final Date currentLocalTime = new Date();
        if (currentLocalTime.after(calCurrentDay.getTime()) && currentLocalTime.before(calCurrentPlusDrawTime.getTime())) {
            btnJaldi5doublewatchlive.setBackgroundColor(getResources().getColor(R.color.dark_green));
            btnJaldi5doublewatchlive.setTextColor(getResources().getColor(R.color.White));
            boIsJaldi5DoubleDrawLive = true;

            long diff = calCurrentPlusDrawTime.getTimeInMillis() - currentLocalTime.getTime();

            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            final String strcountdowntime = (days%7) + "D:" + (hours%24) + "H:" + (minutes%60) + "M:" + (seconds%60) + "S";
            btnJaldi5doublewatchlive.setText("It's Live!, for:\n" + strcountdowntime);
        } else {
            btnJaldi5doublewatchlive.setBackgroundColor(getResources().getColor(R.color.red));
            btnJaldi5doublewatchlive.setTextColor(getResources().getColor(R.color.White));
            boIsJaldi5DoubleDrawLive = false;
            // Between draws the target is next week's Wednesday 22:00. At Thursday 09:00 with a
            // Sunday-first week, this week's Wednesday draw was yesterday, so the target is 6 days
            // 13 hours away and the label reads 6D:13H:0M:0S.
            long diff = calNextTargetDrawTime.getTimeInMillis() - currentLocalTime.getTime();

            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            final String strcountdowntime = (days%7) + "D:" + (hours%24) + "H:" + (minutes%60) + "M:" + (seconds%60) + "S";
            btnJaldi5doublewatchlive.setText(strcountdowntime);
        }
    }
    /**
     * Mirrors startJaldi5Timer with its own handler and runnable, so either loop can be stopped
     * without affecting the other.
     */
    private void startJaldi5DoubleTimer() {
        m_handlerJaldi5Double = new Handler();
        m_handlerTaskJaldi5Double = new Runnable()
        {
            @Override
            public void run() {
                updateJaldi5DoubleCountDownTime();
                m_handlerJaldi5Double.postDelayed(m_handlerTaskJaldi5Double, 1000);
            }
        };
        m_handlerTaskJaldi5Double.run();
    }
    /**
     * The null check covers a call made before startJaldi5Timer has created the handler.
     * removeCallbacks drops only pending posts of this runnable and does nothing when none is
     * queued, so running it on back press and again in onDestroy is harmless.
     */
    private void stopJaldi5Timer() {
        if(m_handlerJaldi5 != null) {
            m_handlerJaldi5.removeCallbacks(m_handlerTaskJaldi5);
        }
    }

    private void stopJaldi5DoubleTimer() {
        if(m_handlerJaldi5Double != null) {
            m_handlerJaldi5Double.removeCallbacks(m_handlerTaskJaldi5Double);
        }
    }

    // Jaldi 5 draw: this week's Friday 22:00, the same time a week later, or the 22:30 end of the draw
    Calendar getTargetDateForJaldi5(final int targetIndex) {
        // Any index other than the three constants leaves this null, and the update methods call
        // getTime on the result directly, so callers must pass one of the constants.
        Calendar targetDate = null;

        switch (targetIndex) {
            case CAL_CURRENT:
                mCalCurrentJaldi5 = Calendar.getInstance();
                // Setting DAY_OF_WEEK stays within the current week as the Calendar defines it, so
                // the result can fall before or after today depending on the locale's first day of
                // week; the following sets pin the time to 22:00:00.000.
                mCalCurrentJaldi5.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                mCalCurrentJaldi5.set(Calendar.HOUR_OF_DAY, 22);
                mCalCurrentJaldi5.set(Calendar.MINUTE, 0);
                mCalCurrentJaldi5.set(Calendar.SECOND, 0);
                mCalCurrentJaldi5.set(Calendar.MILLISECOND, 0);
                targetDate = mCalCurrentJaldi5;
                break;
            case CAL_NEXT_TARGET:
                mCalNextJaldi5 = Calendar.getInstance();
                mCalNextJaldi5.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                mCalNextJaldi5.set(Calendar.HOUR_OF_DAY, 22);
                mCalNextJaldi5.set(Calendar.MINUTE, 0);
                mCalNextJaldi5.set(Calendar.SECOND, 0);
                mCalNextJaldi5.set(Calendar.MILLISECOND, 0);
                // Adding 168 hours moves this week's Friday 22:00 one week forward, so this target
                // is always later than CAL_CURRENT.
                mCalNextJaldi5.add(Calendar.HOUR, 168);
                targetDate = mCalNextJaldi5;
                break;
            case CAL_CURRENT_PLUS_DRAW_TIME:
                mCalCurrentPlusDrawJaldi5 = Calendar.getInstance();
                mCalCurrentPlusDrawJaldi5.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                mCalCurrentPlusDrawJaldi5.set(Calendar.HOUR_OF_DAY, 22);
                // Same day as CAL_CURRENT but at 22:30, which makes the live window half an hour
                // long.
                mCalCurrentPlusDrawJaldi5.set(Calendar.MINUTE, 30);
                mCalCurrentPlusDrawJaldi5.set(Calendar.SECOND, 0);
                mCalCurrentPlusDrawJaldi5.set(Calendar.MILLISECOND, 0);
                targetDate = mCalCurrentPlusDrawJaldi5;
                break;
            default:
                break;
        }

        return targetDate;
    }

    // Jaldi 5 Double draw: same as above, on Wednesday
    Calendar getTargetDateForJaldi5Double(final int targetIndex) {
        // Null is returned for any index outside the three constants, which the update method
        // would then dereference.
        Calendar targetDate = null;

        switch (targetIndex) {
            case CAL_CURRENT:
                mCalCurrentJaldi5Double = Calendar.getInstance();
                // As with the Friday draw, this picks the Wednesday of the Calendar's current
                // week, which may already be past.
                mCalCurrentJaldi5Double.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                mCalCurrentJaldi5Double.set(Calendar.HOUR_OF_DAY, 22);
                mCalCurrentJaldi5Double.set(Calendar.MINUTE, 0);
                mCalCurrentJaldi5Double.set(Calendar.SECOND, 0);
                mCalCurrentJaldi5Double.set(Calendar.MILLISECOND, 0);
                targetDate = mCalCurrentJaldi5Double;
                break;
            case CAL_NEXT_TARGET:
                mCalNextJaldi5Double = Calendar.getInstance();
                mCalNextJaldi5Double.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                mCalNextJaldi5Double.set(Calendar.HOUR_OF_DAY, 22);
                mCalNextJaldi5Double.set(Calendar.MINUTE, 0);
                mCalNextJaldi5Double.set(Calendar.SECOND, 0);
                mCalNextJaldi5Double.set(Calendar.MILLISECOND, 0);
                // One week after this week's Wednesday 22:00, so the countdown target never lies
                // before the current week's draw.
                mCalNextJaldi5Double.add(Calendar.HOUR, 168);
                targetDate = mCalNextJaldi5Double;
                break;
            case CAL_CURRENT_PLUS_DRAW_TIME:
                mCalCurrentPlusDrawJaldi5Double = Calendar.getInstance();
                mCalCurrentPlusDrawJaldi5Double.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                mCalCurrentPlusDrawJaldi5Double.set(Calendar.HOUR_OF_DAY, 22);
                // Same Wednesday at 22:30, closing the live window that CAL_CURRENT opens.
                mCalCurrentPlusDrawJaldi5Double.set(Calendar.MINUTE, 30);
                mCalCurrentPlusDrawJaldi5Double.set(Calendar.SECOND, 0);
                mCalCurrentPlusDrawJaldi5Double.set(Calendar.MILLISECOND, 0);
                targetDate = mCalCurrentPlusDrawJaldi5Double;
                break;
            default:
                break;
        }

        return targetDate;
    }
    }
