/*
 * Part of the stand-in web service (see Backend): the business circle. Members publish supplies,
 * demands and banner posts (with the pictures UploadApi keeps), comment on, like and collect banners,
 * collect supplies, keep up to a few boutique recommendations and record the stores they visit.
 * A banner's red packets are paid from the publisher's balance, and each share a comment takes goes
 * to the commenter's (WalletApi records both).
 * Records are kept in the key names the app's pojos and screens read (ListProvide, ListDemand,
 * ListBanner, BannerComment, Boutique, SupplyDel's str* fields).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers one handler per route with Backend.on in its constructor, and keeps every record as a
 * LinkedHashMap in its public lists and map, with ids drawn from backend.nextId. Most handlers
 * that write first look the member up through backend.member and reject blank required text,
 * failing with a message before anything is stored. SetBusiness also debits the wallet before the
 * banner is added, so a failed debit leaves no banner. Likes and collections go through mark,
 * which refuses a second entry with the same LoginName and what key (such as banner:7) and only
 * then runs the count bump. A comment on a banner whose PlHot is 1 takes an even share of what is
 * left in yue, rounded down to cents, and the last packet takes whatever remains: with 10 left and
 * 3 packets the shares are 3.33, 3.33 and then 3.34.
 */
public class CircleApi {
    /** Goods categories by c_kind_num, as GetTYPEListPage answers them (none until set). */
    public final Map<String, List<String>> types = new LinkedHashMap<>();
    public final List<Map<String, Object>> supplies = new ArrayList<>();
    public final List<Map<String, Object>> demands = new ArrayList<>();
    /** Banner posts, each in the shape of pojo/ListBanner. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Comments: messgeid (banner id), LoginName and the fields of pojo/BannerComment. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    /** Likes, collections and red packets taken: each a LoginName with the id it concerns. */
    public final List<Map<String, Object>> likes = new ArrayList<>();
    public final List<Map<String, Object>> collections = new ArrayList<>();
    public final List<Map<String, Object>> redPackets = new ArrayList<>();
    /** Boutique recommendations, each with its owner's LoginName and the fields of pojo/Boutique. */
    public final List<Map<String, Object>> recommendations = new ArrayList<>();
    /** Store visits recorded by AddStoreActivity. */
    public final List<Map<String, Object>> stores = new ArrayList<>();

    private final Backend backend;

    CircleApi(Backend backend) {
        this.backend = backend;

        backend.on("api/apphome/get/GetTYPEListPage", request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String title : types.getOrDefault(request.param("c_kind_num"), new ArrayList<>())) {
                data.add(entry("c_info_title", title));
            }
            return Backend.ok(data);
        });

        backend.on("api/apphome/Set/SetSupply", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("name").trim().isEmpty()) {
                return Backend.fail("商品名称不能为空");
            }
            Map<String, Object> supply = post(member, request);
            supply.put("BrandIMG1", request.param("picurl1"));
            supply.put("BrandName", request.param("name"));
            supply.put("Notice", request.param("describe"));
            supply.put("Price", request.param("price"));
            supply.put("City", request.param("City"));
            supply.put("N_IS_ACTIVE", "1");
            supply.put("strBrandName", request.param("name"));
            supply.put("strBrand", request.param("brand"));
            supply.put("strPrice", request.param("price"));
            supply.put("strNotice", request.param("describe"));
            supply.put("strProductTags", request.param("tag"));
            supply.put("strCategory", request.param("Category"));
            supply.put("strPhone", request.param("tel"));
            supply.put("Province", request.param("Province"));
            supply.put("Area", request.param("Area"));
            for (int i = 1; i <= 5; i++) {
                supply.put(i == 1 ? "strBrandImage" : "strBrandImage" + i, request.param("picurl" + i));
            }
            supplies.add(supply);
            return Backend.ok("发布成功", null);
        });

        backend.on("api/apphome/Set/SetDemand", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("name").trim().isEmpty()) {
                return Backend.fail("需求名称不能为空");
            }
            Map<String, Object> demand = post(member, request);
            demand.put("BrandIMG1", request.param("picurl1"));
            demand.put("BrandName", request.param("name"));
            demand.put("Notice", request.param("describe"));
            demand.put("NUMs", request.param("num"));
            demand.put("City", text(member.get("city")));
            demand.put("Phone", request.param("tel"));
            for (String key : Arrays.asList("brand", "tag", "picurl1", "picurl2", "picurl3", "picurl4", "picurl5")) {
                demand.put(key, request.param(key));
            }
            demands.add(demand);
            return Backend.ok("发布成功", null);
        });

        backend.on("api/apphome/Set/SetBusiness", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("title").trim().isEmpty()) {
                return Backend.fail("标题不能为空");
            }
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("id", String.valueOf(backend.nextId()));
            for (String key : Arrays.asList("Photo", "realname", "member_type", "phone", "loginname", "isvip",
                    "Job", "province", "city", "area", "address", "G_ID", "Name", "uid")) {
                banner.put(key, "");
            }
            banner.put("Photo", text(member.get("avatar")));
            banner.put("realname", text(member.get("realName")));
            banner.put("member_type", text(member.get("member_type")));
            banner.put("phone", text(member.get("Phone")));
            banner.put("loginname", request.param("LoginName"));
            banner.put("Name", request.param("LoginName"));
            banner.put("isvip", text(member.get("isvip")));
            banner.put("Job", text(member.get("Job")));
            banner.put("province", text(member.get("province")));
            banner.put("city", text(member.get("city")));
            banner.put("area", text(member.get("area")));
            banner.put("address", text(member.get("address")));
            banner.put("G_ID", text(member.get("g_id")));
            banner.put("uid", text(member.get("memberid")));
            banner.put("add_time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date()));
            banner.put("D_title", request.param("title"));
            banner.put("D_content", request.param("content"));
            for (int i = 1; i <= 4; i++) {
                banner.put("D_picurl" + i, request.param("picurl" + i));
            }
            banner.put("zan", "0");
            banner.put("scid", "0");
            banner.put("transmit", "0");
            banner.put("comencount", "0");
            // The red packets: TotalMoney shared in Num packets, taken from the publisher's balance;
            // RestMoney is what was handed out, yue what is left. PlHot "1": commenting takes a packet.
            String money = request.param("Money").trim().isEmpty() ? "0" : request.param("Money").trim();
            if (Double.parseDouble(money) > 0) {
                String error = backend.wallet.debit(request.param("LoginName"), Double.parseDouble(money), "广告红包", "");
                if (error != null) {
                    return Backend.fail(error);
                }
            }
            banner.put("TotalMoney", money);
            banner.put("RestMoney", "0");
            banner.put("yue", money);
            banner.put("Num", String.valueOf(request.intParam("Num", 0)));
            banner.put("PlHot", request.param("PlHot"));
            banners.add(banner);
            return Backend.ok("发布成功", null);
        });

        backend.on("api/apphome/Get/SupplyDel", request -> {
            Map<String, Object> supply = find(supplies, request.param("id"));
            if (supply == null) {
                return Backend.fail("该供应不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : Arrays.asList("strBrandName", "UserId", "strBrand", "strPrice", "strNotice", "strProductTags",
                    "strCategory", "City", "strPhone", "strBrandImage", "strBrandImage2", "strBrandImage3",
                    "strBrandImage4", "strBrandImage5")) {
                data.put(key, text(supply.get(key)));
            }
            return Backend.ok(data);
        });

        backend.on("api/apphome/Get/SupplyCollect", request -> {
            if (backend.member(request.param("LoginName")) == null) {
                return Backend.fail("用户不存在");
            }
            if ("3".equals(request.param("type")) ? find(demands, request.param("id")) == null
                    : find(supplies, request.param("id")) == null) {
                return Backend.fail("3".equals(request.param("type")) ? "该需求不存在" : "该供应不存在");
            }
            return mark(collections, request.param("LoginName"), request.param("type") + ":" + request.param("id"),
                    "您已经收藏过了", null);
        });

        backend.on("api/apphome/get/BusinessCommentListPage", request -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).get("messgeid").equals(request.param("ID"))) {
                    all.add(comments.get(i));
                }
            }
            int size = Math.max(1, request.intParam("pagesize", 20));
            int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
            Map<String, Object> reply = Backend.ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            reply.put("totalCount", all.size());
            return reply;
        });

        backend.on("api/apphome/Set/Comment", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            Map<String, Object> banner = find(banners, request.param("messgeid"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (banner == null) {
                return Backend.fail("该广告不存在");
            }
            if (request.param("content").trim().isEmpty()) {
                return Backend.fail("评论内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("messgeid", request.param("messgeid"));
            comment.put("LoginName", request.param("LoginName"));
            comment.put("realName", text(member.get("realName")));
            comment.put("license_photo", text(member.get("avatar")));
            comment.put("CommentCotent", request.param("content"));
            comment.put("CommentTiem", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            comment.put("FavorCount", "0");
            comments.add(comment);
            banner.put("comencount", String.valueOf(Integer.parseInt(text(banner.get("comencount"))) + 1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", redPacket(banner, request.param("LoginName")));
            return Backend.ok("评论成功", data);
        });

        backend.on("api/apphome/Set/BusinessDZ", request -> bannerMark(likes, request, "zan", "您已经点过赞了"));
        backend.on("api/apphome/Set/BusinessSC", request -> bannerMark(collections, request, "scid", "您已经收藏过了"));

        backend.on("api/Users/Get/RecommendationList", request -> {
            List<Map<String, Object>> mine = owned(recommendations, request.param("LoginName"));
            return mine.isEmpty() ? Backend.fail("暂无精品推荐") : Backend.ok(mine);
        });

        // Saves a new recommendation, or, given the ID of one of the member's own, changes it.
        backend.on("api/Users/Set/EditRecommendation", request -> {
            if (backend.member(request.param("LoginName")) == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("ProjectName").trim().isEmpty()) {
                return Backend.fail("项目名称不能为空");
            }
            Map<String, Object> recommendation;
            if (request.param("ID").isEmpty()) {
                recommendation = new LinkedHashMap<>();
                String id = String.valueOf(backend.nextId());
                recommendation.put("ProjectId", id);
                recommendation.put("ID", id);
                recommendation.put("LoginName", request.param("LoginName"));
                recommendations.add(recommendation);
            } else {
                recommendation = find(owned(recommendations, request.param("LoginName")), "ProjectId", request.param("ID"));
                if (recommendation == null) {
                    return Backend.fail("该推荐不存在");
                }
            }
            for (String key : Arrays.asList("ProjectName", "ProjectSummarize", "ProjectImage", "SiteURL")) {
                recommendation.put(key, request.param(key));
            }
            return Backend.ok("保存成功", null);
        });

        backend.on("api/Users/Set/DeleteRecommendation", request -> {
            List<String> ids = Arrays.asList(request.param("ID").split(","));
            boolean removed = recommendations.removeIf(r -> r.get("LoginName").equals(request.param("LoginName"))
                    && ids.contains(String.valueOf(r.get("ProjectId"))));
            return removed ? Backend.ok("删除成功", null) : Backend.fail("没有可删除的推荐");
        });

        // The pictures of the newest recommendations, for the boutique page's banner.
        backend.on("api/apphome/Get/RecommendationPicture", request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = recommendations.size() - 1; i >= 0 && data.size() < 5; i--) {
                String image = text(recommendations.get(i).get("ProjectImage"));
                if (!image.isEmpty()) {
                    data.add(entry("pictureUrl", image));
                }
            }
            return Backend.ok(data);
        });

        // A member's official store: the two links of the member's profile (PerUrl1, PerUrl2).
        backend.on("api/apphome/get/Website_store", request -> {
            Map<String, Object> member = backend.member(request.param("mianpian"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("strlink", text(member.get("PerUrl1")));
            data.put("strlink2", text(member.get("PerUrl2")));
            return Backend.ok(data);
        });

        backend.on("api/apphome/Set/Store_Edit", request -> {
            if (backend.member(request.param("LoginName")) == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("name").trim().isEmpty()) {
                return Backend.fail("门店名称不能为空");
            }
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("id", String.valueOf(backend.nextId()));
            for (String key : Arrays.asList("LoginName", "name", "addr", "tel", "time", "purpose", "note",
                    "pic1", "pic2", "pic3")) {
                store.put(key, request.param(key));
            }
            stores.add(store);
            return Backend.ok("保存成功", null);
        });
    }

    /** A new supply or demand of the member: id, owner and date. */
    private Map<String, Object> post(Map<String, Object> member, Backend.Request request) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", String.valueOf(backend.nextId()));
        post.put("LoginName", request.param("LoginName"));
        post.put("UserId", text(member.get("memberid")));
        post.put("D_ADD_DATE", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return post;
    }

    /** A like or a collection of a banner: counted once per member in the banner's count field. */
    private Map<String, Object> bannerMark(List<Map<String, Object>> marks, Backend.Request request, String count,
                                           String twice) {
        Map<String, Object> banner = find(banners, request.param("ID"));
        if (backend.member(request.param("LoginName")) == null) {
            return Backend.fail("用户不存在");
        }
        if (banner == null) {
            return Backend.fail("该广告不存在");
        }
        return mark(marks, request.param("LoginName"), "banner:" + request.param("ID"), twice, () ->
                banner.put(count, String.valueOf(Integer.parseInt(text(banner.get(count))) + 1)));
    }

    private static Map<String, Object> mark(List<Map<String, Object>> marks, String loginName, String what,
                                            String twice, Runnable then) {
        for (Map<String, Object> mark : marks) {
            if (mark.get("LoginName").equals(loginName) && mark.get("what").equals(what)) {
                return Backend.fail(twice);
            }
        }
        Map<String, Object> mark = entry("LoginName", loginName);
        mark.put("what", what);
        marks.add(mark);
        if (then != null) {
            then.run();
        }
        return Backend.ok(null);
    }

    /**
     * A comment's red packet, answered as the app reads Comment's result: 1 taken now, 2 taken
     * before, 3 none left, 5 the banner gives none for comments (or the owner comments).
     */
    private int redPacket(Map<String, Object> banner, String loginName) {
        double left = Double.parseDouble(text(banner.get("yue")));
        int packets = Integer.parseInt(text(banner.get("Num")));
        if (!"1".equals(banner.get("PlHot")) || packets == 0 || loginName.equals(banner.get("loginname"))) {
            return 5;
        }
        List<Map<String, Object>> taken = new ArrayList<>();
        for (Map<String, Object> packet : redPackets) {
            if (packet.get("id").equals(banner.get("id"))) {
                if (packet.get("LoginName").equals(loginName)) {
                    return 2;
                }
                taken.add(packet);
            }
        }
        if (taken.size() >= packets || left <= 0) {
            return 3;
        }
        double share = taken.size() == packets - 1 ? left : Math.floor(left / (packets - taken.size()) * 100) / 100;
        Map<String, Object> packet = entry("LoginName", loginName);
        packet.put("id", banner.get("id"));
        packet.put("money", share);
        redPackets.add(packet);
        backend.wallet.credit(loginName, share, "领取广告红包", text(banner.get("loginname")));
        banner.put("yue", String.format(Locale.ROOT, "%.2f", left - share));
        banner.put("RestMoney", String.format(Locale.ROOT, "%.2f",
                Double.parseDouble(text(banner.get("TotalMoney"))) - left + share));
        return 1;
    }

    private static List<Map<String, Object>> owned(List<Map<String, Object>> records, String loginName) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (record.get("LoginName").equals(loginName)) {
                mine.add(record);
            }
        }
        return mine;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String id) {
        return find(records, "id", id);
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String key, String id) {
        for (Map<String, Object> record : records) {
            if (String.valueOf(record.get(key)).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static Map<String, Object> entry(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
