package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * House paths: the home, query, recommend, platform ("plate") and business ("merch") house lists
 * with their filters, the house details and the favourites.
 */
public class HouseRoutes {

    static void register(StubServer server) {
        server.on("/piece/IndexShow/houseList", call -> list(call, house -> true));
        server.on("/piece/HouseShow/list", call -> list(call, house -> true));
        server.on("/piece/HouseShow/recommHouseList", call -> list(call, house -> Store.num(house, "commission") > 0));
        server.on("/piece/plate/HouseShow/list", call -> list(call, house -> "plate".equals(Store.text(house, "kind"))));
        server.on("/piece/merch/HouseShow/list", call -> {
            long business = Store.num(call.user(), "business_id");
            return list(call, house -> "merch".equals(Store.text(house, "kind")) && Store.num(house, "business_id") == business);
        });
        server.on("/piece/HouseShow/detail", call -> view(call, call.store.find("houses", call.num("house_id"))));
        StubServer.Route stewardDetail = call -> {
            call.user();
            return view(call, call.store.find("houses", call.num("house_id")));
        };
        server.on("/piece/plate/HouseShow/detail", stewardDetail);
        server.on("/piece/merch/HouseShow/detail", stewardDetail);
        server.on("/piece/landlord/HouseShow/detail", call -> view(call, ownHouse(call, call.num("house_id"))));

        server.on("/piece/FavoriteHandle/add", call -> {
            JsonObject house = call.store.find("houses", call.num("house_id"));
            if (favorite(call, house) == null) call.store.add("favorites", Store.obj("user_id", call.userId(), "house_id", house.get("id")));
            return null;
        });
        server.on("/piece/FavoriteHandle/del", call -> {
            JsonObject favorite = favorite(call, call.store.find("houses", call.num("house_id")));
            if (favorite == null) throw Call.refuse("未收藏该房源");
            call.store.all("favorites").remove(favorite);
            return null;
        });
        server.on("/piece/FavoriteHandle/myFavoriteHouse", call -> {
            long user = call.userId();
            List<JsonObject> favorites = call.store.where("favorites", favorite -> Store.num(favorite, "user_id") == user);
            return Store.page(favorites, call.num("page"), call.num("limit")).stream()
                    .map(favorite -> view(call, call.store.find("houses", Store.num(favorite, "house_id")))).toArray();
        });
    }

    /** The houses to let passing the request's filters, in its order, one page of them. */
    private static Object list(Call call, Predicate<JsonObject> kind) {
        String keywords = call.str("keywords");
        long city = call.num("city"), region = call.num("region"), source = call.num("source"), bedroom = call.num("bedroom");
        long direction = call.num("direction"), min = call.num("min_price"), max = call.num("max_price"), furnis = call.num("furnis");
        Predicate<JsonObject> filter = kind
                .and(house -> Store.num(house, "status") == 0)
                .and(house -> city == 0 || Store.num(house, "city_id") == city)
                .and(house -> region == 0 || Store.num(house, "region_id") == region)
                .and(house -> source == 0 || Store.num(house, "rent_type") == source)
                .and(house -> bedroom == 0 || (bedroom >= 5 ? Store.num(house, "bedroom") >= 5 : Store.num(house, "bedroom") == bedroom))
                .and(house -> direction == 0 || Store.num(house, "direction") == direction - 1)
                .and(house -> min == 0 && max == 0 || Store.num(house, "price") >= min && Store.num(house, "price") <= max)
                .and(house -> furnis == 0 || house.get("furnis_list").toString().contains("\"id\":" + furnis + ","))
                .and(house -> (Store.text(house, "house_info_all") + house.get("district")).contains(keywords));
        List<JsonObject> houses = call.store.where("houses", filter);
        long order = call.num("order");
        if (order > 0) {
            Comparator<JsonObject> by = Comparator.comparingLong(house -> Store.num(house, order <= 2 ? "price" : "built_up"));
            houses.sort(order % 2 == 1 ? by.reversed() : by);
        }
        return Store.page(houses, call.num("page"), call.num("limit")).stream().map(house -> view(call, house)).toArray();
    }

    private static JsonObject favorite(Call call, JsonObject house) {
        long user = call.userId(), id = Store.num(house, "id");
        return call.store.where("favorites", f -> Store.num(f, "user_id") == user && Store.num(f, "house_id") == id).stream().findFirst().orElse(null);
    }

    /** A house of the logged-in landlord; another's is refused. */
    static JsonObject ownHouse(Call call, long id) {
        JsonObject house = call.store.find("houses", id);
        if (Store.num(house, "landlord_id") != call.userId()) throw Call.refuse("不是您的房源");
        return house;
    }

    /** The house as HomeListBean and HomeDetailBean read it: business expanded, favourite flag set. */
    static JsonObject view(Call call, JsonObject house) {
        JsonObject view = house.deepCopy();
        view.add("business", business(call.store, Store.num(house, "business_id")));
        view.addProperty("is_favorite", call.store.sessions.containsKey(String.valueOf(call.token)) && favorite(call, house) != null ? 1 : 0);
        return view;
    }

    /** A business with its count of houses. */
    static JsonObject business(Store store, long id) {
        if (id == 0) return null;
        JsonObject business = store.find("businesses", id).deepCopy();
        business.addProperty("house_count", store.where("houses", house -> Store.num(house, "business_id") == id).size());
        return business;
    }
}
