/*
 * Part of the stand-in web service (see Backend): the main tabs. A member's friends by friend group
 * (ContactsApi's groups and friendships) as the contacts tab lists them, and deleting a friend.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabsApi {

    TabsApi(Backend backend) {
        // Each of my groups in order, its friends (whose name or mobile holds ser) in infoP, null when none.
        backend.on("api/users/get/getContactPerson", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            if (me == null) {
                return Backend.fail("用户不存在");
            }
            String keyWord = request.param("ser").trim();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> group : backend.contacts.groupsOf(id(me))) {
                List<Map<String, Object>> friends = new ArrayList<>();
                for (Map<String, Object> friendship : backend.contacts.friendships) {
                    Map<String, Object> friend = backend.memberById((Integer) friendship.get("friend"));
                    if (friendship.get("member").equals(id(me)) && group.get("GroupId").equals(friendship.get("groupid"))
                            && (text(friend, "realName").contains(keyWord) || text(friend, "LoginName").contains(keyWord))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("g_id", friend.get("g_id"));
                        row.put("license_photo", friend.get("avatar"));
                        for (String field : new String[]{"realName", "CompanyName", "BusinessScope", "LoginName"}) {
                            row.put(field, friend.get(field));
                        }
                        row.put("UserID", String.valueOf(id(friend)));
                        friends.add(row);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("GroupId", String.valueOf(group.get("GroupId")));
                row.put("GroupName", group.get("GroupName"));
                row.put("Groupnum", String.valueOf(friends.size()));
                row.put("levelid", String.valueOf(group.get("levelid")));
                row.put("infoP", friends.isEmpty() ? null : friends);
                data.add(row);
            }
            return Backend.ok(data);
        });
        // Gid: the friend's memberid; the friendship ends on both sides.
        backend.on("api/users/set/Deluser", request -> {
            Map<String, Object> me = backend.member(request.param("LoginName"));
            int friend = request.intParam("Gid", -1);
            if (me == null || backend.contacts.friendship(id(me), friend) == null) {
                return Backend.fail("对方不是您的好友");
            }
            backend.contacts.friendships.removeIf(f -> f.get("member").equals(id(me)) && f.get("friend").equals(friend)
                    || f.get("member").equals(friend) && f.get("friend").equals(id(me)));
            return Backend.ok("删除成功", null);
        });
    }

    private static int id(Map<String, Object> member) {
        return (Integer) member.get("memberid");
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
