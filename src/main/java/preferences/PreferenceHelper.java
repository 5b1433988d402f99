package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved login and farmer details, in the file "com.ixdatix.APMC_GONDALPreference".
 */
public class PreferenceHelper {
    public final SharedPreferences preferences;
    /**
     * One editor is kept for the object's whole life.
     */
    public final SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Saves a farmer the service knows and marks the user as logged in; isFarmerDetail makes the
     * drawer show the saved name instead of the login link.
     */
    public void saveFarmer(String farmerId, String name, String mobileNo, String village, String taluko,
                           String district, String aadharNo, String shopNo, String merchName, String type) {
        editor.putString("user_id", farmerId);
        editor.putString("name", name);
        editor.putString("mobile_no", mobileNo);
        // The village is stored under "city" and the taluko under "taluka"; readers must use these
        // keys.
        editor.putString("city", village);
        editor.putString("taluka", taluko);
        editor.putString("district", district);
        editor.putString("aadhar", aadharNo);
        editor.putString("shop_no", shopNo);
        editor.putString("merch_name", merchName);
        editor.putString("type", type);
        editor.putBoolean("isLogin", true);
        editor.putBoolean("isFarmerDetail", true);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    public String getName() {
        // Empty when no farmer has been saved.
        return preferences.getString("name", "");
    }

    /**
     * Reads the same "name" key as getName.
     */
    public String getLoginName() {
        return preferences.getString("name", "");
    }

    public String getMobile() {
        return preferences.getString("mobile_no", "");
    }

    /**
     * Reads the same "mobile_no" key as getMobile.
     */
    public String getMobileNo() {
        return preferences.getString("mobile_no", "");
    }
}
