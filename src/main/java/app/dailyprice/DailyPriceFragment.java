/*
 * Shows one day's market prices for a category in a list, fetched for a chosen date, with a banner
 * ad below. onCreateView reads the category and report type from the arguments, formats today's
 * date, calls loadPrices and wires up the date picker and the ad. loadPrices sends a request whose
 * result comes back through onNetworkTaskCompleted, which either fills items and calls
 * setupAdapter or shows the empty state via showHeader. DateClickListener and DateSetListener read
 * and write the public date fields and call loadPrices again after each pick.
 */
package app.dailyprice;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixdatix.APMC_GONDAL.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.PriceItem;
import network.NetworkTask;
import network.NetworkTaskListener;
import app.ui.DailyIncomeAdapter;

public class DailyPriceFragment extends Fragment implements NetworkTaskListener {

    public FragmentActivity activity;
    public View rootView;
    public TextView dateText, titleText, subtitleText, hintText;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public FrameLayout mainFrame;
    public AdView adView;

    /**
     * Month is zero-based, as Calendar gives it. Together with year and day these seed the date
     * picker, and DateSetListener overwrites them after each pick.
     */
    public int year, month, day;
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Date in "dd MMM yyyy" form, sent as the request's date parameter and shown in the
     * empty-state subtitle.
     */
    public String selectedDate = "";
    /**
     * Chooses the service function and request code in loadPrices and the per-row JSON fields;
     * loadPrices recognises PAAK in any case, and VEGETABLE and FRUIT exactly.
     */
    public String category = "";
    /**
     * Picks which header strings showHeader writes, and is also handed to the adapter.
     */
    public String reportType = "";

    public DailyIncomeAdapter adapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled on each successful response
     * rather than replaced.
     */
    public ArrayList<PriceItem> items;

    public static final int ZERO = 0;

    public DailyPriceFragment() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_daily_income_price, container, false);

        activity = getActivity();
        // The fragment must be created with a Bundle holding param1 (the category) and param2 (the
        // report type). A missing param1 leaves category null, and loadPrices then throws on its
        // first comparison.
        category = getArguments().getString("param1");
        reportType = getArguments().getString("param2");

        dateText = rootView.findViewById(R.id.tvDate);
        mainFrame = rootView.findViewById(R.id.frmMain);
        recyclerView = rootView.findViewById(R.id.rvData);
        noDataLayout = rootView.findViewById(R.id.lnrNoDataFound);

        titleText = rootView.findViewById(R.id.tvTitle);
        subtitleText = rootView.findViewById(R.id.tvSubTitle);
        hintText = rootView.findViewById(R.id.tvSubTitle2);
        adView = rootView.findViewById(R.id.adView);

        items = new ArrayList<>();

        ArrayList<String> commission = new ArrayList<>();
        ArrayList<String> loadingUnloading = new ArrayList<>();

        // Today's date from the calendar created with the fragment; these become the picker's
        // starting date.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Month is zero-based, so 1 is added, and the parts are not zero-padded. For example,
        // month index 2 and day 5 give "3-5-" plus the year, which the parse still reads, and the
        // target format renders it as "05 Mar" plus the year.
        String date = month + 1 + "-" + day + "-" + year;
        // Stays null if parsing throws, and that null then becomes selectedDate and the shown
        // text.
        String formattedDate = null;
        try {
            formattedDate = targetFormat.format(originalFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        selectedDate = formattedDate;
        dateText.setText(formattedDate);

        // The first fetch runs for today before any user interaction.
        loadPrices();

        dateText.setOnClickListener(new DateClickListener(this));

        // The ad request below is issued without waiting for this initialization to report
        // completion.
        MobileAds.initialize(activity, new AdsInitListener());

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The ad view is hidden when loading fails and shown when an ad arrives, so a failed
        // banner takes no layout space.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public final void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAdOpened() { }
        });

        return rootView;
    }

    /**
     * Maps the category to a service function name and a request code, then starts the request for
     * selectedDate. The code comes back as requestCode in onNetworkTaskCompleted. Any other
     * category sends an empty function name with code 0, which onNetworkTaskCompleted ignores.
     */
    public final void loadPrices() {
        String functionName = "";
        int requestType = 0;

        if (category.equalsIgnoreCase("PAAK")) {
            functionName = "display_daily_price";
            requestType = 101;
        } else if (category.equals("VEGETABLE")) {
            functionName = "display_veg_daily_price";
            requestType = 142;
        } else if (category.equals("FRUIT")) {
            functionName = "display_frt_daily_price";
            requestType = 141;
        }

        HashMap<String, String> methodParameters = new HashMap();
        methodParameters.put("NAMESPACEKEY", "http://tempuri.org/");
        methodParameters.put("FUNCTIONSKEY", functionName);
        methodParameters.put("date", selectedDate);

        // The NetworkTask is not kept; this fragment is passed as the listener that receives the
        // response.
        new NetworkTask(activity, methodParameters, requestType, true, this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String response) {
        if (requestCode == 101 || requestCode == 141 || requestCode == 142) {
            if (response != null && !response.equals("[]")) {
                Log.e("register--", response);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.getString("Success").equals("1")) {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Clearing before adding stops a later fetch from appending to the
                        // previous day's rows.
                        if (items.size() > ZERO) {
                            items.clear();
                        }

                        JSONArray dataArray = responseJson.getJSONArray("result");
                        // Each getString throws JSONException when its key is absent, which ends
                        // the loop. Rows added so far stay in items, setupAdapter is skipped and
                        // the list keeps its old adapter.
                        for (int i = 0; i < dataArray.length(); i++) {
                            PriceItem item = new PriceItem();
                            JSONObject row = dataArray.getJSONObject(i);
                            item.name = row.getString("name");

                            item.minPrice = row.getString("min_price");
                            item.minPriceGuj = row.getString("min_price_guj");

                            item.maxPrice = row.getString("max_price");
                            item.maxPriceGuj = row.getString("max_price_guj");

                            String avgPrice = row.getString("avg_price");
                            item.avgPriceGuj = row.getString("avg_price_guj");

                            // PAAK rows must also have in_qtn, in_qtn_guj, guni and guni_guj,
                            // while other categories must have dagina, dagina_guj, kg and kg_guj
                            // instead. Only the _guj values are stored on the item.
                            if (category.equalsIgnoreCase("PAAK")) {
                                String inQtn = row.getString("in_qtn");
                                item.inQtnGuj = row.getString("in_qtn_guj");

                                String guni = row.getString("guni");
                                item.guniGuj = row.getString("guni_guj");
                            } else {
                                String dagina = row.getString("dagina");
                                item.dagina = row.getString("dagina_guj");

                                String kg = row.getString("kg");
                                item.weightKg = row.getString("kg_guj");
                            }

                            items.add(item);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        showHeader();
                    }
                    setupAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                showHeader();
            }
        }
    }

    /**
     * Builds a new vertical layout manager and adapter over the shared items list on each call.
     * All three branches pass the same arguments, and any other category leaves adapter at its
     * previous value, which is null before the first assignment.
     */
    public final void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        if (category.equals("PAAK")) {
            adapter = new DailyIncomeAdapter(activity, items, reportType, category);
        } else if (category.equals("VEGETABLE")) {
            adapter = new DailyIncomeAdapter(activity, items, reportType, category);
        } else if (category.equals("FRUIT")) {
            adapter = new DailyIncomeAdapter(activity, items, reportType, category);
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Used for the empty state: hides the list and fills the title, hint and subtitle for
     * DAILY_PRICE or DAILY_INCOME, while other report types leave the texts as they are. The
     * subtitle places selectedDate between two string resources, e.g. price_title, a space, the
     * date, a space, then price_title2.
     */
    public final void showHeader() {
        // getResources throws IllegalStateException when the fragment is not attached to a
        // context; any exception in this block is caught and ignored.
        try {
            recyclerView.setVisibility(View.GONE);
            if (reportType.equalsIgnoreCase("DAILY_PRICE")) {
                titleText.setText(getResources().getString(R.string.price_title1));
                hintText.setText(getResources().getString(R.string.price_title3));
                subtitleText.setText(getResources().getString(R.string.price_title) + " " + selectedDate + " " + getResources().getString(R.string.price_title2));
            } else if (reportType.equalsIgnoreCase("DAILY_INCOME")) {
                titleText.setText(getResources().getString(R.string.income_title1));
                hintText.setText(getResources().getString(R.string.income_title3));
                subtitleText.setText(getResources().getString(R.string.income_title) + " " + selectedDate + " " + getResources().getString(R.string.income_title2));
            }
        } catch (Exception e) {
        }
    }
}
