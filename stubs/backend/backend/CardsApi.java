/*
 * Part of the stand-in web service (see Backend): the card pages. A member's card as another member
 * sees it (friendship, views, connections, the card's QR picture), the card's recommendations, the
 * pages of banner posts, supplies and demands (reading what CircleApi stores), a demand's detail,
 * the members and banners a member collected, the circle's banner pictures and the sincerity
 * attestation.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CardsApi {
    /** Attestations: LoginName and the two pictures (pic1 the ID card, pic2 the business card). */
    public final List<Map<String, Object>> attestations = new ArrayList<>();

    private final Backend backend;

    CardsApi(Backend backend) {
        this.backend = backend;
        // A picture uploaded with c_type 1 is the member's new avatar; 2 and 4 its WeChat and QQ QR pictures.
        backend.upload.memberFields.put("1", "avatar");
        backend.upload.memberFields.put("2", "Picurl_weixin");
        backend.upload.memberFields.put("4", "Picurl_QQ");

        // The card of LookLoginName as LoginName sees it; a look by another member counts as a view (hit).
        backend.on("api/users/get/otherUserinfonew", request -> {
            Map<String, Object> member = backend.member(request.param("LookLoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> viewer = backend.member(request.param("LoginName"));
            if (viewer != null && viewer != member) {
                member.put("hit", String.valueOf(Integer.parseInt(text(member.get("hit"), "0")) + 1));
            }
            Map<String, Object> data = new LinkedHashMap<>(member);
            data.put("hit", text(member.get("hit"), "0"));
            data.put("renmai", backend.contacts.connections(member, 1).size() + backend.contacts.connections(member, 2).size());
            data.put("isFriend", viewer != null && backend.contacts.friendship(id(viewer), id(member)) != null ? "1" : "0");
            data.put("QRCode", qrCode(member));
            return Backend.ok(data);
        });

        backend.on("api/apphome/get/ewmpic", request -> {
            Map<String, Object> member = byGid(request.param("mingpian"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TwoCode", twoCode(member));
            return Backend.ok(data);
        });

        backend.on("api/apphome/get/BoutiqueImage", request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : backend.circle.recommendations) {
                if (r.get("LoginName").equals(request.param("mingpian"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ID", r.get("ProjectId"));
                    for (String key : Arrays.asList("ProjectName", "SiteURL", "ProjectImage")) {
                        row.put(key, r.get(key));
                    }
                    data.add(row);
                }
            }
            return Backend.ok(data);
        });

        // Banner posts, newest first: the member's (LoginName), or everyone's when LoginName is empty.
        backend.on("api/apphome/get/getAdvertisement", request -> page(request, newest(backend.circle.banners,
                b -> (request.param("LoginName").isEmpty() || request.param("LoginName").equals(b.get("loginname")))
                        && matches(request, b, "D_title", "D_content"))));

        backend.on("api/apphome/get/SupplyListbypage", request -> page(request, newest(backend.circle.supplies,
                s -> s.get("LoginName").equals(request.param("LoginName")))));
        backend.on("api/apphome/get/GetMyDemandListByPage", request -> page(request, newest(backend.circle.demands,
                d -> d.get("LoginName").equals(request.param("LoginName")))));
        // Other members' supplies and demands, newest first.
        backend.on("api/apphome/get/OTSupplyListbypage", request -> page(request, newest(backend.circle.supplies,
                s -> !s.get("LoginName").equals(request.param("LoginName")) && matches(request, s, "BrandName", "Notice"))));
        backend.on("api/apphome/get/OTDemListbypage", request -> page(request, newest(backend.circle.demands,
                d -> !d.get("LoginName").equals(request.param("LoginName")) && matches(request, d, "BrandName", "Notice"))));

        backend.on("api/apphome/Get/DemandDel", request -> {
            Map<String, Object> demand = null;
            for (Map<String, Object> d : backend.circle.demands) {
                if (d.get("id").equals(request.param("id"))) {
                    demand = d;
                }
            }
            if (demand == null) {
                return Backend.fail("该需求不存在");
            }
            Map<String, Object> owner = backend.member(text(demand.get("LoginName"), ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("strBrandName", text(demand.get("BrandName"), ""));
            data.put("strBrand", text(demand.get("brand"), ""));
            data.put("strNUM", text(demand.get("NUMs"), ""));
            data.put("strNotice", text(demand.get("Notice"), ""));
            data.put("City", text(demand.get("City"), ""));
            data.put("Phone", text(demand.get("Phone"), ""));
            data.put("LoginName", text(demand.get("LoginName"), ""));
            for (int i = 1; i <= 5; i++) {
                data.put(i == 1 ? "strBrandImage" : "strBrandImage" + i, text(demand.get("picurl" + i), ""));
            }
            data.put("license_photo", field(owner, "avatar"));
            data.put("RealName", field(owner, "realName"));
            data.put("Job", field(owner, "Job"));
            data.put("BusinessScope", field(owner, "BusinessScope"));
            data.put("Provision", field(owner, "Provision"));
            data.put("Requirement", field(owner, "Requirement"));
            data.put("strAddress", field(owner, "province") + field(owner, "city") + field(owner, "area") + field(owner, "address"));
            return Backend.ok(data);
        });

        // The members LoginName collected (CollectFriend), newest first, as pojo/ListPersonFavorite.
        backend.on("api/apphome/Get/PersonListPage", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> entry : backend.contacts.collections) {
                Map<String, Object> other = backend.memberById((Integer) entry.get("collected"));
                if (entry.get("member").equals(id(me)) && field(other, "realName").contains(request.param("keys"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("G_loginname", other.get("LoginName"));
                    row.put("UserID", String.valueOf(id(other)));
                    row.put("license_photo", field(other, "avatar"));
                    row.put("job", field(other, "Job"));
                    row.put("city", field(other, "city"));
                    for (String key : Arrays.asList("realName", "BusinessScope", "Provision", "Requirement")) {
                        row.put(key, field(other, key));
                    }
                    rows.add(0, row);
                }
            }
            return page(request, rows);
        });

        // The banner posts LoginName collected (BusinessSC), newest first.
        backend.on("api/Users/Get/AdvertisingListPage", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> mark : backend.circle.collections) {
                if (mark.get("LoginName").equals(request.param("LoginName"))) {
                    for (Map<String, Object> banner : backend.circle.banners) {
                        if (("banner:" + banner.get("id")).equals(mark.get("what")) && matches(request, banner, "D_title", "D_content")) {
                            rows.add(0, banner);
                        }
                    }
                }
            }
            return page(request, rows);
        });

        // A sincerity attestation: the two pictures uploaded; the member is then being attested (isrenzheng "1").
        backend.on("api/apphome/set/Serious", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("pic1").isEmpty() || request.param("pic2").isEmpty()) {
                return Backend.fail("请上传认证图片");
            }
            Map<String, Object> attestation = new LinkedHashMap<>();
            for (String key : Arrays.asList("LoginName", "pic1", "pic2")) {
                attestation.put(key, request.param(key));
            }
            attestations.add(attestation);
            member.put("isrenzheng", "1");
            return Backend.ok("提交成功，请等待审核", null);
        });
    }

    /** The member whose card (g_id) it is. */
    Map<String, Object> byGid(String gid) {
        for (Map<String, Object> member : backend.members) {
            if (!gid.isEmpty() && gid.equals(member.get("g_id"))) {
                return member;
            }
        }
        return null;
    }

    /** The file name of the card's QR picture. */
    private static String twoCode(Map<String, Object> member) {
        return text(member.get("g_id"), String.valueOf(member.get("memberid"))) + ".png";
    }

    /** The path of the member's card QR picture, as the member's record gives it (QRCode). */
    static String qrCode(Map<String, Object> member) {
        return "uploads/erweima/" + twoCode(member);
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> records, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (which.test(record)) {
                result.add(record);
            }
        }
        Collections.reverse(result);
        return result;
    }

    /** Whether one of the fields holds the request's key words (keys; none matches everything). */
    private static boolean matches(Backend.Request request, Map<String, Object> record, String... fields) {
        for (String field : fields) {
            if (text(record.get(field), "").contains(request.param("keys").trim())) {
                return true;
            }
        }
        return false;
    }

    /** The request's page of the rows, with the count of all of them. */
    private static Map<String, Object> page(Backend.Request request, List<Map<String, Object>> rows) {
        int size = Math.max(1, request.intParam("pagesize", 20));
        int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
        Map<String, Object> reply = Backend.ok(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        reply.put("totalCount", rows.size());
        return reply;
    }

    private static String field(Map<String, Object> member, String key) {
        return member == null ? "" : text(member.get(key), "");
    }

    private static int id(Map<String, Object> member) {
        return (Integer) member.get("memberid");
    }

    private static String text(Object value, String otherwise) {
        return value == null ? otherwise : String.valueOf(value);
    }

    /** The circle's banner pictures (BusinessBannerList, kind 151): the first picture of the five newest banner posts. */
    List<Map<String, Object>> circleBanners() {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> banner : newest(backend.circle.banners, b -> !text(b.get("D_picurl1"), "").isEmpty())) {
            if (data.size() < 5) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("banner", banner.get("D_picurl1"));
                data.add(row);
            }
        }
        return data;
    }
}
