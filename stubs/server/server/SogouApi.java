package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Backend.round;

/**
 * Stand-in for the speech evaluation service the app streams its recordings to (POST index.sa,
 * SouGouHttpManager.SERVER_HOST pointed at the backend stand-in). It is a plain stand-in scorer,
 * not speech recognition: it decodes the Speex audio with the app's own codec library
 * (SpeexDecoder) and rates the recording only from its length and loudness against the reference
 * text; what was said is not checked.
 *
 * <p>The request (SouGouService): query imei_no, base_no, type_no, token, area, result_amount,
 * cancel, v, start_time, sequence_no, voice_length, info_length; raw body "voice_content=" +
 * voice_length audio bytes, then on the first chunk of a recording "info_content=" + info_length
 * bytes of JSON naming the score type and the reference text (WordModel {scoretype,
 * jsonlabels{refText}}, QuestionsAnswersModel {jsonlabels{quest_ans}} or TopicJsonModel
 * {jsonlabels{lm[{text}]}}). One recording is the chunks with the same imei_no and start_time,
 * numbered 1, 2, ... by sequence_no; the last one has a negative number.
 *
 * <p>The answer (SoGouReturnParamesModel): {status, message, user_data{idx = sequence_no},
 * result}. status 1: chunk taken, recording goes on; 2: recording finished and scored, result
 * {overall, accuracy, fluency, integrity, words[{word, score}]}; 0: the request was wrong
 * (message says why). A silent recording is scored like any other and gets low scores.
 *
 * <p>The rule, on 20 ms frames of the decoded 16 kHz audio: a frame is voiced when its RMS is at
 * least {@link #VOICED_RMS}. Expected speaking time is {@link #SECONDS_PER_WORD} per word of the
 * text (at least {@link #MIN_EXPECTED_SECONDS}). integrity = share of the expected time that was
 * voiced (at most 100); fluency = 100 when voiced time equals the expected time, falling to 0 at
 * three times or a third of it; accuracy = loudness of the voiced frames, 0 at
 * {@link #QUIET_DB} dBFS to 100 at {@link #LOUD_DB} dBFS; overall = 0.4 accuracy + 0.3 integrity
 * + 0.3 fluency. Each word gets a slice of the expected time from the first voiced frame, in
 * proportion to its letters, and scores accuracy times the voiced share of its slice (a share of
 * 0.6 or more counts as full).
 */
public class SogouApi {
    static final int VOICED_RMS = 400;
    static final double SECONDS_PER_WORD = 0.35;
    static final double MIN_EXPECTED_SECONDS = 0.6;
    static final double QUIET_DB = -45;
    static final double LOUD_DB = -15;
    private static final int FRAME = SpeexDecoder.FRAME_SAMPLES;
    private static final double FRAME_SECONDS = (double) FRAME / SpeexDecoder.SAMPLE_RATE;
    private static final byte[] VOICE = "voice_content=".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] INFO = "info_content=".getBytes(StandardCharsets.US_ASCII);
    /** How long the last chunk waits for earlier chunks still on their way. */
    private static final long WAIT_MILLIS = 3000;
    /** Recordings whose last chunk never came are forgotten after this. */
    private static final long FORGET_MILLIS = 10 * 60 * 1000;

    /** One recording on its way: its chunks by number and the reference JSON. */
    private static class Recording {
        final TreeMap<Integer, byte[]> chunks = new TreeMap<>();
        JsonObject info;
        long touched = System.currentTimeMillis();
    }

    private final Map<String, Recording> recordings = new ConcurrentHashMap<>();

    public static void register(Backend backend) {
        final SogouApi api = new SogouApi();
        backend.on("index.sa", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) throws Exception {
                return api.chunk(req);
            }
        });
    }

    private Map<String, Object> chunk(Backend.Req req) throws InterruptedException {
        int seq;
        try {
            seq = Integer.parseInt(String.valueOf(req.get("sequence_no")).trim());
        } catch (NumberFormatException e) {
            return answer(0, "sequence_no is missing", 0, null);
        }
        if (seq == 0) {
            return answer(0, "sequence_no starts at 1", seq, null);
        }
        byte[] body = req.body == null ? new byte[0] : req.body;
        int voiceLength = req.getInt("voice_length", -1);
        int infoLength = req.getInt("info_length", 0);
        if (!startsWith(body, 0, VOICE)) {
            return answer(0, "the body must start with voice_content=", seq, null);
        }
        int audioEnd = VOICE.length + voiceLength;
        if (voiceLength < 0 || audioEnd > body.length) {
            return answer(0, "voice_length does not match the body", seq, null);
        }
        byte[] audio = Arrays.copyOfRange(body, VOICE.length, audioEnd);
        JsonObject info = null;
        if (infoLength > 0) {
            int infoEnd = audioEnd + INFO.length + infoLength;
            if (!startsWith(body, audioEnd, INFO) || infoEnd > body.length) {
                return answer(0, "info_length does not match the body", seq, null);
            }
            try {
                info = new JsonParser().parse(new String(body, audioEnd + INFO.length, infoLength,
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return answer(0, "info_content is no JSON object", seq, null);
            }
        }
        forgetOld();
        String key = req.get("imei_no") + "/" + req.get("start_time");
        Recording rec = recordings.get(key);
        if (rec == null) {
            recordings.putIfAbsent(key, new Recording());
            rec = recordings.get(key);
        }
        synchronized (rec) {
            rec.chunks.put(Math.abs(seq), audio);
            if (info != null) {
                rec.info = info;
            }
            rec.touched = System.currentTimeMillis();
            rec.notifyAll();
            if (seq > 0) {
                return answer(1, "continue", seq, null);
            }
            long end = System.currentTimeMillis() + WAIT_MILLIS;
            while (rec.chunks.size() < -seq && System.currentTimeMillis() < end) {
                rec.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            recordings.remove(key);
            String text = referenceText(rec.info);
            if (text == null || text.trim().isEmpty()) {
                return answer(0, "no reference text (info_content) for this recording", seq, null);
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] c : rec.chunks.values()) {
                all.write(c, 0, c.length);
            }
            return answer(2, "ok", seq, score(SpeexDecoder.decode(all.toByteArray()), text));
        }
    }

    /** The text the recording is rated against, by the shapes the app sends. */
    static String referenceText(JsonObject info) {
        if (info == null || !info.has("jsonlabels") || !info.get("jsonlabels").isJsonObject()) {
            return null;
        }
        JsonObject labels = info.getAsJsonObject("jsonlabels");
        for (String name : new String[]{"refText", "quest_ans"}) {
            if (labels.has(name) && labels.get(name).isJsonPrimitive()) {
                return labels.get(name).getAsString();
            }
        }
        if (labels.has("lm") && labels.get("lm").isJsonArray()) {
            for (JsonElement lm : labels.getAsJsonArray("lm")) {
                if (lm.isJsonObject() && lm.getAsJsonObject().has("text")) {
                    return lm.getAsJsonObject().get("text").getAsString();
                }
            }
        }
        return null;
    }

    /** The result object for 16 kHz PCM read against text (rule at the top of the class). */
    static JsonObject score(short[] pcm, String text) {
        int frames = pcm.length / FRAME;
        boolean[] voiced = new boolean[frames];
        double voicedEnergy = 0;
        int voicedCount = 0;
        int first = -1;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) {
                sum += (double) pcm[i] * pcm[i];
            }
            double rms = Math.sqrt(sum / FRAME);
            if (rms >= VOICED_RMS) {
                voiced[f] = true;
                voicedEnergy += sum / FRAME;
                voicedCount++;
                if (first < 0) {
                    first = f;
                }
            }
        }
        List<String> words = new ArrayList<>();
        List<Integer> letters = new ArrayList<>();
        int totalLetters = 0;
        Matcher m = Pattern.compile("\\S+\\s*").matcher(text.trim());
        while (m.find()) {
            words.add(m.group());
            int n = Math.max(1, m.group().replaceAll("[^\\p{L}\\p{N}]", "").length());
            letters.add(n);
            totalLetters += n;
        }
        double expected = Math.max(MIN_EXPECTED_SECONDS, words.size() * SECONDS_PER_WORD);
        double voicedSeconds = voicedCount * FRAME_SECONDS;
        double integrity = 0;
        double fluency = 0;
        double accuracy = 0;
        if (voicedCount > 0) {
            double ratio = voicedSeconds / expected;
            integrity = 100 * Math.min(1, ratio);
            fluency = 100 * Math.max(0, 1 - Math.abs(Math.log(ratio)) / Math.log(3));
            double db = 20 * Math.log10(Math.sqrt(voicedEnergy / voicedCount) / 32768.0);
            accuracy = 100 * clamp((db - QUIET_DB) / (LOUD_DB - QUIET_DB));
        }
        double overall = 0.4 * accuracy + 0.3 * integrity + 0.3 * fluency;
        JsonArray wordScores = new JsonArray();
        double expectedFrames = expected / FRAME_SECONDS;
        double at = Math.max(first, 0);
        for (int w = 0; w < words.size(); w++) {
            double length = expectedFrames * letters.get(w) / totalLetters;
            int from = (int) Math.round(at);
            int to = Math.max(from + 1, (int) Math.round(at + length));
            int hits = 0;
            for (int f = from; f < to; f++) {
                if (f < frames && voiced[f]) {
                    hits++;
                }
            }
            at += length;
            double share = (double) hits / (to - from);
            JsonObject word = new JsonObject();
            word.addProperty("word", words.get(w));
            word.addProperty("score", round(accuracy * Math.min(1, share / 0.6)));
            wordScores.add(word);
        }
        JsonObject result = new JsonObject();
        result.addProperty("overall", round(overall));
        result.addProperty("accuracy", round(accuracy));
        result.addProperty("fluency", round(fluency));
        result.addProperty("integrity", round(integrity));
        result.add("words", wordScores);
        return result;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    private static Map<String, Object> answer(int status, String message, int seq, JsonObject result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("idx", seq);
        answer.put("user_data", userData);
        answer.put("result", result);
        return answer;
    }

    private static boolean startsWith(byte[] body, int at, byte[] prefix) {
        if (at < 0 || at + prefix.length > body.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (body[at + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private void forgetOld() {
        long old = System.currentTimeMillis() - FORGET_MILLIS;
        for (Map.Entry<String, Recording> e : recordings.entrySet()) {
            if (e.getValue().touched < old) {
                recordings.remove(e.getKey());
            }
        }
    }

    /** The result of a finished scoring answer (the JSON of the app's SoGouReturnParamesModel), or null. */
    public static JsonObject scoringResult(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = new JsonParser().parse(json);
            if (!e.isJsonObject()) {
                return null;
            }
            JsonObject o = e.getAsJsonObject();
            JsonElement result = o.get("result");
            if (!o.has("status") || o.get("status").getAsDouble() != 2 || result == null || !result.isJsonObject()
                    || !result.getAsJsonObject().has("overall")) {
                return null;
            }
            return result.getAsJsonObject();
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
