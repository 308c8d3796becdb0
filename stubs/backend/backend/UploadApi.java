/*
 * Part of the stand-in web service (see Backend): pictures uploaded as Base64 "filedata" with their
 * "fileext"; each is kept under a new path, which the answer gives as Picurl.
 */
package backend;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadApi {
    /** Uploaded pictures by the path answered. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

    UploadApi(Backend backend) {
        backend.on("api/apphome/upload/Index_Picture", request -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(request.param("filedata"));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                return Backend.fail("上传的图片为空");
            }
            String path = "upload/" + request.param("c_type") + "/" + backend.nextId() + "." + request.param("fileext");
            pictures.put(path, bytes);
            // c_type 1 is the member's (username: its id) new avatar.
            Map<String, Object> member = backend.memberById(request.intParam("username", -1));
            if ("1".equals(request.param("c_type")) && member != null) {
                member.put("avatar", path);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Picurl", path);
            return Backend.ok("上传成功", data);
        });
    }
}
