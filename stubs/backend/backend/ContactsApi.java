/*
 * Part of the stand-in web service (see Backend): a member's friend groups, friend requests,
 * friendships with the group that holds each friend, collected members, the contacts to choose
 * from, and "my connections": the referral tree, where each member map's "referrer" names the
 * LoginName of the member who referred it.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsApi {
    /** The default group every member has; it can't be deleted. */
    static final String DEFAULT_GROUP = "我的好友";

    /** Friend groups: owner (memberid), GroupId, GroupName, levelid (the order, from 1). */
    public final List<Map<String, Object>> groups = new ArrayList<>();
    /** Friend requests: from, to (memberids), groupid (the sender's group for the friend), statu: "0" waiting, "1" agreed, "3" refused. */
    public final List<Map<String, Object>> requests = new ArrayList<>();
    /** Friendships, one entry per side: member, friend (memberids), groupid (the member's group holding the friend). */
    public final List<Map<String, Object>> friendships = new ArrayList<>();
    /** Collected members: member, collected (memberids). */
    public final List<Map<String, Object>> collections = new ArrayList<>();

    private final Backend backend;

    ContactsApi(Backend backend) {
        this.backend = backend;
        backend.on("api/users/get/getContact", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> group : groupsOf(id(me))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("GroupId", String.valueOf(group.get("GroupId")));
                row.put("GroupName", group.get("GroupName"));
                row.put("Groupnum", String.valueOf(friendsIn(group).size()));
                row.put("levelid", String.valueOf(group.get("levelid")));
                data.add(row);
            }
            return Backend.ok(data);
        });
        backend.on("api/users/set/AddFriend", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            Map<String, Object> other = backend.memberById(request.intParam("gid", -1));
            if (me == null || other == null) {
                return Backend.fail("用户不存在");
            }
            if (me == other) {
                return Backend.fail("不能添加自己为好友");
            }
            if (friendship(id(me), id(other)) != null) {
                return Backend.fail("他已经是您的好友了");
            }
            Map<String, Object> group = group(id(me), request.intParam("groupid", -1));
            if (group == null) {
                return Backend.fail("分组不存在");
            }
            requests.removeIf(r -> r.get("from").equals(id(me)) && r.get("to").equals(id(other)));
            Map<String, Object> friendRequest = new LinkedHashMap<>();
            friendRequest.put("from", id(me));
            friendRequest.put("to", id(other));
            friendRequest.put("groupid", group.get("GroupId"));
            friendRequest.put("statu", "0");
            requests.add(friendRequest);
            return Backend.ok("发送成功", null);
        });
        backend.on("api/users/set/AgreeFriend", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> waiting = waitingRequest(request.intParam("gid", -1), id(me));
            if (waiting == null) {
                return Backend.fail("没有该好友请求");
            }
            Map<String, Object> group = group(id(me), request.intParam("groupid", -1));
            if (group == null) {
                return Backend.fail("分组不存在");
            }
            waiting.put("statu", "1");
            befriend(id(me), (Integer) waiting.get("from"), (Integer) group.get("GroupId"));
            befriend((Integer) waiting.get("from"), id(me), (Integer) waiting.get("groupid"));
            return Backend.ok("添加成功", null);
        });
        backend.on("api/users/set/DelFriend", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            Map<String, Object> waiting = me == null ? null : waitingRequest(request.intParam("gid", -1), id(me));
            if (waiting == null) {
                return Backend.fail("没有该好友请求");
            }
            waiting.put("statu", "3");
            return Backend.ok("已拒绝", null);
        });
        backend.on("api/users/set/MoveGroup", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            Map<String, Object> friendship = me == null ? null : friendship(id(me), request.intParam("Gid", -1));
            if (friendship == null) {
                return Backend.fail("对方不是您的好友");
            }
            Map<String, Object> group = group(id(me), request.intParam("Groupid", -1));
            if (group == null) {
                return Backend.fail("分组不存在");
            }
            friendship.put("groupid", group.get("GroupId"));
            return Backend.ok("移动成功", null);
        });
        // gid: the member's id (BusinessFriendsAdapter) or its card's g_id (BusinessCardActivity).
        backend.on("api/users/set/CollectFriend", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            Map<String, Object> other = backend.memberById(request.intParam("gid", -1));
            if (other == null) {
                other = backend.cards.byGid(request.param("gid"));
            }
            if (me == null || other == null) {
                return Backend.fail("用户不存在");
            }
            if (!collected(id(me), id(other))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("member", id(me));
                entry.put("collected", id(other));
                collections.add(entry);
            }
            return Backend.ok("收藏成功", null);
        });
        backend.on("api/users/set/GroupM", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            String name = request.param("GroupName").trim();
            if (name.isEmpty()) {
                return Backend.fail("分组名称不能为空");
            }
            if ("1".equals(request.param("type"))) {
                List<Map<String, Object>> mine = groupsOf(id(me));
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("owner", id(me));
                group.put("GroupId", backend.nextId());
                group.put("GroupName", name);
                group.put("levelid", request.intParam("paixu", mine.size() + 1));
                groups.add(group);
                return Backend.ok("添加成功", String.valueOf(group.get("GroupId")));
            }
            Map<String, Object> group = group(id(me), request.intParam("Groupid", -1));
            if (group == null) {
                return Backend.fail("分组不存在");
            }
            group.put("GroupName", name);
            group.put("levelid", request.intParam("paixu", (Integer) group.get("levelid")));
            return Backend.ok("修改成功", null);
        });
        backend.on("api/users/set/UpGroup", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            for (Map<?, ?> entry : new Gson().fromJson(request.param("paixu"), Map[].class)) {
                Map<String, Object> group = group(id(me), ((Number) entry.get("id")).intValue());
                if (group != null) {
                    group.put("levelid", ((Number) entry.get("paixu")).intValue());
                }
            }
            return Backend.ok("排序成功", null);
        });
        backend.on("api/users/set/GroupDel", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            Map<String, Object> group = me == null ? null : group(id(me), request.intParam("Groupid", -1));
            if (group == null) {
                return Backend.fail("分组不存在");
            }
            if (DEFAULT_GROUP.equals(group.get("GroupName"))) {
                return Backend.fail("不能删除默认分组");
            }
            // Its friends go back to the default group.
            Object defaultGroup = groupsOf(id(me)).stream().filter(g -> DEFAULT_GROUP.equals(g.get("GroupName")))
                    .findFirst().map(g -> g.get("GroupId")).orElse(null);
            for (Map<String, Object> friendship : friendsIn(group)) {
                friendship.put("groupid", defaultGroup);
            }
            groups.remove(group);
            return Backend.ok("删除成功", null);
        });
        backend.on("api/users/get/PersonList", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            String keyWord = request.param("ser").trim();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> friendship : friendships) {
                Map<String, Object> friend = backend.memberById((Integer) friendship.get("friend"));
                if (friendship.get("member").equals(id(me))
                        && (text(friend, "realName").contains(keyWord) || text(friend, "LoginName").contains(keyWord))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userid", String.valueOf(id(friend)));
                    row.put("realName", friend.get("realName"));
                    row.put("LoginName", friend.get("LoginName"));
                    row.put("license_photo", friend.get("avatar"));
                    data.add(row);
                }
            }
            return Backend.ok(data);
        });
        backend.on("api/users/get/getrenmaishji", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            Map<String, Object> referrer = backend.member(text(me, "referrer"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shjiname", referrer == null ? "" : text(referrer, "realName"));
            data.put("contacts1", String.valueOf(connections(me, 1).size()));
            data.put("contacts4", String.valueOf(connections(me, 4).size()));
            return Backend.ok(data);
        });
        backend.on("api/users/get/GetRenmaiListByPage", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            List<Map<String, Object>> level = connections(me, request.intParam("jibie", 1));
            int size = Math.max(1, request.intParam("pagesize", 20));
            int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> member : level.subList(Math.min(from, level.size()), Math.min(from + size, level.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userid", String.valueOf(id(member)));
                row.put("license_photo", member.get("avatar"));
                row.put("realName", member.get("realName"));
                row.put("isvip", member.containsKey("isvip") ? member.get("isvip") : "0");
                row.put("member_type", member.get("member_type"));
                row.put("isFriends", friendship(id(me), id(member)) == null ? "0" : "1");
                row.put("LoginName", member.get("LoginName"));
                data.add(row);
            }
            Map<String, Object> reply = Backend.ok(data);
            reply.put("totalCount", level.size());
            return reply;
        });
        backend.on("api/users/get/FriendRequestList", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : requests) {
                boolean sent = r.get("from").equals(id(me));
                if (sent || r.get("to").equals(id(me))) {
                    Map<String, Object> other = backend.memberById((Integer) r.get(sent ? "to" : "from"));
                    // Stored "0" waiting, "1" agreed, "3" refused; as I see it, waiting is "0" when I sent
                    // it and "2" when it is mine to answer, refused "3" by me and "4" by the other.
                    String statu = (String) r.get("statu");
                    if ("0".equals(statu) && !sent) {
                        statu = "2";
                    } else if ("3".equals(statu) && sent) {
                        statu = "4";
                    }
                    Map<String, Object> row = businessFriend(me, other);
                    row.put("statu", statu);
                    row.put("sendtype", sent ? "1" : "2");
                    data.add(row);
                }
            }
            return Backend.ok(data);
        });
    }

    /** Another member as a row of pojo/BusinessFriends, seen by me (gid: the other's memberid). */
    public Map<String, Object> businessFriend(Map<String, Object> me, Map<String, Object> other) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", String.valueOf(id(other)));
        row.put("gid", String.valueOf(id(other)));
        row.put("license_photo", other.get("avatar"));
        for (String field : new String[]{"realName", "Job", "city", "CompanyName", "Provision", "Requirement"}) {
            row.put(field, other.get(field));
        }
        row.put("shoucangnum", collected(id(me), id(other)) ? "1" : "0");
        return row;
    }

    /** My friend groups in their order; a member without any gets the default group. */
    public List<Map<String, Object>> groupsOf(int owner) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            if (group.get("owner").equals(owner)) {
                mine.add(group);
            }
        }
        if (mine.isEmpty()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("owner", owner);
            group.put("GroupId", backend.nextId());
            group.put("GroupName", DEFAULT_GROUP);
            group.put("levelid", 1);
            groups.add(group);
            mine.add(group);
        }
        mine.sort(Comparator.comparingInt(g -> (Integer) g.get("levelid")));
        return mine;
    }

    /** The friendship as the member sees it, or null. */
    public Map<String, Object> friendship(int member, int friend) {
        for (Map<String, Object> friendship : friendships) {
            if (friendship.get("member").equals(member) && friendship.get("friend").equals(friend)) {
                return friendship;
            }
        }
        return null;
    }

    /** The members of my connections: level 1 are those I referred, any other level those they referred and further down. */
    public List<Map<String, Object>> connections(Map<String, Object> me, int level) {
        List<Map<String, Object>> result = new ArrayList<>();
        List<Map<String, Object>> generation = referredBy(Collections.singletonList(me));
        List<Map<String, Object>> seen = new ArrayList<>(generation);
        seen.add(me);
        for (int depth = 1; !generation.isEmpty(); depth++) {
            if (level == 1 ? depth == 1 : depth >= 2) {
                result.addAll(generation);
            }
            List<Map<String, Object>> next = referredBy(generation);
            next.removeAll(seen);
            seen.addAll(next);
            generation = next;
        }
        return result;
    }

    private List<Map<String, Object>> referredBy(List<Map<String, Object>> referrers) {
        List<Map<String, Object>> referred = new ArrayList<>();
        for (Map<String, Object> member : backend.members) {
            for (Map<String, Object> referrer : referrers) {
                if (text(referrer, "LoginName").equals(text(member, "referrer"))) {
                    referred.add(member);
                }
            }
        }
        return referred;
    }

    private Map<String, Object> group(int owner, int groupId) {
        for (Map<String, Object> group : groupsOf(owner)) {
            if (group.get("GroupId").equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    private List<Map<String, Object>> friendsIn(Map<String, Object> group) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> friendship : friendships) {
            if (group.get("GroupId").equals(friendship.get("groupid"))) {
                result.add(friendship);
            }
        }
        return result;
    }

    private Map<String, Object> waitingRequest(int from, int to) {
        for (Map<String, Object> r : requests) {
            if (r.get("from").equals(from) && r.get("to").equals(to) && "0".equals(r.get("statu"))) {
                return r;
            }
        }
        return null;
    }

    private void befriend(int member, int friend, Integer groupId) {
        friendships.removeIf(f -> f.get("member").equals(member) && f.get("friend").equals(friend));
        Map<String, Object> friendship = new LinkedHashMap<>();
        friendship.put("member", member);
        friendship.put("friend", friend);
        friendship.put("groupid", groupId);
        friendships.add(friendship);
    }

    private boolean collected(int member, int other) {
        for (Map<String, Object> entry : collections) {
            if (entry.get("member").equals(member) && entry.get("collected").equals(other)) {
                return true;
            }
        }
        return false;
    }

    private static int id(Map<String, Object> member) {
        return (Integer) member.get("memberid");
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
