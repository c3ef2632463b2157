package stubserver;

import com.google.gson.JsonObject;

/**
 * Shared lists and files: cities and their regions, banks, bill types, furniture and rent-include
 * lists, the app-update record, file uploads and the contact form.
 */
public class CommonRoutes {

    static void register(StubServer server) {
        server.on("/common/RegionShow/citys", call -> call.store.all("cities"));
        server.on("/common/RegionShow/list", call -> call.store.where("regions", region -> Store.num(region, "city_id") == call.num("city_id")));
        server.on("/common/BankShow/list", call -> call.store.all("banks"));
        server.on("/common/BillsTypeShow/list", call -> call.store.all("bill_types"));
        server.on("/piece/RentIncludeController/list", call -> call.store.all("rent_includes"));
        server.on("/piece/FurnitureListController/list", call -> call.store.all("furniture").get(0));
        server.on("/piece/VersionShow/getVersion", call -> call.store.all("versions").get(call.store.all("versions").size() - 1));
        StubServer.Route upload = call -> {
            call.user();
            return call.keepUpload();
        };
        server.on("/piece/CommonFileHandle/upload2Base64", upload);
        server.on("/piece/CommonFileHandle/upload", upload);
        server.on("/piece/Base/upload", call -> ((JsonObject) upload.handle(call)).get("file_url"));
        server.on("/piece/ContactUsHandle/save", call -> {
            JsonObject contact = Store.obj("create_time", Store.now());
            call.params.forEach((key, value) -> {
                if (key.startsWith("contact.")) contact.addProperty(key.substring(8), value);
            });
            if (!contact.has("phone")) throw Call.refuse("请填写联系电话");
            call.store.add("contacts", contact);
            return null;
        });
    }
}
