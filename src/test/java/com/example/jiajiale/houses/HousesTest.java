package com.example.jiajiale.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.CityActivity;
import com.example.jiajiale.adapter.HomeListAdapter;
import com.example.jiajiale.bean.CityStateBean;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.fragment.HomeFragment;
import com.example.jiajiale.fragment.QueryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import testsupport.TestServer;

/** Houses for tenants: home page, city, query, search, detail, viewings, collections, contact. */
@RunWith(RobolectricTestRunner.class)
public class HousesTest {

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<Long> ids(List<HomeListBean> houses) {
        List<Long> ids = new ArrayList<>();
        for (HomeListBean house : houses) ids.add(house.getId());
        return ids;
    }

    /** The rows of the query page's list once a load has put them there. */
    static List<HomeListBean> queryRows(QueryFragment query) {
        RecyclerView list = query.getView().findViewById(R.id.myhome_rv);
        return list.getAdapter() == null ? new ArrayList<>() : ((HomeListAdapter) list.getAdapter()).items;
    }

    @Test
    public void homePageListsHousesAndCategoryOpensQueryPage() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = page(main, HomeFragment.class);
        TestServer.waitFor(() -> home.adapter != null && !home.houses.isEmpty());
        assertEquals("西安市", home.cityText.getText().toString());
        assertTrue(ids(home.houses).containsAll(List.of(2L, 3L)));
        assertTrue(!ids(home.houses).contains(1L));
        RecyclerView grid = home.getView().findViewById(R.id.main_houserv);
        assertEquals(home.houses.size(), grid.getAdapter().getItemCount());

        QueryFragment query = page(main, QueryFragment.class);
        TestServer.waitFor(() -> queryRows(query).size() >= 2);
        home.getView().findViewById(R.id.home_joint).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        TestServer.waitFor(() -> !ids(queryRows(query)).contains(3L));
        assertTrue(ids(queryRows(query)).contains(2L));
    }

    /** A house to let, kept by the stand-in server, in the given city. */
    static long addHouse(long city, String info, int rentType, int bedroom, int price) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            return Store.num(server.store.add("houses", Store.obj("city_id", city, "status", 0, "kind", "own", "rent_type", rentType,
                    "house_info_all", info, "price", price, "built_up", 50, "bedroom", bedroom, "living_room", 1, "toilet", 1,
                    "direction", 1, "label", "近地铁", "cover", "")), "id");
        }
    }

    @Test
    public void chosenCityIsSavedAndListsItsHouses() {
        long house = addHouse(502, "武侯花园 2室1厅1卫 (3/18)", 1, 2, 1800);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = page(main, HomeFragment.class);
        QueryFragment query = page(main, QueryFragment.class);
        TestServer.waitFor(() -> !home.houses.isEmpty() && !queryRows(query).isEmpty());

        home.cityText.performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started).setup().get();
        TestServer.waitFor(() -> city.cityList != null);
        ListView list = city.cityListView;
        int row = 1;
        while (!"成都市".equals(((CityStateBean) list.getAdapter().getItem(row)).getName())) row++;
        list.performItemClick(null, row, 0);
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        assertEquals(502, MyApplition.prefs.get("cityid", -1));
        assertEquals("成都市", MyApplition.currentCity.getCityname());
        assertEquals("成都市", home.cityText.getText().toString());
        TestServer.waitFor(() -> ids(home.houses).equals(List.of(house)) && ids(queryRows(query)).equals(List.of(house)));
    }

    /** The platform's geocoder, answering 成都市 for any place. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都市");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = ChengduGeocoder.class)
    public void locatedCityIsOfferedAndChosen() {
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        TestServer.waitFor(() -> city.cityList != null);
        city.findViewById(R.id.top_locacl).performClick();
        for (String provider : List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            Location fix = new Location(provider);
            fix.setLatitude(30.64);
            fix.setLongitude(104.04);
            shadowOf(locations).simulateLocation(fix);
        }
        TestServer.waitFor(() -> "成都市".equals(city.addCityView.getText().toString()));

        city.addCityView.performClick();
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals(502, shadowOf(city).getResultIntent().getIntExtra("cityid", -1));
        assertEquals(1, shadowOf(city).getResultIntent().getIntExtra("citytype", -1));
    }

    /** A finger pulling the list up from its end, which asks for the next page. */
    static void pullUp(View refreshLayout) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, bottom = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, bottom - 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, bottom - 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, bottom - 300, 0));
    }

    /** Taps a row of a list in the drop-down the query page has open. */
    static void tapPopupRow(int listId, int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ShadowLooper.idleMainLooper();
        RecyclerView list = popup.getContentView().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void queryPagesAndFiltersByPriceAndType() {
        long[] houses = new long[25];
        for (int i = 0; i < houses.length; i++) {
            houses[i] = addHouse(599, "测试小区" + i, i % 2 == 0 ? 1 : 2, i % 3 + 1, 500 + i * 100);
        }
        MyApplition.currentCity.setCityid(599);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QueryFragment query = page(main, QueryFragment.class);
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(1);
        TestServer.waitFor(() -> queryRows(query).size() == 20);

        RecyclerView list = query.getView().findViewById(R.id.myhome_rv);
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        pullUp(query.getView().findViewById(R.id.refreshlayout));
        TestServer.waitFor(() -> queryRows(query).size() == 25);

        query.getView().findViewById(R.id.home_money).performClick();
        tapPopupRow(R.id.home_money_rv, 3);
        TestServer.waitFor(() -> queryRows(query).size() == 6);
        assertEquals(List.of(houses[5], houses[6], houses[7], houses[8], houses[9], houses[10]), ids(queryRows(query)));

        query.getView().findViewById(R.id.home_type).performClick();
        tapPopupRow(R.id.homeone_rv, 1);
        tapPopupRow(R.id.hometwo_rv, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.success_tv).performClick();
        TestServer.waitFor(() -> queryRows(query).size() == 1);
        assertEquals(houses[10], queryRows(query).get(0).getId());
    }
}
