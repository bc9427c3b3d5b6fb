/*
 * Formats, parses and compares dates held as strings in patterns such as yyyy-MM-dd and yyyy-MM-dd
 * HH:mm:ss, and produces Chinese labels like relative ages, weekday characters and month-day text.
 * Formatters and calendars are created inside each call, and the class shares no state beyond its
 * constants. Many methods catch parse failures and return an empty string, zero, false or an empty
 * label, while dateBetween lets ParseException escape. The weekday helpers feed one another:
 * getWeekForDate combines getDayWeek, isWeekend and the anchor from getLastWeekSunday, and
 * getWeeks collects its results behind a fixed first entry.
 */
package com.drasato.spt.tk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日期工具类
 */
public class DateUtils {

    public final static String M = "MM";
    /**
     * 时间日期格式化到年月日
     */
    public final static String ZH_YMD = "yyyy年MM月dd日";

    /**
     * 时间日期格式化到年月
     */
    public final static String ZH_YM = "yyyy年MM月";
    /**
     * 时间日期格式化到月日
     */
    public final static String ZH_MD = "MM月dd日";
    /**
     * 时间日期格式化到年月日时分秒.
     */
    public final static String ZH_YMD_HMS = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * 时间日期格式化到年月日时分.
     */
    public final static String DASH_YMD_HM = "yyyy-MM-dd HH:mm";
    /**
     * 时间日期格式化到月日时分.
     */
    public final static String DASH_MD_HM = "MM-dd HH:mm";
    /**
     * 时间日期格式化到年月.
     */
    public final static String DASH_YM = "yyyy-MM";
    /**
     * Slash-separated year-month-day pattern, alongside the dash and dot variants.
     */
    public static final String BIAS_YMD = "yyyy/MM/dd";
    /**
     * 时间日期格式化到年月日.
     */
    public final static String DASH_YMD = "yyyy-MM-dd";
    /**
     * 时间日期格式化到月日.
     */
    public final static String DASH_MD = "MM-dd";
    /**
     * 时间日期格式化到年月日时分秒.
     */
    public final static String DASH_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 时分.
     */
    public final static String DASH_HM = "HH:mm";
    /**
     * 时分秒
     */
    public final static String DASH_HMS = "HH:mm:ss";
    /**
     * 时间日期格式化到年月日.
     */
    public final static String DOT_YMD = "yyyy.MM.dd";
    /**
     * 时间日期格式化到月日.
     */
    public final static String DOT_MD = "MM.dd";
    /**
     * 时间日期格式化到年月日时分秒.
     */
    public final static String DOT_YMD_HMS = "yyyy.MM.dd HH:mm:ss";
    /**
     * 时间日期格式化到年月.
     */
    public final static String DOT_YM = "yyyy.MM";
    /**
     * 时间日期格式化到年月日时分.
     */
    public final static String DOT_YMD_HM = "yyyy.MM.dd HH:mm";

    private static final int SET_COUNTS = 5;

    /**
     * 获取最近7天日期
     * yyyy-MM-dd
     *
     * @return
     */
    public static List<String> getStatetimes() {
        // Holds seven dates: today first, then one entry per earlier day back to six days ago.
        List<String> list = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i <= 6; i++) {
            // A fresh Calendar each pass means every offset is taken from now, not from the
            // previous entry.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -i);
            list.add(formatter.format(calendar.getTime()));
        }
        return list;
    }

    /**
     * 获取当前时间
     * yyyy-MM-dd
     *
     * @return
     */
    public static String getCurrentTime() {
        // Date only, so the result changes at local midnight and carries no time part.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return sf.format(date);
    }

    /**
     * 解析时间
     * eg: yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String[] getDateTimes(String time) {
        // Returns {year, "MM-dd", time}, so "yyyy-MM-dd HH:mm:ss" input gives three pieces; any
        // other shape returns null.
        if (time == null || "".equals(time)) {
            return null;
        }
        String[] type = time.split("-");
        // The whole string must split into exactly three dash parts, so a dash inside the time
        // part also gives null.
        if (type.length != 3) {
            return null;
        }
        type = time.split(" ");
        if (type.length != 2) {
            return null;
        }
        String[] result = new String[3];
        String[] tempdate = time.split(" ");
        String date = tempdate[0], t = tempdate[1];
        String[] time1 = date.split("-");
        result[0] = time1[0];
        result[1] = time1[1] + "-" + time1[2];
        result[2] = t;
        return result;
    }

    /**
     * 获取当前时间
     * yyyy-MM-dd 00:00:00
     *
     * @return
     */
    public static String getCurrentLongTime() {
        // Today's date with a literal midnight time, which lets dateBetween compare whole days.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return sf.format(date) + " " + "00:00:00";
    }

    /**
     * 判断时间段
     *
     * @param st
     * @param et
     * @return
     * @throws Exception
     */
    public static boolean dateBetween(String st, String et) throws Exception {
        // Only the date part before the space is used; the time parts of st and et are ignored.
        if (st == null || "".equals(st) || st.split(" ").length != 2) {
            return false;
        }
        if (et == null || "".equals(et) || et.split(" ").length != 2) {
            return false;
        }

        String[] sts = st.split(" ");
        String[] ets = et.split(" ");

        // Now is truncated to today's midnight, so on the start day now equals s and the inclusive
        // check passes.
        String end = DateUtils.getCurrentLongTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = sf.parse(end);
        Date date1 = sf.parse(sts[0] + " " + "00:00:00");
        Date date2 = sf.parse(ets[0] + " " + "00:00:00");
        long now = nowTime.getTime();
        long s = date1.getTime();
        long e = date2.getTime();
        if (now >= s && now <= e) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前yyyy-MM-dd HH:mm:ss类型的时间
     * @return
     */
    private static String getCurrentLongDate(){
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date();
        return sf.format(date);
    }

    /**
     * 获取24小时制的时间
     * eg: yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String getHourTime(String time) {
        // Cuts "yyyy-MM-dd HH:mm:ss" down to "HH:mm"; the time part must hold at least one colon.
        if (time == null || "".equals(time)) {
            return "";
        }
        String[] dateAndTime = time.split(" ");
        if (dateAndTime != null && dateAndTime.length == 2) {
            String s = dateAndTime[1];
            if (s == null || "".equals(s)) {
                return "";
            }
            String[] ss = s.split(":");
            return ss[0] + ":" + ss[1];
        }
        return "";
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a Chinese relative age by comparing it with now;
     * unparseable input gives "". Example: a 90 second gap gives 1 from toMinutes, so "1分钟前"; a 50
     * minute gap passes the 45 minute bound and toHours gives 0, clamped to "1小时前"; a 30 hour gap
     * gives "昨天".
     */
    public static String format(String time) {
        if (time == null || "".equals(time)) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(time);
            Date currentDate = new Date();
            long delta = currentDate.getTime() - date.getTime();
            if (delta < 1L * ONE_MINUTE) {
                long seconds = toSeconds(delta);
                // A time in the future gives a negative delta, which lands here and is shown as
                // "1秒前".
                return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
            }
            if (delta < 45L * ONE_MINUTE) {
                long minutes = toMinutes(delta);
                return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
            }
            if (delta < 24L * ONE_HOUR) {
                long hours = toHours(delta);
                return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
            }
            if (delta < 48L * ONE_HOUR) {
                return "昨天";
            }
            if (delta < 30L * ONE_DAY) {
                long days = toDays(delta);
                return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
            }
            // After 30 days the plain date is shown; the "yyyy-MM-dd" parse reads only the leading
            // date and ignores the rest of the string.
            return getCurrentShortTime(time, "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Millisecond spans used by format's thresholds; ONE_DAY is also the one-day step in
     * getWeekForDate.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 3600 * 1000L;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * Suffixes appended to a count, as in "5分钟前".
     */
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * Each step in this chain truncates by integer division, so 119 seconds gives 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

    /**
     * 当前时间
     *
     * @return String
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 解析时间格式化
     *
     * @param date
     * @param format
     * @return
     */
    public static String getCurrentShortTime(String date, String format) {
        // Parses and reformats with the same pattern, which normalizes the text; null, empty or
        // unparseable input gives "".
        SimpleDateFormat sf = new SimpleDateFormat(format);
        String dateValue = "";
        try {
            if (date != null && !"".equalsIgnoreCase(date)) {
                Date d = sf.parse(date);
                dateValue = sf.format(d);
            }
        } catch (Exception e) {

        }
        return dateValue;
    }

    /**
     * 获取时间戳
     *
     * @param date
     * @return
     */
    public static long getLongTimes(String date) {
        // Milliseconds at local midnight of a "yyyy-MM-dd" date; 0 when parsing fails.
        long count = 0;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sf.parse(date);
            count = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 时间戳转时间
     *
     * @param time
     * @param format
     * @return
     */
    public static String changeDate(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    //将long转换成可读日期格式
    public static String formarDataByLong(String pattern, Long time) {
        // A zero timestamp gives "", and a null Long throws NullPointerException when unboxed for
        // this test.
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 将日期转换成字符串
     *
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Null in gives null out; otherwise the date is formatted as yyyy-MM-dd.
        if (date == null) {
            return null;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String time = df.format(date);
        return time;
    }

    /**
     * 得到n天后的时间
     *
     * @param val
     * @return
     */
    public static String afterNDay(int val) {
        // A negative val moves back into the past; Calendar carries month and year boundaries.
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        c.setTime(date);
        c.add(Calendar.DATE, val);
        Date d2 = c.getTime();
        return df.format(d2);
    }

    /**
     * yyyy-MM-dd
     * @param date
     */
    public static String getMonthDay(String date){
        String s="";
        // Rewrites "yyyy-MM-dd" as "MM月dd日", keeping leading zeros; anything not split into three
        // dash parts gives "".
        if (date!=null && date.contains("-")){
            String[] split = date.split("-");
            if (split.length==3){
                StringBuffer stringBuffer=new StringBuffer();
                stringBuffer.append(split[1]).append("月").append(split[2]).append("日");
                s=stringBuffer.toString();
            }
        }

        return s;
    }

    /**
     * 根据日期得到星期
     * param:year，month，day的顺序
     */
    public static String getDateWeek(int year, int month, int day) {
        int c, y, m, d, w;
        // Zeller's congruence counts January and February as months 13 and 14 of the year before,
        // so month 1 of year Y becomes month 13 of Y-1.
        if (month < 3) {
            month += 12;
            year -= 1;
        }
        // The formula needs month plus one; 26*(month+1)/10 uses integer division.
        int month1 = month + 1;
        c = year / 100;
        y = year % 100;
        m = 26 * month1 / 10;
        d = day;
        // Java's % can be negative, so 7 is added before the final % to keep w in 0-6.
        w = ((y + y / 4 + c / 4 - 2 * c + m + d - 1) % 7 + 7) % 7;

        // 0 maps to Sunday and 1 to 6 to Monday through Saturday.
        switch (w) {
            case 0:
                return "日";

            case 1:
                return "一";

            case 2:
                return "二";

            case 3:
                return "三";

            case 4:
                return "四";

            case 5:
                return "五";

            case 6:
                return "六";

            default:
                break;
        }
        return null;
    }
    /**
     * @return 上周,一周
     */
    public static Map<String,String> getWeekForDate(String date) {
        // Returns a one-entry map from the input string to a label such as "上周三" or "周五"; a parse
        // failure leaves the value "".
        String bl = "";
        String week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, String> maps=new HashMap<>();
        try {
            Calendar calSelect = Calendar.getInstance();
            Date temp = sdf.parse(date);
            calSelect.setTime(temp);
            // Calendar numbers Sunday as 1, so this turns it into Monday=1 through Sunday=7 for
            // weekForDayStr.
            int scday = calSelect.get(Calendar.DAY_OF_WEEK) ;
            if(scday==1){
                scday=7;
            }else {
                scday=scday - 1;
            }
            long curr = temp.getTime();
            Date last = getLastWeekSunday();
            // The format-then-parse round trip drops the anchor's time of day, so the differences
            // below count whole days.
            long sunday = sdf.parse(sdf.format(last)).getTime();
            // When today is a weekend day, a Saturday or Sunday input counts as last week only if
            // it is the anchor day or the day after, while any weekday input does. On weekdays,
            // anything up to the day after the anchor is last week.
            if (isWeekend()) {
                // 周六/周日
                if ((6 == getDayWeek(date) || 7 == getDayWeek(date))) {
                    // 0 means the input is the anchor day itself and ONE_DAY means the day after
                    // it.
                    long diff = curr - sunday;
                    if (diff == 0 || diff == ONE_DAY) {
                        bl = "上周";
                    } else {
                        bl = "周";
                    }
                } else {
                    // 其他工作日：周一到周五
                    bl = "上周";
                }
            } else {
                // 工作日
                if ((curr <= sunday + ONE_DAY)) {
                    bl = "上周";
                } else {
                    bl = "周";
                }

            }
            week = weekForDayStr(scday);

        } catch (Exception e) {

        }
        maps.put(date,bl+week);
        return maps;
    }
    /**
     * Monday=1 to Sunday=7; any other value gives "".
     */
    private static String weekForDayStr(int scday) {
        String s="";
        switch (scday){
            case 1:
                s="一";
                break;
            case 2:
                s="二";
                break;
            case 3:
                s="三";
                break;
            case 4:
                s="四";
                break;
            case 5:
                s="五";
                break;
            case 6:
                s="六";
                break;
            case 7:
                s="日";
                break;
            default:
        }
        return s;
    }

    /**
     * @param date yyyy-MM-dd
     * @return 周
     */
    public static int getDayWeek(String date) {
        // An unparseable date leaves the Calendar at now, so today's weekday is returned instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (Exception e) {
        }
        // Converts Calendar's Sunday=1 numbering to Monday=1 through Sunday=7.
        return cal.get(Calendar.DAY_OF_WEEK) != 1 ? cal.get(Calendar.DAY_OF_WEEK) - 1 : 7;
    }

    /**
     * @return 上周六
     */
    public static Date getLastWeekSunday() {
        // Monday is set as first day so that the week moved into below runs Monday to Sunday.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.add(Calendar.WEEK_OF_MONTH, -1);
        // 7 is Calendar.SATURDAY, so the result is the Saturday of the previous Monday-based week,
        // still at the current time of day.
        cal.set(Calendar.DAY_OF_WEEK, 7);
        String last = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        System.out.println(">>>>>" + last);
        return cal.getTime();
    }

    /**
     * @param weeksStr
     * @return 上周,一周
     */
    public static List<Map<String,String>> getWeeks(String[] weeksStr) {
        // The first entry is always the fixed "1" → "整个星期" map, followed by one getWeekForDate map
        // per input in order.
        List<Map<String,String>> lists=new ArrayList<>();
        Map<String,String> maps=new HashMap<>();
        maps.put("1", "整个星期");// 默认的全部
        lists.add(maps);
        for (int i = 0; i < weeksStr.length; i++) {
           lists.add(getWeekForDate(weeksStr[i]));
        }
        return lists;
    }

    /**
     * 判断某一日期是否是周六或周日
     *
     * @param sourceTime
     *            需要判断的日期
     * @return
     */
    private static boolean isWeekend(Date sourceTime) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(sourceTime);
        // After subtracting one, 0 is Sunday and 6 is Saturday.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w == 6||w==0) {
            return true;
        }
        return false;
    }

    /**
     * 判断当天是否是周六和周日
     *
     * @return
     */
    private static boolean isWeekend() {
        // Same test as the Date overload, applied to the current moment.
        Date sourceTime = new Date(); // 当天时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(sourceTime);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w == 6||w==0) {
            return true;
        }
        return false;
    }

    /**
     * 获取传参日期的前一天
     * @param date
     * @return
     */
    public static Date getNextDay(Date date) {
        // Moves one calendar day back, so the returned date is the day before the argument.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendar.DATE, -1);// 把日期往前移动一天
        date = calendar.getTime();
        return date;
    }


    /**
     *
     * @param weekConfig 是否包含周六周日
     * @return
     */
    public static String[] getBeforeToday(boolean weekConfig){
        // Five yyyy-MM-dd strings, starting with today and going back. Example: on a Saturday,
        // true gives Saturday to Tuesday, while false skips to Friday and gives Friday to Monday.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] dates=new String[5];
        Date date = new Date(); // 当天
        for (int i=0;i<5 ;i++){
            if (weekConfig){
                String currDate = sdf.format(date);
                date = getNextDay(date);
                dates[i]=currDate;
            }else {
                // Weekend days are skipped before each pick, so no Saturday or Sunday enters the
                // array.
                while (isWeekend(date)) {
                    date = getNextDay(date);
                }
                String currDate = sdf.format(date);
                date = getNextDay(date);
                dates[i]=currDate;
            }

        }
        return dates;

    }

    /**
     * 获取当前年、月、日
     * @return
     */
    public static int[] getCurrentYearAndMonth(){
        // Returns {year, month 1-12, day}; Calendar months start at 0, hence the plus one.
        int[] date=new int[3];
        Calendar cale = null;
        cale = Calendar.getInstance();
        int month = cale.get(Calendar.MONTH) + 1;
        int year=cale.get(Calendar.YEAR);
        int day=cale.get(Calendar.DAY_OF_MONTH);
        date[0]=year;
        date[1]=month;
        date[2]=day;
        return date;
    }
    /**
     * A given month is inserted as written, for example "03" stays "03"; a null or empty month
     * falls back to the current month without padding.
     */
    public static String getDateYearAndMonthByMont(String month){
        int[] monthAll=getCurrentYearAndMonth();
        int year=monthAll[0];
        boolean date= (month!=null && !"".equals(month));
        return date?year+"年"+month+"月":year+"年"+getCurrentYearAndMonth()[1]+"月";
    }

    /**
     * 获得年，月，日
     * @param time
     * @return
     */
    public static int[] getYearOrMonthOrDay(String time){
        // The parse acts as a check: input that fails it leaves {0, 0, 0}.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-M-d");
        int[] dateArr=new int[3];
        try {
            String format = sdf.format(sdf.parse(time));
            // Only input with exactly three dash parts is split into year, month and day numbers.
            if (time!=null && time.length()>0 && 3==time.split("-").length){
                String[] split = time.split("-");
                for (int i = 0; i < split.length; i++) {
                    if (i==0){
                        dateArr[0]=Integer.parseInt(split[i]);
                    }else if(i==1){
                        dateArr[1]=Integer.parseInt(split[i]);
                    }else{
                        dateArr[2]=Integer.parseInt(split[i]);
                    }
                }
            }
        }catch (Exception e){

        }
        return dateArr;
    }
   //计算number个月后的日期
    public static  String countMonth(String dateStr,int number){
        // Calendar.add clamps the day to the target month's length, so a 31st plus one month lands
        // on the last day of a shorter month; parse failure gives "".
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String date="";
       try {
           Date date_first = sdf.parse(dateStr);
           Calendar calendar = Calendar.getInstance();
           calendar.setTime(date_first);
           System.out.println(sdf.format(calendar.getTime()));
           calendar.add(Calendar.MONTH, number);
           Date date_3 = calendar.getTime();
           date=sdf.format(date_3);
       }catch (Exception e){
           e.printStackTrace();
       }
      return date;
    }

    /**
     *
     * @param eventTime
     * @return  true 活动结束，反之活动没有结束
     */
    public static boolean compareTime(String eventTime){
        if(eventTime!=null && !"".equals(eventTime)){
            DateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            boolean flag=false;
            try {
                Date eventTimes = sf.parse(eventTime);
                // Now is formatted and reparsed to drop milliseconds, so an event in the current
                // second counts as reached.
                String now = sf.format(new Date());
                Date nowTime = sf.parse(now);
                long eventTime2 = eventTimes.getTime();
                long nowTime2 = nowTime.getTime();
                int count = eventTime2 < nowTime2 ? -1 : (eventTime2 == nowTime2 ? 0 : 1);
                // True once the event time is at or before now; null, empty or unparseable input
                // gives false.
                if (eventTime2 <= nowTime2) {
                    flag = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return flag;
        }
        return false;
    }

    /**
     *
     * @param nowTime
     * @param eventTime
     * @return  nowTime 不晚于 eventTime 时返回 true
     */
    public static boolean compareTime(String nowTime,String eventTime){
        // True only when both strings parse and nowTime is at or before eventTime; a blank
        // argument gives false.
        if(nowTime!=null && !"".equals(nowTime)){
            if(eventTime!=null && !"".equals(eventTime)){
                DateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                boolean flag=false;
                try {
                    Date nows = sf.parse(nowTime);
                    Date eventTimes = sf.parse(eventTime);
                    long eventTime2 = eventTimes.getTime();
                    long nowTime2 = nows.getTime();
                    if (nowTime2 <= eventTime2) {
                        flag = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return flag;
            }
            return false;
        }
        return false;
    }
}
