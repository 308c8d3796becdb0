/*
 * Part of the stand-in web service (see Backend): the company office. A member creates its company
 * (EnCreate, which makes the member the company's creator) and edits its information (EnInfo);
 * companies are kept in EnterpriseApi's table, which also answers EnDetail and the company types, in the
 * key names EditCompanyMessageActivity reads (pojo/EnterpriseMessage: Company_name, LoginName, Linkman,
 * LinkTel, ..., strCharter1/2, ComPanyPic1..5). Notices (kind 44) by id, as NoticeDetailActivity reads
 * them through activity_del.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class OfficeApi {
    /** Notices by id: ID, title, htmlcontent, date. */
    public final Map<String, Map<String, Object>> notices = new LinkedHashMap<>();

    /** EnInfo's form fields and the company keys they are kept under. */
    private static final String[][] INFO = {
            {"firm", "Company_name"}, {"account", "LoginName"}, {"legal", "Linkman"}, {"tel", "LinkTel"},
            {"trade1", "Sectors"}, {"scope", "Services"}, {"Province", "Province"}, {"City", "City"},
            {"Area", "Area"}, {"money", "strMoney"}, {"Year", "strY_Work"}, {"supply", "strSupply"},
            {"demand", "strDemand"}, {"about", "strintro"}, {"Charter1", "strCharter1"},
            {"Charter2", "strCharter2"}};

    private final Backend backend;

    OfficeApi(Backend backend) {
        this.backend = backend;

        backend.on("api/apphome/Set/EnCreate", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("Company_name", request.param("firm"));
            company.put("LoginName", request.param("account"));
            company.put("RealName", request.param("name"));
            String id = (String) backend.enterprise.putCompany("", company).get("ID");
            // 创建用户：N_is_Creator=1 N_is_Admin=1 N_is_Company=1 N_is_Branch=1 (pojo/Power)
            member.put("Cid", id);
            for (String power : new String[]{"N_is_Creator", "N_is_Admin", "N_is_Company", "N_is_Branch"}) {
                member.put(power, "1");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cid", id);
            return Backend.ok("创建成功", data);
        });

        backend.on("api/apphome/Set/EnInfo", request -> {
            Map<String, Object> company = backend.enterprise.companies.get(request.param("id"));
            if (company == null) {
                return Backend.fail("企业不存在");
            }
            for (String[] field : INFO) {
                company.put(field[1], request.param(field[0]));
            }
            // The screen sends its pictures as ComPanyPic0..4; they are kept as ComPanyPic1..5.
            for (int i = 0; i < 5; i++) {
                company.put("ComPanyPic" + (i + 1), request.param("ComPanyPic" + i));
            }
            return Backend.ok("修改成功", null);
        });

        backend.on("api/apphome/get/activity_del", request -> {
            Map<String, Object> notice = notices.get(request.param("id"));
            return notice == null ? Backend.fail("没有详细信息") : Backend.ok(notice);
        });

    }

    /** A notice the company posts; returns it. */
    public Map<String, Object> addNotice(String title, String htmlcontent, String date) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("ID", String.valueOf(backend.nextId()));
        notice.put("title", title);
        notice.put("htmlcontent", htmlcontent);
        notice.put("date", date);
        notices.put((String) notice.get("ID"), notice);
        return notice;
    }
}
