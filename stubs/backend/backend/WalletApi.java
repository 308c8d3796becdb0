/*
 * Part of the stand-in web service (see Backend): the wallet. Each member's balance ("yue") and
 * sincerity coins ("jifen") live on its member map; kept here are its transactions, coin records, red
 * packets, membership and agency orders, the accounts an agent opened, and printed-card orders.
 * Paying from the balance checks the pay password set through AccountApi (the MD5 digests the app
 * sends, compared without regard to case) and the balance, and records a transaction. A WeChat order
 * is given a prepay id and stays unpaid: nothing here pays it.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WalletApi {
    /** Package types as the app sends them: 1-6 VIP terms, 7 a VIP opened by an agent, 8 lower agent, 9 senior agent. */
    static final String[] PRICE_FIELDS = {null, "one_month", "three_month", "Sex_month", "twelve_month",
            "twenty_four_month", "forever", "chuji", "gaoji", "zong"};
    static final double[] PRICES = {0, 30, 80, 150, 280, 500, 1000, 280, 3000, 10000};
    static final int[] MONTHS = {0, 1, 3, 6, 12, 24, 1200, 12, 0, 0};
    /** The fields userzhekou answers beside the list prices with the price this member pays, "0" in a VIP row without discount (one_month has none: it is answered so). */
    static final String[] DISCOUNT_FIELDS = {null, null, "Three_zhekou", "Sex_zhekou", "Twelve_zhekou",
            "twenty_four_zhekou", "for_ever_zhekou", "chuji_zhekou", "gaoji_zhekou", "zong_zhekou"};
    /** An agent's management fee: this share of what the accounts it opened paid. */
    static final double COMMISSION = 0.1;
    /** Lower agents a senior agent may open free of charge. */
    static final int FREE_GRANTS = 3;

    /** Balance movements: LoginName, type ("1" income, "2" expense), action, toAccount, money, add_time, yue (after). */
    public final List<Map<String, Object>> transactions = new ArrayList<>();
    /** Coin movements: LoginName, remark, jifenchange, jifen (after), Addtime. */
    public final List<Map<String, Object>> coinRecords = new ArrayList<>();
    /** Red packets: g_id, from, to (LoginNames), Money, speak, AddTime, Is_Complete. */
    public final List<Map<String, Object>> redPackets = new ArrayList<>();
    /** Membership and agency orders: id, LoginName (who pays), account (who gets it), type, money, paid, way, prepay_id. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Accounts an agent opened: agent, type, ToAccount, realName, license_photo, money, add_time, time (ms). */
    public final List<Map<String, Object>> openings = new ArrayList<>();
    /** Printed-card orders: OrderId, LoginName, the card fields as sent, paid. */
    public final List<Map<String, Object>> cardOrders = new ArrayList<>();

    private final Backend backend;

    WalletApi(Backend backend) {
        this.backend = backend;

        backend.on("api/users/get/getTradelist", request -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> t : newestFirst(transactions)) {
                boolean income = "1".equals(t.get("type"));
                String type = request.param("type");
                if (t.get("LoginName").equals(request.param("LoginName"))
                        && ("1".equals(type) || "2".equals(type) == income)) {
                    mine.add(t);
                }
            }
            return page(mine, request, "pagesize");
        });
        backend.on("api/users/set/Withdrawals", request -> {
            String error = pay(request.param("LoginName"), request.param("password"), number(request.param("money")),
                    "1".equals(request.param("type")) ? "提现到微信" : "提现到支付宝", request.param("account"));
            return error != null ? Backend.fail(error) : Backend.ok("操作成功", null);
        });

        backend.on("api/users/get/Integritylist", request -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : newestFirst(coinRecords)) {
                if (r.get("LoginName").equals(request.param("LoginName"))) {
                    mine.add(r);
                }
            }
            return page(mine, request, "pagesize");
        });
        backend.on("api/users/set/Exchange", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            int yuan = request.intParam("addmoney", 0);
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (yuan < 1) {
                return Backend.fail("兑换金额至少1元");
            }
            if (amount(member, "jifen") < yuan * 10) {
                return Backend.fail("诚信币不足");
            }
            earnCoins(request.param("LoginName"), -yuan * 10, "兑换余额");
            credit(request.param("LoginName"), yuan, "诚信币兑换", "");
            return Backend.ok("兑换成功", null);
        });

        backend.on("api/users/set/SendResPacket", request -> {
            String from = request.param("LoginName");
            String to = request.param("phoneNum");
            double money = number(request.param("money"));
            if (backend.member(to) == null) {
                return Backend.fail("接收人不存在");
            }
            if (money <= 0) {
                return Backend.fail("红包金额应大于0元");
            }
            String error = pay(from, request.param("password"), money, "发红包", to);
            if (error != null) {
                return Backend.fail(error);
            }
            Map<String, Object> packet = new LinkedHashMap<>();
            packet.put("g_id", String.valueOf(backend.nextId()));
            packet.put("from", from);
            packet.put("to", to);
            packet.put("Money", money(money));
            packet.put("speak", request.param("speak"));
            packet.put("AddTime", now("yyyy-MM-dd HH:mm"));
            packet.put("Is_Complete", "0");
            redPackets.add(packet);
            return Backend.ok("发送成功", null);
        });
        backend.on("api/users/get/ResPacketList", request -> {
            boolean received = "1".equals(request.param("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> packet : newestFirst(redPackets)) {
                if (packet.get(received ? "to" : "from").equals(request.param("LoginName"))) {
                    Map<String, Object> other = backend.member((String) packet.get(received ? "from" : "to"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("g_id", packet.get("g_id"));
                    row.put("realname", text(other.get("realName")));
                    row.put("LoginName", other.get("LoginName"));
                    row.put("license_photo", text(other.get("avatar")));
                    row.put("Money", packet.get("Money"));
                    row.put("TotalMoney", packet.get("Money"));
                    row.put("demo", packet.get("speak"));
                    row.put("AddTime", packet.get("AddTime"));
                    row.put("Is_Complete", packet.get("Is_Complete"));
                    row.put("Is_overdue", "0");
                    rows.add(row);
                }
            }
            return page(rows, request, "pagesize");
        });
        backend.on("api/users/set/RedReceive", request -> {
            Map<String, Object> packet = null;
            for (Map<String, Object> p : redPackets) {
                if (p.get("g_id").equals(request.param("g_id")) && p.get("to").equals(request.param("LoginName"))) {
                    packet = p;
                }
            }
            if (packet == null) {
                return Backend.fail("红包不存在");
            }
            if ("1".equals(packet.get("Is_Complete"))) {
                return Backend.fail("红包已领取");
            }
            packet.put("Is_Complete", "1");
            credit(request.param("LoginName"), number((String) packet.get("Money")), "收红包", (String) packet.get("from"));
            return Backend.ok("领取成功", null);
        });
        backend.on("api/users/get/ResPacketdet", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            double receivedMoney = 0, sentMoney = 0;
            int receivedNum = 0, sentNum = 0;
            for (Map<String, Object> packet : redPackets) {
                if (packet.get("to").equals(request.param("LoginName")) && "1".equals(packet.get("Is_Complete"))) {
                    receivedMoney += number((String) packet.get("Money"));
                    receivedNum++;
                }
                if (packet.get("from").equals(request.param("LoginName"))) {
                    sentMoney += number((String) packet.get("Money"));
                    sentNum++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("license_photo", text(member.get("avatar")));
            data.put("ReTotalMoney", money(receivedMoney));
            data.put("ReNum", String.valueOf(receivedNum));
            data.put("SenTotalMoney", money(sentMoney));
            data.put("SenNum", String.valueOf(sentNum));
            return Backend.ok(data);
        });

        backend.on("api/users/get/userzhekou", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("one_month", money(price(1, member)));
            for (int type = 2; type < PRICES.length; type++) {
                data.put(PRICE_FIELDS[type], money(PRICES[type]));
                // VIP rows show a discount whenever their field is not 0; the agent rows read the payable price alone
                boolean undiscounted = type <= 6 && discount(member) == 1;
                data.put(DISCOUNT_FIELDS[type], undiscounted ? "0" : money(price(type, member)));
            }
            return Backend.ok(data);
        });
        backend.on("api/users/set/Open_agency", request -> {
            Map<String, Object> account = backend.member(request.param("account"));
            int type = request.intParam("type", 0);
            if (backend.member(request.param("LoginName")) == null || account == null) {
                return Backend.fail("充值账号不存在");
            }
            if (type >= 8 && level(account) >= agentLevel(type)) {
                return Backend.fail("该账号已是" + (type == 8 ? "初级代理" : "高级代理"));
            }
            return Backend.ok(null);
        });
        backend.on("api/users/get/kaitongMember", request -> {
            Map<String, Object> payer = backend.member(request.param("LoginName"));
            int type = request.intParam("type", 0);
            if (payer == null || backend.member(request.param("account")) == null) {
                return Backend.fail("充值账号不存在");
            }
            if (type < 1 || type >= PRICES.length) {
                return Backend.fail("没有这个套餐");
            }
            if (type == 7 && level(payer) < 4) {
                return Backend.fail("代理才能以代理价开通会员");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", "VIP" + backend.nextId());
            order.put("LoginName", request.param("LoginName"));
            order.put("account", request.param("account"));
            order.put("type", type);
            order.put("money", price(type, payer));
            order.put("paid", false);
            orders.add(order);
            return Backend.ok(order.get("id"));
        });
        backend.on("api/users/set/buyMemberbyyue", request -> {
            Map<String, Object> order = order(request);
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            if ((Boolean) order.get("paid")) {
                return Backend.fail("订单已支付");
            }
            int type = (Integer) order.get("type");
            String error = pay(request.param("LoginName"), request.param("password"), (Double) order.get("money"),
                    type >= 8 ? "开通代理" : "开通会员", (String) order.get("account"));
            if (error != null) {
                return Backend.fail(error);
            }
            order.put("paid", true);
            order.put("way", "yue");
            open(request.param("LoginName"), (String) order.get("account"), type, (Double) order.get("money"));
            return Backend.ok("充值成功", null);
        });
        backend.on("api/users/set/buyMemberbyweixin", request -> {
            Map<String, Object> order = order(request);
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            if ((Boolean) order.get("paid")) {
                return Backend.fail("订单已支付");
            }
            order.put("way", "weixin");
            order.put("prepay_id", "wx" + backend.nextId());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("prepay_id", order.get("prepay_id"));
            return Backend.ok(data);
        });

        backend.on("api/users/set/AccreditOpen", request -> {
            Map<String, Object> agent = backend.member(request.param("LoginName"));
            Map<String, Object> account = backend.member(request.param("account"));
            if (agent == null || level(agent) < 5) {
                return Backend.fail("高级代理才能授权开通");
            }
            if (grantsUsed(request.param("LoginName")) >= FREE_GRANTS) {
                return Backend.fail("授权开通名额已用完");
            }
            if (account == null) {
                return Backend.fail("开通账号不存在");
            }
            if (level(account) >= 4) {
                return Backend.fail("该账号已是代理");
            }
            if (text(account.get("realName")).isEmpty()) {
                account.put("realName", request.param("realname"));
            }
            open(request.param("LoginName"), request.param("account"), 8, 0).put("granted", true);
            return Backend.ok("授权开通成功", null);
        });
        backend.on("api/users/get/dailiinfo", request -> {
            Map<String, Object> agent = backend.member(request.param("LoginName"));
            if (agent == null || level(agent) < 5) {
                return Backend.fail("您还不是高级代理");
            }
            int used = grantsUsed(request.param("LoginName"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("chudaizong", FREE_GRANTS);
            data.put("HavechudaidaiFree", used);
            data.put("chudaiFreeNumber", FREE_GRANTS - used);
            return Backend.ok(data);
        });
        backend.on("api/Users/Get/AgencyDel", request -> {
            Map<String, Object> agent = backend.member(request.param("LoginName"));
            if (agent == null || level(agent) < 4) {
                return Backend.fail("您还不是代理");
            }
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.set(Calendar.HOUR_OF_DAY, 0);
            month.set(Calendar.MINUTE, 0);
            month.set(Calendar.SECOND, 0);
            month.set(Calendar.MILLISECOND, 0);
            long thisMonth = month.getTimeInMillis();
            month.add(Calendar.MONTH, -1);
            long lastMonth = month.getTimeInMillis();
            double total = 0, before = 0, thisMonthMoney = 0, lastMonthMoney = 0;
            for (Map<String, Object> opening : openings) {
                if (opening.get("agent").equals(request.param("LoginName"))) {
                    double money = number((String) opening.get("money"));
                    long time = (Long) opening.get("time");
                    total += money;
                    if (time < thisMonth) {
                        before += money;
                    } else {
                        thisMonthMoney += money;
                    }
                    if (time >= lastMonth && time < thisMonth) {
                        lastMonthMoney += money;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HadAdminMoney", money(total * COMMISSION));
            data.put("HadUpMonthAdminMoney", money(before * COMMISSION));
            data.put("topUpMoney", money(lastMonthMoney));
            data.put("Cbi", money(amount(agent, "jifen")));
            data.put("adminMoney", money(thisMonthMoney * COMMISSION));
            return Backend.ok(data);
        });
        backend.on("api/Users/Get/MemberListPage", request -> agentList(request, false));
        backend.on("api/Users/Get/HighMemberListPage", request -> agentList(request, true));

        backend.on("api/apphome/Get/PreviewCard", request -> {
            Map<String, Object> order = null;
            for (Map<String, Object> o : cardOrders) {
                if (o.get("LoginName").equals(request.param("LoginName"))
                        && o.get("TemplateId").equals(request.param("TemplateId")) && !(Boolean) o.get("paid")) {
                    order = o;
                }
            }
            return order == null ? Backend.fail("还没有这个模板的名片") : Backend.ok(order);
        });
        backend.on("api/apphome/Set/MakeCardInfo", request -> {
            if (backend.member(request.param("LoginName")) == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> order = cardOrder(request.param("LoginName"), request.param("UpOrderId"));
            if (order == null || (Boolean) order.get("paid")) {
                order = new LinkedHashMap<>();
                order.put("OrderId", "C" + backend.nextId());
                order.put("paid", false);
                cardOrders.add(order);
            }
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!param.getKey().equals("sign") && !param.getKey().equals("UpOrderId")) {
                    order.put(param.getKey(), param.getValue());
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", order.get("OrderId"));
            return Backend.ok("保存成功", data);
        });
        backend.on("api/apphome/Set/PayCardMoney", request -> {
            String loginName = request.param("LoginName");
            Map<String, Object> order = cardOrder(loginName, request.param("OrderId"));
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            if ((Boolean) order.get("paid")) {
                return Backend.fail("订单已支付");
            }
            if ("2".equals(request.param("type"))) {
                Map<String, Object> member = backend.member(loginName);
                String error = checkPassword(loginName, request.param("payPassword"));
                int boxes = Integer.parseInt(text(order.get("BoxNum")));
                int free = (int) number(text(member.get("FreeCount")));
                if (error == null && (!"1".equals(order.get("Type")) || free < boxes)) {
                    error = "免费次数不足";
                }
                if (error != null) {
                    return Backend.fail(error);
                }
                member.put("FreeCount", String.valueOf(free - boxes));
            } else {
                double money = number(text(order.get("Money"))) + number(text(order.get("postage")));
                String error = pay(loginName, request.param("payPassword"), money, "名片印刷", "");
                if (error != null) {
                    return Backend.fail(error);
                }
            }
            order.put("paid", true);
            return Backend.ok("支付成功", null);
        });
    }

    /** Adds to a member's balance and records the income. */
    public void credit(String loginName, double money, String action, String toAccount) {
        Map<String, Object> member = backend.member(loginName);
        member.put("yue", round(amount(member, "yue") + money));
        record(loginName, "1", action, toAccount, money);
    }

    /** Adds coins (less when negative) to a member and records the change. */
    public void earnCoins(String loginName, int coins, String remark) {
        Map<String, Object> member = backend.member(loginName);
        member.put("jifen", amount(member, "jifen") + coins);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("LoginName", loginName);
        row.put("remark", remark);
        row.put("jifenchange", (coins > 0 ? "+" : "") + coins);
        row.put("jifen", String.valueOf((int) amount(member, "jifen")));
        row.put("Addtime", now("yyyy-MM-dd HH:mm:ss"));
        coinRecords.add(row);
    }

    /** Takes money from the balance after checking the pay password and the balance; the refusal, or null. */
    public String pay(String loginName, String passwordDigest, double money, String action, String toAccount) {
        Map<String, Object> member = backend.member(loginName);
        if (member == null) {
            return "用户不存在";
        }
        String error = checkPassword(loginName, passwordDigest);
        if (error != null) {
            return error;
        }
        if (money <= 0) {
            return "金额不正确";
        }
        return debit(loginName, money, action, toAccount);
    }

    /** Takes money from a member's balance and records the expense; "余额不足" when it is short, or null. */
    public String debit(String loginName, double money, String action, String toAccount) {
        Map<String, Object> member = backend.member(loginName);
        if (amount(member, "yue") < money) {
            return "余额不足";
        }
        member.put("yue", round(amount(member, "yue") - money));
        record(loginName, "2", action, toAccount, money);
        return null;
    }

    private String checkPassword(String loginName, String passwordDigest) {
        String stored = backend.account.payPasswords.get(loginName);
        if (stored == null) {
            return "未设置支付密码";
        }
        return stored.equalsIgnoreCase(passwordDigest) ? null : "支付密码错误";
    }

    private void record(String loginName, String type, String action, String toAccount, double money) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("LoginName", loginName);
        row.put("type", type);
        row.put("action", action);
        row.put("toAccount", toAccount);
        row.put("money", money(money));
        row.put("add_time", now("yyyy-MM-dd HH:mm:ss"));
        row.put("yue", money(amount(backend.member(loginName), "yue")));
        transactions.add(row);
    }

    /** A paid package takes effect on its account: VIP time, or the agent level; an agent's openings are kept. */
    public Map<String, Object> open(String payer, String accountName, int type, double money) {
        Map<String, Object> account = backend.member(accountName);
        if (type >= 8) {
            account.put("member_type", Math.max(level(account), agentLevel(type)));
        } else {
            account.put("member_type", Math.max(level(account), 3));
            account.put("isvip", "1");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            Calendar end = Calendar.getInstance();
            try {
                Date current = format.parse(text(account.get("endtime")));
                if (current.after(end.getTime())) {
                    end.setTime(current);
                }
            } catch (java.text.ParseException e) {
                account.put("starttime", format.format(end.getTime()));
            }
            end.add(Calendar.MONTH, MONTHS[type]);
            account.put("endtime", format.format(end.getTime()));
        }
        Map<String, Object> opening = new LinkedHashMap<>();
        if (!payer.equals(accountName)) {
            opening.put("agent", payer);
            opening.put("type", type);
            opening.put("ToAccount", accountName);
            opening.put("realName", text(account.get("realName")));
            opening.put("license_photo", text(account.get("avatar")));
            opening.put("money", money(money));
            opening.put("add_time", now("yyyy-MM-dd HH:mm:ss"));
            opening.put("time", System.currentTimeMillis());
            openings.add(opening);
        }
        return opening;
    }

    /** The accounts an agent opened in the year and month asked, members (types 1-7) or lower agents (8). */
    private Map<String, Object> agentList(Backend.Request request, boolean agents) {
        String ym = String.format(Locale.ROOT, "%04d-%02d", request.intParam("year", 0), request.intParam("month", 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        double money = 0;
        for (Map<String, Object> opening : newestFirst(openings)) {
            String ser = request.param("ser").trim();
            if (opening.get("agent").equals(request.param("LoginName")) && ((Integer) opening.get("type") == 8) == agents
                    && ((String) opening.get("add_time")).startsWith(ym)
                    && (((String) opening.get("ToAccount")).contains(ser) || ((String) opening.get("realName")).contains(ser))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"license_photo", "realName", "ToAccount", "money", "add_time"}) {
                    row.put(key, opening.get(key));
                }
                rows.add(row);
                money += number((String) opening.get("money"));
            }
        }
        Map<String, Object> reply = page(rows, request, agents ? "pageSize" : "pagesize");
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("currentTopUpMoney", money(money));
        other.put("currentThisAdminMoney", money(money * COMMISSION));
        reply.put("otheraData", other);
        return reply;
    }

    private int grantsUsed(String agent) {
        int used = 0;
        for (Map<String, Object> opening : openings) {
            if (opening.get("agent").equals(agent) && opening.containsKey("granted")) {
                used++;
            }
        }
        return used;
    }

    private Map<String, Object> order(Backend.Request request) {
        for (Map<String, Object> order : orders) {
            if (order.get("id").equals(request.param("orderid")) && order.get("LoginName").equals(request.param("LoginName"))) {
                return order;
            }
        }
        return null;
    }

    private Map<String, Object> cardOrder(String loginName, String id) {
        for (Map<String, Object> order : cardOrders) {
            if (order.get("OrderId").equals(id) && order.get("LoginName").equals(loginName)) {
                return order;
            }
        }
        return null;
    }

    /** The price a member pays for a package: the list price less the member's discount. */
    private double price(int type, Map<String, Object> member) {
        return round(PRICES[type] * discount(member));
    }

    /** Senior agents pay 60%, lower agents 80%, VIP members 90%, others the list price. */
    private static double discount(Map<String, Object> member) {
        if (level(member) >= 5) {
            return 0.6;
        }
        if (level(member) == 4) {
            return 0.8;
        }
        return "1".equals(member.get("isvip")) ? 0.9 : 1;
    }

    private static int agentLevel(int type) {
        return type == 8 ? 4 : 5;
    }

    private static int level(Map<String, Object> member) {
        Object type = member.get("member_type");
        return type == null ? 0 : (int) number(String.valueOf(type));
    }

    private static double amount(Map<String, Object> member, String key) {
        Object value = member.get(key);
        return value == null ? 0 : number(String.valueOf(value));
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, Backend.Request request, String sizeName) {
        int size = Math.max(1, request.intParam(sizeName, 20));
        int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
        Map<String, Object> reply = Backend.ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        reply.put("totalCount", all.size());
        return reply;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<>(records);
        Collections.reverse(list);
        return list;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String money(double money) {
        return String.format(Locale.ROOT, "%.2f", money);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
