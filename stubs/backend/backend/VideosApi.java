/*
 * Part of the stand-in web service (see Backend): videos. The sample films (none until added; FilmListPage
 * pages them and refuses a page past the end, MakeFilmDel gives one's detail), each member's own video
 * (SupFile: the multipart "filedata" of the member LoginName names, kept here and set as its Link_Video)
 * and its cover (a picture uploaded with c_type 5 becomes the uploading member's background).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideosApi {
    /** The sample films: ID, Pic1, c_info_title and the detail fields MakeFilmDel answers. */
    public final List<Map<String, Object>> films = new ArrayList<>();
    /** Uploaded videos by the path answered. */
    public final Map<String, byte[]> videos = new LinkedHashMap<>();

    VideosApi(Backend backend) {
        backend.upload.memberFields.put("5", "background");

        backend.on("api/apphome/get/FilmListPage", request -> {
            int size = Math.max(1, request.intParam("pagesize", 12));
            int from = Math.max(0, (request.intParam("page", 1) - 1) * size);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> film : films.subList(Math.min(from, films.size()), Math.min(from + size, films.size()))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("ID", film.get("ID"));
                entry.put("Pic1", film.get("Pic1"));
                entry.put("c_info_title", film.get("c_info_title"));
                page.add(entry);
            }
            if (page.isEmpty()) {
                return Backend.fail("没有更多示例影视");
            }
            Map<String, Object> reply = Backend.ok(page);
            reply.put("totalCount", films.size());
            return reply;
        });
        backend.on("api/apphome/Get/MakeFilmDel", request -> {
            for (Map<String, Object> film : films) {
                if (String.valueOf(film.get("ID")).equals(request.param("id"))) {
                    return Backend.ok(film);
                }
            }
            return Backend.fail("该影视不存在");
        });
        backend.on("api/apphome/UpSup/SupFile", request -> {
            Map<String, Object> member = backend.member(request.param("LoginName"));
            byte[] video = request.files.get("filedata");
            if (member == null) {
                return Backend.fail("用户不存在");
            }
            if (video == null || video.length == 0) {
                return Backend.fail("上传的视频为空");
            }
            String path = "upload/video/" + backend.nextId() + ".mp4";
            videos.put(path, video);
            member.put("Link_Video", path);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoUrl", path);
            return Backend.ok("上传成功", data);
        });
    }

    /** A sample film with its picture, video and detail texts; returns it. */
    public Map<String, Object> addFilm(String title, String price) {
        Map<String, Object> film = new LinkedHashMap<>();
        String id = String.valueOf(films.size() + 1);
        film.put("ID", id);
        film.put("Pic1", "film/" + id + ".jpg");
        film.put("c_info_title", title);
        film.put("strpic", "film/" + id + ".jpg");
        film.put("strlink", "film/" + id + ".mp4");
        film.put("htmlcontent", "<p>" + title + "：拍摄、剪辑、配音一站完成。</p>");
        film.put("strprice", price);
        film.put("strnote", "时长约3分钟");
        film.put("strtext1", "可按需求定制");
        films.add(film);
        return film;
    }
}
