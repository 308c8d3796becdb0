/*
 * Part of the stand-in web service (see Backend): accounts. Codes sent by SMS (kept here, where a
 * test reads them), registration, log-in, the personal profile, the member's record, and the
 * login and pay passwords (the MD5 digests the app sends, compared without regard to case).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {
    /** The last code sent to each mobile number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Digests of the login and the pay password, by LoginName. */
    public final Map<String, String> loginPasswords = new HashMap<>();
    public final Map<String, String> payPasswords = new HashMap<>();
    /** The kinds apphome/get/forty_four lists by its id: 52 the industries (none until added). */
    public final Map<String, List<Map<String, Object>>> kinds = new HashMap<>();

    private final Backend backend;
    private final Random random = new Random();

    AccountApi(Backend backend) {
        this.backend = backend;

        backend.on("api/users/sendcode", request -> {
            String mobile = request.param("mobile");
            boolean registered = backend.member(mobile) != null;
            if ("0".equals(request.param("Key")) && registered) {
                return Backend.fail("该手机号已注册");
            }
            if (!"0".equals(request.param("Key")) && !registered) {
                return Backend.fail("该手机号未注册");
            }
            codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return Backend.ok("验证码已发送", null);
        });
        backend.on("api/users/GetRe/Register", request -> {
            String mobile = request.param("phoneNum");
            if (backend.member(mobile) != null) {
                return Backend.fail("该手机号已注册");
            }
            if (!checkCode(mobile, request.param("verification"))) {
                return Backend.fail("验证码错误");
            }
            register(mobile, request.param("password")).put("referrer", request.param("referrer"));
            return Backend.ok("注册成功", null);
        });
        backend.on("api/users/loginnew", request -> {
            Map<String, Object> member = backend.member(request.param("mobile"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (!request.param("logpwd").equalsIgnoreCase(loginPasswords.get(request.param("mobile")))) {
                return Backend.fail("密码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", member.get("realName") == null ? "1" : "0");
            data.put("memberid", member.get("memberid"));
            data.put("g_id", member.get("g_id"));
            data.put("username", text(member.get("realName")));
            data.put("license_photo", text(member.get("avatar")));
            return Backend.ok("登录成功", data);
        });
        // The member's own record, with its views (hit), connections (renmai), its card's QR picture and a new member's zero balance and coins.
        backend.on("api/users/get/userinfonew", request -> {
            Map<String, Object> member = backend.member(request.param("username"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>(member);
            data.put("hit", text(member.get("hit")).isEmpty() ? "0" : member.get("hit"));
            data.put("renmai", backend.contacts.connections(member, 1).size() + backend.contacts.connections(member, 2).size());
            data.put("QRCode", CardsApi.qrCode(member));
            data.putIfAbsent("yue", 0.0);
            data.putIfAbsent("jifen", 0.0);
            return Backend.ok(data);
        });
        backend.on("api/apphome/get/forty_four", request -> {
            List<Map<String, Object>> list = kinds.get(request.param("id"));
            return Backend.ok(list == null ? new ArrayList<>() : list);
        });
        backend.on("api/apphome/set/Personal", this::personal);
        backend.on("api/apphome/set/ForGetLoginPwd", request ->
                recover(request, loginPasswords));
        backend.on("api/apphome/set/ForGetTradePwd", request ->
                recover(request, payPasswords));
        backend.on("api/apphome/set/LoginPwd", request -> {
            String name = request.param("LoginName");
            if (backend.member(name) == null) {
                return Backend.fail("用户不存在");
            }
            if (!request.param("OldPwd").equalsIgnoreCase(loginPasswords.get(name))) {
                return Backend.fail("原登录密码错误");
            }
            loginPasswords.put(name, request.param("NewPwd"));
            return Backend.ok("修改成功", null);
        });
        backend.on("api/apphome/set/PayPwd", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null || !request.param("mobile").equals(member.get("LoginName"))) {
                return Backend.fail("手机号码与当前账号不符");
            }
            if (!request.param("OldPwd").equalsIgnoreCase(payPasswords.get(request.param("LoginName")))) {
                return Backend.fail("原支付密码错误");
            }
            payPasswords.put(request.param("LoginName"), request.param("NewPwd"));
            return Backend.ok("修改成功", null);
        });
        backend.on("api/apphome/set/SetPaypwd", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            payPasswords.put(request.param("LoginName"), request.param("NewPwd"));
            member.put("isPaypwd", "1");
            return Backend.ok("设置成功", null);
        });
    }

    /** A new member (no profile yet, no free printed cards) with the digest of its login password. */
    public Map<String, Object> register(String mobile, String passwordDigest) {
        Map<String, Object> member = backend.addMember(mobile);
        member.put("g_id", UUID.randomUUID().toString().replace("-", ""));
        member.put("isPaypwd", "0");
        member.put("member_type", 1);
        member.put("FreeCount", "0");
        loginPasswords.put(mobile, passwordDigest);
        return member;
    }

    /** A code is good once: the last one sent to that number. */
    private boolean checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private Map<String, Object> recover(Backend.Request request, Map<String, String> passwords) {
        String mobile = request.param("phoneNum");
        Map<String, Object> member = backend.member(mobile);
        if (member == null) {
            return Backend.fail("该手机号未注册");
        }
        if (!checkCode(mobile, request.param("verification"))) {
            return Backend.fail("验证码错误");
        }
        passwords.put(mobile, request.param("newpassword"));
        if (passwords == payPasswords) {
            member.put("isPaypwd", "1");
        }
        return Backend.ok("设置成功", null);
    }

    /** The personal profile, as FillInPersonalMessageActivity and EditPersonalMessageActivity send it. */
    private Map<String, Object> personal(Backend.Request request) {
        Map<String, Object> member = backend.member(request.param("LoginName"));
        if (member == null) {
            return Backend.fail("用户不存在");
        }
        member.put("realName", request.param("name"));
        member.put("Phone", request.param("phoneNum"));
        member.put("business", kindName("52", request.param("trade1")));
        member.put("Industry", request.param("trade2"));
        member.put("CompanyName", request.param("workName"));
        member.put("BusinessScope", request.param("business"));
        member.put("telephone", request.param("landline"));
        member.put("WeChat", request.param("weChat"));
        member.put("WeChatGzh", request.param("WeChatGzh"));
        member.put("QQ", request.param("qqNum"));
        member.put("province", request.param("Province"));
        member.put("city", request.param("City"));
        member.put("area", request.param("Area"));
        member.put("address", request.param("address"));
        member.put("Job", request.param("position"));
        member.put("PerUrl1", request.param("PerUrl1"));
        member.put("PerUrl2", request.param("PerUrl2"));
        member.put("Personage", request.param("myIntrod"));
        member.put("Mail", request.param("Mail"));
        member.put("sex", request.param("Sex"));
        member.put("Provision", request.param("Provision"));
        member.put("Requirement", request.param("Requirement"));
        member.put("EduBackground", request.param("EduBackground"));
        member.put("Birthday", request.param("BirthdayDate"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserID", String.valueOf(member.get("memberid")));
        return Backend.ok("保存成功", data);
    }

    /** An industry (kind 52), numbered from 1 in the order added; returns it. */
    public Map<String, Object> addIndustry(String name) {
        List<Map<String, Object>> industries = kinds.computeIfAbsent("52", k -> new ArrayList<>());
        Map<String, Object> kind = new LinkedHashMap<>();
        kind.put("id", industries.size() + 1);
        kind.put("c_kind_name", name);
        industries.add(kind);
        return kind;
    }

    private String kindName(String kind, String id) {
        for (Map<String, Object> entry : kinds.getOrDefault(kind, new ArrayList<>())) {
            if (String.valueOf(entry.get("id")).equals(id)) {
                return (String) entry.get("c_kind_name");
            }
        }
        return "";
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
