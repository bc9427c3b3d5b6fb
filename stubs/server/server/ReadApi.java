package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Backend stand-in for reading practice (api/followRead/*), from seed/read.json: grades, the text
 * books of each grade, their units, and the units' texts. A text has words (type 1) and passage
 * sentences (type 3); each of these "contents" gets the id text id * 10 + its place (1, 2, ...).
 * A text with isCharge 1 is for members only: its type list, contents, reads and clock-in answer
 * code 403 to a student who is no member.
 *
 * <p>Each text has a zip of its material, built here in memory at start and served at
 * files/read/text-&lt;id&gt;.zip (zipUrl "read/text-&lt;id&gt;.zip", MyConfig.voiceUrl pointing at
 * files/): a placeholder WAV &lt;content id&gt;.wav for every content (tcAudioUrl) and contents.txt.
 *
 * <p>State: per student, the last read of each content (saveReport: audio key, text, the scoring
 * answer, its scores) and the clock-ins (signIn: text, book, unit, class, score). A read's scores are
 * those in the scoring answer the app sends as postData (the SogouApi answer with status 2 and a
 * result); its audio must be in the storage stand-in. The type list (avgReport) sums, per type,
 * the overall scores of the read contents (totalScore) over the number of contents (totalNum);
 * average is that mean as a share of 100; a text is complete when every content was read, and only
 * a complete text can be clocked in, to one of the student's classes.
 */
public class ReadApi {
    static final int PAGE_SIZE = 5;
    static final int WORD = 1;
    static final int PASSAGE = 3;
    /** Recording limit (s) the app is given: words and passage sentences 10. */
    static final int TIME_OUT = 10;

    private static final Map<Backend, ReadApi> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<Backend, ReadApi>());

    private final Backend backend;
    private final JsonArray grades;
    private final JsonArray books;
    private final JsonArray units;
    private final Map<Integer, JsonObject> texts = new LinkedHashMap<>();
    /** Each text's unit and book: {unitId, bookId}. */
    private final Map<Integer, String[]> placeOfText = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> contentsOfText = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> contents = new LinkedHashMap<>();
    private final Map<String, byte[]> zips = new LinkedHashMap<>();
    /** studentId → content id → the last read. */
    private final Map<Integer, Map<Integer, JsonObject>> reads = new ConcurrentHashMap<>();
    /** Every clock-in, oldest first. */
    private final List<JsonObject> signIns = Collections.synchronizedList(new ArrayList<JsonObject>());

    private ReadApi(Backend backend) {
        this.backend = backend;
        JsonObject seed = Backend.seed("read").getAsJsonObject();
        grades = seed.getAsJsonArray("grades");
        books = seed.getAsJsonArray("books");
        units = seed.getAsJsonArray("units");
        for (JsonElement u : units) {
            JsonObject unit = u.getAsJsonObject();
            for (JsonElement t : unit.getAsJsonArray("texts")) {
                JsonObject text = t.getAsJsonObject();
                int id = text.get("id").getAsInt();
                texts.put(id, text);
                placeOfText.put(id, new String[]{Users.str(unit, "id"), Users.str(unit, "bookId")});
                List<JsonObject> list = new ArrayList<>();
                int place = 1;
                for (JsonElement w : text.getAsJsonArray("words")) {
                    JsonObject word = w.getAsJsonObject();
                    list.add(content(id, place++, WORD, Users.str(word, "content"), Users.str(word, "explain")));
                }
                for (JsonElement s : text.getAsJsonArray("passage")) {
                    list.add(content(id, place++, PASSAGE, s.getAsString(), ""));
                }
                contentsOfText.put(id, list);
                for (JsonObject c : list) {
                    contents.put(c.get("id").getAsInt(), c);
                }
                zips.put(zipUrl(id), buildZip(list));
            }
        }
    }

    private static JsonObject content(int textId, int place, int type, String text, String explain) {
        JsonObject c = new JsonObject();
        c.addProperty("id", textId * 10 + place);
        c.addProperty("textId", textId);
        c.addProperty("type", type);
        c.addProperty("content", text);
        c.addProperty("explain", explain);
        return c;
    }

    public static void register(Backend backend) {
        final ReadApi api = new ReadApi(backend);
        BY_BACKEND.put(backend, api);
        backend.on("api/followRead/getAllGrade.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return Backend.envelope(200, "成功", api.grades);
            }
        });
        backend.on("api/followRead/findAllTm.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return api.books(req.get("grade"));
            }
        });
        backend.on("api/followRead/queryTmDetal.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                req.user();
                return api.units(req.get("id"), req.getInt("page", 1));
            }
        });
        backend.on("api/followRead/avgReport.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.avgReport(req.user(), req.get("textMaterialId"));
            }
        });
        backend.on("api/followRead/signIn.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.signIn(req.user(), req);
            }
        });
        backend.on("api/followRead/queryContentReport.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.contentReport(req.user(), req.get("textMaterialId"), req.get("type"));
            }
        });
        backend.on("api/followRead/saveReport.html", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                return api.saveReport(req.user(), req);
            }
        });
        backend.onPrefix("files/read/", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) throws Exception {
                byte[] zip = api.zips.get(req.path.substring("files/".length()));
                if (zip == null) {
                    throw new IOException("no file " + req.path);
                }
                return zip;
            }
        });
    }

    /** The reading state of that backend (for tests that look at what was stored). */
    public static ReadApi of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** The clock-ins so far, oldest first: {studentId, textMaterialId, teachMaterialId, unitMaterialId, classCode, signScore}. */
    public List<JsonObject> signIns() {
        synchronized (signIns) {
            return new ArrayList<>(signIns);
        }
    }

    /** The student's last read of each content of the text, by content id. */
    public Map<Integer, JsonObject> reads(int studentId, int textId) {
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        Map<Integer, JsonObject> mine = reads.get(studentId);
        List<JsonObject> list = contentsOfText.get(textId);
        if (mine != null && list != null) {
            for (JsonObject c : list) {
                JsonObject read = mine.get(c.get("id").getAsInt());
                if (read != null) {
                    out.put(c.get("id").getAsInt(), read);
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------ browse

    /** findAllTm: the text books of a grade. */
    private Map<String, Object> books(String grade) {
        if (grade == null || grade.trim().isEmpty()) {
            return Backend.envelope(400, "请选择年级", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement b : books) {
            JsonObject book = b.getAsJsonObject();
            if (grade.equals(Users.str(book, "grade"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Users.str(book, "id"));
                item.put("teachName", Users.str(book, "teachName"));
                list.add(item);
            }
        }
        return Backend.envelope(200, "成功", list);
    }

    /** queryTmDetal: page (from 1) of the units of a book, each with its texts. */
    private Map<String, Object> units(String bookId, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement u : units) {
            if (Users.str(u.getAsJsonObject(), "bookId").equals(bookId)) {
                all.add(u.getAsJsonObject());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            JsonObject unit = all.get(i);
            List<Map<String, Object>> textList = new ArrayList<>();
            for (JsonElement t : unit.getAsJsonArray("texts")) {
                JsonObject text = t.getAsJsonObject();
                int id = text.get("id").getAsInt();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("textNum", Users.str(text, "textNum"));
                item.put("textName", Users.str(text, "textName"));
                item.put("isCharge", text.get("isCharge").getAsInt());
                item.put("zipUrl", zipUrl(id));
                item.put("zipSize", zips.get(zipUrl(id)).length);
                textList.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", unit.get("id").getAsInt());
            item.put("unitName", Users.str(unit, "unitName"));
            item.put("textList", textList);
            list.add(item);
        }
        return Backend.envelope(200, "成功", list);
    }

    // -------------------------------------------------------------------------- practice

    /** The text, or a Fail: unknown (404), or for members only and the student is none (403). */
    private JsonObject textFor(JsonObject user, String textId) {
        JsonObject text = null;
        try {
            text = texts.get(Integer.parseInt(String.valueOf(textId).trim()));
        } catch (NumberFormatException e) {
            // unknown
        }
        if (text == null) {
            throw new Backend.Fail(404, "课文不存在");
        }
        if (text.get("isCharge").getAsInt() == 1 && !"1".equals(Users.str(user, "isMember"))) {
            throw new Backend.Fail(403, "该课文为会员专享,请先开通会员");
        }
        return text;
    }

    private Map<Integer, JsonObject> readsOf(JsonObject user) {
        int studentId = user.get("studentId").getAsInt();
        Map<Integer, JsonObject> mine = reads.get(studentId);
        if (mine == null) {
            reads.put(studentId, new ConcurrentHashMap<Integer, JsonObject>());
            mine = reads.get(studentId);
        }
        return mine;
    }

    /** avgReport: the text's practice types with the student's totals, and their classes. */
    private Map<String, Object> avgReport(JsonObject user, String textId) {
        JsonObject text = textFor(user, textId);
        int id = text.get("id").getAsInt();
        Map<Integer, JsonObject> mine = readsOf(user);
        List<Map<String, Object>> contentList = new ArrayList<>();
        boolean complete = true;
        for (int type : new int[]{WORD, PASSAGE}) {
            int totalNum = 0;
            int answered = 0;
            double totalScore = 0;
            for (JsonObject c : contentsOfText.get(id)) {
                if (c.get("type").getAsInt() != type) {
                    continue;
                }
                totalNum++;
                JsonObject read = mine.get(c.get("id").getAsInt());
                if (read != null) {
                    answered++;
                    totalScore += read.get("overallSogou").getAsDouble();
                }
            }
            if (totalNum == 0) {
                continue;
            }
            complete &= answered == totalNum;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("textMaterialId", id);
            item.put("sys_q_type", type);
            item.put("isAnswer", answered > 0 ? 1 : 0);
            item.put("average", round(totalScore / totalNum / 100.0, 3));
            item.put("totalNum", totalNum);
            item.put("totalScore", round(totalScore, 1));
            contentList.add(item);
        }
        List<Map<String, Object>> classList = new ArrayList<>();
        if (user.has("classCodes")) {
            for (JsonElement code : user.getAsJsonArray("classCodes")) {
                JsonObject c = backend.classes.get(code.getAsString());
                if (c != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("classCode", Users.str(c, "classCode"));
                    item.put("className", Users.str(c, "className"));
                    classList.add(item);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isComplete", complete);
        data.put("contentList", contentList);
        data.put("classList", classList);
        return Backend.envelope(200, "成功", data);
    }

    /** queryContentReport: the text's contents of one type, with the student's last read of each. */
    private Map<String, Object> contentReport(JsonObject user, String textId, String type) {
        JsonObject text = textFor(user, textId);
        int id = text.get("id").getAsInt();
        int wanted;
        try {
            wanted = Integer.parseInt(String.valueOf(type).trim());
        } catch (NumberFormatException e) {
            return Backend.envelope(400, "type 不正确", null);
        }
        Map<Integer, JsonObject> mine = readsOf(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : contentsOfText.get(id)) {
            if (c.get("type").getAsInt() != wanted) {
                continue;
            }
            int cid = c.get("id").getAsInt();
            JsonObject read = mine.get(cid);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("questionId", String.valueOf(cid));
            bean.put("tcId", cid);
            bean.put("textMaterialId", id);
            bean.put("sys_q_type", wanted);
            bean.put("content", Users.str(c, "content"));
            bean.put("contentExplain", Users.str(c, "explain"));
            bean.put("timeOut", TIME_OUT);
            bean.put("tcAudioUrl", cid + ".wav");
            if (read != null) {
                bean.put("frrAudioUrl", Users.str(read, "audioUrl"));
                bean.put("gradingState", read.get("gradingState").getAsInt());
                bean.put("overallSogou", read.get("overallSogou").getAsDouble());
                bean.put("accuracySogou", read.get("accuracySogou").getAsDouble());
                bean.put("fluencySogou", read.get("fluencySogou").getAsDouble());
                bean.put("integritySogou", read.get("integritySogou").getAsDouble());
                bean.put("appWord", Users.str(read, "appWord"));
            } else {
                bean.put("frrAudioUrl", "");
                bean.put("gradingState", 6);
                bean.put("overallSogou", 0);
                bean.put("accuracySogou", 0);
                bean.put("fluencySogou", 0);
                bean.put("integritySogou", 0);
                bean.put("appWord", "");
            }
            list.add(bean);
        }
        return Backend.envelope(200, "成功", list);
    }

    /**
     * saveReport: stores the read of one content of the text (replacing the one before). Refused
     * when the content is not of that text and type, or its audio is not in the storage.
     */
    private Map<String, Object> saveReport(JsonObject user, Backend.Req req) {
        JsonObject text = textFor(user, req.get("textMaterialId"));
        JsonObject c = null;
        try {
            c = contents.get(Integer.parseInt(String.valueOf(req.get("textContentId")).trim()));
        } catch (NumberFormatException e) {
            // unknown
        }
        if (c == null || c.get("textId").getAsInt() != text.get("id").getAsInt()) {
            return Backend.envelope(400, "跟读内容不存在", null);
        }
        if (!String.valueOf(c.get("type").getAsInt()).equals(String.valueOf(req.get("type")).trim())) {
            return Backend.envelope(400, "跟读类型不正确", null);
        }
        String audioUrl = req.get("audioUrl");
        StorageApi storage = StorageApi.of(backend);
        if (audioUrl == null || audioUrl.trim().isEmpty() || storage == null || storage.get(audioUrl) == null) {
            return Backend.envelope(400, "录音未上传", null);
        }
        JsonObject read = new JsonObject();
        read.addProperty("contentId", c.get("id").getAsInt());
        read.addProperty("audioUrl", audioUrl);
        read.addProperty("content", req.get("content"));
        read.addProperty("postData", req.get("postData"));
        read.addProperty("sogouLog", req.get("sogouLog"));
        JsonObject result = SogouApi.scoringResult(req.get("postData"));
        if (result != null) {
            read.addProperty("gradingState", 2);
            read.addProperty("overallSogou", result.get("overall").getAsDouble());
            read.addProperty("accuracySogou", number(result, "accuracy"));
            read.addProperty("fluencySogou", number(result, "fluency"));
            read.addProperty("integritySogou", number(result, "integrity"));
            JsonElement words = result.get("words");
            read.addProperty("appWord", words == null || words.isJsonNull() ? "" : words.toString());
        } else {
            read.addProperty("gradingState", 3);
            read.addProperty("overallSogou", 0);
            read.addProperty("accuracySogou", 0);
            read.addProperty("fluencySogou", 0);
            read.addProperty("integritySogou", 0);
            read.addProperty("appWord", "");
        }
        readsOf(user).put(c.get("id").getAsInt(), read);
        return Backend.envelope(200, "保存成功", read);
    }

    /**
     * signIn: clocks the student in for a text they completed, to one of their classes, with the
     * score the app sent (the mean over the text's contents).
     */
    private Map<String, Object> signIn(JsonObject user, Backend.Req req) {
        JsonObject text = textFor(user, req.get("textMaterialId"));
        int id = text.get("id").getAsInt();
        String classCode = req.get("signClassCode");
        boolean inClass = false;
        if (user.has("classCodes") && classCode != null) {
            for (JsonElement code : user.getAsJsonArray("classCodes")) {
                inClass |= classCode.equals(code.getAsString());
            }
        }
        if (!inClass) {
            return Backend.envelope(400, "不是该班级的学生", null);
        }
        Map<Integer, JsonObject> mine = readsOf(user);
        for (JsonObject c : contentsOfText.get(id)) {
            if (!mine.containsKey(c.get("id").getAsInt())) {
                return Backend.envelope(400, "请先完成全部练习再打卡", null);
            }
        }
        double score;
        try {
            score = Double.parseDouble(String.valueOf(req.get("signScore")).trim());
        } catch (NumberFormatException e) {
            return Backend.envelope(400, "打卡分数不正确", null);
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("studentId", user.get("studentId").getAsInt());
        sign.addProperty("textMaterialId", id);
        sign.addProperty("teachMaterialId", req.get("teachMaterialId"));
        sign.addProperty("unitMaterialId", req.get("unitMaterialId"));
        sign.addProperty("classCode", classCode);
        sign.addProperty("signScore", score);
        signIns.add(sign);
        return Backend.envelope(200, "打卡成功", sign);
    }

    // ------------------------------------------------------------------------------ files

    static String zipUrl(int textId) {
        return "read/text-" + textId + ".zip";
    }

    /** The material zip of a text: a placeholder recording per content and a list of them. */
    private static byte[] buildZip(List<JsonObject> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            StringBuilder index = new StringBuilder();
            for (JsonObject c : list) {
                String name = c.get("id").getAsInt() + ".wav";
                zip.putNextEntry(new ZipEntry(name));
                zip.write(placeholderWav(Users.str(c, "content")));
                zip.closeEntry();
                index.append(name).append('\t').append(c.get("type").getAsInt()).append('\t')
                        .append(Users.str(c, "content")).append('\n');
            }
            zip.putNextEntry(new ZipEntry("contents.txt"));
            zip.write(index.toString().getBytes("UTF-8"));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A placeholder for the model reading: 16 kHz mono 16-bit WAV of a soft 440 Hz tone, 0.4 s
     * per word of the text.
     */
    static byte[] placeholderWav(String text) {
        int words = Math.max(1, text.trim().split("\\s+").length);
        int samples = 16000 * 4 * words / 10;
        byte[] wav = new byte[44 + samples * 2];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000)
                .putInt(32000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)));
        }
        return wav;
    }

    private static double number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
