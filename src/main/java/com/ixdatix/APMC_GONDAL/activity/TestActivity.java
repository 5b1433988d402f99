/*
 * Builds the home dashboard: a two-column grid of menu tiles, a banner ad and a horizontal list of
 * the day's prices. onCreate fills the tiles once. Every onResume formats today's date and
 * requests the price slider data under request code 143. onNetworkTaskCompleted parses that reply
 * into priceItems, and setupPriceList binds a fresh adapter and starts automatic scrolling through
 * SmoothScrollRunnable.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.SmoothScrollRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DailyPriceAdapter;
import app.ui.DashAdapter;

import app.model.DashItem;
import app.model.PriceItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTask;
import network.NetworkTaskListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends ActionBarBaseActivity implements NetworkTaskListener {

    /**
     * A self-reference usable inside the anonymous classes below, where "this" would mean the
     * inner object.
     */
    public final TestActivity activity = this;
    public RecyclerView dataView, priceView;
    public ArrayList<DashItem> dashItems;
    public ArrayList<PriceItem> priceItems;
    public AdView adView;
    /**
     * A shared calendar reset to the current time on each resume; year, month and day hold its
     * last reading, with month zero-based.
     */
    public final Calendar calendar = Calendar.getInstance();
    public int year, month, day;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the inherited contentContainer through the inherited inflater
        // instead of replacing the content view, so whatever the base activity placed around it
        // stays.
        inflater.inflate(R.layout.activity_test, contentContainer);

        dataView = findViewById(R.id.rvData);
        priceView = findViewById(R.id.rvPrice);

        adView = findViewById(R.id.adView);

        dashItems = new ArrayList<>();
        priceItems = new ArrayList<>();


        MobileAds.initialize(TestActivity.this, new AdInitListener());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Ad visibility follows the load result: the ad is shown once it loads and removed from
        // the layout on failure, so a failed ad leaves no empty space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {}
        });

        // Each tile pairs an icon and a label with a numeric string id. The ids are not in
        // sequence, and the list order here is the order handed to DashAdapter.
        dashItems.add(new DashItem(R.drawable.ic_bhav, "5", getResources().getString(R.string.daily_price)));
        dashItems.add(new DashItem(R.drawable.ic_aavak, "6", getResources().getString(R.string.daily_income)));

        dashItems.add(new DashItem(R.drawable.ic_license, "7", getString(R.string.commision_agent)));

        dashItems.add(new DashItem(R.drawable.ic_news, "3", getString(R.string.important_news)));
        dashItems.add(new DashItem(R.drawable.ic_chairman, "9", getString(R.string.chairman_nivedan)));
        dashItems.add(new DashItem(R.drawable.ic_directors, "19", getString(R.string.directors)));
        dashItems.add(new DashItem(R.drawable.ic_adhikari, "16", getString(R.string.adhikari)));
        dashItems.add(new DashItem(R.drawable.ic_suvidhao, "8", getString(R.string.faciltiy)));

        dashItems.add(new DashItem(R.drawable.ic_photo_gallery, "10", getString(R.string.photo_gallery)));
        dashItems.add(new DashItem(R.drawable.ic_video_gallery, "11", getString(R.string.video_gallery)));

        dashItems.add(new DashItem(R.drawable.ic_website, "12", getString(R.string.userfull_website)));
        dashItems.add(new DashItem(R.drawable.ic_call_color, "13", getString(R.string.sampark)));

        dashItems.add(new DashItem(R.drawable.ic_complain, "20", getString(R.string.complain)));
        dashItems.add(new DashItem(R.drawable.ic_review, "21", getString(R.string.review)));

        SharedPreferences prefs = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This first login check only re-reads the same preferences and adds no tile for any user
        // type.
        boolean isLogin = prefs.getBoolean("isLogin", false);
        if (isLogin) {
            prefs = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
            editor = prefs.edit();

            if (prefs.getString("type", "").equalsIgnoreCase("f")) {

            }
        }

        dashItems.add(new DashItem(R.drawable.ic_vepari, "18", getString(R.string.vepari)));

        prefs = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
        editor = prefs.edit();
        isLogin = prefs.getBoolean("isLogin", false);
        // The registration tile is added for guests and for logged-in users of type "f" (ignoring
        // case); other logged-in types don't get it.
        if (isLogin) {
            prefs = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
            editor = prefs.edit();

            if (prefs.getString("type", "").equalsIgnoreCase("f")) {
                dashItems.add(new DashItem(R.drawable.ic_pak_vavetar, "2", getString(R.string.pak_registration)));

            }
        } else {
            dashItems.add(new DashItem(R.drawable.ic_pak_vavetar, "2", getString(R.string.pak_registration)));

        }

        dataView.setLayoutManager(new GridLayoutManager(activity, 2));
        DashAdapter dashAdapter = new DashAdapter(this, dashItems);
        dataView.setAdapter(dashAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The calendar is set to now on every resume, so a screen kept open past midnight asks for
        // the new day.
        populateMenu(1);
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        DateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        // Calendar.MONTH is zero-based, hence the + 1. The string is unpadded: month index 0 and
        // day 7 give "1-7-" plus the year, which the MM-dd-yyyy parser still accepts and reformats
        // as "07 Jan" plus the year.
        String date = (month + 1) + "-" + day + "-" + year;
        String formattedDate = null;
        try {
            Date parsedDate = inputFormat.parse(date);
            formattedDate = outputFormat.format(parsedDate);
        } catch (ParseException e) {
            // If parsing fails, formattedDate stays null and the request is still sent with a null
            // date.
            e.printStackTrace();
        }

        HashMap<String, String> requestSet = new HashMap<String, String>();
        requestSet.put("NAMESPACEKEY", "http://tempuri.org/");
        requestSet.put("FUNCTIONSKEY", "display_slider_by_all_pak_sp");
        requestSet.put("date", formattedDate);
        // Code 143 is the value onNetworkTaskCompleted matches to handle this reply. A new request
        // is made on every resume, so returning to the screen reloads the prices.
        new NetworkTask(activity, requestSet, 143, false, this);


    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String result) {
        switch (requestCode) {

            case 143:
                // A null reply or the literal "[]" is ignored, leaving the current list and
                // adapter as they are.
                if (result != null && !result.equals("[]")) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("Success");
                        // Items are replaced only when Success is "1". Any other value keeps the
                        // previous items, but setupPriceList still runs and rebinds them.
                        if (success.equals("1")) {
                            if (priceItems.size() > 0)
                                priceItems.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                PriceItem item = new PriceItem();

                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                // Each entry needs name, min_price and max_price. A missing key
                                // throws JSONException, which stops the loop after the list was
                                // cleared and skips setupPriceList.
                                item.name = itemObject.getString("name");
                                item.minPrice = itemObject.getString("min_price");
                                item.maxPrice = itemObject.getString("max_price");

                                priceItems.add(item);
                            }

                        }


                        setupPriceList();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;

        }
    }

    public void setupPriceList() {
        // setup layout manager first
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            // This override routes every smoothScrollToPosition on the price list through
            // SlowLinearSmoothScroller, aimed at the requested position.
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                SlowLinearSmoothScroller smoothScroller = new SlowLinearSmoothScroller(activity);
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // The manager is created vertical, then switched to horizontal before it is attached.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        priceView.setLayoutManager(manager);

        // A new adapter is built for each handled reply, replacing the earlier one along with its
        // layout manager.
        DailyPriceAdapter dailyPriceAdapter = new DailyPriceAdapter(priceItems);
        priceView.setAdapter(dailyPriceAdapter);

        Handler handler = new Handler();
        // A zero delay still defers the runnable to a later pass of the calling thread's looper,
        // after this method returns. The handler itself is passed in with the adapter.
        handler.postDelayed(new SmoothScrollRunnable(this, dailyPriceAdapter, handler), 0);
    }

}
