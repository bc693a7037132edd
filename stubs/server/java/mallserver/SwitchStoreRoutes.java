// Stand-in for the mall's server (not part of the app): the old store list of barcode_module's
// SwitchStoreActivity, asked for by full URL on its own host:
// http://app.example:3635/mserver/m/goodee/findLastestMalls.do?versionName=..&companyNo=..&...
// Answers StoreInfoBean {items: [{id, name, city, address, companyNo, recordStatus}]}: every store
// of catalogue.json's cities, grouped by city in the catalogue's order; recordStatus is EXIST for
// the stores whose company_no is not in "closed_stores" (those are CLOSED).
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mallserver.Catalogue.list;
import static mallserver.Catalogue.str;
import static mallserver.Catalogue.strings;
import static mallserver.MallServer.obj;

class SwitchStoreRoutes {
    private final MallServer s;

    SwitchStoreRoutes(MallServer s) {
        this.s = s;
    }

    void register() {
        s.route("app:/mserver/m/goodee/findLastestMalls.do",
                "StoreInfoBean: every store of the catalogue by city, recordStatus EXIST or CLOSED (catalogue closed_stores)",
                q -> {
                    List<String> closed = strings(s.catalogue.root, "closed_stores");
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (JsonObject city : s.catalogue.cities()) {
                        for (JsonObject store : list(city, "stores")) {
                            String no = str(store, "company_no");
                            items.add(obj("id", no, "name", str(store, "company_name"), "city", str(city, "city_name"),
                                    "address", str(store, "company_address"), "companyNo", no,
                                    "recordStatus", closed.contains(no) ? "CLOSED" : "EXIST"));
                        }
                    }
                    return obj("items", items);
                });
    }
}
