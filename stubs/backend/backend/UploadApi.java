/*
 * Part of the stand-in web service (see Backend): pictures uploaded as Base64 "filedata" with their
 * "fileext"; each is kept under a new path, which the answer gives as Picurl. A picture of a kind
 * (c_type) listed in memberFields becomes that field of the uploading member's record (username: its id).
 */
package backend;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadApi {
    /** Uploaded pictures by the path answered. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();
    /** The member's field a picture of each c_type sets, as the parts using it register. */
    public final Map<String, String> memberFields = new LinkedHashMap<>();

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
            Map<String, Object> member = backend.memberById(request.intParam("username", 0));
            if (member != null && memberFields.containsKey(request.param("c_type"))) {
                member.put(memberFields.get(request.param("c_type")), path);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Picurl", path);
            return Backend.ok("上传成功", data);
        });
    }
}
