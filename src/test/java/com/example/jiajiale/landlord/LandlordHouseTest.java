/*
 * Checks the landlord's house list against the rows LandlordFixtures adds. The first trust row
 * shows its houses as two room rows, let and free. Their buttons open the house detail, the record
 * screen with its two log tabs, or the lease detail. Two more tests cover a landlord with no
 * trust, who gets the empty image, and a record screen opened for seed house 1, which ends in a
 * refusal toast. row and room wait until the lists have bound before returning views.
 */
package com.example.jiajiale.landlord;

import static com.example.jiajiale.landlord.LandlordFixtures.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.HomeDetailActivity;
import com.example.jiajiale.activity.LandlordHouseActivity;
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.activity.RecordActivity;
import com.example.jiajiale.fragment.AllClientFragment;
import com.example.jiajiale.fragment.FollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The landlord's houses with their logs; a house opens its detail, a let room its lease. */
@RunWith(RobolectricTestRunner.class)
public class LandlordHouseTest {

    @Test
    public void housesShowWithTheirLogsAndDetail() {
        LandlordFixtures landlord = LandlordFixtures.landlord();
        LandlordHouseActivity houses = Robolectric.buildActivity(LandlordHouseActivity.class).setup().get();
        View row = row(houses);
        // The trust row's title is the name given to the first room in house_ids.
        assertEquals("房东" + landlord.id(landlord.user) + "小区 A室", ((TextView) row.findViewById(R.id.landhouse_info)).getText().toString());
        // Room positions follow the order of house_ids in the trust: 0 is letRoom, 1 is freeRoom.
        View letRoom = room(row, 0);
        assertEquals("已出租", ((TextView) letRoom.findViewById(R.id.landner_type)).getText().toString());
        assertEquals("未出租", ((TextView) room(row, 1).findViewById(R.id.landner_type)).getText().toString());

        letRoom.findViewById(R.id.landner_house).performClick();
        Intent detail = next(houses);
        assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(landlord.id(landlord.letRoom), detail.getLongExtra("homeid", -1));

        letRoom.findViewById(R.id.landner_mess).performClick();
        Intent logs = next(houses);
        assertEquals(landlord.id(landlord.letRoom), logs.getLongExtra("houseid", -1));
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, logs).setup().get();
        // Tab 0 lists the reserv clew the fixture added, tab 1 the lease. Each fragment fills its
        // list from a request, so the test waits for the adapter before reading.
        AllClientFragment viewings = (AllClientFragment) record.fragments.get(0);
        TestServer.waitFor(() -> viewings.lookLogAdapter != null);
        assertEquals("预约看房", viewings.lookLogList.get(0).follow_notic);
        assertEquals("看房人" + landlord.id(landlord.user), viewings.lookLogList.get(0).meta_obj.get(0).v);
        FollowFragment leaseLogs = (FollowFragment) record.fragments.get(1);
        TestServer.waitFor(() -> leaseLogs.lookLogAdapter != null);
        assertEquals("签约成功", leaseLogs.lookLogs.get(0).follow_notic);
        assertEquals("租客" + landlord.id(landlord.user), leaseLogs.lookLogs.get(0).meta_obj.get(0).v);
    }

    @Test
    public void aLetRoomOpensItsLeaseAndAFreeRoomHasNone() {
        LandlordFixtures landlord = LandlordFixtures.landlord();
        LandlordHouseActivity houses = Robolectric.buildActivity(LandlordHouseActivity.class).setup().get();
        View row = row(houses);
        room(row, 0).findViewById(R.id.landner_lease).performClick();
        Intent lease = next(houses);
        assertEquals(LeaseDetailActivity.class.getName(), lease.getComponent().getClassName());
        assertEquals(landlord.id(landlord.lease), lease.getLongExtra("leaseid", -1));

        // The free room has no lease, so this click shows a toast instead of starting an activity.
        room(row, 1).findViewById(R.id.landner_lease).performClick();
        assertEquals("该房间暂无履约中的租约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLandlordWithNothingEntrustedSeesTheEmptyImage() {
        LandlordFixtures.bareLandlord();
        LandlordHouseActivity houses = Robolectric.buildActivity(LandlordHouseActivity.class).setup().get();
        // Visibility is polled because the empty image shows once the trust request has answered.
        TestServer.waitFor(() -> houses.findViewById(R.id.nulldata_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, houses.findViewById(R.id.landhouse_rv).getVisibility());
    }

    @Test
    public void anotherLandlordsHouseLogsAreRefused() {
        LandlordFixtures.landlord();
        // House 1 is the seed house that room() copies and belongs to another landlord, so the
        // record screen refuses it.
        Intent intent = new Intent().putExtra("houseid", 1L).putExtra("managerphone", "13800000003");
        Robolectric.buildActivity(RecordActivity.class, intent).setup();
        TestServer.waitFor(() -> "不是您的房源".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first trust row, once the list shows it. */
    static View row(LandlordHouseActivity houses) {
        RecyclerView list = houses.findViewById(R.id.landhouse_rv);
        // Position 0 has a view holder only once the adapter is set and laid out, so both are
        // polled.
        TestServer.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static View room(View row, int position) {
        RecyclerView rooms = row.findViewById(R.id.landhouse_rooms);
        // The inner rooms list binds after the trust row, so it is polled separately.
        TestServer.waitFor(() -> rooms.findViewHolderForAdapterPosition(position) != null);
        return rooms.findViewHolderForAdapterPosition(position).itemView;
    }
}
