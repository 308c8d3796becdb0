/*
 * Part of the stand-in web service (see Backend): each member's clients (MyClientActivity,
 * CreateClientActivity, ClientDetailActivity) with their card picture, a path UploadApi answered.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClientsApi {
    /** Every client: ID, owner (the member's LoginName), name, job, tel, com, scope, note, pic. */
    public final List<Map<String, String>> clients = new ArrayList<>();

    ClientsApi(Backend backend) {
        backend.on("api/apphome/get/Client_listbypage", request -> {
            List<Map<String, String>> mine = of(request.param("LoginName"));
            int size = Math.max(1, request.intParam("pagesize", 20));
            int from = (Math.max(1, request.intParam("page", 1)) - 1) * size;
            List<Map<String, Object>> rows = new ArrayList<>();
            // 新建的在前
            for (int i = mine.size() - 1 - from; i >= 0 && rows.size() < size; i--) {
                Map<String, String> client = mine.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", client.get("ID"));
                row.put("C_Name", client.get("name"));
                row.put("C_Job", client.get("job"));
                row.put("LinkTel", client.get("tel"));
                row.put("Company", client.get("com"));
                row.put("C_Picurl", client.get("pic"));
                rows.add(row);
            }
            if (rows.isEmpty()) {
                return Backend.fail("暂无客户");
            }
            Map<String, Object> reply = Backend.ok(rows);
            reply.put("totalCount", mine.size());
            return reply;
        });
        backend.on("api/apphome/set/ClientDelete", request -> {
            List<String> ids = Arrays.asList(request.param("ID").split(","));
            List<Map<String, String>> gone = new ArrayList<>();
            for (Map<String, String> client : of(request.param("LoginName"))) {
                if (ids.contains(client.get("ID"))) {
                    gone.add(client);
                }
            }
            if (gone.isEmpty()) {
                return Backend.fail("客户不存在");
            }
            clients.removeAll(gone);
            return Backend.ok("删除成功", null);
        });
        backend.on("api/apphome/Set/Client_Edit", request -> {
            if (backend.member(request.param("LoginName")) == null) {
                return Backend.fail("用户不存在");
            }
            if (request.param("name").trim().isEmpty()) {
                return Backend.fail("客户姓名不能为空");
            }
            Map<String, String> client;
            if (request.param("id").isEmpty()) {
                client = new LinkedHashMap<>();
                client.put("ID", String.valueOf(backend.nextId()));
                client.put("owner", request.param("LoginName"));
                client.put("pic", "");
                clients.add(client);
            } else {
                client = byId(request.param("id"));
                if (client == null || !client.get("owner").equals(request.param("LoginName"))) {
                    return Backend.fail("客户不存在");
                }
            }
            for (String key : new String[]{"name", "job", "tel", "com", "scope", "note"}) {
                client.put(key, request.param(key));
            }
            if (!request.param("Pic1").isEmpty()) {
                client.put("pic", request.param("Pic1"));
            }
            return Backend.ok("保存成功", null);
        });
        backend.on("api/apphome/Get/ClientDel", request -> {
            Map<String, String> client = byId(request.param("id"));
            if (client == null) {
                return Backend.fail("客户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Img", client.get("pic"));
            data.put("Name", client.get("name"));
            data.put("Job", client.get("job"));
            data.put("Tel", client.get("tel"));
            data.put("Com", client.get("com"));
            data.put("Scope", client.get("scope"));
            data.put("Note", client.get("note"));
            return Backend.ok(data);
        });
    }

    /** The member's clients, oldest first. */
    public List<Map<String, String>> of(String loginName) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> client : clients) {
            if (client.get("owner").equals(loginName)) {
                mine.add(client);
            }
        }
        return mine;
    }

    private Map<String, String> byId(String id) {
        for (Map<String, String> client : clients) {
            if (client.get("ID").equals(id)) {
                return client;
            }
        }
        return null;
    }
}
