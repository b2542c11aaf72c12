/*
 * Stand-in for the school's backend (a working replacement): the backend replacement's data, held
 * in memory and seeded from seed.json, with the reads and writes behind each call of SchoolServer.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The kindergarten's data: schools, classes, students, parents and everything the app lists. Each
 * table is a list of JSON objects named as in seed.json. All methods are synchronized, since the
 * server answers on several threads.
 */
public class Store {

    /** A request the backend refuses: the call answers this code with the message as msg. */
    public static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file, served back at base + "files/" + its name. */
    static class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** "@-1 08:05" in the seed: one day ago at 08:05, as Unix seconds; "@0" is today's midnight. */
    private static final Pattern REL_TIME = Pattern.compile("@(-?\\d+)(?: (\\d{1,2}):(\\d{2}))?");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final String base;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;

    /** Loads the seed text; "{base}" in it becomes the server's base URL. */
    Store(String seedText, String base) {
        this.base = base;
        seed = JsonParser.parseString(seedText.replace("{base}", base)).getAsJsonObject();
        resolveTimes(seed);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    // ---------------------------------------------------------------- test-only

    /**
     * Test-only: marks one child paid, its membership running a year from now. Nothing in the
     * server calls it; payment never completes here, so only a test's own call reaches the paid
     * features.
     */
    public synchronized void markPaidForTest(String studentId) {
        row("students", studentId).addProperty("expiry_time", now() + 365L * 86400);
    }

    // ---------------------------------------------------------------- reads for tests and calls

    /** The SMS code last sent to the phone (what the parent would read on the phone), or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** One table of the store, e.g. "leaves" or "verifications" (live rows). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The user the token was issued to, or null. */
    public synchronized JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- login and account

    /** getCode: makes a 6-digit code for the phone and sends it (printed, as an SMS gateway would). */
    public synchronized void sendCode(String phone) {
        if (!PHONE.matcher(phone).matches()) {
            throw new Refused(1, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + ": 验证码 " + code);
    }

    /** login: checks the code, binds a first device, issues the token and the IM account. */
    public synchronized JsonObject login(String phone, String code, String deviceId, String jpushId) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Refused(1, "验证码错误");
        }
        JsonObject user = first("users", u -> phone.equals(s(u, "phone")));
        if (user == null) {
            user = obj("id", nextId(), "phone", phone, "name", "", "nickname", "家长" + phone.substring(7),
                    "picture", base + "files/avatar_default.png", "love_val_num", 0, "face_pic", "",
                    "device_id", "", "jpush_id", "", "sign_day", 0);
            table("users").add(user);
        }
        String bound = s(user, "device_id");
        if (!bound.isEmpty() && !bound.equals(deviceId)) {
            throw new Refused(4, "您的手机号已绑定其他的手机,可以进行申诉");
        }
        if (bound.isEmpty() && !deviceId.isEmpty()) {
            user.addProperty("device_id", deviceId);
        }
        codes.remove(phone);
        user.addProperty("jpush_id", jpushId);
        String token = hex(16);
        tokens.put(token, user);
        user.addProperty("im_password", hex(8));
        user.addProperty("user_sig", hex(48));
        return obj("token", token, "im_account", "parent_" + s(user, "id"),
                "im_password", s(user, "im_password"), "user_sig", s(user, "user_sig"));
    }

    /** appeal_status: 200 may appeal, 201 an appeal is under way. */
    public synchronized int appealStatus(String phone) {
        JsonObject user = first("users", u -> phone.equals(s(u, "phone")));
        if (user == null || s(user, "device_id").isEmpty()) {
            throw new Refused(1, "该手机号无需申诉");
        }
        return pendingAppeal(phone) != null ? 201 : 200;
    }

    /** user_appeal: records the appeal, which then waits for the school. */
    public synchronized void appeal(String phone, String content, String deviceId) {
        if (content.isEmpty()) {
            throw new Refused(1, "请填写申诉理由");
        }
        if (first("users", u -> phone.equals(s(u, "phone"))) == null) {
            throw new Refused(1, "该手机号未注册");
        }
        if (pendingAppeal(phone) != null) {
            throw new Refused(1, "您的申诉正在处理中");
        }
        table("appeals").add(obj("id", nextId(), "phone", phone, "content", content,
                "device_id", deviceId, "status", 0, "created_at", now()));
    }

    private JsonObject pendingAppeal(String phone) {
        return first("appeals", a -> phone.equals(s(a, "phone")) && i(a, "status") == 0);
    }

    /** getUserInfo: the profile with every child the user applied for, in any state. */
    public synchronized JsonObject userInfo(JsonObject user) {
        JsonArray children = new JsonArray();
        for (JsonObject v : where("verifications", v -> s(v, "user_id").equals(s(user, "id")))) {
            JsonObject st = row("students", s(v, "student_id"));
            JsonObject cl = row("classes", s(v, "class_id"));
            children.add(obj("id", i(v, "id"), "student_id", i(st, "id"), "student_name", s(st, "name"),
                    "kid", i(v, "kid"), "picture", s(st, "picture"), "love_val", i(st, "love_val"),
                    "verify_status", i(v, "status"), "expiry_time", l(st, "expiry_time"),
                    "class_name", s(cl, "class_name"), "teacher_name", s(cl, "teacher_name"),
                    "sex", i(st, "sex"), "age", i(st, "age"), "em_phone", s(st, "em_phone")));
        }
        return obj("name", s(user, "name"), "nickname", s(user, "nickname"), "picture", s(user, "picture"),
                "love_val_num", i(user, "love_val_num"), "is_sign", l(user, "sign_day") == dayStart(0) ? 1 : 0,
                "child_list", children);
    }

    public synchronized JsonObject cameraConfig() {
        return seed.getAsJsonObject("camera_config");
    }

    public synchronized void setJpush(JsonObject user, String jpushId) {
        user.addProperty("jpush_id", jpushId);
    }

    /** verification_school_face: whether the parent has a face photo on file. */
    public synchronized boolean hasFace(JsonObject user) {
        return !s(user, "face_pic").isEmpty();
    }

    public synchronized void submitFace(JsonObject user, byte[] file, String fileName) {
        if (file == null) {
            throw new Refused(1, "请上传照片");
        }
        user.addProperty("face_pic", s(saveUpload(user, file, fileName), "show_url"));
    }

    /** edit_info: name and nickname, and the avatar when a file_path from upload_file is given. */
    public synchronized void editInfo(JsonObject user, String name, String nickname, String picture) {
        if (name.isEmpty() || nickname.isEmpty()) {
            throw new Refused(1, "姓名和昵称不能为空");
        }
        user.addProperty("name", name);
        user.addProperty("nickname", nickname);
        if (!picture.isEmpty()) {
            user.addProperty("picture", url(picture));
        }
    }

    /** sign_in: once a day, five love points and a love record. */
    public synchronized void signIn(JsonObject user) {
        if (l(user, "sign_day") == dayStart(0)) {
            throw new Refused(1, "今天已经签到过了");
        }
        user.addProperty("sign_day", dayStart(0));
        user.addProperty("love_val_num", i(user, "love_val_num") + 5);
        JsonObject v = first("verifications", x -> s(x, "user_id").equals(s(user, "id")) && i(x, "status") == 1);
        table("love_records").add(obj("user_id", i(user, "id"), "source", 1,
                "relation", v == null ? "家长" : s(v, "relation"), "name", s(user, "name"), "type", 1,
                "num", 5, "created_at", now()));
    }

    /** upload_file: keeps the file and answers where it is served. */
    public synchronized JsonObject saveUpload(JsonObject user, byte[] file, String fileName) {
        if (file == null) {
            throw new Refused(1, "请选择图片");
        }
        int id = nextId();
        String ext = fileName != null && fileName.contains(".")
                ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        String name = "up_" + id + "." + ext;
        uploads.put(name, new Upload(file, ext.equals("png") ? "image/png" : "image/jpeg"));
        JsonObject up = obj("pic_id", String.valueOf(id), "show_url", base + "files/" + name,
                "file_path", "/files/" + name);
        table("uploads").add(obj("id", id, "user_id", i(user, "id"), "name", name, "show_url", s(up, "show_url")));
        return up;
    }

    /** up_picture: a child's new picture. */
    public synchronized void childPicture(JsonObject user, String studentId, String picture, String img) {
        checkStudent(user, studentId);
        String pic = !img.isEmpty() ? img : picture;
        if (pic.isEmpty()) {
            throw new Refused(1, "请选择图片");
        }
        row("students", studentId).addProperty("picture", url(pic));
    }

    /** add_opinion: feedback with the pic_ids of its pictures, joined by commas. */
    public synchronized void addOpinion(JsonObject user, String pic, String content) {
        if (content.isEmpty()) {
            throw new Refused(1, "请填写反馈内容");
        }
        JsonArray pics = new JsonArray();
        for (String id : pic.split(",")) {
            JsonObject up = id.trim().isEmpty() ? null : row("uploads", id.trim());
            if (up != null) {
                pics.add(s(up, "show_url"));
            }
        }
        table("opinions").add(obj("id", nextId(), "user_id", i(user, "id"), "content", content,
                "pics", pics, "created_at", now()));
    }

    /** get_type: "complain" (complaints) or "guarantee" (camera problems). */
    public synchronized JsonArray types(String name) {
        JsonArray out = new JsonArray();
        for (JsonObject t : where("types", t -> name.equals(s(t, "group")))) {
            out.add(obj("id", i(t, "id"), "name", s(t, "name")));
        }
        return out;
    }

    public synchronized void addComplain(JsonObject user, String content, String type) {
        if (content.isEmpty()) {
            throw new Refused(1, "请填写投诉内容");
        }
        if (first("types", t -> "complain".equals(s(t, "group")) && type.equals(s(t, "id"))) == null) {
            throw new Refused(1, "请选择投诉类型");
        }
        table("complaints").add(obj("id", nextId(), "user_id", i(user, "id"), "type", Integer.parseInt(type),
                "content", content, "created_at", now()));
    }

    public synchronized void deviceRepair(JsonObject user, String remark, String deviceId, String type) {
        if (remark.isEmpty()) {
            throw new Refused(1, "请填写问题描述");
        }
        if (row("devices", deviceId) == null) {
            throw new Refused(1, "设备不存在");
        }
        if (first("types", t -> "guarantee".equals(s(t, "group")) && type.equals(s(t, "id"))) == null) {
            throw new Refused(1, "请选择问题类型");
        }
        table("repairs").add(obj("id", nextId(), "user_id", i(user, "id"), "device_id", Integer.parseInt(deviceId),
                "type", Integer.parseInt(type), "remark", remark, "created_at", now()));
    }

    // ---------------------------------------------------------------- school, home, articles

    /** getInfo: the school of the user's first bound child. */
    public synchronized JsonObject kindergarten(JsonObject user) {
        JsonObject v = first("verifications", x -> s(x, "user_id").equals(s(user, "id")) && i(x, "status") == 1);
        if (v == null) {
            throw new Refused(1, "您还没有绑定宝宝");
        }
        JsonObject k = row("schools", s(v, "kid"));
        return obj("id", i(k, "id"), "name", s(k, "name"), "picture", s(k, "picture"), "summary", s(k, "summary"));
    }

    /** school_show: the school's page. */
    public synchronized String schoolPage(String id) {
        JsonObject k = row("schools", id);
        if (k == null) {
            return page("幼儿园", "<p>未找到该幼儿园</p>");
        }
        return page(s(k, "name"), "<img src=\"" + s(k, "picture") + "\"/>" + s(k, "detail")
                + "<p>地址:" + s(k, "address") + "</p><p>电话:" + s(k, "phone") + "</p>");
    }

    public synchronized JsonArray banners() {
        JsonArray out = new JsonArray();
        for (JsonObject b : table("banners")) {
            out.add(obj("ad_picture", s(b, "ad_picture")));
        }
        return out;
    }

    public synchronized JsonArray articleClasses(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : where("article_classes", c -> parentId.isEmpty() || parentId.equals(s(c, "parent_id")))) {
            out.add(obj("id", i(c, "id"), "parent_id", i(c, "parent_id"), "class_name", s(c, "class_name")));
        }
        return out;
    }

    /** get_article_list: one page of a category, newest first. */
    public synchronized JsonArray articles(String classId, int page, int limit) {
        List<JsonObject> all = where("articles", a -> classId.equals(s(a, "class_id")));
        all.sort(Comparator.comparingLong((JsonObject a) -> l(a, "create_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : slice(all, page, limit)) {
            out.add(obj("id", i(a, "id"), "title", s(a, "title"), "thumb", s(a, "thumb"),
                    "create_time", l(a, "create_time"), "introduction", s(a, "introduction")));
        }
        return out;
    }

    public synchronized String articlePage(String id) {
        JsonObject a = row("articles", id);
        if (a == null) {
            return page("文章", "<p>文章不存在或已删除</p>");
        }
        return page(s(a, "title"), "<p class=\"date\">" + date(l(a, "create_time")) + "</p><img src=\""
                + s(a, "thumb") + "\"/>" + s(a, "content"));
    }

    /** get_Systemarticle: the help page for tag "user" or "monitor". */
    public synchronized String helpPage(String tag) {
        JsonObject h = first("help_pages", x -> tag.equals(s(x, "tag")));
        return h == null ? page("常见问题", "<p>暂无内容</p>") : page(s(h, "title"), s(h, "content"));
    }

    /** get_tips: one page of the notices the user sees (system ones and their children's schools'). */
    public synchronized JsonArray notices(JsonObject user, int page, int limit) {
        List<JsonObject> all = where("notices", n -> visible(user, n));
        all.sort(Comparator.comparingLong((JsonObject n) -> l(n, "create_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : slice(all, page, limit)) {
            out.add(notice(n));
        }
        return out;
    }

    /** get_tips_show: one notice. */
    public synchronized JsonObject notice(JsonObject user, String id) {
        JsonObject n = row("notices", id);
        if (n == null || !visible(user, n)) {
            throw new Refused(1, "消息不存在");
        }
        return notice(n);
    }

    private JsonObject notice(JsonObject n) {
        return obj("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "type", i(n, "type"),
                "create_time", l(n, "create_time"));
    }

    private boolean visible(JsonObject user, JsonObject notice) {
        return i(notice, "kid") == 0 || first("verifications", v -> s(v, "user_id").equals(s(user, "id"))
                && i(v, "status") == 1 && s(v, "kid").equals(s(notice, "kid"))) != null;
    }

    /** get_mail_list: the principal and class teachers, and the class groups, of the user's children. */
    public synchronized JsonObject mailList(JsonObject user) {
        JsonArray teachers = new JsonArray();
        JsonArray groups = new JsonArray();
        List<JsonObject> bound = where("verifications", v -> s(v, "user_id").equals(s(user, "id")) && i(v, "status") == 1);
        for (JsonObject t : table("teachers")) {
            boolean mine = bound.stream().anyMatch(v -> s(v, "kid").equals(s(t, "kid"))
                    && (i(t, "class_id") == 0 || s(v, "class_id").equals(s(t, "class_id"))));
            if (mine) {
                JsonObject cl = row("classes", s(t, "class_id"));
                teachers.add(obj("id", i(t, "id"), "name", s(t, "name"), "class_name", cl == null ? "" : s(cl, "class_name"),
                        "picture", s(t, "picture"), "im_account", s(t, "im_account")));
            }
        }
        for (JsonObject c : table("classes")) {
            if (bound.stream().anyMatch(v -> s(v, "class_id").equals(s(c, "id")))) {
                groups.add(obj("group_id", "group_" + s(c, "id"), "group_name", s(c, "class_name")));
            }
        }
        return obj("mail_list", teachers, "group_list", groups);
    }

    /** compare_version: the release in the versions table, offered when newer than the app's. */
    public synchronized JsonObject version(String oldVersion) {
        JsonObject v = table("versions").get(0);
        if (compareVersions(oldVersion, s(v, "latest")) >= 0) {
            return obj("status", 0);
        }
        return obj("status", 1, "url", s(v, "url"), "content", s(v, "content"), "level", i(v, "level"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        try {
            for (int k = 0; k < Math.max(x.length, y.length); k++) {
                int d = Integer.compare(k < x.length ? Integer.parseInt(x[k]) : 0, k < y.length ? Integer.parseInt(y[k]) : 0);
                if (d != 0) {
                    return d;
                }
            }
        } catch (NumberFormatException e) {
            return 0; // an unreadable version gets no update
        }
        return 0;
    }

    // ---------------------------------------------------------------- children and binding

    /** getStudentsInfo: every child the user applied for; nobody logged in gets none. */
    public synchronized JsonArray babies(JsonObject user) {
        JsonArray out = new JsonArray();
        if (user == null) {
            return out;
        }
        for (JsonObject v : where("verifications", v -> s(v, "user_id").equals(s(user, "id")))) {
            JsonObject st = row("students", s(v, "student_id"));
            JsonObject cl = row("classes", s(v, "class_id"));
            out.add(obj("id", i(st, "id"), "class_id", i(cl, "id"), "kid", i(v, "kid"), "name", s(st, "name"),
                    "picture", s(st, "picture"), "class_name", s(cl, "class_name"),
                    "teacher_name", s(cl, "teacher_name"), "verify_status", i(v, "status"),
                    "expiry_time", l(st, "expiry_time"), "fid", s(v, "id")));
        }
        return out;
    }

    public synchronized JsonArray schools() {
        JsonArray out = new JsonArray();
        for (JsonObject k : table("schools")) {
            out.add(obj("id", i(k, "id"), "name", s(k, "name")));
        }
        return out;
    }

    public synchronized JsonArray classes(String kid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : where("classes", c -> kid.equals(s(c, "kid")))) {
            out.add(obj("id", i(c, "id"), "class_name", s(c, "class_name"), "cr_no", s(c, "cr_no")));
        }
        return out;
    }

    public synchronized JsonArray classStudents(String kid, String classId) {
        JsonArray out = new JsonArray();
        for (JsonObject st : where("students", st -> classId.equals(s(st, "class_id")) && kid.equals(s(st, "kid")))) {
            out.add(obj("id", i(st, "id"), "name", s(st, "name")));
        }
        return out;
    }

    /**
     * apply_children: a new application, or (with the id of a refused one) its resubmission; it
     * then waits for the school's review (verify_status 0).
     */
    public synchronized void applyChild(JsonObject user, Map<String, String> p, String kid) {
        String studentId = p.getOrDefault("student_id", "");
        JsonObject st = row("students", studentId);
        if (st == null || !s(st, "class_id").equals(p.get("class_id")) || !s(st, "kid").equals(kid)) {
            throw new Refused(1, "请选择幼儿园、班级和宝宝");
        }
        for (String key : new String[]{"relation", "student_no", "parent_name"}) {
            if (p.getOrDefault(key, "").isEmpty()) {
                throw new Refused(1, "请填写完整信息");
            }
        }
        String id = p.getOrDefault("id", "");
        JsonObject v;
        if (!id.isEmpty() && !id.equals("null")) {
            v = first("verifications", x -> id.equals(s(x, "id")) && s(x, "user_id").equals(s(user, "id")));
            if (v == null) {
                throw new Refused(1, "申请记录不存在");
            }
        } else {
            v = first("verifications", x -> studentId.equals(s(x, "student_id")) && s(x, "user_id").equals(s(user, "id")));
        }
        if (v != null && i(v, "status") != 2) {
            throw new Refused(1, i(v, "status") == 0 ? "该宝宝的申请正在审核中" : "您已绑定该宝宝");
        }
        if (v == null) {
            v = obj("id", nextId(), "user_id", i(user, "id"));
            table("verifications").add(v);
        }
        v.addProperty("student_id", i(st, "id"));
        v.addProperty("kid", i(st, "kid"));
        v.addProperty("class_id", i(st, "class_id"));
        v.addProperty("relation", p.get("relation"));
        v.addProperty("parent_name", p.get("parent_name"));
        v.addProperty("student_no", p.get("student_no"));
        v.addProperty("status", 0);
        v.addProperty("verify_reason", "");
    }

    /** show_verify_children: one of the user's applications, to fill the resubmit form. */
    public synchronized JsonObject application(JsonObject user, String id) {
        JsonObject v = first("verifications", x -> id.equals(s(x, "id")) && s(x, "user_id").equals(s(user, "id")));
        if (v == null) {
            throw new Refused(1, "申请记录不存在");
        }
        JsonObject st = row("students", s(v, "student_id"));
        JsonObject cl = row("classes", s(v, "class_id"));
        return obj("school_name", s(row("schools", s(v, "kid")), "name"), "kid", i(v, "kid"),
                "student_name", s(st, "name"), "student_id", i(st, "id"), "class_name", s(cl, "class_name"),
                "class_id", i(cl, "id"), "relation", s(v, "relation"), "parent_name", s(v, "parent_name"),
                "verify_reason", s(v, "verify_reason"), "student_no", s(v, "student_no"));
    }

    /** child_show: a bound child's name and picture; [] when the user has no such child. */
    public synchronized JsonElement childShow(JsonObject user, String studentId) {
        if (bound(user, studentId) == null) {
            return new JsonArray();
        }
        JsonObject st = row("students", studentId);
        return obj("name", s(st, "name"), "picture", s(st, "picture"));
    }

    // ---------------------------------------------------------------- family

    /** inviting_family: invites the phone to each of the user's bound children it is not a parent of. */
    public synchronized void invite(JsonObject user, String phone) {
        if (!PHONE.matcher(phone).matches()) {
            throw new Refused(1, "请输入正确的手机号");
        }
        if (phone.equals(s(user, "phone"))) {
            throw new Refused(1, "不能邀请自己");
        }
        List<JsonObject> mine = where("verifications", v -> s(v, "user_id").equals(s(user, "id")) && i(v, "status") == 1);
        if (mine.isEmpty()) {
            throw new Refused(1, "您还没有绑定宝宝");
        }
        int made = 0;
        for (JsonObject v : mine) {
            String child = s(v, "student_id");
            boolean known = first("family", f -> child.equals(s(f, "student_id")) && phone.equals(s(f, "phone"))) != null
                    || first("invitations", x -> child.equals(s(x, "child")) && phone.equals(s(x, "phone"))
                    && i(x, "status") == 0) != null;
            if (!known) {
                table("invitations").add(obj("id", nextId(), "from_id", i(user, "id"), "phone", phone,
                        "child", Integer.parseInt(child), "message", s(user, "name") + "邀请您成为宝宝"
                                + s(row("students", child), "name") + "的家人", "status", 0, "created_at", now()));
                made++;
            }
        }
        if (made == 0) {
            throw new Refused(1, "已邀请过该手机号");
        }
    }

    /** join_family: type 1 accepts the invitation (the parent joins the child's family), 2 refuses it. */
    public synchronized void join(JsonObject user, String child, String fromId, String type) {
        JsonObject inv = first("invitations", x -> child.equals(s(x, "child")) && fromId.equals(s(x, "from_id"))
                && s(user, "phone").equals(s(x, "phone")) && i(x, "status") == 0);
        if (inv == null) {
            throw new Refused(1, "邀请不存在或已处理");
        }
        inv.addProperty("status", "2".equals(type) ? 2 : 1);
        if ("2".equals(type)) {
            return;
        }
        JsonObject st = row("students", child);
        String name = s(user, "name").isEmpty() ? s(user, "nickname") : s(user, "name");
        table("verifications").add(obj("id", nextId(), "user_id", i(user, "id"), "student_id", i(st, "id"),
                "kid", i(st, "kid"), "class_id", i(st, "class_id"), "relation", "家人", "parent_name", name,
                "student_no", s(st, "student_no"), "status", 1, "verify_reason", ""));
        table("family").add(obj("id", nextId(), "student_id", i(st, "id"), "type", 2, "parent_name", name,
                "relation", "家人", "phone", s(user, "phone"), "picture", s(user, "picture")));
    }

    /** get_parents: the child's parents (type 1) and added family members (type 2). */
    public synchronized JsonArray family(JsonObject user, String studentId) {
        checkStudent(user, studentId);
        JsonArray out = new JsonArray();
        for (JsonObject f : where("family", f -> studentId.equals(s(f, "student_id")))) {
            out.add(obj("id", i(f, "id"), "type", i(f, "type"), "parent_name", s(f, "parent_name"),
                    "relation", s(f, "relation"), "phone", s(f, "phone"), "picture", s(f, "picture")));
        }
        return out;
    }

    public synchronized void deleteFamily(JsonObject user, String id) {
        JsonObject f = row("family", id);
        if (f == null) {
            throw new Refused(1, "该家长不存在");
        }
        checkStudent(user, s(f, "student_id"));
        if (i(f, "type") != 2) {
            throw new Refused(1, "不能删除该家长");
        }
        table("family").remove(f);
    }

    /** add_user_family: a family member with name, phone, relation and face photo. */
    public synchronized void addFamily(JsonObject user, Map<String, String> p, byte[] file, String fileName) {
        String studentId = p.getOrDefault("student_id", "");
        checkStudent(user, studentId);
        String phone = p.getOrDefault("phone", "");
        if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("relation", "").isEmpty()) {
            throw new Refused(1, "请填写完整信息");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw new Refused(1, "请输入正确的手机号");
        }
        if (file == null) {
            throw new Refused(1, "请上传照片");
        }
        if (first("family", f -> studentId.equals(s(f, "student_id")) && phone.equals(s(f, "phone"))) != null) {
            throw new Refused(1, "该手机号已添加");
        }
        table("family").add(obj("id", nextId(), "student_id", Integer.parseInt(studentId), "type", 2,
                "parent_name", p.get("name"), "relation", p.get("relation"), "phone", phone,
                "picture", s(saveUpload(user, file, fileName), "show_url")));
    }

    /** edit_user_family: changes the given fields, and the photo when one is sent. */
    public synchronized void editFamily(JsonObject user, Map<String, String> p, byte[] file, String fileName) {
        JsonObject f = row("family", p.getOrDefault("id", ""));
        if (f == null || !s(f, "student_id").equals(p.get("student_id"))) {
            throw new Refused(1, "该家长不存在");
        }
        checkStudent(user, s(f, "student_id"));
        String phone = p.getOrDefault("phone", "");
        if (!phone.isEmpty() && !PHONE.matcher(phone).matches()) {
            throw new Refused(1, "请输入正确的手机号");
        }
        for (String[] k : new String[][]{{"name", "parent_name"}, {"relation", "relation"}, {"phone", "phone"}}) {
            if (!p.getOrDefault(k[0], "").isEmpty()) {
                f.addProperty(k[1], p.get(k[0]));
            }
        }
        if (file != null) {
            f.addProperty("picture", s(saveUpload(user, file, fileName), "show_url"));
        }
    }

    // ---------------------------------------------------------------- albums, videos, comments

    /** getPhotoesByClass (cate 1) and getPhotoBystudent (cate 2): albums, newest first. */
    public synchronized JsonArray albums(JsonObject user, int cate, String ownerId) {
        checkOwner(user, cate, ownerId);
        JsonArray out = new JsonArray();
        for (JsonObject a : owned("albums", cate, ownerId)) {
            out.add(obj("id", i(a, "id"), "kid", i(a, "kid"), "name", s(a, "name"), "desc", s(a, "desc"),
                    "pic_url", s(a, "pic_url"), "created_at", l(a, "created_at")));
        }
        return out;
    }

    /** getVideoesByClass (cate 1) and getVideoByStudent (cate 2): video sets, newest first. */
    public synchronized JsonArray videoSets(JsonObject user, int cate, String ownerId) {
        checkOwner(user, cate, ownerId);
        JsonArray out = new JsonArray();
        for (JsonObject v : owned("video_sets", cate, ownerId)) {
            out.add(obj("id", i(v, "id"), "kid", i(v, "kid"), "name", s(v, "name"), "desc", s(v, "desc"),
                    "created_at", l(v, "created_at")));
        }
        return out;
    }

    /** getPictures: the pictures of one album. */
    public synchronized JsonArray pictures(JsonObject user, String albumId, String cate) {
        JsonObject a = row("albums", albumId);
        if (a == null || !cate.equals(s(a, "cate"))) {
            throw new Refused(1, "相册不存在");
        }
        checkOwner(user, i(a, "cate"), s(a, i(a, "cate") == 1 ? "class_id" : "student_id"));
        JsonArray out = new JsonArray();
        for (JsonObject p : where("pictures", p -> albumId.equals(s(p, "album_id")))) {
            out.add(obj("id", i(p, "id"), "kid", i(p, "kid"), "url", s(p, "url"), "quondam_name", s(p, "quondam_name")));
        }
        return out;
    }

    /** getVideoes: the videos of one set. */
    public synchronized JsonArray videos(JsonObject user, String setId, String cate) {
        JsonObject set = row("video_sets", setId);
        if (set == null || !cate.equals(s(set, "cate"))) {
            throw new Refused(1, "视频集不存在");
        }
        checkOwner(user, i(set, "cate"), s(set, i(set, "cate") == 1 ? "class_id" : "student_id"));
        JsonArray out = new JsonArray();
        for (JsonObject v : where("videos", v -> setId.equals(s(v, "set_id")))) {
            out.add(obj("id", i(v, "id"), "kid", i(v, "kid"), "url", s(v, "url"), "quondam_name", s(v, "quondam_name")));
        }
        return out;
    }

    /** getDetail: the comments on a picture (type 1) or video (type 2), newest first. */
    public synchronized JsonObject comments(String id, String type) {
        List<JsonObject> all = where("comments", c -> id.equals(s(c, "target_id")) && type.equals(s(c, "type")));
        all.sort(Comparator.comparingLong((JsonObject c) -> l(c, "created_at")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            out.add(review(c));
        }
        return obj("commentData", out);
    }

    /** addComment: answers the new comment. */
    public synchronized JsonObject addComment(JsonObject user, String id, String content, String type) {
        if (content.isEmpty()) {
            throw new Refused(1, "请输入评论内容");
        }
        if (row(type.equals("2") ? "videos" : "pictures", id) == null) {
            throw new Refused(1, "内容不存在");
        }
        JsonObject c = obj("id", nextId(), "target_id", Integer.parseInt(id), "type", Integer.parseInt(type),
                "user_id", i(user, "id"), "name", s(user, "name").isEmpty() ? s(user, "nickname") : s(user, "name"),
                "picture", s(user, "picture"), "content", content, "created_at", now());
        table("comments").add(c);
        return review(c);
    }

    private JsonObject review(JsonObject c) {
        return obj("name", s(c, "name"), "content", s(c, "content"), "picture", s(c, "picture"),
                "created_at", l(c, "created_at"));
    }

    // ---------------------------------------------------------------- cameras

    /** getAllList: the school's public areas with their camera counts. */
    public synchronized JsonArray areas(JsonObject user, String kid) {
        checkSchool(user, kid);
        JsonArray out = new JsonArray();
        for (JsonObject a : where("areas", a -> kid.equals(s(a, "kid")))) {
            out.add(obj("id", i(a, "id"), "name", s(a, "name"),
                    "count", where("devices", d -> s(a, "id").equals(s(d, "area_id"))).size()));
        }
        return out;
    }

    public synchronized int classCameraCount(JsonObject user, String classId) {
        checkClass(user, classId);
        return where("devices", d -> classId.equals(s(d, "class_id"))).size();
    }

    /** getDeviceInfoByClass ("class_id") and getAllDeviceInfo ("area_id"). */
    public synchronized JsonArray cameras(JsonObject user, String key, String id) {
        if (key.equals("class_id")) {
            checkClass(user, id);
        } else {
            JsonObject area = row("areas", id);
            if (area == null) {
                throw new Refused(1, "区域不存在");
            }
            checkSchool(user, s(area, "kid"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : where("devices", d -> id.equals(s(d, key)))) {
            out.add(obj("id", i(d, "id"), "kid", i(d, "kid"), "tage", s(d, "tage"), "type", i(d, "type"),
                    "device_param", s(d, "device_param")));
        }
        return out;
    }

    // ---------------------------------------------------------------- attendance, checks, leave

    public synchronized JsonObject timeTable(String kid) {
        JsonObject k = row("schools", kid);
        if (k == null) {
            throw new Refused(1, "幼儿园不存在");
        }
        return obj("am_start", s(k, "am_start"), "am_end", s(k, "am_end"), "pm_start", s(k, "pm_start"),
                "pm_end", s(k, "pm_end"));
    }

    /** getAttData: today's attendance: school day (1) with the punches, rest day (2) or leave (3). */
    public synchronized JsonObject attendanceToday(JsonObject user, String studentId) {
        JsonObject st = checkStudent(user, studentId);
        long today = dayStart(0);
        JsonObject leave = leaveOn(studentId, today);
        if (leave != null) {
            return obj("type", 3, "data", obj("reason", s(leave, "reason"), "type", s(leave, "type"),
                    "relation", s(leave, "relation"),
                    "householder", s(leave, "parent_name"), "start_time", date(l(leave, "start_time")),
                    "end_time", date(l(leave, "end_time"))));
        }
        JsonObject a = first("attendance", x -> studentId.equals(s(x, "student_id")) && l(x, "date") == today);
        if (a != null && i(a, "type") == 2) {
            return obj("type", 2, "data", new JsonArray());
        }
        JsonObject k = row("schools", s(st, "kid"));
        return obj("type", 1, "data", obj("AMTime", s(k, "am_start") + "~" + s(k, "am_end"),
                "PMTime", s(k, "pm_start") + "~" + s(k, "pm_end"),
                "AMData", punch(a, "am"), "PMData", punch(a, "pm")));
    }

    /** getAllAttData: one row per recorded day, newest first; a day on leave shows the leave. */
    public synchronized JsonArray attendanceRecord(JsonObject user, String studentId) {
        checkStudent(user, studentId);
        JsonArray out = new JsonArray();
        for (JsonObject a : days("attendance", studentId)) {
            long day = l(a, "date");
            JsonObject leave = leaveOn(studentId, day);
            if (leave != null) {
                out.add(obj("type", 3, "time", date(day), "data", obj("LEData", obj("reason", s(leave, "reason"),
                        "type", s(leave, "type"), "start_time", l(leave, "start_time"),
                        "end_time", l(leave, "end_time"), "parent_name", s(leave, "parent_name")))));
            } else if (i(a, "type") == 2) {
                out.add(obj("type", 2, "time", date(day)));
            } else {
                out.add(obj("type", 1, "time", date(day), "data", obj("AMData", punch(a, "am"), "PMData", punch(a, "pm"))));
            }
        }
        return out;
    }

    private JsonElement punch(JsonObject day, String key) {
        return day != null && day.has(key) ? day.get(key) : new JsonArray();
    }

    /** getMorCheckDataByStudent: today's check items (none yet: an empty list). */
    public synchronized JsonObject morningCheckToday(JsonObject user, String studentId) {
        checkStudent(user, studentId);
        long today = dayStart(0);
        JsonObject m = first("morning_checks", x -> studentId.equals(s(x, "student_id")) && l(x, "date") == today);
        return obj("inspect_data", m != null && m.has("items") ? m.get("items") : new JsonArray());
    }

    /**
     * getMorCheckDataByStudent_all: one row per recorded day, newest first: {"time","type","data"}
     * with type 1 (checked, data {"inspect_data":[…]}), 2 (rest) or 3 (on leave).
     */
    public synchronized JsonArray morningCheckRecord(JsonObject user, String studentId) {
        checkStudent(user, studentId);
        JsonArray out = new JsonArray();
        for (JsonObject m : days("morning_checks", studentId)) {
            long day = l(m, "date");
            int type = leaveOn(studentId, day) != null ? 3 : i(m, "type");
            JsonObject row = obj("time", date(day), "type", type);
            if (type == 1) {
                row.add("data", obj("inspect_data", m.has("items") ? m.get("items") : new JsonArray()));
            }
            out.add(row);
        }
        return out;
    }

    private List<JsonObject> days(String table, String studentId) {
        long today = dayStart(0);
        List<JsonObject> all = where(table, x -> studentId.equals(s(x, "student_id")) && l(x, "date") <= today);
        all.sort(Comparator.comparingLong((JsonObject x) -> l(x, "date")).reversed());
        return all;
    }

    /** A leave (not refused) of the child covering the day, or null. */
    private JsonObject leaveOn(String studentId, long day) {
        return first("leaves", x -> studentId.equals(s(x, "student_id")) && i(x, "status") != 2
                && l(x, "start_time") <= day && day <= l(x, "end_time"));
    }

    public synchronized String schoolPhone(String kid) {
        JsonObject k = row("schools", kid);
        if (k == null) {
            throw new Refused(1, "幼儿园不存在");
        }
        return s(k, "phone");
    }

    /** applyForLeave: dates as year-month-day; the leave waits for the teacher (status 0). */
    public synchronized void applyLeave(JsonObject user, Map<String, String> p) {
        JsonObject v = bound(user, p.getOrDefault("student_id", ""));
        if (v == null) {
            throw new Refused(1, "没有该宝宝");
        }
        if (p.getOrDefault("type", "").isEmpty() || p.getOrDefault("reason", "").isEmpty()) {
            throw new Refused(1, "请填写请假类型和原因");
        }
        long start;
        long end;
        try {
            start = dayOf(p.getOrDefault("start_time", ""));
            end = dayOf(p.getOrDefault("end_time", ""));
        } catch (RuntimeException e) {
            throw new Refused(1, "请选择请假时间");
        }
        if (end < start) {
            throw new Refused(1, "结束时间不能早于开始时间");
        }
        JsonObject cl = row("classes", s(v, "class_id"));
        table("leaves").add(obj("id", nextId(), "student_id", i(v, "student_id"), "class_id", i(v, "class_id"),
                "user_id", i(user, "id"), "type", p.get("type"), "reason", p.get("reason"),
                "relation", s(v, "relation"), "parent_name", s(v, "parent_name"),
                "permiter", s(cl, "teacher_name"), "status", 0, "start_time", start, "end_time", end,
                "created_at", now()));
    }

    /** getLeaveDataByStudent: the child's leaves, newest first. */
    public synchronized JsonArray leaves(JsonObject user, String studentId) {
        checkStudent(user, studentId);
        List<JsonObject> all = where("leaves", x -> studentId.equals(s(x, "student_id")));
        all.sort(Comparator.comparingLong((JsonObject x) -> l(x, "created_at")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject x : all) {
            out.add(obj("created_at", l(x, "created_at"), "type", s(x, "type"), "reason", s(x, "reason"),
                    "relation", s(x, "relation"), "start_time", l(x, "start_time"), "end_time", l(x, "end_time"),
                    "parent_name", s(x, "parent_name"), "permiter", s(x, "permiter"), "status", i(x, "status")));
        }
        return out;
    }

    // ---------------------------------------------------------------- membership and records

    /** meal.meal/index: the plans, with the days the child's membership has left. */
    public synchronized JsonArray plans(JsonObject user, String studentId) {
        JsonObject st = checkStudent(user, studentId);
        long left = Math.max(0, (l(st, "expiry_time") - now() + 86399) / 86400);
        JsonArray out = new JsonArray();
        for (JsonObject m : table("meals")) {
            out.add(obj("id", i(m, "id"), "amount", m.get("amount"), "original", m.get("original"),
                    "type", i(m, "type"), "number", i(m, "number"), "surplus_day", left));
        }
        return out;
    }

    /**
     * buy_meal: an unpaid order and the WeChat APP-pay parameters for it. Payment never completes
     * here, so the child stays unpaid.
     */
    public synchronized JsonObject buyPlan(JsonObject user, String studentId, String mealId) {
        checkStudent(user, studentId);
        JsonObject meal = row("meals", mealId);
        if (meal == null) {
            throw new Refused(1, "请选择套餐");
        }
        JsonObject wx = seed.getAsJsonObject("wxpay");
        // WeChat Pay hands out a prepay id only in answer to the merchant's unified-order request.
        // This stub makes its own from the local time and random hex and never contacts WeChat, so
        // WeChat does not know the id. The sign below still follows WeChat's APP-pay rule: the
        // fields in key order, then &key=, then MD5 in upper-case hex.
        String prepayId = "wx" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now(ZONE)) + hex(8);
        String nonce = hex(8).toUpperCase();
        String timestamp = String.valueOf(now());
        String sign = md5("appid=" + s(wx, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + s(wx, "partnerid") + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + s(wx, "key"));
        table("pay_orders").add(obj("id", nextId(), "user_id", i(user, "id"), "student_id", Integer.parseInt(studentId),
                "meal_id", i(meal, "id"), "amount", meal.get("amount"), "prepayid", prepayId, "status", 0,
                "created_at", now()));
        return obj("appid", s(wx, "appid"), "partnerid", s(wx, "partnerid"), "prepayid", prepayId,
                "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign);
    }

    /** meal_order: the paid memberships of the user's children, newest first. */
    public synchronized JsonArray membershipRecords(JsonObject user) {
        List<JsonObject> all = where("meal_records", r -> bound(user, s(r, "student_id")) != null);
        all.sort(Comparator.comparingLong((JsonObject r) -> l(r, "payment_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : all) {
            out.add(obj("name", s(row("students", s(r, "student_id")), "name"), "payment", r.get("payment").getAsDouble(),
                    "payment_time", l(r, "payment_time"), "start_time", l(r, "start_time"), "end_time", l(r, "end_time")));
        }
        return out;
    }

    /** order_list: the user's love-point mall orders, newest first. */
    public synchronized JsonArray mallOrders(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject o : mine("mall_orders", user, "created_at")) {
            out.add(obj("thumb", s(o, "thumb"), "product_name", s(o, "product_name"), "product_sum", i(o, "product_sum"),
                    "total", i(o, "total"), "created_at", l(o, "created_at"), "status", i(o, "status")));
        }
        return out;
    }

    /** love_vals: the user's love-point gains and spendings, newest first. */
    public synchronized JsonArray loveRecords(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject r : mine("love_records", user, "created_at")) {
            out.add(obj("source", i(r, "source"), "relation", s(r, "relation"), "name", s(r, "name"),
                    "type", i(r, "type"), "num", i(r, "num"), "created_at", l(r, "created_at")));
        }
        return out;
    }

    // ---------------------------------------------------------------- cookbook, schedule, homework

    /** getCookbook: the day's meals (1 = Monday … 7 = Sunday) at the school of the user's child. */
    public synchronized JsonArray cookbook(JsonObject user, String day) {
        JsonObject v = first("verifications", x -> s(x, "user_id").equals(s(user, "id")) && i(x, "status") == 1);
        JsonObject c = v == null ? null
                : first("cookbook", x -> s(v, "kid").equals(s(x, "kid")) && day.equals(s(x, "day")));
        return c == null ? new JsonArray() : c.getAsJsonArray("meals");
    }

    /** getCourse: the class's courses on the day (1 = Monday … 7 = Sunday). */
    public synchronized JsonArray schedule(JsonObject user, String classId, String day) {
        checkClass(user, classId);
        JsonObject c = first("schedule", x -> classId.equals(s(x, "class_id")) && day.equals(s(x, "day")));
        return c == null ? new JsonArray() : c.getAsJsonArray("courses");
    }

    /** getHomework: type "1" today's homework of the class, otherwise all of it; newest first. */
    public synchronized JsonArray homework(JsonObject user, String classId, String type) {
        checkClass(user, classId);
        long from = type.equals("1") ? dayStart(0) : 0;
        long to = dayStart(1);
        List<JsonObject> all = where("homework", h -> classId.equals(s(h, "class_id"))
                && l(h, "created_at") >= from && l(h, "created_at") < to);
        all.sort(Comparator.comparingLong((JsonObject h) -> l(h, "created_at")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject h : all) {
            out.add(homeworkBean(h));
        }
        return out;
    }

    public synchronized JsonObject homeworkShow(JsonObject user, String id) {
        JsonObject h = row("homework", id);
        if (h == null) {
            throw new Refused(1, "作业不存在");
        }
        checkClass(user, s(h, "class_id"));
        return homeworkBean(h);
    }

    private JsonObject homeworkBean(JsonObject h) {
        JsonArray urls = new JsonArray();
        for (JsonElement pic : h.getAsJsonArray("pics")) {
            urls.add(obj("picurl", pic.getAsString()));
        }
        return obj("id", i(h, "id"), "title", s(h, "title"), "content", s(h, "content"),
                "created_at", l(h, "created_at"), "url", urls);
    }

    // ---------------------------------------------------------------- access checks

    /** The user's approved application for the child, or null. */
    private JsonObject bound(JsonObject user, String studentId) {
        return first("verifications", v -> s(v, "user_id").equals(s(user, "id"))
                && studentId.equals(s(v, "student_id")) && i(v, "status") == 1);
    }

    /** The child, when the user is its bound parent; otherwise the call is refused. */
    private JsonObject checkStudent(JsonObject user, String studentId) {
        if (bound(user, studentId) == null) {
            throw new Refused(1, "没有该宝宝");
        }
        return row("students", studentId);
    }

    private void checkClass(JsonObject user, String classId) {
        if (first("verifications", v -> s(v, "user_id").equals(s(user, "id"))
                && classId.equals(s(v, "class_id")) && i(v, "status") == 1) == null) {
            throw new Refused(1, "您的宝宝不在该班级");
        }
    }

    private void checkSchool(JsonObject user, String kid) {
        if (first("verifications", v -> s(v, "user_id").equals(s(user, "id"))
                && kid.equals(s(v, "kid")) && i(v, "status") == 1) == null) {
            throw new Refused(1, "您的宝宝不在该幼儿园");
        }
    }

    private void checkOwner(JsonObject user, int cate, String ownerId) {
        if (cate == 1) {
            checkClass(user, ownerId);
        } else {
            checkStudent(user, ownerId);
        }
    }

    /** Albums or video sets of a class (cate 1) or child (cate 2), newest first. */
    private List<JsonObject> owned(String table, int cate, String ownerId) {
        String key = cate == 1 ? "class_id" : "student_id";
        List<JsonObject> all = where(table, x -> i(x, "cate") == cate && ownerId.equals(s(x, key)));
        all.sort(Comparator.comparingLong((JsonObject x) -> l(x, "created_at")).reversed());
        return all;
    }

    private List<JsonObject> mine(String table, JsonObject user, String timeKey) {
        List<JsonObject> all = where(table, x -> s(x, "user_id").equals(s(user, "id")));
        all.sort(Comparator.comparingLong((JsonObject x) -> l(x, timeKey)).reversed());
        return all;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject o : table(table)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    /** The row of the table with this id, or null. */
    private JsonObject row(String table, String id) {
        return first(table, o -> s(o, "id").equals(id));
    }

    private static <T> List<T> slice(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + limit));
    }

    /** A value as a string; "" when the row or key is missing. */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static long l(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean or JsonElement). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            JsonElement e = v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v));
            o.add((String) kv[k], e);
        }
        return o;
    }

    private int nextId() {
        return nextId++;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file_path ("/files/up_1.jpg") or URL as a full URL on this server. */
    private String url(String path) {
        return path.startsWith("http") ? path : base + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"/><title>" + title + "</title><style>"
                + "body{font-family:sans-serif;padding:12px;color:#333}img{max-width:100%}.date{color:#999}"
                + "</style></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Midnight of today plus the days, in Unix seconds. */
    static long dayStart(int days) {
        return LocalDate.now(ZONE).plusDays(days).atStartOfDay(ZONE).toEpochSecond();
    }

    private static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate().toString();
    }

    /** Midnight of a "2024-3-5" or "2024-03-05" date, in Unix seconds. */
    private static long dayOf(String text) {
        String[] ymd = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))
                .atStartOfDay(ZONE).toEpochSecond();
    }

    /** Turns every "@days [HH:mm]" string of the seed into Unix seconds relative to today. */
    private static void resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                Matcher m = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                        ? REL_TIME.matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    long t = dayStart(Integer.parseInt(m.group(1)));
                    if (m.group(2) != null) {
                        t += Integer.parseInt(m.group(2)) * 3600L + Integer.parseInt(m.group(3)) * 60L;
                    }
                    f.setValue(new JsonPrimitive(t));
                } else {
                    resolveTimes(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolveTimes(x);
            }
        }
    }
}
