/*
 * Holds one report payload as plain mutable objects: a status trio (code, result, msg), a few
 * summary numbers, one StudentTestBean, one ClassTestBean and a list of per-question records. Each
 * AnswerListBean in turn can carry a list of ListenAnswerListBean rows. Every class here only
 * stores and returns values through paired getters and setters; none validates, copies or computes
 * anything. The same field name often has a different Java type in different nested classes, so
 * code moving values between them must convert. No call order is required: an unset reference
 * reads back as null and an unset number as zero.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * Top-level holder for the report. The nested bean classes are static, so each can be created and
 * filled without an outer instance, for example new MockReportStaticModel.StudentTestBean(), and
 * then attached through the matching setter.
 */
public class MockReportStaticModel {

    /**
     * Primitive int, so a model whose code was never set reads back 0, and a caller cannot tell an
     * explicit 0 from an absent value.
     */
    private int code;
    /**
     * Also what toString returns, so whatever text is stored here is all that logging or string
     * concatenation of the model shows.
     */
    private String result;
    private String msg;
    /**
     * Primitive int like code; it defaults to 0 when never set and has no range check.
     */
    private int than_count;
    private StudentTestBean student_test;
    private ClassTestBean class_test;
    /**
     * Stored and returned exactly as given, with no range check or scaling, so callers must agree
     * among themselves on the scale. A float keeps only about seven significant decimal digits.
     */
    private float transcend_percent;
    /**
     * Spelled in camel case, unlike its snake-case neighbours; the accessors follow the same
     * spelling, so the bean property name is allScore.
     */
    private float allScore;
    /**
     * The full package path makes the element type the top-level QlistBean of this package, a
     * different type from the nested MockReportStaticModel.QlistBean declared below. Code that
     * fills or reads this list must use that package-level type.
     */
    private List<com.drasato.spt.tk.data.model.QlistBean> qlist;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getThan_count() {
        return than_count;
    }

    public void setThan_count(int than_count) {
        this.than_count = than_count;
    }

    public StudentTestBean getStudent_test() {
        return student_test;
    }

    public void setStudent_test(StudentTestBean student_test) {
        this.student_test = student_test;
    }

    public ClassTestBean getClass_test() {
        return class_test;
    }

    public void setClass_test(ClassTestBean class_test) {
        this.class_test = class_test;
    }

    public float getTranscend_percent() {
        return transcend_percent;
    }

    public void setTranscend_percent(float transcend_percent) {
        this.transcend_percent = transcend_percent;
    }

    public float getAllScore() {
        return allScore;
    }

    public void setAllScore(float allScore) {
        this.allScore = allScore;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to it are
     * seen by every later reader of this model; it is null until setQlist runs.
     */
    public List<com.drasato.spt.tk.data.model.QlistBean> getQlist() {
        return qlist;
    }

    /**
     * Keeps the caller's list rather than a copy, so the caller and this model share one list
     * after the call; passing null clears it.
     */
    public void setQlist(List<com.drasato.spt.tk.data.model.QlistBean> qlist) {
        this.qlist = qlist;
    }

    /**
     * Returns result unchanged instead of describing the fields. With result unset this returns
     * null, and string concatenation then prints the four letters null.
     */
    @Override
    public String toString() {
        return result;
    }

    /**
     * Per-student test record. Its avg_*_class fields are Object here while ClassTestBean's
     * same-named fields are float, and status is String here but Object there. Copying a value
     * from one bean to the other therefore needs an explicit cast or parse.
     */
    public static class StudentTestBean {

        private String id;
        private String student_id;
        private String student_name;
        private String test_id;
        private String paper_id;
        private String class_code;
        private String class_name;
        private String test_name;
        /**
         * String here, while NoFinishWork.DataBean stores a field of the same name as int, so a
         * count must be parsed before it is compared with that one.
         */
        private String dati_num;
        private String test_num;
        private String status;
        private String end_time;
        private String open_time;
        private String submission_time;
        /**
         * Object here but String in ClassTestBean. Any value type can be stored, so a reader must
         * check the runtime type with instanceof before casting.
         */
        private Object continue_time;
        private String create_user;
        /**
         * The accessors repeat this exact spelling (getCreaate_time and setCreaate_time), so
         * renaming the field means changing the field, both accessors and every caller together.
         */
        private String creaate_time;
        /**
         * The four *_sogou floats default to 0.0 when unset, while the four *_teacher fields below
         * are Object and default to null. Only the latter can show that no value was supplied; a
         * stored 0.0 and a missing score look the same here.
         */
        private float accuracy_sogou;
        private float fluency_sogou;
        private float integrity_sogou;
        private float overall_sogou;
        /**
         * Object, so a Number, a String or null may sit here. Arithmetic needs a check first, for
         * example ((Number) v).floatValue() when a Number was stored.
         */
        private Object accuracy_teacher;
        private Object fluency_teacher;
        private Object integrity_teacher;
        private Object overall_teacher;
        /**
         * Primitive int with no named constants, so any int is accepted; an unset value reads 0,
         * the same as an explicit 0.
         */
        private int pass_status;
        private String test_end_num;
        /**
         * The three class averages are Object in this bean, and they are null until set. The same
         * names are float in ClassTestBean.
         */
        private Object avg_accuracy_class;
        private Object avg_fluency_class;
        private Object avg_integrity_class;
        /**
         * Object, so Boolean, String or Number values are all accepted. A comparison such as
         * Boolean.TRUE.equals(isEnd) is false for the String "true".
         */
        private Object isEnd;
        private Object isQuestionEnd;

        public int getPass_status() {
            return pass_status;
        }

        public void setPass_status(int pass_status) {
            this.pass_status = pass_status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTest_id() {
            return test_id;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getTest_name() {
            return test_name;
        }

        public void setTest_name(String test_name) {
            this.test_name = test_name;
        }

        public String getDati_num() {
            return dati_num;
        }

        public void setDati_num(String dati_num) {
            this.dati_num = dati_num;
        }

        public String getTest_num() {
            return test_num;
        }

        public void setTest_num(String test_num) {
            this.test_num = test_num;
        }

        public String getTest_end_num() {
            return test_end_num;
        }

        public void setTest_end_num(String test_end_num) {
            this.test_end_num = test_end_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getSubmission_time() {
            return submission_time;
        }

        public void setSubmission_time(String submission_time) {
            this.submission_time = submission_time;
        }

        /**
         * Returns exactly what setContinue_time stored, possibly null; the caller has to cast it
         * based on what was put in.
         */
        public Object getContinue_time() {
            return continue_time;
        }

        public void setContinue_time(Object continue_time) {
            this.continue_time = continue_time;
        }

        public String getCreate_user() {
            return create_user;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public String getCreaate_time() {
            return creaate_time;
        }

        public void setCreaate_time(String creaate_time) {
            this.creaate_time = creaate_time;
        }

        /**
         * Returns the primitive float, 0.0f if never set.
         */
        public float getAccuracy_sogou() {
            return accuracy_sogou;
        }

        public void setAccuracy_sogou(float accuracy_sogou) {
            this.accuracy_sogou = accuracy_sogou;
        }

        public float getFluency_sogou() {
            return fluency_sogou;
        }

        public void setFluency_sogou(float fluency_sogou) {
            this.fluency_sogou = fluency_sogou;
        }

        public float getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(float integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        public float getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(float overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        /**
         * Returns whatever object was stored, or null if setAccuracy_teacher never ran.
         */
        public Object getAccuracy_teacher() {
            return accuracy_teacher;
        }

        public void setAccuracy_teacher(Object accuracy_teacher) {
            this.accuracy_teacher = accuracy_teacher;
        }

        public Object getFluency_teacher() {
            return fluency_teacher;
        }

        public void setFluency_teacher(Object fluency_teacher) {
            this.fluency_teacher = fluency_teacher;
        }

        public Object getIntegrity_teacher() {
            return integrity_teacher;
        }

        public void setIntegrity_teacher(Object integrity_teacher) {
            this.integrity_teacher = integrity_teacher;
        }

        public Object getOverall_teacher() {
            return overall_teacher;
        }

        public void setOverall_teacher(Object overall_teacher) {
            this.overall_teacher = overall_teacher;
        }

        /**
         * Returns an Object, so assigning it to ClassTestBean.setAvg_accuracy_class needs a
         * conversion. For a stored Double 81.5 that is ((Number) v).floatValue(), which gives
         * 81.5f.
         */
        public Object getAvg_accuracy_class() {
            return avg_accuracy_class;
        }

        public void setAvg_accuracy_class(Object avg_accuracy_class) {
            this.avg_accuracy_class = avg_accuracy_class;
        }

        public Object getAvg_fluency_class() {
            return avg_fluency_class;
        }

        public void setAvg_fluency_class(Object avg_fluency_class) {
            this.avg_fluency_class = avg_fluency_class;
        }

        public Object getAvg_integrity_class() {
            return avg_integrity_class;
        }

        public void setAvg_integrity_class(Object avg_integrity_class) {
            this.avg_integrity_class = avg_integrity_class;
        }

        /**
         * A String here; the ClassTestBean status accessor returns Object instead.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(Object isEnd) {
            this.isEnd = isEnd;
        }

        public Object getIsQuestionEnd() {
            return isQuestionEnd;
        }

        public void setIsQuestionEnd(Object isQuestionEnd) {
            this.isQuestionEnd = isQuestionEnd;
        }
    }

    /**
     * Class-level test record. It has the same field names as StudentTestBean except pass_status,
     * which it lacks. Three type differences apply: continue_time is String, the avg_*_class trio
     * is float and status is Object.
     */
    public static class ClassTestBean {

        private String id;
        private String student_id;
        private String student_name;
        private String test_id;
        private String paper_id;
        private String class_code;
        private String class_name;
        private String test_name;
        private String dati_num;
        private String test_num;
        private String test_end_num;
        private String end_time;
        private String open_time;
        private String submission_time;
        /**
         * String here, whereas StudentTestBean stores this name as Object, so a value copied from
         * there needs a toString or cast.
         */
        private String continue_time;
        private String create_user;
        private String creaate_time;
        /**
         * The four *_sogou floats read 0.0 when never set, the same as StudentTestBean.
         */
        private float accuracy_sogou;
        private float fluency_sogou;
        private float integrity_sogou;
        private float overall_sogou;
        private Object accuracy_teacher;
        private Object fluency_teacher;
        private Object integrity_teacher;
        private Object overall_teacher;
        /**
         * The three class averages are primitive floats here, so they read 0.0 when never set.
         * StudentTestBean keeps the same names as Object, which are null when unset.
         */
        private float avg_accuracy_class;
        private float avg_fluency_class;
        private float avg_integrity_class;
        /**
         * Object here but String in StudentTestBean, so a value copied from there fits without a
         * cast, while copying back the other way needs one.
         */
        private Object status;
        private Object isEnd;
        private Object isQuestionEnd;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTest_id() {
            return test_id;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public String getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(String paper_id) {
            this.paper_id = paper_id;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getTest_name() {
            return test_name;
        }

        public void setTest_name(String test_name) {
            this.test_name = test_name;
        }

        public String getDati_num() {
            return dati_num;
        }

        public void setDati_num(String dati_num) {
            this.dati_num = dati_num;
        }

        public String getTest_num() {
            return test_num;
        }

        public void setTest_num(String test_num) {
            this.test_num = test_num;
        }

        public String getTest_end_num() {
            return test_end_num;
        }

        public void setTest_end_num(String test_end_num) {
            this.test_end_num = test_end_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getSubmission_time() {
            return submission_time;
        }

        public void setSubmission_time(String submission_time) {
            this.submission_time = submission_time;
        }

        /**
         * Returns a String, unlike StudentTestBean's getContinue_time, which returns Object.
         */
        public String getContinue_time() {
            return continue_time;
        }

        public void setContinue_time(String continue_time) {
            this.continue_time = continue_time;
        }

        public String getCreate_user() {
            return create_user;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public String getCreaate_time() {
            return creaate_time;
        }

        public void setCreaate_time(String creaate_time) {
            this.creaate_time = creaate_time;
        }

        public float getAccuracy_sogou() {
            return accuracy_sogou;
        }

        public void setAccuracy_sogou(float accuracy_sogou) {
            this.accuracy_sogou = accuracy_sogou;
        }

        public float getFluency_sogou() {
            return fluency_sogou;
        }

        public void setFluency_sogou(float fluency_sogou) {
            this.fluency_sogou = fluency_sogou;
        }

        public float getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(float integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        public float getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(float overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        public Object getAccuracy_teacher() {
            return accuracy_teacher;
        }

        public void setAccuracy_teacher(Object accuracy_teacher) {
            this.accuracy_teacher = accuracy_teacher;
        }

        public Object getFluency_teacher() {
            return fluency_teacher;
        }

        public void setFluency_teacher(Object fluency_teacher) {
            this.fluency_teacher = fluency_teacher;
        }

        public Object getIntegrity_teacher() {
            return integrity_teacher;
        }

        public void setIntegrity_teacher(Object integrity_teacher) {
            this.integrity_teacher = integrity_teacher;
        }

        public Object getOverall_teacher() {
            return overall_teacher;
        }

        public void setOverall_teacher(Object overall_teacher) {
            this.overall_teacher = overall_teacher;
        }

        /**
         * Returns the primitive float; an unset average and a stored 0.0 both come back as 0.0f.
         */
        public float getAvg_accuracy_class() {
            return avg_accuracy_class;
        }

        public void setAvg_accuracy_class(float avg_accuracy_class) {
            this.avg_accuracy_class = avg_accuracy_class;
        }

        public float getAvg_fluency_class() {
            return avg_fluency_class;
        }

        public void setAvg_fluency_class(float avg_fluency_class) {
            this.avg_fluency_class = avg_fluency_class;
        }

        public float getAvg_integrity_class() {
            return avg_integrity_class;
        }

        public void setAvg_integrity_class(float avg_integrity_class) {
            this.avg_integrity_class = avg_integrity_class;
        }

        /**
         * Returns Object; a caller needing text must check for a String or call toString, which
         * fails on null.
         */
        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(Object isEnd) {
            this.isEnd = isEnd;
        }

        public Object getIsQuestionEnd() {
            return isQuestionEnd;
        }

        public void setIsQuestionEnd(Object isQuestionEnd) {
            this.isQuestionEnd = isQuestionEnd;
        }
    }

    /**
     * Per-question record. Here every *_sogou and *_teacher score, plus score and
     * listen_answer_list, is Object, unlike the float scores of the two test beans. id is an int
     * here but a String in the other beans, and answerList holds AnswerListBean rows.
     */
    public static class QlistBean {

        /**
         * Primitive int, unlike the String id of the other beans; it reads 0 when unset.
         */
        private int id;
        private String student_id;
        private String test_id;
        private String class_code;
        private String question_id;
        private String student_answer;
        private String parse_text;
        /**
         * A String here, while every other bean in this file stores isEnd as Object.
         */
        private String isEnd;
        private Object content_keys;
        /**
         * Object, so a score may arrive as any type; reading it as a number needs an instanceof
         * check first.
         */
        private Object accuracy_sogou;
        private Object fluency_sogou;
        private Object integrity_sogou;
        private Object overall_sogou;
        private Object accuracy_teacher;
        private Object fluency_teacher;
        private Object integrity_teacher;
        private Object overall_teacher;
        private String test_content_audio;
        private String test_content;
        private String test_content_time;
        private Object parse_audio;
        private Object answer_comment;
        private String answer_time;
        private Object score;
        /**
         * Untyped Object in this class, while AnswerListBean declares the same name as a List of
         * ListenAnswerListBean.
         */
        private Object listen_answer_list;
        /**
         * Plain String here but Object in AnswerListBean, as content below is too.
         */
        private String rightAnswer;
        private String content;
        private String smallXh;
        private String bigQuestionTypeXh;
        private String lqtype;
        private String difficulty;
        /**
         * The two ints read 0 when never set, and no value marks them as absent.
         */
        private int zujuan_question_id;
        private int class_zuoye_id;
        /**
         * Null until setAnswerList runs; the getter and setter pass the same list reference
         * through without copying it.
         */
        private List<AnswerListBean> answerList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getTest_id() {
            return test_id;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getStudent_answer() {
            return student_answer;
        }

        public void setStudent_answer(String student_answer) {
            this.student_answer = student_answer;
        }

        public String getParse_text() {
            return parse_text;
        }

        public void setParse_text(String parse_text) {
            this.parse_text = parse_text;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }

        public Object getContent_keys() {
            return content_keys;
        }

        public void setContent_keys(Object content_keys) {
            this.content_keys = content_keys;
        }

        public Object getAccuracy_sogou() {
            return accuracy_sogou;
        }

        public void setAccuracy_sogou(Object accuracy_sogou) {
            this.accuracy_sogou = accuracy_sogou;
        }

        public Object getFluency_sogou() {
            return fluency_sogou;
        }

        public void setFluency_sogou(Object fluency_sogou) {
            this.fluency_sogou = fluency_sogou;
        }

        public Object getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(Object integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        public Object getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(Object overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        public Object getAccuracy_teacher() {
            return accuracy_teacher;
        }

        public void setAccuracy_teacher(Object accuracy_teacher) {
            this.accuracy_teacher = accuracy_teacher;
        }

        public Object getFluency_teacher() {
            return fluency_teacher;
        }

        public void setFluency_teacher(Object fluency_teacher) {
            this.fluency_teacher = fluency_teacher;
        }

        public Object getIntegrity_teacher() {
            return integrity_teacher;
        }

        public void setIntegrity_teacher(Object integrity_teacher) {
            this.integrity_teacher = integrity_teacher;
        }

        public Object getOverall_teacher() {
            return overall_teacher;
        }

        public void setOverall_teacher(Object overall_teacher) {
            this.overall_teacher = overall_teacher;
        }

        public String getTest_content_audio() {
            return test_content_audio;
        }

        public void setTest_content_audio(String test_content_audio) {
            this.test_content_audio = test_content_audio;
        }

        public String getTest_content() {
            return test_content;
        }

        public void setTest_content(String test_content) {
            this.test_content = test_content;
        }

        public String getTest_content_time() {
            return test_content_time;
        }

        public void setTest_content_time(String test_content_time) {
            this.test_content_time = test_content_time;
        }

        public Object getParse_audio() {
            return parse_audio;
        }

        public void setParse_audio(Object parse_audio) {
            this.parse_audio = parse_audio;
        }

        public Object getAnswer_comment() {
            return answer_comment;
        }

        public void setAnswer_comment(Object answer_comment) {
            this.answer_comment = answer_comment;
        }

        public String getAnswer_time() {
            return answer_time;
        }

        public void setAnswer_time(String answer_time) {
            this.answer_time = answer_time;
        }

        /**
         * Returns an Object that may be null; a numeric caller must check its type first.
         */
        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getListen_answer_list() {
            return listen_answer_list;
        }

        public void setListen_answer_list(Object listen_answer_list) {
            this.listen_answer_list = listen_answer_list;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSmallXh() {
            return smallXh;
        }

        public void setSmallXh(String smallXh) {
            this.smallXh = smallXh;
        }

        public String getBigQuestionTypeXh() {
            return bigQuestionTypeXh;
        }

        public void setBigQuestionTypeXh(String bigQuestionTypeXh) {
            this.bigQuestionTypeXh = bigQuestionTypeXh;
        }

        public String getLqtype() {
            return lqtype;
        }

        public void setLqtype(String lqtype) {
            this.lqtype = lqtype;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public int getZujuan_question_id() {
            return zujuan_question_id;
        }

        public void setZujuan_question_id(int zujuan_question_id) {
            this.zujuan_question_id = zujuan_question_id;
        }

        public int getClass_zuoye_id() {
            return class_zuoye_id;
        }

        public void setClass_zuoye_id(int class_zuoye_id) {
            this.class_zuoye_id = class_zuoye_id;
        }

        /**
         * Returns the stored list itself, so an element added through it becomes part of this
         * question record.
         */
        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }
    }

    /**
     * Sub-answer record with much the same field set as QlistBean, but several types differ. id is
     * String; test_id, question_id, parse_text, isEnd, rightAnswer and content are Object;
     * overall_sogou is String, and listen_answer_list is a typed list. It has no
     * zujuan_question_id, class_zuoye_id or answerList.
     */
    public static class AnswerListBean {

        private String id;
        private String student_id;
        /**
         * Object here but String in QlistBean, so copying from here into QlistBean.setTest_id
         * needs a cast or String.valueOf.
         */
        private Object test_id;
        private String class_code;
        private Object question_id;
        private String student_answer;
        private Object parse_text;
        private Object isEnd;
        private Object content_keys;
        private Object accuracy_sogou;
        private Object fluency_sogou;
        private Object integrity_sogou;
        /**
         * The only *_sogou field in this class stored as text; its three siblings are Object.
         */
        private String overall_sogou;
        private Object accuracy_teacher;
        private Object fluency_teacher;
        private Object integrity_teacher;
        private Object overall_teacher;
        private String test_content_audio;
        private String test_content;
        private String test_content_time;
        private Object parse_audio;
        private Object answer_comment;
        private String answer_time;
        private Object score;
        /**
         * Object here, while QlistBean holds rightAnswer as String.
         */
        private Object rightAnswer;
        private Object content;
        private String smallXh;
        private String bigQuestionTypeXh;
        private String lqtype;
        private String difficulty;
        /**
         * Typed list of the innermost rows, null until set; compare the untyped Object of the same
         * name in QlistBean.
         */
        private List<ListenAnswerListBean> listen_answer_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public Object getTest_id() {
            return test_id;
        }

        public void setTest_id(Object test_id) {
            this.test_id = test_id;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public Object getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(Object question_id) {
            this.question_id = question_id;
        }

        public String getStudent_answer() {
            return student_answer;
        }

        public void setStudent_answer(String student_answer) {
            this.student_answer = student_answer;
        }

        public Object getParse_text() {
            return parse_text;
        }

        public void setParse_text(Object parse_text) {
            this.parse_text = parse_text;
        }

        public Object getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(Object isEnd) {
            this.isEnd = isEnd;
        }

        public Object getContent_keys() {
            return content_keys;
        }

        public void setContent_keys(Object content_keys) {
            this.content_keys = content_keys;
        }

        public Object getAccuracy_sogou() {
            return accuracy_sogou;
        }

        public void setAccuracy_sogou(Object accuracy_sogou) {
            this.accuracy_sogou = accuracy_sogou;
        }

        public Object getFluency_sogou() {
            return fluency_sogou;
        }

        public void setFluency_sogou(Object fluency_sogou) {
            this.fluency_sogou = fluency_sogou;
        }

        public Object getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(Object integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        /**
         * Returns text; numeric use needs Float.parseFloat, which turns "87.5" into 87.5f, throws
         * NullPointerException on null and throws NumberFormatException on non-numeric text.
         */
        public String getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(String overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        public Object getAccuracy_teacher() {
            return accuracy_teacher;
        }

        public void setAccuracy_teacher(Object accuracy_teacher) {
            this.accuracy_teacher = accuracy_teacher;
        }

        public Object getFluency_teacher() {
            return fluency_teacher;
        }

        public void setFluency_teacher(Object fluency_teacher) {
            this.fluency_teacher = fluency_teacher;
        }

        public Object getIntegrity_teacher() {
            return integrity_teacher;
        }

        public void setIntegrity_teacher(Object integrity_teacher) {
            this.integrity_teacher = integrity_teacher;
        }

        public Object getOverall_teacher() {
            return overall_teacher;
        }

        public void setOverall_teacher(Object overall_teacher) {
            this.overall_teacher = overall_teacher;
        }

        public String getTest_content_audio() {
            return test_content_audio;
        }

        public void setTest_content_audio(String test_content_audio) {
            this.test_content_audio = test_content_audio;
        }

        public String getTest_content() {
            return test_content;
        }

        public void setTest_content(String test_content) {
            this.test_content = test_content;
        }

        public String getTest_content_time() {
            return test_content_time;
        }

        public void setTest_content_time(String test_content_time) {
            this.test_content_time = test_content_time;
        }

        public Object getParse_audio() {
            return parse_audio;
        }

        public void setParse_audio(Object parse_audio) {
            this.parse_audio = parse_audio;
        }

        public Object getAnswer_comment() {
            return answer_comment;
        }

        public void setAnswer_comment(Object answer_comment) {
            this.answer_comment = answer_comment;
        }

        public String getAnswer_time() {
            return answer_time;
        }

        public void setAnswer_time(String answer_time) {
            this.answer_time = answer_time;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        /**
         * Returns Object, so a caller expecting text must cast it or use String.valueOf, which
         * gives the text null for a null value.
         */
        public Object getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(Object rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getSmallXh() {
            return smallXh;
        }

        public void setSmallXh(String smallXh) {
            this.smallXh = smallXh;
        }

        public String getBigQuestionTypeXh() {
            return bigQuestionTypeXh;
        }

        public void setBigQuestionTypeXh(String bigQuestionTypeXh) {
            this.bigQuestionTypeXh = bigQuestionTypeXh;
        }

        public String getLqtype() {
            return lqtype;
        }

        public void setLqtype(String lqtype) {
            this.lqtype = lqtype;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        /**
         * Returns the stored list reference, so edits through it change this answer's rows.
         */
        public List<ListenAnswerListBean> getListen_answer_list() {
            return listen_answer_list;
        }

        public void setListen_answer_list(List<ListenAnswerListBean> listen_answer_list) {
            this.listen_answer_list = listen_answer_list;
        }

        /**
         * Innermost row type, nested static inside AnswerListBean, so code elsewhere names it
         * MockReportStaticModel.AnswerListBean.ListenAnswerListBean. All seven of its fields are
         * Strings, including isCorrect and score, so a caller must parse before testing or adding
         * them.
         */
        public static class ListenAnswerListBean {
            private String xh;
            private String id;
            private String questionId;
            private String qContent;
            /**
             * Text rather than boolean: Boolean.parseBoolean gives true only for "true" in any
             * case, so "1" would read as false.
             */
            private String isCorrect;

            public String getXh() {
                return xh;
            }

            public void setXh(String xh) {
                this.xh = xh;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            /**
             * Under the JavaBeans decapitalize rule, a name whose first two letters are capitals
             * keeps its case, so getQContent and setQContent form the property QContent, not the
             * field spelling qContent.
             */
            public String getQContent() {
                return qContent;
            }

            public void setQContent(String qContent) {
                this.qContent = qContent;
            }

            public String getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(String isCorrect) {
                this.isCorrect = isCorrect;
            }

            /**
             * Declared after the methods; the position of an instance field without an initializer
             * does not change behaviour, so these two work like the five fields above.
             */
            private String qImg;
            private String score;

            /**
             * The same decapitalize rule makes this property QImg rather than qImg.
             */
            public String getQImg() {
                return qImg;
            }

            public void setQImg(String qImg) {
                this.qImg = qImg;
            }

            /**
             * Returns a String, while the score accessors of QlistBean and AnswerListBean return
             * Object; summing needs a parse, for example Float.parseFloat("2.5") gives 2.5f.
             */
            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
