/*
 * Sets up shared state for the landlord tests. Each call adds a user with a fresh phone number to
 * the server's store and may add two houses, a trust over both, and a lease with a bill and a
 * reserv clew on the first house. It then logs in through TestServer and empties the
 * started-activity queue. The fields keep those rows, so tests can compare them with screen text
 * and intent extras. next() waits for one started activity and consumes it, so tests read one
 * intent per click, in click order.
 */
package com.example.jiajiale.landlord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.jiajiale.MyApplition;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/**
 * What the landlord tests share: a new landlord in the stand-in server with one trust of two
 * rooms, the first let to a tenant with an unpaid bill and a viewing booked, the second free;
 * logged in through the app.
 */
final class LandlordFixtures {
    /**
     * Counter for the phone numbers, seeded from the clock so its start changes between runs. The
     * cast applies before the multiply: a nanoTime remainder of 12345 gives 1234500, so the first
     * phone is 13701234501.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000) * 100);

    final JsonObject user;
    JsonObject letRoom;
    JsonObject freeRoom;
    JsonObject trust;
    JsonObject lease;

    private LandlordFixtures(JsonObject user) {
        this.user = user;
    }

    /** A new landlord with a trust, logged in. */
    static LandlordFixtures landlord() {
        LandlordFixtures landlord = new LandlordFixtures(newUser());
        StubServer server = TestServer.get();
        // Holding the store's lock keeps this group of rows together against other code locking
        // the same store; the rooms come first because the trust, lease and clew all refer to
        // their ids.
        synchronized (server.store) {
            long id = Store.num(landlord.user, "id");
            landlord.letRoom = room(server.store, id, "房东" + id + "小区 A室");
            landlord.freeRoom = room(server.store, id, "房东" + id + "小区 B室");
            JsonArray houses = new JsonArray();
            houses.add(landlord.letRoom.get("id"));
            houses.add(landlord.freeRoom.get("id"));
            landlord.trust = server.store.add("trusts", Store.obj("landlord_id", id, "house_ids", houses, "manager_phone", "13800000003",
                    "trust_begin", "2025-01-01", "trust_end", "2027-12-31", "rate", "8", "price", "2000", "certificate_code", "不动产权第" + id + "号",
                    "remark", "", "certificate_images", new JsonArray(), "contract_images", new JsonArray()));
            // The lease and the bill are deep copies of seed rows 1 and 2, so the seed rows stay
            // unchanged; the bill is added after the lease so it can take the lease's id.
            landlord.lease = server.store.find("leases", 1).deepCopy();
            landlord.lease.add("house_id", landlord.letRoom.get("id"));
            landlord.lease.addProperty("customs_name", "租客" + id);
            // The seed tenant's own leases stay as they are.
            landlord.lease.addProperty("tenant_id", 0);
            server.store.add("leases", landlord.lease);
            JsonObject bill = server.store.find("bills", 2).deepCopy();
            bill.add("lease_id", landlord.lease.get("id"));
            server.store.add("bills", bill);
            server.store.add("clews", Store.obj("type", "reserv", "user_id", 1, "house_id", landlord.letRoom.get("id"), "customs_name", "看房人" + id,
                    "customs_phone", "13800000001", "appoint_time", "2025-06-01 10:00", "create_time", "2025-05-30 09:00:00"));
        }
        return login(landlord);
    }

    /** A new landlord with nothing entrusted, logged in. */
    static LandlordFixtures bareLandlord() {
        return login(new LandlordFixtures(newUser()));
    }

    private static JsonObject newUser() {
        StubServer server = TestServer.get();
        // The counter is taken modulo 10^8 and zero-padded to eight digits, so the phone always
        // has eleven digits and substring(7) in the nickname gives its last four.
        String phone = String.format("137%08d", NEXT.incrementAndGet() % 100000000);
        synchronized (server.store) {
            return server.store.add("users", Store.obj("phone", phone, "password", "pass1234", "nickname", "房东" + phone.substring(7),
                    "person_status", 2, "bank_status", 0, "wallet_pass_status", 0, "show_landlord", 1, "wallet", Store.obj("amount", 1800.0, "commission", 0.0)));
        }
    }

    private static JsonObject room(Store store, long landlord, String name) {
        JsonObject house = store.find("houses", 1).deepCopy();
        house.addProperty("landlord_id", landlord);
        house.addProperty("house_info_all", name);
        return store.add("houses", house);
    }

    private static LandlordFixtures login(LandlordFixtures landlord) {
        // The current user is cleared before logging in, so no earlier login is left in place.
        MyApplition.currentUser = null;
        TestServer.login(Store.text(landlord.user, "phone"), "pass1234");
        // The login's own start of the main screen is not one the tests look for.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return landlord;
    }

    long id(JsonObject row) {
        return Store.num(row, "id");
    }

    /** The next screen the activity started, waiting for it while requests run. */
    static Intent next(Activity activity) {
        // The peek waits without consuming; the get that follows removes the intent, so a later
        // call waits for the next start.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
