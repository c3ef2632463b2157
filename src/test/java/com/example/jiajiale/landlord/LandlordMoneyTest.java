package com.example.jiajiale.landlord;

import static com.example.jiajiale.landlord.LandlordFixtures.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.LandlordHomeActivity;
import com.example.jiajiale.activity.MoneyActivity;
import com.example.jiajiale.activity.MyBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

/** The landlord's bills and wallet, opened from the landlord's home in island mode. */
@RunWith(RobolectricTestRunner.class)
public class LandlordMoneyTest {

    @Test
    public void billsAndWalletShowTheLandlordsOwn() {
        LandlordFixtures landlord = LandlordFixtures.landlord();
        LandlordHomeActivity home = Robolectric.buildActivity(LandlordHomeActivity.class).setup().get();
        home.findViewById(R.id.landlord_housepays).performClick();
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, next(home)).setup().get();
        TextView house = bills.findViewById(R.id.mybill_housename);
        TestServer.waitFor(() -> house.getText().toString().contains("A室"));
        assertEquals("房东" + landlord.id(landlord.user) + "小区 A室", house.getText().toString());
        assertEquals("未收款", ((TextView) bills.findViewById(R.id.mybill_nopay_tv)).getText().toString());

        home.findViewById(R.id.landlord_wallet).performClick();
        Intent walletIntent = next(home);
        MoneyActivity wallet = Robolectric.buildActivity(MoneyActivity.class, walletIntent).setup().get();
        TestServer.waitFor(() -> wallet.allMoney != null);
        assertEquals("1800.00", wallet.allMoney);
    }
}
