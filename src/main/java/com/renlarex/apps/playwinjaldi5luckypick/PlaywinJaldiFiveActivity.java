/*
 * Lets the user generate rows of five lucky numbers, list them on screen and see a row counter in
 * the action bar. Each tap of the pick button asks ProbableJaldiFive for one new row, appends it
 * to LuckyFiveList and binds a fresh adapter over that same list. Later removals through the
 * adapter therefore also change LuckyFiveList, which getView reads. The static mNotifcount tracks
 * the row count and is shown on btnNotifCount, a view created only in onCreateOptionsMenu.
 * onCreate also sets up a banner ad and a welcome dialog whose dismissal is stored in private
 * preferences.
 */
package com.renlarex.apps.playwinjaldi5luckypick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class PlaywinJaldiFiveActivity extends AppCompatActivity {

    Button btnPick;
    Button btnClearLast;
    Button btnClearAll;
    Button btnNotifCount;

    /**
     * Backing list for every adapter this activity creates: rows are appended here directly and
     * removed through the adapter, so both act on one list.
     */
    List<JaldiFive> LuckyFiveList = new ArrayList<>();

    ProbableJaldiFive myJaldiFive = new ProbableJaldiFive();
    /**
     * Count of listed rows shown on the action bar badge; because it is static, every instance of
     * this activity shares it, and onCreate resets it to 0.
     */
    static int mNotifcount = 0;


    /**
     * Stays null until the first pick, and the clear handlers treat null as nothing to clear.
     */
    ArrayAdapter<JaldiFive> adapter = null;
    ListView listViewLuckyFiveItems;

    LinearLayout lucky5layout;

    /**
     * Preference key whose stored int stays 0 while the welcome dialog should still appear and
     * becomes 1 once the user accepts it.
     */
    final String SHOW_TIP_AGAIN = "com.renlarex.apps.playwinjaldi5luckypick.SHOW_TIP_AGAIN";

    private AdView mAdView;

    TextView txtViewCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_probable_jaldi_five);

        //region Initialize mobile ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //endregion

        listViewLuckyFiveItems = findViewById(R.id.listViewLuckyFiveItems);

        //region Handle pick button click
        btnPick = findViewById(R.id.btnPick);
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Caps the list: once 1000 rows are listed, further taps only show a toast until
                // rows are cleared.
                final int upperLimit = 1000;

                if(mNotifcount < upperLimit)
                    {
                        addLuckyFiveToList();
                        // The counter moves in step with the list because each pick adds exactly
                        // one row.
                        mNotifcount = mNotifcount + 1;
                        btnNotifCount.setText(String.valueOf(mNotifcount));
                    }
                else
                    {
                        Toast.makeText(getApplicationContext(), "Limit reached! Please clear.", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        //endregion

        //region Handle btnClear_last click
        btnClearLast = findViewById(R.id.btnClearLast);
        btnClearLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLastLuckyFiveFromList();
            }
        });
        //endregion

        //region Handle btnClear_all click
        btnClearAll = findViewById(R.id.btnClearAll);
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllLuckyFiveFromList();
            }
        });
        //endregion

        //Number of items
        mNotifcount = 0;
        //Layout color
        lucky5layout = findViewById(R.id.lucky5layout);
        setProbableFiveColor("PROB_GREEN");
        //Show user action page
        showNotification();
    }

//region Set header color
    private void setProbableFiveColor(String category) {
        // The cast on the next line relies on this resource inflating to a GradientDrawable, whose
        // fill color is then replaced.
        lucky5layout.setBackgroundResource(R.drawable.tags_rounded_corners_prob);
        GradientDrawable drawable = (GradientDrawable) lucky5layout.getBackground();
        // Only "PROB_GREEN" is handled; any other category keeps the resource's own fill color.
        switch (category) {
            case "PROB_GREEN":
                drawable.setColor(getResources().getColor(R.color.green));
                break;
        }
    }
    //endregion

    //region Show user instruction
    private void notifyUserAboutInstruction(){
        Toast toastinstruction;
        toastinstruction = Toast.makeText(getApplicationContext(), "Tap 'PICK 5' to generate your Lucky Pick.", Toast.LENGTH_LONG);
        toastinstruction.setGravity(Gravity.CENTER, 0, 0);
        toastinstruction.show();
    }
    //endregion

    //region Show user action page
    private void showNotification(){
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // A missing key reads as 0, so the dialog appears on the first launch.
        boolean showTipAgain = (settings.getInt(SHOW_TIP_AGAIN, 0) == 0);

        if (showTipAgain)
            {
                new AlertDialog.Builder(PlaywinJaldiFiveActivity.this)
                    .setTitle("Welcome!")
                    .setMessage("To generate your Lucky Pick, please tap 'PICK 5' button.")
                    .setPositiveButton("Ok, Got it!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                            // Only the positive button stores 1, so Cancel leaves the dialog to
                            // appear again next launch, while launches after acceptance show the
                            // toast instead.
                            editor.putInt(SHOW_TIP_AGAIN, 1);
                            editor.apply();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
            }
        else
            {
                notifyUserAboutInstruction();
            }
    }
    //endregion

    //region Adapter implementation
    private void addLuckyFiveToList(){
        // getAllJaldiFive returns a one-element list holding five distinct numbers from 1 to 36 in
        // ascending order.
        List<JaldiFive> mJaldiFive = myJaldiFive.getAllJaldiFive();
        LuckyFiveList.addAll(mJaldiFive);
        // A new adapter is built on every pick over the same LuckyFiveList, so the ListView shows
        // the whole list including the new row.
        adapter = new LuckyFiveListAdapter();
        listViewLuckyFiveItems.setAdapter(adapter);
    }

    private void removeLastLuckyFiveFromList(){
        if(adapter != null)
            {
                // The last row sits at count minus one; with 3 rows, index 2 is removed and the
                // counter drops from 3 to 2.
                int finallist = adapter.getCount();
                if(finallist!=0)
                    {
                        JaldiFive lastitem = adapter.getItem(finallist - 1);
                        // Because the adapter was built over LuckyFiveList, remove takes the row
                        // out of that list and refreshes the ListView.
                        adapter.remove(lastitem);
                        mNotifcount = mNotifcount - 1;
                        btnNotifCount.setText(String.valueOf(mNotifcount));
                    }
                    else
                        {
                            Toast.makeText(getApplicationContext(), "Nothing to clear.", Toast.LENGTH_SHORT).show();
                        }
            }
        else
            {
                Toast.makeText(getApplicationContext(), "Nothing to clear.", Toast.LENGTH_SHORT).show();
            }
    }

    private void removeAllLuckyFiveFromList(){
        if (adapter != null)
            {
                if(adapter.isEmpty() == false)
                    {
                        // clear empties LuckyFiveList and refreshes the view; resetting the
                        // counter to 0 lets picking resume after the 1000-row cap.
                        adapter.clear();
                        mNotifcount = 0;
                        btnNotifCount.setText(String.valueOf(mNotifcount));
                    }
                else
                    {
                        Toast.makeText(getApplicationContext(), "Nothing to clear.", Toast.LENGTH_SHORT).show();
                    }
            }
        else
            {
                Toast.makeText(getApplicationContext(), "Nothing to clear.", Toast.LENGTH_SHORT).show();
            }
    }

    private class LuckyFiveListAdapter extends ArrayAdapter<JaldiFive>
    {
        public LuckyFiveListAdapter()
        {
            // Handing LuckyFiveList to the adapter makes it work on that list, which getView
            // relies on when it reads rows by position.
            super(PlaywinJaldiFiveActivity.this, R.layout.listview_luckyfive_items, LuckyFiveList);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            View itemView = view;
            // Reuses a recycled row view when the ListView offers one and inflates the row layout
            // otherwise. Every field is rewritten below, so no values from an earlier row remain.
            if (itemView == null)
                itemView = getLayoutInflater().inflate(R.layout.listview_luckyfive_items, parent, false);

            // Reading LuckyFiveList instead of getItem gives the same row, since the adapter wraps
            // this list.
            JaldiFive currentLuckyNum = LuckyFiveList.get(position);
            int mfirst = currentLuckyNum.getFirst();
            int msecond = currentLuckyNum.getSecond();
            int mthird = currentLuckyNum.getThird();
            int mfourth = currentLuckyNum.getFourth();
            int mfifth = currentLuckyNum.getFifth();

            TextView txtViewFirstItem = itemView.findViewById(R.id.txtViewFirstItem);
            txtViewFirstItem.setText(String.valueOf(mfirst));

            TextView txtViewSecondItem = itemView.findViewById(R.id.txtViewSecondItem);
            txtViewSecondItem.setText(String.valueOf(msecond));

            TextView txtViewThirdItem = itemView.findViewById(R.id.txtViewThirdItem);
            txtViewThirdItem.setText(String.valueOf(mthird));

            TextView txtViewFourthItem = itemView.findViewById(R.id.txtViewFourthItem);
            txtViewFourthItem.setText(String.valueOf(mfourth));

            TextView txtViewFifthItem = itemView.findViewById(R.id.txtViewFifthItem);
            txtViewFifthItem.setText(String.valueOf(mfifth));

            return itemView;
        }
    }
    //endregion

    //region Menu item - custom action bar view item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_probable_jaldi_five, menu);
        MenuItem itemBadge = menu.findItem(R.id.action_badge);
        // Replaces the badge item's action view with the count layout, and the cast below needs
        // that layout's root to be a Button.
        MenuItemCompat.setActionView(itemBadge, R.layout.feed_update_count);

        btnNotifCount = (Button) MenuItemCompat.getActionView(itemBadge);
        // Shows the current count, so a menu rebuilt after picks does not show 0.
        btnNotifCount.setText(String.valueOf(mNotifcount));

        return super.onCreateOptionsMenu(menu);
    }
    //endregion

    //region Handle menu item click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the click, and the rest go to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_live_draw_info) {
            Intent intentLiveDraw = new Intent(this, LiveDrawInfoActivity.class);
            startActivity(intentLiveDraw);
            return true;
        }
        if (id == R.id.action_share) {
            shareThisApp();
            return true;
        }
        if (id == R.id.action_about) {
            Intent intentAbout = new Intent(this, AboutActivity.class);
            startActivity(intentAbout);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Handle share this app
    private void shareThisApp(){
        String appPackageName = getPackageName();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // The shared text is the string resource followed directly by this app's package name,
        // with no separator added here.
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.playstore_link_text) + appPackageName);
        i.setType("text/plain");
        // Wrapping the intent in a chooser makes the user pick the target app each time.
        startActivity(Intent.createChooser(i, "Share this app on..."));
    }
    //endregion
}
