package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * House paths of the stand-in server: the home, query, recommend, platform ("plate") and
 * business ("merch") house lists with their filters, the house details and the favourites.
 */
public class HouseRoutes {

    static void register(StubServer server) {
        server.on("/piece/IndexShow/houseList", call -> list(call, house -> true));
        server.on("/piece/HouseShow/list", call -> list(call, house -> true));
        server.on("/piece/HouseShow/recommHouseList", call -> list(call, house -> Store.id(house, "commission") > 0));
        server.on("/piece/plate/HouseShow/list", call -> list(call, house -> "plate".equals(Store.text(house, "kind"))));
        server.on("/piece/merch/HouseShow/list", call -> {
            long business = Store.id(call.user(), "business_id");
            return list(call, house -> "merch".equals(Store.text(house, "kind")) && Store.id(house, "business_id") == business);
        });
        server.on("/piece/HouseShow/detail", call -> view(call, call.store.find("houses", call.num("house_id"))));
        server.on("/piece/plate/HouseShow/detail", call -> {
            call.user();
            return view(call, call.store.find("houses", call.num("house_id")));
        });
        server.on("/piece/merch/HouseShow/detail", call -> {
            call.user();
            return view(call, call.store.find("houses", call.num("house_id")));
        });
        server.on("/piece/landlord/HouseShow/detail", call -> view(call, ownHouse(call, call.num("house_id"))));
        server.on("/piece/HouseShow/checkHouseStatus", call -> call.store.find("houses", call.num("house_id")).get("status"));

        server.on("/piece/FavoriteHandle/add", call -> {
            JsonObject house = call.store.find("houses", call.num("house_id"));
            if (favorite(call, house) == null) {
                JsonObject favorite = new JsonObject();
                favorite.addProperty("user_id", call.userId());
                favorite.add("house_id", house.get("id"));
                call.store.add("favorites", favorite);
            }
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
            List<JsonObject> favorites = call.store.where("favorites", favorite -> Store.id(favorite, "user_id") == user);
            return Store.page(favorites, call.num("page"), call.num("limit")).stream()
                    .map(favorite -> view(call, call.store.find("houses", Store.id(favorite, "house_id")))).toArray();
        });
    }

    /** The listed houses passing the request's filters, in its order, one page of them. */
    private static Object list(Call call, Predicate<JsonObject> kind) {
        String keywords = call.str("keywords");
        long city = call.num("city"), region = call.num("region"), source = call.num("source"), bedroom = call.num("bedroom");
        long direction = call.num("direction"), min = call.num("min_price"), max = call.num("max_price"), furnis = call.num("furnis");
        Predicate<JsonObject> filter = kind
                .and(house -> Store.id(house, "status") == 0)
                .and(house -> city == 0 || Store.id(house, "city_id") == city)
                .and(house -> region == 0 || Store.id(house, "region_id") == region)
                .and(house -> source == 0 || Store.id(house, "rent_type") == source)
                .and(house -> bedroom == 0 || (bedroom >= 5 ? Store.id(house, "bedroom") >= 5 : Store.id(house, "bedroom") == bedroom))
                .and(house -> direction == 0 || Store.id(house, "direction") == direction - 1)
                .and(house -> min == 0 && max == 0 || Store.id(house, "price") >= min && Store.id(house, "price") <= max)
                .and(house -> furnis == 0 || hasFurniture(house, furnis))
                .and(house -> keywords == null || keywords.isEmpty() || (Store.text(house, "house_info_all") + house.get("district")).contains(keywords));
        List<JsonObject> houses = call.store.where("houses", filter);
        Comparator<JsonObject> byPrice = Comparator.comparingLong(house -> Store.id(house, "price"));
        Comparator<JsonObject> byArea = Comparator.comparingLong(house -> Store.id(house, "built_up"));
        long order = call.num("order");
        if (order == 1) houses.sort(byPrice.reversed());
        if (order == 2) houses.sort(byPrice);
        if (order == 3) houses.sort(byArea.reversed());
        if (order == 4) houses.sort(byArea);
        return Store.page(houses, call.num("page"), call.num("limit")).stream().map(house -> view(call, house)).toArray();
    }

    private static boolean hasFurniture(JsonObject house, long furniture) {
        for (JsonElement item : house.getAsJsonArray("furnis_list")) {
            if (item.getAsJsonObject().get("id").getAsLong() == furniture) return true;
        }
        return false;
    }

    private static JsonObject favorite(Call call, JsonObject house) {
        long user = call.userId(), id = house.get("id").getAsLong();
        for (JsonObject favorite : call.store.all("favorites")) {
            if (Store.id(favorite, "user_id") == user && Store.id(favorite, "house_id") == id) return favorite;
        }
        return null;
    }

    /** A house of the logged-in landlord; another's is refused. */
    static JsonObject ownHouse(Call call, long id) {
        JsonObject house = call.store.find("houses", id);
        if (Store.id(house, "landlord_id") != call.userId()) throw Call.refuse("不是您的房源");
        return house;
    }

    /** The house as HomeListBean and HomeDetailBean read it: business expanded, favourite flag set. */
    static JsonObject view(Call call, JsonObject house) {
        JsonObject view = house.deepCopy();
        view.add("business", business(call.store, Store.id(house, "business_id")));
        Long user = call.token == null ? null : call.store.sessions.get(call.token);
        view.addProperty("is_favorite", user != null && favorite(call, house) != null ? 1 : 0);
        return view;
    }

    /** A business with its count of houses to let. */
    static JsonObject business(Store store, long id) {
        if (id == 0) return null;
        JsonObject business = store.find("businesses", id).deepCopy();
        business.addProperty("house_count", store.where("houses", house -> Store.id(house, "business_id") == id).size());
        return business;
    }
}
