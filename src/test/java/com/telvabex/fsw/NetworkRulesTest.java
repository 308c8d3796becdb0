package com.telvabex.fsw;

import static org.junit.Assert.assertEquals;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.uitls.ProcessParameter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final String[] answer = new String[1];

    private void post(Map<String, String> params) {
        OkGo.post("http://api.unknown-host.example/api/apphome/Set/SubAbout").params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        answer[0] = s;
                    }
                });
        ServerRule.await(() -> answer[0] != null);
    }

    @Test
    public void aRequestWithAWrongSignIsRefused() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("feedback", "好");
        params = ProcessParameter.getQuery(params);
        params.put("feedback", "改过的");
        post(params);
        JSONObject reply = new JSONObject(answer[0]);
        assertEquals(2, reply.getInt("resultCode"));
        assertEquals("签名错误", reply.getString("message"));
        assertEquals(0, server.backend.feedback.sent.size());
    }
}
