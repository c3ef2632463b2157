/*
 * Covers the landlord lease screen: its house-lease page holds status tabs in a ViewPager, and a
 * segment control switches to the entrusted page. The first test opens the fixture lease and the
 * trust from their first rows and checks the trust detail fields. The second adds a status-3 copy
 * of the lease on the free room and checks that the tabs at index 2 and 3 each hold exactly one
 * lease. houseLeases and firstRow find the page and wait for its first bound row.
 */
package com.example.jiajiale.landlord;

import static com.example.jiajiale.landlord.LandlordFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.LandLeaseDetailActivity;
import com.example.jiajiale.activity.LandlordLeaseActivity;
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.fragment.AllClientFragment;
import com.example.jiajiale.fragment.AlreadyFragment;
import com.example.jiajiale.fragment.AwaitFragment;
import com.example.jiajiale.fragment.EntrLeaseFragment;
import com.example.jiajiale.fragment.HouseLeaseFragment;
import com.example.jiajiale.view.SegmentControlView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

/** The landlord's leases in two tabs, house leases and entrusted leases, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class LandlordLeaseTest {

    @Test
    public void houseAndEntrustedLeasesOpenTheirDetails() {
        LandlordFixtures landlord = LandlordFixtures.landlord();
        LandlordLeaseActivity leases = Robolectric.buildActivity(LandlordLeaseActivity.class).setup().get();
        // Fragment 0 of the house-lease page, whose first row holds the fixture lease's tenant
        // name.
        AllClientFragment all = (AllClientFragment) houseLeases(leases).fragments.get(0);
        View row = firstRow(all.recyclerView);
        assertTrue(((TextView) row.findViewById(R.id.landlease_info)).getText().toString().contains("租客" + landlord.id(landlord.user)));
        row.performClick();
        Intent lease = next(leases);
        assertEquals(LeaseDetailActivity.class.getName(), lease.getComponent().getClassName());
        assertEquals(landlord.id(landlord.lease), lease.getLongExtra("leaseid", -1));
        assertTrue(lease.getBooleanExtra("island", false));

        SegmentControlView segment = leases.findViewById(R.id.land_segment);
        // Calling the listener directly selects segment 1; the entrusted page is then found by
        // type among the activity's fragments.
        segment.listener.onSegmentChanged(1);
        EntrLeaseFragment entrusted = null;
        for (Fragment fragment : leases.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EntrLeaseFragment) entrusted = (EntrLeaseFragment) fragment;
        }
        firstRow(entrusted.recyclerView).performClick();
        Intent trust = next(leases);
        assertEquals(LandLeaseDetailActivity.class.getName(), trust.getComponent().getClassName());
        assertEquals(landlord.id(landlord.trust), trust.getLongExtra("leaseid", -1));

        LandLeaseDetailActivity detail = Robolectric.buildActivity(LandLeaseDetailActivity.class, trust).setup().get();
        TextView rate = detail.findViewById(R.id.land_lease_rata);
        // The rate field is filled after the trust request answers, so its text is polled; the
        // trust's rate 8 shows as 8%, and the time joins trust_begin and trust_end.
        TestServer.waitFor(() -> "8%".equals(rate.getText().toString()));
        assertEquals("2025-01-01 至 2027-12-31", ((TextView) detail.findViewById(R.id.land_lease_time)).getText().toString());
        // The house name shown is the first room's name from house_ids.
        assertEquals("房东" + landlord.id(landlord.user) + "小区 A室", ((TextView) detail.findViewById(R.id.land_lease_housename)).getText().toString());
    }

    @Test
    public void eachStatusTabShowsOnlyItsLeases() {
        LandlordFixtures landlord = LandlordFixtures.landlord();
        synchronized (TestServer.get().store) {
            // The copy keeps every field of the fixture lease but moves to the free room and takes
            // status 3.
            JsonObject cancelledLease = landlord.lease.deepCopy();
            cancelledLease.add("house_id", landlord.freeRoom.get("id"));
            cancelledLease.addProperty("status", 3);
            TestServer.get().store.add("leases", cancelledLease);
        }
        LandlordLeaseActivity leases = Robolectric.buildActivity(LandlordLeaseActivity.class).setup().get();
        HouseLeaseFragment house = houseLeases(leases);
        AlreadyFragment signed = (AlreadyFragment) house.fragments.get(2);
        AwaitFragment cancelled = (AwaitFragment) house.fragments.get(3);
        ViewPager pages = house.findView(R.id.houselease_vp);
        // Each page is made current before waiting on its list, and the waits accept neither a
        // null nor an empty list.
        pages.setCurrentItem(2);
        TestServer.waitFor(() -> signed.leases != null && signed.leases.size() > 0);
        pages.setCurrentItem(3);
        TestServer.waitFor(() -> cancelled.leaseList != null && cancelled.leaseList.size() > 0);
        // Exactly one lease on each page: the fixture lease only at index 2, the status-3 copy
        // only at index 3.
        assertEquals(1, signed.leases.size());
        assertEquals(landlord.id(landlord.lease), signed.leases.get(0).getId());
        assertEquals(1, cancelled.leaseList.size());
        assertEquals(3, cancelled.leaseList.get(0).getStatus());
    }

    static HouseLeaseFragment houseLeases(LandlordLeaseActivity leases) {
        for (Fragment fragment : leases.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HouseLeaseFragment) return (HouseLeaseFragment) fragment;
        }
        // Failing here gives a clear assertion instead of passing a null page on.
        throw new AssertionError("no house lease page");
    }

    static View firstRow(RecyclerView list) {
        TestServer.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
