/*
 * Base screen with a top bar and a navigation drawer, plus a content container that other screens
 * can use. onCreate inflates the shared layout, looks up the views, shows the installed version
 * name and wires the menu icon and login text to listeners. onResume swaps the login text for the
 * stored login name once the farmer-detail flag is set. populateMenu builds the drawer entries in
 * display order and needs drawerList, so it can only run after onCreate. Each DashItem carries an
 * icon, a string id and a label, and the selected position goes to the adapter unchanged.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DrawerAdapter;
import app.base.BaseActivity;
import app.listeners.ActionBarLoginListener;
import app.listeners.DrawerToggleListener;
import app.model.DashItem;
import preferences.PreferenceHelper;

import com.ixdatix.APMC_GONDAL.R;

import java.util.ArrayList;

public class ActionBarBaseActivity extends BaseActivity {
	public final ActionBarBaseActivity self = this;

	public DrawerLayout drawerLayout;
	public ImageView menuIcon;
	public LinearLayout contentContainer;
	public RecyclerView drawerList;
	public ArrayList<DashItem> menuItems;
	public TextView versionText,loginText,loginNameText;
	public PreferenceHelper session;
	public LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_bar_base);
		inflater = LayoutInflater.from(this);

		menuIcon = findViewById(R.id.ivMenu);
		TextView title = findViewById(R.id.tvTitle);
		contentContainer = findViewById(R.id.flContainer);
		LinearLayout loginView=findViewById(R.id.lnrLoginPortion);

		drawerList = findViewById(R.id.rvDrawer);
		drawerLayout = findViewById(R.id.drawer);
		versionText=findViewById(R.id.tvAppVersion);
		loginText=findViewById(R.id.tvLogin);
		loginNameText=findViewById(R.id.tvLoginName);

		// session must exist before onResume runs, because onResume reads its preferences.
		session=new PreferenceHelper(self);

		// If the package lookup fails, the stack trace is printed, the version label keeps its
		// layout text and startup continues.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName;
			versionText.setText("App Version : "+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		menuIcon.setOnClickListener(new DrawerToggleListener(this));

		loginText.setOnClickListener(new ActionBarLoginListener(this));



	}


	@Override
	public void onResume() {
		super.onResume();

		// Only a true flag changes the bar; when the flag is false or missing, both views are left
		// untouched.
		if (session.preferences.getBoolean("isFarmerDetail", false)){

			loginNameText.setText(session.getLoginName());
			loginText.setVisibility(View.GONE);
		}

	}

	// Closes the drawer on the left edge.
	public final void closeDrawer() {
		// Having no drawer on the left edge is treated as a layout error and
		// throws.
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	/**
	 * Builds a new list on each call, so calling it again does not duplicate entries. The string
	 * ids are not in order, and the list order alone sets each entry's position. For example, a
	 * guest sees Home, daily price, daily income, commission agent and vepari at positions 0 to 4,
	 * and Pak registration at 5. For a logged-in user whose type is not "f", important news moves
	 * up to 5.
	 */
	public final void populateMenu(int selectedPosition) {
		menuItems = new ArrayList<>();

		menuItems.add(new DashItem(R.drawable.ic_home,
				"1",
				getString(R.string.home)));
		
		menuItems.add(new DashItem(R.drawable.ic_bhav,
				"5",
				getResources().getString(R.string.daily_price)));

		menuItems.add(new DashItem(R.drawable.ic_aavak,
				"6",
				getResources().getString(R.string.daily_income)));

		menuItems.add(new DashItem(R.drawable.ic_license,
				"7",
				getString(R.string.commision_agent)));

        menuItems.add(new DashItem(R.drawable.ic_vepari,
				"18",
				getString(R.string.vepari)));

		// Pak registration is offered to guests and to logged-in users of type "f".
        SharedPreferences prefs = self.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
		prefs.edit();
		// isLogin defaults to false, so a missing key counts as a guest.
		if (prefs.getBoolean("isLogin",false)){
			SharedPreferences typePrefs = self.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
			typePrefs.edit();
			// The comparison ignores case, so "F" also qualifies; any other type, or none, gets no
			// Pak entry.
			if (typePrefs.getString("type", "").equalsIgnoreCase("f")) {
				menuItems.add(new DashItem(R.drawable.ic_pak_vavetar,
						"2",
						getString(R.string.pak_registration)));
			}
		}else{

			menuItems.add(new DashItem(R.drawable.ic_pak_vavetar,
					"2",
					getString(R.string.pak_registration)));

		}


        menuItems.add(new DashItem(R.drawable.ic_news,
				"3",
				getString(R.string.important_news)));

		menuItems.add(new DashItem(R.drawable.ic_chairman,
				"9",
				getString(R.string.chairman_nivedan)));


		menuItems.add(new DashItem(R.drawable.ic_directors,
				"19",
				getString(R.string.directors)));


		menuItems.add(new DashItem(R.drawable.ic_suvidhao,
				"8",
				getString(R.string.faciltiy)));



		menuItems.add(new DashItem(R.drawable.ic_adhikari,
				"16",
				getString(R.string.adhikari)));


		menuItems.add(new DashItem(R.drawable.ic_photo_gallery,
				"10",
				getString(R.string.photo_gallery)));

		menuItems.add(new DashItem(R.drawable.ic_video_gallery,
				"11",
				getString(R.string.video_gallery)));


		menuItems.add(new DashItem(R.drawable.ic_website,
				"12",
				getString(R.string.userfull_website)));


		menuItems.add(new DashItem(R.drawable.ic_call_color,
				"13",
				getString(R.string.sampark)));

		menuItems.add(new DashItem(R.drawable.ic_complain,
				"20",
				getString(R.string.complain)));

        menuItems.add(new DashItem(R.drawable.ic_review,
				"21",
				getString(R.string.review)));




		// Each call installs a fresh layout manager and adapter, so the drawer shows the login
		// state at the time of the call.
		drawerList.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
		drawerList.setAdapter(new DrawerAdapter(self, menuItems, selectedPosition));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
