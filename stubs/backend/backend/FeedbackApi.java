/*
 * Part of the stand-in web service (see Backend): the feedback a member sends from FeedbackActivity.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackApi {
    /** Each feedback stored: feedback text and phoneNum. */
    public final List<Map<String, String>> sent = new ArrayList<>();

    FeedbackApi(Backend backend) {
        backend.on("api/apphome/Set/SubAbout", request -> {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("feedback", request.param("feedback"));
            entry.put("phoneNum", request.param("phoneNum"));
            sent.add(entry);
            return Backend.ok("提交成功", null);
        });
    }
}
