/*
 * Stand-in for the school's backend (a working replacement): an HTTP server on 127.0.0.1 that
 * serves every call the app makes from the in-memory Store, seeded from seed.json.
 * Built on the JDK's com.sun.net.httpserver, with Gson for JSON.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes each path (case as the app writes it) to the Store, reading the JSON, form or multipart
 * body, the GET query and the {@code token} and {@code kid} headers, and answers HTTP 200 with
 * {"code","msg","data"} (or raw HTML for the four page calls). Calls that need a user answer code
 * 7 without a known token. /files/<name> serves uploads, and makes a solid-colour PNG for any other
 * .png name, so the seed's pictures load offline.
 */
public class SchoolServer {

    /** Where the seed is read from, relative to the working directory (the project root). */
    public static final String SEED = "stubs/server/schoolserver/seed.json";

    /** One request: its parameters (all strings), the uploaded file, headers and user. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName;
        String token;
        String kid;
        JsonObject user;

        /** A parameter; "" when missing or sent as the app's "null". */
        String get(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An answer other than code 0 with data. */
    static class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A raw HTML answer. */
    static class Html {
        final String body;

        Html(String body) {
            this.body = body;
        }
    }

    interface Route {
        Object call(Req r);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private volatile Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Calls the app makes while logged out: answered without a user. */
    private final Set<String> open = new HashSet<>();

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        routes();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh store on the port (0: any free port). */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    /** "http://127.0.0.1:<port>/", what the app's BASE_URL is set to. */
    public String baseUrl() {
        return base;
    }

    public Store store() {
        return store;
    }

    /** Reloads the seed: a fresh store on the same port (tests share one server). */
    public void reset() throws IOException {
        store = new Store(new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8), base);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server on the port given as args[0] (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School backend replacement at " + server.baseUrl());
    }

    /** The system property schoolserver.seed, else SEED here or in a folder above. */
    private static Path seedPath() throws IOException {
        String given = System.getProperty("schoolserver.seed");
        if (given != null) {
            return Paths.get(given);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            if (Files.exists(dir.resolve(SEED))) {
                return dir.resolve(SEED);
            }
        }
        throw new IOException("seed not found: " + SEED);
    }

    // ---------------------------------------------------------------- the calls

    private void routes() {
        // login and account
        open("user.User/getCode", r -> {
            store.sendCode(r.get("phone"));
            return new JsonArray();
        });
        open("user.User/login", r -> store.login(r.get("phone"), r.get("code"), r.get("device_id"), r.get("jpush_id")));
        open("common.common/appeal_status", r -> {
            int code = store.appealStatus(r.get("phone"));
            return new Reply(code, code == 200 ? "可以申诉" : "申诉处理中", new JsonArray());
        });
        open("common.common/user_appeal", r -> {
            store.appeal(r.get("phone"), r.get("content"), r.get("device_id"));
            return new Reply(601, "提交申诉成功,请耐心等待!", new JsonArray());
        });
        user("user.User/getUserInfo", r -> store.userInfo(r.user));
        user("common.common/camera_config", r -> store.cameraConfig());
        user("user.User/set_jpush", r -> {
            store.setJpush(r.user, r.get("jpush_id"));
            return new JsonArray();
        });
        user("user.User/verification_school_face", r -> store.hasFace(r.user) ? new JsonArray()
                : new Reply(80, "请上传您的人脸照片", new JsonArray()));
        user("user.User/edit_user_face_pic", r -> {
            store.submitFace(r.user, r.file, r.fileName);
            return new JsonArray();
        });
        open("common.Common/compare_version", r -> store.version(r.get("old_version")));
        user("user.User/sign_in", r -> {
            store.signIn(r.user);
            return new JsonArray();
        });
        user("user.User/edit_info", r -> {
            store.editInfo(r.user, r.get("name"), r.get("nickname"), r.get("picture"));
            return new JsonArray();
        });
        user("common.common/upload_file", r -> store.saveUpload(r.user, r.file, r.fileName));
        user("user.User/up_picture", r -> {
            store.childPicture(r.user, r.get("student_id"), r.get("picture"), r.get("img"));
            return new JsonArray();
        });
        user("user.user/add_opinion", r -> {
            store.addOpinion(r.user, r.get("pic"), r.get("content"));
            return new JsonArray();
        });
        open("common.common/get_type", r -> store.types(r.get("name")));
        user("user.User/add_complain", r -> {
            store.addComplain(r.user, r.get("content"), r.get("type"));
            return new JsonArray();
        });
        user("device.Device/deviceRepair", r -> {
            store.deviceRepair(r.user, r.get("remark"), r.get("device_id"), r.get("type"));
            return new JsonArray();
        });
        // home, articles, notices, help pages
        user("school.Info/getInfo", r -> store.kindergarten(r.user));
        open("school.info/school_show", r -> new Html(store.schoolPage(r.get("id"))));
        open("school.Info/showAdvert", r -> store.banners());
        open("article.Article/get_article_class", r -> store.articleClasses(r.get("parent_id")));
        open("article.Article/get_article_list", r -> store.articles(r.get("class_id"), r.num("page", 1), r.num("limit", 10)));
        open("article.article/get_article_show_html", r -> new Html(store.articlePage(r.get("article_id"))));
        user("user.User/get_tips", r -> store.notices(r.user, r.num("page", 1), r.num("limit", 10)));
        user("user.User/get_tips_show", r -> store.notice(r.user, r.get("id")));
        open("common.Common/get_Systemarticle", r -> new Html(store.helpPage(r.get("tag"))));
        user("im.im/get_mail_list", r -> store.mailList(r.user));
        // children and binding
        open("user.User/getStudentsInfo", r -> store.babies(r.user));
        open("common.Common/getAllKinderInfo", r -> store.schools());
        open("common.common/get_class", r -> store.classes(r.kid));
        user("common.common/get_student", r -> store.classStudents(r.get("kid"), r.get("class_id")));
        user("user.User/apply_children", r -> {
            store.applyChild(r.user, r.p, r.kid.isEmpty() ? r.get("kid") : r.kid);
            return new JsonArray();
        });
        user("user.User/show_verify_children", r -> store.application(r.user, r.get("id")));
        user("user.User/child_show", r -> store.childShow(r.user, r.get("student_id")));
        // family
        user("user.User/inviting_family", r -> {
            store.invite(r.user, r.get("phone"));
            return new JsonArray();
        });
        user("user.User/join_family", r -> {
            store.join(r.user, r.get("child"), r.get("from_id"), r.get("type"));
            return new JsonArray();
        });
        user("user.User/get_parents", r -> store.family(r.user, r.get("student_id")));
        user("user.User/del_user_family", r -> {
            store.deleteFamily(r.user, r.get("id"));
            return new JsonArray();
        });
        user("user.User/add_user_family", r -> {
            store.addFamily(r.user, r.p, r.file, r.fileName);
            return new JsonArray();
        });
        user("user.User/edit_user_family", r -> {
            store.editFamily(r.user, r.p, r.file, r.fileName);
            return new JsonArray();
        });
        // albums, videos, comments
        user("audiovisual.Photo/getPhotoesByClass", r -> store.albums(r.user, 1, r.get("class_id")));
        user("audiovisual.Photo/getPhotoBystudent", r -> store.albums(r.user, 2, r.get("student_id")));
        user("audiovisual.Video/getVideoesByClass", r -> store.videoSets(r.user, 1, r.get("class_id")));
        user("audiovisual.Video/getVideoByStudent", r -> store.videoSets(r.user, 2, r.get("student_id")));
        user("audiovisual.Photo/getPictures", r -> store.pictures(r.user, r.get("pid"), r.get("cate")));
        user("audiovisual.Video/getVideoes", r -> store.videos(r.user, r.get("vid"), r.get("cate")));
        user("comment.Comment/getDetail", r -> store.comments(r.get("id"), r.get("type")));
        user("comment.Comment/addComment", r -> store.addComment(r.user, r.get("id"), r.get("content"), r.get("type")));
        // cameras
        user("common.Common/getAllList", r -> store.areas(r.user, r.kid.isEmpty() ? r.get("kid") : r.kid));
        user("common.Common/get_deploy_num", r -> GSON.toJsonTree(store.classCameraCount(r.user, r.get("class_id"))));
        user("device.Device/getDeviceInfoByClass", r -> store.cameras(r.user, "class_id", r.get("class_id")));
        user("common.Common/getAllDeviceInfo", r -> store.cameras(r.user, "area_id", r.get("id")));
        // attendance, morning check, leave
        user("attendance.Attendance/get_timeTable", r -> store.timeTable(r.kid));
        user("attendance.Attendance/getAttData", r -> store.attendanceToday(r.user, r.get("student_id")));
        user("attendance.Attendance/getAllAttData", r -> store.attendanceRecord(r.user, r.get("student_id")));
        user("student.MorningCheck/getMorCheckDataByStudent", r -> store.morningCheckToday(r.user, r.get("student_id")));
        user("student.MorningCheck/getMorCheckDataByStudent_all", r -> store.morningCheckRecord(r.user, r.get("student_id")));
        user("common.Common/school_information", r -> GSON.toJsonTree(store.schoolPhone(r.kid)));
        user("leave.Leave/applyForLeave", r -> {
            store.applyLeave(r.user, r.p);
            return new JsonArray();
        });
        user("leave.Leave/getLeaveDataByStudent", r -> store.leaves(r.user, r.get("student_id")));
        // membership and records
        user("meal.meal/index", r -> store.plans(r.user, r.get("student_id")));
        user("meal.meal/buy_meal", r -> store.buyPlan(r.user, r.get("student_id"), r.get("meal_id")));
        user("user.User/meal_order", r -> store.membershipRecords(r.user));
        user("user.User/order_list", r -> store.mallOrders(r.user));
        user("user.User/love_vals", r -> store.loveRecords(r.user));
        // cookbook, schedule, homework
        user("cookbook.cookbook/getCookbook", r -> store.cookbook(r.user, r.get("day")));
        user("course.course/getCourse", r -> store.schedule(r.user, r.get("class_id"), r.get("class_date")));
        user("homework.homework/getHomework", r -> store.homework(r.user, r.get("class_id"), r.get("type")));
        user("homework.homework/getHomework_show", r -> store.homeworkShow(r.user, r.get("homework_id")));
    }

    /** A call that needs a logged-in user. */
    private void user(String path, Route route) {
        routes.put("/api/" + path, route);
    }

    /** A call answered for a visitor too. */
    private void open(String path, Route route) {
        routes.put("/api/" + path, route);
        open.add("/api/" + path);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                sendJson(ex, 404, new Reply(404, "接口不存在", new JsonArray()));
                return;
            }
            Req r = parse(ex);
            r.user = store.userByToken(r.token);
            Object out;
            if (r.user == null && !open.contains(path)) {
                out = new Reply(7, "您未登录,请登录!", new JsonArray());
            } else {
                try {
                    out = route.call(r);
                } catch (Store.Refused e) {
                    out = new Reply(e.code, e.getMessage(), new JsonArray());
                }
            }
            if (out instanceof Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Html) out).body.getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, 200, out instanceof Reply ? (Reply) out : new Reply(0, "成功", (JsonElement) out));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 200, new Reply(500, "服务器错误", new JsonArray()));
        } finally {
            ex.close();
        }
    }

    /** Reads the token and kid headers, the GET query and the JSON, form or multipart body. */
    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = header(ex, "token");
        r.kid = header(ex, "kid");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r.p);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = header(ex, "Content-Type").toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, header(ex, "Content-Type"), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return r;
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: text fields into the parameters, the part named "pic" as the file. */
    private static void multipart(byte[] body, String contentType, Req r) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length())
                .replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes one to one, so the file bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                if ("pic".equals(name)) {
                    r.file = content;
                    r.fileName = fileName;
                }
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        String mark = " " + key + "=\"";
        int i = headers.indexOf(mark);
        if (i < 0) {
            mark = ";" + key + "=\"";
            i = headers.indexOf(mark);
        }
        return i < 0 ? null : headers.substring(i + mark.length(), headers.indexOf('"', i + mark.length()));
    }

    private static void sendJson(HttpExchange ex, int status, Reply reply) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", reply.code);
        o.addProperty("msg", reply.msg);
        o.addProperty("message", reply.msg);
        o.add("data", reply.data);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- files

    /** An upload by name, else a made PNG for .png names and a few bytes for videos and apks. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload up = store.upload(name);
        if (up != null) {
            send(ex, 200, up.type, up.bytes);
        } else if (name.endsWith(".png")) {
            send(ex, 200, "image/png", png(name));
        } else if (name.endsWith(".mp4") || name.endsWith(".apk")) {
            send(ex, 200, "application/octet-stream", ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 64×64 PNG of one colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        // A bright colour: the hue (0..359) from the name, one channel full, one low, one between.
        int hue = Math.floorMod(name.hashCode() * 31, 360);
        int rise = 80 + (hue % 60) * 160 / 60;
        int fall = 240 - (hue % 60) * 160 / 60;
        int[][] sextants = {{240, rise, 80}, {fall, 240, 80}, {80, 240, rise}, {80, fall, 240}, {rise, 80, 240}, {240, 80, fall}};
        int[] c = sextants[hue / 60];
        byte[] rgb = {(byte) c[0], (byte) c[1], (byte) c[2]};
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                System.arraycopy(rgb, 0, raw, y * (1 + size * 3) + 1 + x * 3, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
