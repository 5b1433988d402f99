/*
 * Clicks each of MainActivity's six tiles in turn and checks which screen each one starts. Two
 * parallel arrays pair each tile with its screen by index.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void sixTilesOpenTheirScreens() {
        MainActivity main = launch(MainActivity.class);
        View[] tiles = {main.dailyPriceLayout, main.dailyIncomeLayout, main.pakRegistrationLayout,
                main.newsLayout, main.chairmanLayout, main.adhikariLayout};
        Class<?>[] screens = {DisplayDailyIncomePriceActivity.class, DisplayDailyIncomePriceActivity.class,
                DisplayPakRegisterListActivity.class, WallHomeActivity.class, ChairmanNivedanActivity.class,
                AdhikariListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            // nextStarted takes each intent off as it is read, so each pass sees only the screen
            // its own tile started.
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The first two tiles open the same screen and differ only in TYPE: index 0 sends
            // DAILY_PRICE and index 1 sends DAILY_INCOME.
            if (i < 2) {
                assertEquals(i == 0 ? "DAILY_PRICE" : "DAILY_INCOME", started.getStringExtra("TYPE"));
            }
        }
    }
}
