/*
 * Walks the landlord entry points. A bare landlord opens the main screen and taps the Mine tab and
 * its landlord entry. The test then builds the landlord home from the intent that tap produced and
 * taps each entry in turn, checking the started activity's class and boolean extras.
 */
package com.example.jiajiale.landlord;

import static com.example.jiajiale.landlord.LandlordFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.LandlordHomeActivity;
import com.example.jiajiale.activity.LandlordHouseActivity;
import com.example.jiajiale.activity.LandlordLeaseActivity;
import com.example.jiajiale.activity.MoneyActivity;
import com.example.jiajiale.activity.MyBillActivity;
import com.example.jiajiale.activity.SweepServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The landlord's home, reached from the Mine page, opens each of its entries. */
@RunWith(RobolectricTestRunner.class)
public class LandlordHomeTest {

    @Test
    public void mineOpensTheLandlordHomeAndItsEntries() {
        LandlordFixtures.bareLandlord();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.mine_landlord_tv).performClick();
        Intent home = next(main);
        assertEquals(LandlordHomeActivity.class.getName(), home.getComponent().getClassName());

        // Building from the captured intent gives the home screen the same extras the Mine page
        // sent.
        LandlordHomeActivity landlord = Robolectric.buildActivity(LandlordHomeActivity.class, home).setup().get();
        landlord.findViewById(R.id.landlord_weixiu).performClick();
        // Each next() consumes one started intent, so clicks and reads must alternate in this
        // order.
        Intent repair = next(landlord);
        assertEquals(SweepServiceActivity.class.getName(), repair.getComponent().getClassName());
        // The default of false means a missing extra fails the check, not just a false one.
        assertTrue(repair.getBooleanExtra("cleartype", false));
        assertTrue(repair.getBooleanExtra("island", false));
        landlord.findViewById(R.id.landlord_baojie).performClick();
        // Here the default is true, so the check passes only if cleartype is present and false,
        // which tells the cleaning entry apart from the repair one.
        assertTrue(!next(landlord).getBooleanExtra("cleartype", true));
        landlord.findViewById(R.id.landlord_house).performClick();
        assertEquals(LandlordHouseActivity.class.getName(), next(landlord).getComponent().getClassName());
        landlord.findViewById(R.id.landlord_lease).performClick();
        assertEquals(LandlordLeaseActivity.class.getName(), next(landlord).getComponent().getClassName());
        landlord.findViewById(R.id.landlord_housepays).performClick();
        Intent bills = next(landlord);
        assertEquals(MyBillActivity.class.getName(), bills.getComponent().getClassName());
        assertTrue(bills.getBooleanExtra("island", false));
        landlord.findViewById(R.id.landlord_wallet).performClick();
        Intent wallet = next(landlord);
        assertEquals(MoneyActivity.class.getName(), wallet.getComponent().getClassName());
        assertTrue(wallet.getBooleanExtra("island", false));
    }
}
