package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Shared lists and files of the stand-in server: cities and their regions, banks, bill types,
 * furniture and rent-include lists, the app-update record, file uploads and the contact form.
 */
public class CommonRoutes {

    static void register(StubServer server) {
        server.on("/common/RegionShow/citys", call -> call.store.all("cities"));
        server.on("/common/RegionShow/list", call -> call.store.where("regions", region -> Store.id(region, "city_id") == call.num("city_id")));
        server.on("/common/BankShow/list", call -> call.store.all("banks"));
        server.on("/common/BillsTypeShow/list", call -> call.store.all("bill_types"));
        server.on("/piece/RentIncludeController/list", call -> call.store.all("rent_includes"));
        server.on("/piece/FurnitureListController/list", call -> call.store.all("furniture").get(0));
        server.on("/piece/VersionShow/getVersion", call -> call.store.all("versions").get(call.store.all("versions").size() - 1));
        StubServer.Route upload = call -> {
            call.user();
            if (call.files.isEmpty()) throw Call.refuse("请选择文件");
            Object[] file = call.files.values().iterator().next();
            return call.store.keepFile((String) file[0], (byte[]) file[1]);
        };
        server.on("/piece/CommonFileHandle/upload2Base64", upload);
        server.on("/piece/CommonFileHandle/upload", upload);
        server.on("/piece/Base/upload", call -> ((JsonObject) upload.handle(call)).get("file_url").getAsString());
        server.on("/piece/ContactUsHandle/save", call -> {
            JsonObject contact = new JsonObject();
            for (Map.Entry<String, String> field : call.params.entrySet()) {
                if (field.getKey().startsWith("contact.")) contact.addProperty(field.getKey().substring(8), field.getValue());
            }
            if (!contact.has("phone")) throw Call.refuse("请填写联系电话");
            contact.addProperty("create_time", Store.now());
            call.store.add("contacts", contact);
            return null;
        });
    }
}
