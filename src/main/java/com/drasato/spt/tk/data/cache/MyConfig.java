/*
 * Keeps app-wide static values in one place: server base addresses, login token and user fields,
 * exam prompt texts shown for parts A, B and C, scoring-mode codes and storage folder paths. The
 * mutable fields are public statics with no accessors, so any code that writes one changes the
 * value for every reader in the process. The storage paths are built once, from the external
 * storage directory, when the class is first loaded.
 */
package com.drasato.spt.tk.data.cache;

import android.app.Activity;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.drasato.spt.tk.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MyConfig {

    public static String header = "https://api.example/";
    public static LoginActivity mLoginActivity;
    public static   String appToken="";
    /**
     * No initializer is given, so this stays null until something assigns it.
     */
    public static IWXAPI wx_api;
    public static final String APP_ID = "wxxxxxxx";
    public static final String LISTENER_ANSWER = "listen_answer";

    /**
     * Each guide text puts three line breaks after its heading, so the part title sits apart from
     * the instructions.
     */
    public static final String ROLE_GUIDE = "PART B Role Play\n\n\n" +
            "in this part,you are required to act as a role\n" +
            "and complete three communicative tasks:\n" +
            "listen to a speaker,ask the apeaker three\n" +
            "questions and then answer five questions.";
    public static final String ROLE_ONE_MINUTE = "Now, please ask the speaker three questions.\n" +
            "You have 20 seconds to prepare the question. When you hear,\n" +
            "begin to ask the question.";
    public static final String ROLE_two_MINUTE = "Now, please get ready to answer five questions.\n" +
            "You are allowed 10 seconds to prepare the answer.\n" +
            "When you hear , begin to answer the question.";
    /**
     * Five prompts, Chinese then English, matching the five questions announced in
     * ROLE_two_MINUTE: index 0 is the first question and index 4 the fifth. An index past 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] answers =
            {"现在请准备回答第一个问题\n\n\nPlease get ready to answer the first question",
                    "现在请准备回答第二个问题\n\n\nPlease get ready to answer the second question",
                    "现在请准备回答第三个问题\n\n\nPlease get ready to answer the third question",
                    "现在请准备回答第四个问题\n\n\nPlease get ready to answer the fourth question",
                    "现在请准备回答第五个问题\n\n\nPlease get ready to answer the fifth question"};
    public static final String READ_GUIDE = "PART A Reading Aloud\n\n\n" +
            "in this part,you are required to\n" +
            "watch a video clip and read after\n" +
            "the speaker in the video.";
    public static final String READ_ONE_MINUTE = "Now you have one minute to practise reading.";
    public static final String READ_TWO_MINUTE = "Now listen to the speaker once again. " +
            "And try to read after the speaker.";
    public static final String READ_THREE_MINUTE = "Now read as the speaker in the video.";
    public static final String STORY_GUIDE = "PART C  Retelling。\n\n\n" +
            "In this part, you are required to listen\n" +
            "to a monologue and then retell what\n" +
            "you have heard in your own words.";
    public static final String STORY_ONE = "Now please get ready.\n\n\nWhen you hear, begin to retell it.";
    public static final int DEFAULT_CONTENT_TIME = 10;


    /**
     * The three folder names below are joined to SD_PATH further down. If the external storage
     * root were /storage/emulated/0, FLOADER_PATH would be /storage/emulated/0/listenRead.
     */
    public static final String AUDIO_FOLDER = "listenRead";
    public static final String DECODE_FOLDER = "lsAudio";
    public static final String SPEAK_VOICE_FOLDER = "speak_voice_floder";
    public static String currentFileName;

    public static final String SNT_CODE = "eng_snt";
    public static final String WORD_CODE = "eng_wrd";
    public static final String CHP_CODE = "eng_chp";

    public static String token="";
    public static String loginUsername="";
    public static String flag="0";//区分是直播课还是家庭作业，直播课为1，家庭作业为0
    /**
     * A plain ArrayList of Activity objects with no synchronization; an activity stays referenced
     * here until it is removed from the list.
     */
    public static List<Activity> mActivitys = new ArrayList<>();
    public static String voiceUrl="http://voice.example/";
    //存储播放器路径
    public static final String SD_PATH= Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String FLOADER_PATH=SD_PATH+"/"+AUDIO_FOLDER;
    public static final String DECODE_FLOADER_PATH=SD_PATH+"/"+DECODE_FOLDER;
    public static final String VOICE_PATH=SD_PATH+"/"+SPEAK_VOICE_FOLDER;
    public  static final String READ_TEXT_FLODER=SD_PATH+"/"+"readText";
    public static boolean isScroll=false;
    public static String sogoFlag=null;
    /**
     * The same folder name that READ_TEXT_FLODER appends to SD_PATH, kept here as a bare relative
     * name.
     */
    public static final String READ_PATH="readText";
    public static final String SOU_GOU_PATH="https://evaleng.speech.sogou.com/";
    public static final String PQAN_CODE = "eng_pqan";
    /**
     * Holds the same string as SNT_CODE, so the two constants are interchangeable wherever they
     * are compared.
     */
    public static final String SNT_EN_CODE = "eng_snt";
    public static final String TOPIC_CODE = "eng_topic";//情景问答
    public static final String GZ_PROVINCE="4";//广州省
    public static final String GZ_CITY="763";//广州
    public static final String SH_PROVINCE="23";//上海省
    public static final String SH_CITY="576";//上海区
    public static String wxAppId="";
    /**
     * Starts at -1 rather than 0.
     */
    public static int pId=-1;
    public static final String [] avTimes=  {"2018-09-01","2018-09-07"};
    public static boolean isMember=false;
    public static boolean isDowning=false;

    public static String jumpType="-1";//跳转到不同页面的标记，0:重新登录、1:话题陈述、2:朗读短文、3:听读回答、4:情景问答

    public static String sex="1";//男生1，女生2
}
