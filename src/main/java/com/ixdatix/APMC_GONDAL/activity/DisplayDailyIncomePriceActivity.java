/*
 * Shows daily income or daily price data in three swipeable tabs, PAAK, VEGETABLE and FRUIT. Each
 * tab is a DailyPriceFragment given its category and the TYPE extra as arguments. For DAILY_PRICE
 * a download row is shown. downloadPdf(lang) asks the service for a PDF of the PAAK tab's selected
 * date in English or Gujarati, and on a Success "1" reply hands the returned file name to
 * FileOpener. Any other Success value shows a message naming that date.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.dailyprice.DailyPriceFragment;
import app.filesharing.FileOpener;
import app.listeners.DailyIncomePriceBackListener;
import app.listeners.DailyIncomePriceLanguageListener;
import app.listeners.DailyIncomePriceTabListener;
import app.listeners.MessageDialog;

import network.NetworkTask;
import network.NetworkTaskListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayDailyIncomePriceActivity extends AppCompatActivity implements NetworkTaskListener
{
    public final DisplayDailyIncomePriceActivity activity = this;

    public ImageView backButton;

    public TextView titleView;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Kept as fields so downloadPdf can read the PAAK fragment's selectedDate.
     */
    public DailyPriceFragment paakFragment, vegetableFragment, fruitFragment;
    public PricePagerAdapter pagerAdapter;

    public LinearLayout downloadLayout;

    public String date = "";

    /**
     * Hold the code and service name of the latest downloadPdf call; onNetworkTaskCompleted
     * compares replies against requestId.
     */
    public int requestId = 0;
    public String functionName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_daily_income_price);

        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        downloadLayout = findViewById(R.id.tvDownload);

        // The TYPE extra picks the title. Only DAILY_PRICE makes the download row visible;
        // otherwise it keeps its layout visibility.
        if (getIntent().getStringExtra("TYPE").equalsIgnoreCase("DAILY_INCOME"))
        {
            titleView.setText(getResources().getString(R.string.daily_income));
        }
        else if (getIntent().getStringExtra("TYPE").equalsIgnoreCase("DAILY_PRICE"))
        {
            titleView.setText(getResources().getString(R.string.daily_price));
            downloadLayout.setVisibility(View.VISIBLE);
        }

        paakFragment = new DailyPriceFragment();
        vegetableFragment = new DailyPriceFragment();
        fruitFragment = new DailyPriceFragment();

        Bundle paakArgs = new Bundle();
        paakArgs.putString("param1", "PAAK");
        paakArgs.putString("param2", getIntent().getStringExtra("TYPE"));
        paakFragment.setArguments(paakArgs);

        Bundle vegetableArgs = new Bundle();
        vegetableArgs.putString("param1", "VEGETABLE");
        vegetableArgs.putString("param2", getIntent().getStringExtra("TYPE"));
        vegetableFragment.setArguments(vegetableArgs);

        Bundle fruitArgs = new Bundle();
        fruitArgs.putString("param1", "FRUIT");
        fruitArgs.putString("param2", getIntent().getStringExtra("TYPE"));
        fruitFragment.setArguments(fruitArgs);

        // fragments and titles are parallel lists read by index, so each fragment must be added
        // together with its title. A lone add would shift every later tab's title.
        pagerAdapter = new PricePagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(paakFragment);
        pagerAdapter.titles.add(getResources().getString(R.string.paak));
        pagerAdapter.fragments.add(vegetableFragment);
        pagerAdapter.titles.add(getResources().getString(R.string.vegetable));
        pagerAdapter.fragments.add(fruitFragment);
        pagerAdapter.titles.add(getResources().getString(R.string.fruit));

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so no tab is recreated while
        // swiping.
        viewPager.setOffscreenPageLimit(3);

        // Tab labels come from PricePagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // register the tab listener only once
        DailyIncomePriceTabListener tabListener = new DailyIncomePriceTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        backButton.setOnClickListener(new DailyIncomePriceBackListener(this));
        downloadLayout.setOnClickListener(new DailyIncomePriceLanguageListener(this));
    }

    public final void downloadPdf(String lang)
    {
        // The date is reset and then read from the PAAK tab only, whichever tab is showing.
        date = "";
        if (paakFragment != null)
        {
            date = paakFragment.selectedDate;
        }

        // "e" selects the English service with code 145 and "g" the Gujarati one with 153. Any
        // other value keeps the previous call's code and name, so after an "e" call it repeats the
        // English request, and before any call it sends an empty name with code 0.
        if (lang.equalsIgnoreCase("e"))
        {
            requestId = 145;
            functionName = "download_pdf_for_daily_pak_price";
        }
        else if (lang.equalsIgnoreCase("g"))
        {
            requestId = 153;
            functionName = "download_pdf_for_daily_pak_price_gujrati";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", functionName);
        params.put("date", date);
        new NetworkTask(activity, params, requestId, true, this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String response)
    {
        // Only the latest code is accepted. If an "e" request (145) and then a "g" request (153)
        // are sent before either replies, the 145 reply is ignored.
        if (requestCode == requestId)
        {
            if (response != null && !response.equals("[]"))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equalsIgnoreCase("1"))
                    {
                        // On success the result field is the file name passed to FileOpener.
                        String fileName = jsonObject.getString("result");
                        FileOpener fileOpener = new FileOpener(activity);
                        fileOpener.downloadFile(0, fileName, "d");
                    }
                    else
                    {
                        MessageDialog messageDialog = new MessageDialog(activity);
                        // The message embeds the date that was requested, taken from the date
                        // field.
                        messageDialog.showMessage(getResources().getString(R.string.price_title1) + "\n\n" + getResources().getString(R.string.price_title) + " " + date + " " + getResources().getString(R.string.price_title2));
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serves the stored fragment instances. getCount follows fragments, so titles must hold at
     * least as many entries.
     */
    public final class PricePagerAdapter extends FragmentPagerAdapter
    {
        public final ArrayList<DailyPriceFragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public PricePagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public final int getCount()
        {
            return this.fragments.size();
        }

        @Override
        public final DailyPriceFragment getItem(int position)
        {
            return this.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position)
        {
            return this.titles.get(position);
        }
    }
}
