/*
 * Part of the stand-in web service (see Backend): the enterprise exchange. Companies keyed by id, in
 * the key names of the app's pojo/EnterpriseMessage (Company_name, Sectors, Services, Linkman,
 * LinkTel, ComPanyPic1..5, ...); their type is Sectors, one of the company types' C_KIND_NAME.
 * Articles are the admin's posts by kind (c_kind_num): 154 the exchange's banner pictures, 157 its
 * information list. The company office's endpoints (EnCreate, EnInfo) write companies through
 * putCompany.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseApi {
    /** Companies by id. */
    public final Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
    /** Company types: ID and C_KIND_NAME, as BusinessTypeListPage answers them. */
    public final List<Map<String, Object>> types = new ArrayList<>();
    /** Articles in the shape of pojo/CompanyInformation (ID, c_kind_num, c_picurl1, c_info_title, d_list_date). */
    public final List<Map<String, Object>> articles = new ArrayList<>();

    private final Backend backend;

    EnterpriseApi(Backend backend) {
        this.backend = backend;

        backend.on("api/apphome/Get/EnDetail", request -> {
            Map<String, Object> company = companies.get(request.param("id"));
            return company == null ? Backend.fail("企业不存在") : Backend.ok(new LinkedHashMap<>(company));
        });

        backend.on("api/apphome/get/BusinessTypeListPage", request -> Backend.ok(types));

        backend.on("api/apphome/get/BusinessBannerList", request -> {
            if ("151".equals(request.param("kind"))) {
                return Backend.ok(backend.cards.circleBanners());
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> article : articles) {
                if (article.get("c_kind_num").equals(request.param("kind"))) {
                    Map<String, Object> banner = new LinkedHashMap<>();
                    banner.put("banner", article.get("c_picurl1"));
                    data.add(banner);
                }
            }
            return Backend.ok(data);
        });

        backend.on("api/apphome/get/BusinessReferListPage", request -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> article : articles) {
                if (article.get("c_kind_num").equals(request.param("kind"))
                        && String.valueOf(article.get("c_info_title")).contains(request.param("keys").trim())) {
                    found.add(article);
                }
            }
            return page(found, request);
        });

        backend.on("api/apphome/get/EnterpriseListPage", request -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String type = request.param("trade1");
            for (Map<String, Object> company : companies.values()) {
                if (type.isEmpty() || type.equals(company.get("Sectors"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ID", company.get("ID"));
                    row.put("ComPany_Pic1", company.get("ComPanyPic1"));
                    for (String key : new String[]{"Company_name", "Services", "Linkman", "LinkTel"}) {
                        row.put(key, company.get(key));
                    }
                    found.add(row);
                }
            }
            return page(found, request);
        });
    }

    /**
     * Adds the company (a new id when id is empty or unknown) or updates its fields; returns it.
     * Fields take pojo/EnterpriseMessage's key names.
     */
    public Map<String, Object> putCompany(String id, Map<String, ?> fields) {
        String key = id == null || id.isEmpty() ? String.valueOf(backend.nextId()) : id;
        Map<String, Object> company = companies.computeIfAbsent(key, k -> new LinkedHashMap<>());
        company.putAll(fields);
        company.put("ID", key);
        return company;
    }

    /** A company type; returns it. */
    public Map<String, Object> addType(String name) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("ID", String.valueOf(backend.nextId()));
        type.put("C_KIND_NAME", name);
        types.add(type);
        return type;
    }

    /** An article of the kind (154 banner, 157 information); returns it. */
    public Map<String, Object> addArticle(String kind, String title, String picture, String date) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("ID", String.valueOf(backend.nextId()));
        article.put("c_kind_num", kind);
        article.put("c_picurl1", picture);
        article.put("c_info_title", title);
        article.put("d_list_date", date);
        articles.add(article);
        return article;
    }

    /** The page asked for (page from 1, pagesize) with totalCount, all that matched. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Backend.Request request) {
        int size = Math.max(1, request.intParam("pagesize", 20));
        int from = Math.min(all.size(), Math.max(0, (request.intParam("page", 1) - 1) * size));
        Map<String, Object> reply = Backend.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        reply.put("totalCount", all.size());
        return reply;
    }
}
