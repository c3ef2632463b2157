/*
 * Runs the tenant's house screens in Robolectric against the server TestServer provides. Houses
 * and per-user rows (favorites, clews, contacts) live in that server's store. Tests seed rows
 * under the store's lock, build activities from the intents the app records, and pass results back
 * with receiveResult. Because loads finish asynchronously, they poll with TestServer.waitFor.
 * Helpers find the main screen's fragments, read list rows straight from adapters, replay touch
 * gestures on lists and read a user's rows from the store. Many checks read fields the screens
 * expose, such as houses, cityList, appointTime and items, instead of only the views.
 */
package com.example.jiajiale.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.BigImageActivity;
import com.example.jiajiale.activity.CityActivity;
import com.example.jiajiale.activity.FillMessActivity;
import com.example.jiajiale.activity.HomeDetailActivity;
import com.example.jiajiale.activity.LoginActivity;
import com.example.jiajiale.activity.LookHomeActivity;
import com.example.jiajiale.activity.MyCollectActivity;
import com.example.jiajiale.activity.MyLookActivity;
import com.example.jiajiale.activity.RelationActivity;
import com.example.jiajiale.activity.SearchActivity;
import com.example.jiajiale.adapter.HomeListAdapter;
import com.example.jiajiale.bean.CityStateBean;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.fragment.HomeFragment;
import com.example.jiajiale.fragment.QueryFragment;
import com.example.jiajiale.view.SlideRecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import app.common.core.storage.SearchHistoryManager;
import app.util.AppUtils;
import testsupport.TestServer;

/** Houses for tenants: home page, city, query, search, detail, viewings, collections, contact. */
@RunWith(RobolectricTestRunner.class)
public class HousesTest {

    /**
     * Returns the first fragment of that class in the main activity's fragment manager, whatever
     * its pager page. Throws if none was added.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Ids keep the list's order, so tests can compare exact id sequences.
     */
    static List<Long> ids(List<HomeListBean> houses) {
        List<Long> ids = new ArrayList<>();
        for (HomeListBean house : houses) ids.add(house.getId());
        return ids;
    }

    /** The rows of the query page's list once a load has put them there. */
    static List<HomeListBean> queryRows(QueryFragment query) {
        RecyclerView list = query.getView().findViewById(R.id.myhome_rv);
        // Before the first load the list has no adapter, so an empty list is returned instead of
        // throwing. After that, the adapter's own items list is returned.
        return list.getAdapter() == null ? new ArrayList<>() : ((HomeListAdapter) list.getAdapter()).items;
    }

    @Test
    public void homePageListsHousesAndCategoryOpensQueryPage() {
        // The server is made ready before the activity sends its first request.
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = page(main, HomeFragment.class);
        TestServer.waitFor(() -> home.adapter != null && !home.houses.isEmpty());
        assertEquals("西安市", home.cityText.getText().toString());
        assertTrue(ids(home.houses).containsAll(List.of(2L, 3L)));
        assertTrue(!ids(home.houses).contains(1L));
        RecyclerView grid = home.getView().findViewById(R.id.main_houserv);
        // The grid shows every house the fragment holds.
        assertEquals(home.houses.size(), grid.getAdapter().getItemCount());

        QueryFragment query = page(main, QueryFragment.class);
        // The query page loads on its own when the main screen starts, so its rows are awaited
        // before the category tap changes them.
        TestServer.waitFor(() -> queryRows(query).size() >= 2);
        home.getView().findViewById(R.id.home_joint).performClick();
        // home_joint switches the pager to page 1, the query page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        // The category filter drops house 3 and keeps house 2.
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
        // The test later finds that choosing 成都市 saves city id 502, so this house belongs to the
        // city chosen below.
        long house = addHouse(502, "武侯花园 2室1厅1卫 (3/18)", 1, 2, 1800);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = page(main, HomeFragment.class);
        QueryFragment query = page(main, QueryFragment.class);
        // Both pages finish their first load before the city changes, so those first lists cannot
        // be taken for the new city's lists below.
        TestServer.waitFor(() -> !home.houses.isEmpty() && !queryRows(query).isEmpty());

        home.cityText.performClick();
        // The city screen is started for a result. The pending request is kept here and answered
        // later with receiveResult.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started).setup().get();
        TestServer.waitFor(() -> city.cityList != null);
        ListView list = city.cityListView;
        // The walk starts at row 1 and stops at the first item named 成都市. It has no bound, so that
        // city must be in the list.
        int row = 1;
        while (!"成都市".equals(((CityStateBean) list.getAdapter().getItem(row)).getName())) row++;
        // performItemClick with a null view calls the list's item click listener for that
        // position, and that listener finishes the city screen.
        list.performItemClick(null, row, 0);
        assertTrue(city.isFinishing());
        // The city screen's result code and intent go back to the main activity, as the framework
        // does when a started activity returns.
        shadowOf(main).receiveResult(started, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        // The choice is saved in prefs and in the application's current city, and both pages
        // reload for it.
        assertEquals(502, MyApplition.prefs.get("cityid", -1));
        assertEquals("成都市", MyApplition.currentCity.getCityname());
        assertEquals("成都市", home.cityText.getText().toString());
        // Each list must hold the new house and no longer hold house 2.
        TestServer.waitFor(() -> ids(home.houses).contains(house) && !ids(home.houses).contains(2L)
                && ids(queryRows(query)).contains(house) && !ids(queryRows(query)).contains(2L));
    }

    /** The platform's geocoder, answering 成都市 for any place. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * Makes Geocoder.isPresent() true in tests that use this shadow.
         */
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
        // Fine location is granted to the app, so location updates may be delivered to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        TestServer.waitFor(() -> city.cityList != null);
        city.findViewById(R.id.top_locacl).performClick();
        // The same location is sent through both the GPS and network providers, so it arrives
        // whichever provider the screen listens to.
        for (String provider : List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            Location fix = new Location(provider);
            fix.setLatitude(30.64);
            fix.setLongitude(104.04);
            shadowOf(locations).simulateLocation(fix);
        }
        // The located city is shown once the location has been geocoded.
        TestServer.waitFor(() -> "成都市".equals(city.addCityView.getText().toString()));

        // Tapping the located city finishes the screen with RESULT_OK, city id 502 and citytype 1.
        city.addCityView.performClick();
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals(502, shadowOf(city).getResultIntent().getIntExtra("cityid", -1));
        assertEquals(1, shadowOf(city).getResultIntent().getIntExtra("citytype", -1));
    }

    /** A finger pulling the list up from its end, which asks for the next page. */
    static void pullUp(View refreshLayout) {
        long now = android.os.SystemClock.uptimeMillis();
        // The finger starts 10 pixels above the layout's bottom edge, centred, and moves up 100
        // then 300 pixels. The layout must already be laid out, or width and height are 0.
        float x = refreshLayout.getWidth() / 2f, bottom = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, bottom - 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, bottom - 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, bottom - 300, 0));
    }

    /** Taps a row of a list in the drop-down the query page has open. */
    static void tapPopupRow(int listId, int position) {
        // This is the popup the query page opened last; the assert fails if it was already
        // dismissed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Queued main-looper work runs so the popup's RecyclerView lays out its rows; until then
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        RecyclerView list = popup.getContentView().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void queryPagesAndFiltersByPriceAndType() {
        // All 25 houses are in city 599. House i has rent type 1 when i is even and 2 when odd, i
        // % 3 + 1 bedrooms, and a price of 500 + 100i. For example, house 10 costs 1500, has 2
        // bedrooms and rent type 1.
        long[] houses = new long[25];
        for (int i = 0; i < houses.length; i++) {
            houses[i] = addHouse(599, "测试小区" + i, i % 2 == 0 ? 1 : 2, i % 3 + 1, 500 + i * 100);
        }
        // The current city is set before the main screen is built, so its first load asks for city
        // 599.
        MyApplition.currentCity.setCityid(599);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QueryFragment query = page(main, QueryFragment.class);
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(1);
        // The first page holds 20 of the 25 houses.
        TestServer.waitFor(() -> queryRows(query).size() == 20);

        RecyclerView list = query.getView().findViewById(R.id.myhome_rv);
        // Scrolling to the last row of the first page makes the pull-up ask for the next page
        // instead of a refresh.
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        pullUp(query.getView().findViewById(R.id.refreshlayout));
        // The second page adds the remaining 5.
        TestServer.waitFor(() -> queryRows(query).size() == 25);

        query.getView().findViewById(R.id.home_money).performClick();
        // Price row 3 must leave exactly houses 5 to 10, whose prices run from 1000 to 1500.
        tapPopupRow(R.id.home_money_rv, 3);
        TestServer.waitFor(() -> queryRows(query).size() == 6);
        assertEquals(List.of(houses[5], houses[6], houses[7], houses[8], houses[9], houses[10]), ids(queryRows(query)));

        query.getView().findViewById(R.id.home_type).performClick();
        // Among houses 5 to 10, only house 10 is both even-indexed (rent type 1) and 2-bedroomed,
        // so the two type picks, confirmed with success_tv, must together match that pair.
        tapPopupRow(R.id.homeone_rv, 1);
        tapPopupRow(R.id.hometwo_rv, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.success_tv).performClick();
        TestServer.waitFor(() -> queryRows(query).size() == 1);
        assertEquals(houses[10], queryRows(query).get(0).getId());
    }

    @Test
    public void areaFilterListsTheCityRegionsHouses() throws Exception {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QueryFragment query = page(main, QueryFragment.class);
        TestServer.waitFor(() -> ids(queryRows(query)).containsAll(List.of(2L, 3L)));
        // The drop-down takes the city's regions as they stand when it first opens: wait for them.
        java.lang.reflect.Field regions = QueryFragment.class.getDeclaredField("cityList");
        regions.setAccessible(true);
        List<?> areas = (List<?>) regions.get(query);
        // More than two entries means the regions have arrived; position 2 is tapped below.
        TestServer.waitFor(() -> areas.size() > 2);
        query.getView().findViewById(R.id.home_address).performClick();
        // Region row 2 is 碑林区, which holds house 2 but not house 3.
        tapPopupRow(R.id.serchleft_rv, 2);
        assertEquals("碑林区", ((TextView) query.getView().findViewById(R.id.home_address)).getText().toString());
        TestServer.waitFor(() -> ids(queryRows(query)).contains(2L) && !ids(queryRows(query)).contains(3L));
    }

    @Test
    public void searchFiltersQueryAndKeepsHistoryUntilCleared() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QueryFragment query = page(main, QueryFragment.class);
        TestServer.waitFor(() -> queryRows(query).size() >= 2);

        // The search bar starts SearchActivity for a result.
        query.getView().findViewById(R.id.query_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        // With no saved history, the history list is hidden.
        assertEquals(View.GONE, search.historyList.getVisibility());
        search.searchEdit.setText("南门");
        // The IME search action submits the text. The screen saves it to history, returns it as
        // its result and finishes.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The query page shows the returned text and filters its houses by it.
        assertEquals("南门", ((TextView) query.getView().findViewById(R.id.query_address)).getText().toString());
        TestServer.waitFor(() -> ids(queryRows(query)).contains(2L) && !ids(queryRows(query)).contains(3L));

        // A new SearchActivity reads the history saved by the first search, here one entry.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(1, again.historyList.getAdapter().getItemCount());
        // serch_detele clears the stored history and hides the history layout.
        again.findViewById(R.id.serch_detele).performClick();
        assertEquals(View.GONE, again.layout.getVisibility());
        assertTrue(new SearchHistoryManager(again).getHistory().isEmpty());
        // A search on the same screen starts the history afresh.
        again.searchEdit.setText("未央");
        again.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("未央"), new SearchHistoryManager(again).getHistory());
    }

    @Test
    public void searchHistoryShowsTheNewestFirstAndDropsTheOldestPastTen() {
        // There are eleven terms, one more than the history keeps.
        List<String> terms = List.of("南门", "未央", "曲江", "碑林", "雁塔", "高新", "小寨", "钟楼", "大雁塔", "北郊", "城南");
        for (String term : terms) {
            // A fresh activity is built for each term, because each search finishes its screen.
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.searchEdit.setText(term);
            search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Terms 1 to 10 remain once the first is dropped. Reversed, the newest one, 城南, comes
        // first.
        List<String> newestFirst = new ArrayList<>(terms.subList(1, 11));
        java.util.Collections.reverse(newestFirst);
        assertEquals(newestFirst, again.history);
    }



    /**
     * Returns, under the store's lock, every row of the table whose user_id is the given user.
     */
    static List<JsonObject> rowsOf(String table, long user) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            return server.store.where(table, row -> Store.num(row, "user_id") == user);
        }
    }

    /** Opens a house's detail as the house lists do and waits for it. */
    static HomeDetailActivity openDetail(long house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class)
                .putExtra("homeid", house).putExtra("myorpub", "普通");
        HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
        // detailBean is set when the detail request answers, so the detail's views are filled
        // after this wait.
        TestServer.waitFor(() -> detail.detailBean != null);
        return detail;
    }

    /** Taps collect after the app's guard against quick repeated taps has passed. */
    static void tapCollect(HomeDetailActivity detail) {
        try {
            // The sleep lasts one millisecond longer than AppUtils.clickInterval, so this tap is
            // not dropped as a repeat of the previous one.
            Thread.sleep(AppUtils.clickInterval + 1);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        detail.findViewById(R.id.homedetail_collect).performClick();
    }

    /**
     * A press and a lift at the same point, 50 ms apart. They go through the view's touch
     * dispatch, so gesture and item-touch handlers see them, which performClick would bypass.
     */
    static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void detailShowsHousePhotosFacilitiesMapAndCollects() {
        // This id is the user whose favorites rows are checked below.
        long user = TestServer.newUser("租客");
        HomeDetailActivity detail = openDetail(2);
        assertTrue(detail.nameText.getText().toString().startsWith("南门公寓"));
        assertEquals("900", detail.priceText.getText().toString());
        assertEquals("合租", detail.labelOneText.getText().toString());
        assertNotNull(detail.aMap);
        // Two facilities show on the first tab; publicTab switches the list to one entry, 洗衣机.
        assertEquals(2, detail.furnisRecycler.getAdapter().getItemCount());
        detail.publicTab.performClick();
        assertEquals("洗衣机", detail.furnisList.get(0).name);
        assertEquals(1, detail.furnisRecycler.getAdapter().getItemCount());

        // A tap on the photo pager opens the large-image viewer; house 2 has one photo, hence 1/1.
        tap(detail.imagePager, 50, 50);
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), photos.getComponent().getClassName());
        BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, photos).setup().get();
        assertEquals(1, viewer.photoPager.getAdapter().getCount());
        assertEquals("1/1", viewer.pageIndexText.getText().toString());

        // Collect toggles. The first tap adds a favorites row for house 2 and shows 已收藏; the
        // second tap removes the row and shows 收藏 again.
        tapCollect(detail);
        TestServer.waitFor(() -> "已收藏".equals(detail.collectText.getText().toString()));
        assertEquals(2, Store.num(rowsOf("favorites", user).get(0), "house_id"));
        tapCollect(detail);
        TestServer.waitFor(() -> "收藏".equals(detail.collectText.getText().toString()));
        assertTrue(rowsOf("favorites", user).isEmpty());
    }

    static View withText(View root, String text) {
        // Depth-first, this returns the first TextView with exactly that text, hidden ones
        // included, or null if none has it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Slides the first row left to bring out its delete view, then taps that view. */
    static void slideAndDelete(SlideRecyclerView list) {
        View row = list.getChildAt(0);
        // The touch starts 20 pixels inside the list's right edge, at the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
        long now = android.os.SystemClock.uptimeMillis();
        // A 30-pixel move starts the slide. The finger then goes 300 pixels left and lifts at that
        // point.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - 30, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x - 300, y, 0));
        // A fully opened row is scrolled by exactly its delete view's width.
        assertEquals(row.findViewById(R.id.view_item_delete).getWidth(), row.getScrollX());
        // The tap lands 10 pixels from the right edge, where the opened delete view now sits.
        tap(list, list.getWidth() - 10, y);
    }

    @Test
    public void bookedViewingShowsInMyViewingsAndIsDeleted() {
        long user = TestServer.newUser("租客");
        HomeDetailActivity detail = openDetail(2);
        // detele_subscribe opens the booking screen for this house.
        detail.findViewById(R.id.detele_subscribe).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        LookHomeActivity look = Robolectric.buildActivity(LookHomeActivity.class, started).setup().get();
        assertEquals("900", look.priceText.getText().toString());
        look.findViewById(R.id.look_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Taking the time the picker offers sets appointTime and the time label.
        withText(picker.getWindow().getDecorView(), "完成").performClick();
        assertNotNull(look.appointTime);
        assertEquals(look.appointTime, look.timeText.getText().toString());
        look.nameEdit.setText("王小明");
        look.phoneEdit.setText("13912345678");
        // woman_layout selects the sex that is stored as 女.
        look.findViewById(R.id.woman_layout).performClick();
        look.findViewById(R.id.lookhome_success).performClick();
        TestServer.waitFor(look::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The booking is a clews row for this user and house 2, holding the chosen time.
        JsonObject booked = rowsOf("clews", user).get(0);
        assertEquals(2, Store.num(booked, "house_id"));
        assertEquals("女", Store.text(booked, "customs_sex"));
        assertEquals(look.appointTime, Store.text(booked, "appoint_time"));

        MyLookActivity mine = Robolectric.buildActivity(MyLookActivity.class).setup().get();
        TestServer.waitFor(() -> mine.items.size() == 1);
        // The list lays out its row before the child is read.
        ShadowLooper.idleMainLooper();
        TextView time = mine.recyclerView.getChildAt(0).findViewById(R.id.looktime);
        assertEquals("约看时间：" + look.appointTime, time.getText().toString());
        slideAndDelete(mine.recyclerView);
        TestServer.waitFor(() -> mine.items.isEmpty());
        // Deleting the last item shows the empty view and removes the store row.
        assertEquals(View.VISIBLE, mine.emptyView.getVisibility());
        assertTrue(rowsOf("clews", user).isEmpty());
    }

    @Test
    public void collectionsListCollectedHousesAndOpenTheirDetail() {
        long user = TestServer.newUser("租客");
        HomeDetailActivity detail = openDetail(3);
        tapCollect(detail);
        TestServer.waitFor(() -> !rowsOf("favorites", user).isEmpty());

        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestServer.waitFor(() -> collect.items.size() == 1);
        ShadowLooper.idleMainLooper();
        View row = collect.recyclerView.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.homelist_tv)).getText().toString().startsWith("未央花园"));
        // The tap lands at x 40, away from the delete area on the right, so the row opens its
        // detail instead of sliding.
        tap(collect.recyclerView, 40, row.getTop() + row.getHeight() / 2f);
        Intent opened = shadowOf(collect).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getLongExtra("homeid", -1));

        slideAndDelete(collect.recyclerView);
        TestServer.waitFor(() -> collect.items.isEmpty());
        assertTrue(rowsOf("favorites", user).isEmpty());
    }

    @Test
    public void ownerLeavesContactDetailsFromHomePage() {
        TestServer.newUser("租客");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main, HomeFragment.class).getView().findViewById(R.id.home_relation).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RelationActivity.class.getName(), started.getComponent().getClassName());
        RelationActivity relation = Robolectric.buildActivity(RelationActivity.class, started).setup().get();
        // relation_ownerlayout opens the fill screen in owner mode, which shows the first layout
        // and hides the second.
        relation.findViewById(R.id.relation_ownerlayout).performClick();
        FillMessActivity fill = Robolectric.buildActivity(FillMessActivity.class, shadowOf(relation).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, fill.fill_onelayout.getVisibility());
        assertEquals(View.GONE, fill.fill_twolayout.getVisibility());
        // A new phone keeps the contact row looked up below apart from any others.
        String phone = TestServer.newPhone();
        fill.username_fill.setText("刘业主");
        fill.userphone_fill.setText(phone);
        fill.edit_fillmess.setText("曲江两居室，80平");
        fill.findViewById(R.id.fill_push).performClick();
        TestServer.waitFor(fill::isFinishing);

        StubServer server = TestServer.get();
        JsonObject contact;
        synchronized (server.store) {
            contact = server.store.where("contacts", row -> phone.equals(Store.text(row, "phone"))).get(0);
        }
        // The owner's contact is stored with ident "1", the typed name and the remark.
        assertEquals("1", Store.text(contact, "ident"));
        assertEquals("刘业主", Store.text(contact, "name"));
        assertEquals("曲江两居室，80平", Store.text(contact, "remark"));
    }

    @Test
    public void bookingNeedsTimeAndValidPhone() {
        long user = TestServer.newUser("租客");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHomeActivity.class).putExtra("homeid", 2L);
        LookHomeActivity look = Robolectric.buildActivity(LookHomeActivity.class, intent).setup().get();
        look.nameEdit.setText("王小明");
        look.phoneEdit.setText("13912345678");
        // Without a time, the submit is refused even though the name and phone are set.
        look.findViewById(R.id.lookhome_success).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());

        look.findViewById(R.id.look_time).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成").performClick();
        // Once a time is set, a seven-digit phone is refused.
        look.phoneEdit.setText("1391234");
        look.findViewById(R.id.lookhome_success).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        // Queued main-thread work runs before the checks that the screen stayed open and that no
        // clews row was made.
        ShadowLooper.idleMainLooper();
        assertTrue(!look.isFinishing());
        assertTrue(rowsOf("clews", user).isEmpty());
    }

    @Test
    public void collectingWhileLoggedOutAsksToLogIn() {
        TestServer.get();
        // With no current user, the detail treats the visitor as logged out.
        MyApplition.currentUser = null;
        HomeDetailActivity detail = openDetail(2);
        detail.findViewById(R.id.homedetail_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The detail marks pendingReload, and the collect label stays unchanged.
        assertTrue(detail.pendingReload);
        assertEquals("收藏", detail.collectText.getText().toString());
    }

    @Test
    public void cityWithoutHousesShowsNoList() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = page(main, HomeFragment.class);
        home.cityText.performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // The pending city request is answered directly with 北京市, city 503 and citytype 0, without
        // opening the city screen.
        Intent beijing = new Intent().putExtra("cityname", "北京市").putExtra("cityid", 503).putExtra("citytype", 0);
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, beijing);

        // The saved citytype 0 hides the house lists on both pages, and the home page shows
        // noCityText instead.
        assertEquals(0, MyApplition.prefs.get("citytype", -1));
        assertEquals(View.GONE, home.houseRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, home.noCityText.getVisibility());
        QueryFragment query = page(main, QueryFragment.class);
        assertEquals(View.GONE, query.getView().findViewById(R.id.house_layout).getVisibility());
        // home_more is then refused with 该地区暂无房源.
        home.getView().findViewById(R.id.home_more).performClick();
        assertEquals("该地区暂无房源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintNeedsItsNoteAndOperatorAValidPhone() {
        TestServer.get();
        // With fillmess 用户 the complaint form opens; leaving its note empty gives 有未填信息.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillMessActivity.class).putExtra("fillmess", "用户");
        FillMessActivity user = Robolectric.buildActivity(FillMessActivity.class, intent).setup().get();
        assertEquals("投诉建议", user.tv_fillmess.getText().toString());
        user.username_fill.setText("张三");
        user.userphone_fill.setText("13912345678");
        user.findViewById(R.id.fill_push).performClick();
        assertEquals("有未填信息", ShadowToast.getTextOfLatestToast());

        // The same intent with fillmess 运营商 opens the operator form, which shows the second
        // layout.
        intent.putExtra("fillmess", "运营商");
        FillMessActivity operator = Robolectric.buildActivity(FillMessActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, operator.fill_twolayout.getVisibility());
        operator.edit_aparttitle.setText("城南公寓");
        operator.edit_apartname.setText("李经理");
        // 0291234 fails the phone check, so the form stays open and shows 请检查手机号.
        operator.edit_apartphone.setText("0291234");
        operator.edit_apartnum.setText("40");
        operator.findViewById(R.id.fill_push).performClick();
        assertEquals("请检查手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(!operator.isFinishing());
    }
}
