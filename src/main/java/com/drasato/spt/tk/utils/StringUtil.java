package com.drasato.spt.tk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers: input checks (mobile number, ID card), display conversions (difficulty label,
 * Chinese numerals, scored-word HTML) and device/app facts sent with requests.
 */
public class StringUtil {

    /** Mainland mobile numbers: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Weights of the first 17 digits of an 18-digit ID number. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character by (weighted sum mod 11). */
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** Words scoring below this are shown in red in the scored-word HTML. */
    private static final float PASS_SCORE = 60f;
    private static final String COLOR_WRONG = "#e92f2f";
    private static final String COLOR_RIGHT = "#25c4bc";

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private StringUtil() {
    }

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * A 15-digit pseudo device id built from the build properties (no permission needed); it is
     * the same on every call on one device.
     */
    public static String getIMEI() {
        return "35"
                + length10(Build.BOARD) + length10(Build.BRAND) + length10(Build.CPU_ABI)
                + length10(Build.DEVICE) + length10(Build.DISPLAY) + length10(Build.HOST)
                + length10(Build.ID) + length10(Build.MANUFACTURER) + length10(Build.MODEL)
                + length10(Build.PRODUCT) + length10(Build.TAGS) + length10(Build.TYPE)
                + length10(Build.USER);
    }

    private static int length10(String value) {
        return value == null ? 0 : value.length() % 10;
    }

    /**
     * Rounds to one decimal, half up: 62.46 gives 62.5. NaN and infinities are returned as they
     * are.
     */
    public static float changeFormatNum(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * The app's versionName from the package manager, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Difficulty code to label: "A" easy, "B" medium, "C" hard; anything else counts as easy.
     */
    public static String changeDiff(String difficulty) {
        if ("B".equals(difficulty)) {
            return "中";
        }
        if ("C".equals(difficulty)) {
            return "难";
        }
        return "易";
    }

    /**
     * Key points are stored joined by "##"; for display each goes on its own line. Null gives "".
     */
    public static String remoSpitStr(String text) {
        if (text == null) {
            return "";
        }
        String result = text.replace("##", "\n");
        while (result.startsWith("\n")) {
            result = result.substring(1);
        }
        while (result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Mainland resident ID number check. 18 digits (the last may be X): a real birth date in
     * positions 7 to 14 and the ISO 7064 mod 11-2 check character. The old 15-digit form (birth
     * date yyMMdd in 1900s, no check character) is accepted when its date is real.
     */
    public static boolean isValidatedAllIdcard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.length() == 15) {
            return id.matches("\\d{15}") && isRealDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isRealDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    private static boolean isRealDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            return year >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A scored-word list, JSON {@code [{"word":"go","score":80},...]}, as HTML for
     * Html.fromHtml: the words joined as they come, each below 60 in red and the others in green.
     * Text that is not such a list is returned unchanged; null gives "".
     */
    public static String changeHtmlStr(String scoredWords) {
        if (scoredWords == null) {
            return "";
        }
        String html = scoredWordsToHtml(scoredWords);
        return html != null ? html : scoredWords;
    }

    /**
     * Prepares a display string for Html.fromHtml. A scored-word list is coloured as in
     * {@link #changeHtmlStr(String)}; other text keeps its markup (e.g. font tags) and its line
     * breaks become {@code <br/>}. Null gives "".
     */
    public static String doWayHtmlStr(String text) {
        if (text == null) {
            return "";
        }
        String html = scoredWordsToHtml(text);
        if (html != null) {
            return html;
        }
        return text.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    /**
     * Returns null when the text is not a JSON array of word/score objects.
     */
    private static String scoredWordsToHtml(String text) {
        String trimmed = text.trim();
        if (!trimmed.startsWith("[")) {
            return null;
        }
        JsonArray array;
        try {
            JsonElement element = new JsonParser().parse(trimmed);
            if (!element.isJsonArray()) {
                return null;
            }
            array = element.getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean scored = array.size() == 0;
        for (JsonElement item : array) {
            if (item == null || !item.isJsonObject()) {
                continue;
            }
            scored = true;
            JsonObject object = item.getAsJsonObject();
            JsonElement wordElement = object.get("word");
            if (wordElement == null || wordElement.isJsonNull()) {
                continue;
            }
            String word = wordElement.getAsString();
            if (word.length() == 0) {
                continue;
            }
            float score = 0f;
            JsonElement scoreElement = object.get("score");
            if (scoreElement != null && !scoreElement.isJsonNull()) {
                try {
                    score = scoreElement.getAsFloat();
                } catch (RuntimeException e) {
                    score = 0f;
                }
            }
            sb.append("<font color=").append(score < PASS_SCORE ? COLOR_WRONG : COLOR_RIGHT).append('>')
                    .append(escapeHtml(word)).append("</font>");
        }
        return scored ? sb.toString() : null;
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The sequence_no query value of a scoring request URL, or null when it has none.
     */
    public static String splitUrlBySeno(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter("sequence_no");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A whole number 0 to 9999 in Chinese numerals ("1" gives 一, "12" gives 十二, "21" gives
     * 二十一); anything else is returned as it is.
     */
    public static String toChinese(String number) {
        if (number == null) {
            return "";
        }
        String trimmed = number.trim();
        if (!trimmed.matches("\\d{1,4}")) {
            return number;
        }
        return toChinese(Integer.parseInt(trimmed));
    }

    static String toChinese(int n) {
        if (n == 0) {
            return CN_DIGITS[0];
        }
        String[] units = {"", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(n);
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(CN_DIGITS[0]);
                pendingZero = false;
            }
            // 10 to 19 read 十, 十一 ... rather than 一十.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(CN_DIGITS[d]);
            }
            sb.append(units[unit]);
        }
        return sb.toString();
    }
}
