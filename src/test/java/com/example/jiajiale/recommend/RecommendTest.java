/*
 * Checks recommending a renter for a house and following that recommendation, against the stub
 * server. recommendHouse fills and sends the form the way a house page would open it, and
 * recommendsOf reads back what the stub stored for a user, so each test can compare screens with
 * stored rows. follow asserts which screen a click started and builds it from that intent. Tests
 * that change a stored row's status do so before opening the list, so the tabs load the new
 * values.
 */
package com.example.jiajiale.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.AddHomeActivity;
import com.example.jiajiale.activity.InviteActivity;
import com.example.jiajiale.activity.LoginActivity;
import com.example.jiajiale.activity.MyRecommendActivity;
import com.example.jiajiale.activity.RecomendDetailActivity;
import com.example.jiajiale.activity.RecommendActivity;
import com.example.jiajiale.adapter.HomeListAdapter;
import com.example.jiajiale.fragment.AllClientFragment;
import com.example.jiajiale.fragment.AlreadyFragment;
import com.example.jiajiale.fragment.AwaitFragment;
import com.example.jiajiale.fragment.FollowFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** Recommend and invite: the recommend form, the invite page's way into it, my recommendations and their progress. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {


    /**
     * Returns the recommends rows whose user_id matches, read under the store's lock; an empty
     * list means nothing was sent.
     */
    static List<JsonObject> recommendsOf(long user) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            return server.store.where("recommends", row -> Store.num(row, "user_id") == user);
        }
    }

    /** Opens the form as the house detail page does for house 2 and sends it. */
    private static RecommendActivity recommendHouse(long houseId, String name, String phone) {
        // These extras feed the form's house card. homelabel holds two comma-separated labels, and
        // the second, 独立阳台, is what homeLabelTwo shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)
                .putExtra("homeid", houseId).putExtra("hometitle", "南门公寓 1室0厅1卫 (5/18)").putExtra("homeimg", "")
                .putExtra("homesize", "20m²").putExtra("homelabel", "合租, 独立阳台").putExtra("homeprice", 900);
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        // Only the name and phone vary; the validation test uses an empty name to block sending.
        fill(activity, name, phone, "想在南门附近租房");
        activity.findViewById(R.id.recommend_success).performClick();
        return activity;
    }

    private static void fill(Activity activity, String name, String phone, String message) {
        ((EditText) activity.findViewById(R.id.recommend_name)).setText(name);
        ((EditText) activity.findViewById(R.id.recommend_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.recommend_message)).setText(message);
    }

    /**
     * Consumes the next started intent, which must name the expected class, before building the
     * screen from it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendForHouseIsStored() {
        long user = TestServer.newUser("新用户");
        RecommendActivity activity = recommendHouse(2, "赵六", "13912345678");
        assertEquals("独立阳台", activity.homeLabelTwo.getText().toString());
        TestServer.waitFor(activity::isFinishing);

        assertEquals("推荐完成", ShadowToast.getTextOfLatestToast());
        JsonObject stored = recommendsOf(user).get(0);
        assertEquals(2, Store.num(stored, "house_id"));
        assertEquals("赵六", Store.text(stored, "customs_name"));
        // No sex was tapped, so the stored sex is the form's default 男, and a new recommendation
        // starts at status 0.
        assertEquals("男", Store.text(stored, "customs_sex"));
        assertEquals(0, Store.num(stored, "status"));
    }

    @Test
    public void invitePageLeadsToRecommendingAPickedHouse() {
        long user = TestServer.newUser("新用户");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_gorement).performClick();
        InviteActivity invite = follow(main, InviteActivity.class);
        assertEquals("邀请好友享佣金", invite.title.getText().toString());
        invite.findViewById(R.id.invite_img).performClick();
        RecommendActivity recommend = follow(invite, RecommendActivity.class);
        // Opened from the invite page without a house, the form hides the house card and shows the
        // top layout for picking one.
        assertEquals(View.GONE, recommend.homeDetailLayout.getVisibility());
        assertEquals(View.VISIBLE, recommend.topLayout.getVisibility());

        recommend.findViewById(R.id.recom_addhome).performClick();
        // peekNextStartedActivityForResult leaves the request queued for follow, and its intent is
        // kept so receiveResult can answer that exact request.
        Intent pickIntent = shadowOf(recommend).peekNextStartedActivityForResult().intent;
        AddHomeActivity pick = follow(recommend, AddHomeActivity.class);
        RecyclerView houses = pick.findViewById(R.id.myhome_rv);
        // Rows kept from an earlier visit show at once; they take taps once the server's list has come.
        TestServer.waitFor(() -> houses.getAdapter() != null && ((HomeListAdapter) houses.getAdapter()).listener != null);
        TestServer.waitFor(() -> houses.findViewHolderForAdapterPosition(0) != null);
        houses.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a house finishes the picker with RESULT_OK and an intent carrying that house.
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent picked = shadowOf(pick).getResultIntent();

        // The picker's result is handed back directly. The form then relabels its add button and
        // shows the picked title.
        shadowOf(recommend).receiveResult(pickIntent, Activity.RESULT_OK, picked);
        assertEquals("修改房源", recommend.addHomeView.getText().toString());
        assertEquals(picked.getStringExtra("hometitle"), recommend.homeTitle.getText().toString());
        fill(recommend, "钱七", "13987654321", "一家三口");
        recommend.findViewById(R.id.woman_layout).performClick();
        recommend.findViewById(R.id.recommend_success).performClick();
        TestServer.waitFor(recommend::isFinishing);

        JsonObject stored = recommendsOf(user).get(0);
        // The stored house is the picked intent's homeid, and tapping the woman layout stores 女.
        assertEquals(picked.getLongExtra("homeid", -1), Store.num(stored, "house_id"));
        assertEquals("女", Store.text(stored, "customs_sex"));
    }

    @Test
    public void invitePageAsksAGuestToLogIn() {
        TestServer.get();
        // With currentUser cleared, the invite page treats the visitor as a guest.
        MyApplition.currentUser = null;
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.invite_img).performClick();
        // The login screen is started through the application, not the invite activity, so it
        // appears in the application's queue while invite's own queue stays empty.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(invite).getNextStartedActivity());
    }

    @Test
    public void myRecommendationsListAndProgress() {
        long user = TestServer.newUser("新用户");
        // The method reference binds to the activity recommendHouse returns, so the form is sent
        // once and the wait polls that instance.
        TestServer.waitFor(recommendHouse(3, "孙八", "13911112222")::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.mine_myrecommend).performClick();
        MyRecommendActivity mine = follow(main, MyRecommendActivity.class);
        // Fragment 0 is the all tab; its list is read through recyclerView.
        RecyclerView list = ((AllClientFragment) mine.fragments.get(0)).recyclerView;
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("孙八", ((TextView) row.findViewById(R.id.recom_name)).getText().toString());
        // A new recommendation at status 0 shows 审核中.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.recom_type)).getText().toString());

        row.performClick();
        RecomendDetailActivity detail = follow(mine, RecomendDetailActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.recom_name).equals("孙八"));
        assertEquals("13911112222", text(detail, R.id.recom_phone));
        assertEquals("未央花园 3室2厅2卫 (8/30)", text(detail, R.id.lookhome_title));
        assertEquals("120m²·3室2厅2卫", text(detail, R.id.lookhome_size));
        RecyclerView progress = detail.findViewById(R.id.recomend_detail_rv);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A pending recommendation with a house shows the six-step progress list and no commission
        // section.
        assertEquals(6, progress.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.recomend_yjlayout).getVisibility());
        // The detail screen was opened with the stored row's id as recomid.
        assertEquals(Store.num(recommendsOf(user).get(0), "id"), detail.getIntent().getLongExtra("recomid", -1));
    }

    @Test
    public void formNeedsEveryFieldAndAnElevenDigitPhone() {
        long user = TestServer.newUser("新用户");
        // An empty name stops sending with the incomplete-info toast. After refilling, a ten-digit
        // phone is refused, so the form stays open and nothing is stored.
        RecommendActivity activity = recommendHouse(2, "", "13912345678");
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        fill(activity, "赵六", "1391234567", "留言");
        activity.findViewById(R.id.recommend_success).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(recommendsOf(user).isEmpty());
    }

    @Test
    public void houseWithoutCommissionIsRefusedAndTheFormStays() {
        long user = TestServer.newUser("新用户");
        // The server refuses house 1 with a toast; the form keeps its entries and no row is
        // stored.
        RecommendActivity activity = recommendHouse(1, "赵六", "13912345678");
        TestServer.waitFor(() -> "该房源暂不支持推荐".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("赵六", ((EditText) activity.findViewById(R.id.recommend_name)).getText().toString());
        assertTrue(recommendsOf(user).isEmpty());
    }

    @Test
    public void recommendationWithoutAHouseShowsNoHouse() {
        TestServer.newUser("新用户");
        // Without a homeid extra the recommendation is sent with no house, and its detail then
        // hides the house section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("hometitle", "推荐");
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        fill(activity, "周九", "13933334444", "预算两千");
        activity.findViewById(R.id.recommend_success).performClick();
        TestServer.waitFor(activity::isFinishing);

        MyRecommendActivity mine = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        RecyclerView list = ((AllClientFragment) mine.fragments.get(0)).recyclerView;
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecomendDetailActivity detail = follow(mine, RecomendDetailActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.recom_name).equals("周九"));
        assertEquals(View.GONE, detail.findViewById(R.id.recoment_layout).getVisibility());
    }

    /** The tabs 进行中, 已完成 and 已取消 hold stages 0 to 4, 5 and 6; a finished one shows its commission, a cancelled one no progress. */
    @Test
    public void tabsSortRecommendationsByStage() {
        long user = TestServer.newUser("新用户");
        // Sends three recommendations for house 2, waiting for each form to finish before sending
        // the next.
        for (String name : new String[]{"甲", "乙", "丙"}) {
            TestServer.waitFor(recommendHouse(2, name, "13955556666")::isFinishing);
        }
        StubServer server = TestServer.get();
        // Statuses are rewritten directly in the store: the first to 2, the second to 5 with
        // commission_status 2 and a follow note, the third to 6. Each non-all tab then holds
        // exactly one row.
        synchronized (server.store) {
            List<JsonObject> rows = recommendsOf(user);
            rows.get(0).addProperty("status", 2);
            rows.get(1).addProperty("status", 5);
            rows.get(1).addProperty("commission_status", 2);
            rows.get(1).addProperty("commission_follow", "未按时入住");
            rows.get(2).addProperty("status", 6);
        }
        MyRecommendActivity mine = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        RecyclerView all = ((AllClientFragment) mine.fragments.get(0)).recyclerView;
        // Waiting for three rows on the all tab confirms the list has loaded before the tabs are
        // switched.
        TestServer.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);
        mine.viewPager.setCurrentItem(1);
        RecyclerView going = ((FollowFragment) mine.fragments.get(1)).recyclerView;
        TestServer.waitFor(() -> going.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, going.getAdapter().getItemCount());
        // Status 2 shows 带看中 in the in-progress tab.
        assertEquals("带看中", ((TextView) going.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recom_type)).getText().toString());

        mine.viewPager.setCurrentItem(2);
        RecyclerView done = ((AlreadyFragment) mine.fragments.get(2)).recyclerView;
        TestServer.waitFor(() -> done.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, done.getAdapter().getItemCount());
        done.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecomendDetailActivity finished = follow(mine, RecomendDetailActivity.class);
        TestServer.waitFor(() -> text(finished, R.id.recom_name).equals("乙"));
        // The finished one shows its commission section with 已拒绝 and a visible refusal view, from
        // commission_status 2.
        assertEquals(View.VISIBLE, finished.findViewById(R.id.recomend_yjlayout).getVisibility());
        assertEquals("已拒绝", text(finished, R.id.recom_yjstatu));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.recom_yjrefuse).getVisibility());

        mine.viewPager.setCurrentItem(3);
        RecyclerView cancelled = ((AwaitFragment) mine.fragments.get(3)).recyclerView;
        TestServer.waitFor(() -> cancelled.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, cancelled.getAdapter().getItemCount());
        cancelled.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecomendDetailActivity stopped = follow(mine, RecomendDetailActivity.class);
        TestServer.waitFor(() -> text(stopped, R.id.recom_name).equals("丙"));
        // The cancelled one shows its cancel banner and hides the progress list.
        assertEquals(View.VISIBLE, stopped.findViewById(R.id.recomend_topcancel).getVisibility());
        assertEquals(View.GONE, stopped.findViewById(R.id.recomend_detail_rv).getVisibility());
    }
}
