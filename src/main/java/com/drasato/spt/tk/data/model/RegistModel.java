/*
 * Models a response envelope. The result, msg and code fields describe the outcome, questionId and
 * questionIdX hold a question identifier as text and as an int, and data nests a DataBean with one
 * answer record. Both classes are plain mutable beans whose accessors store and return values
 * unchanged, so any parsing or validation happens in the code that fills them. Primitive fields
 * start at 0 and cannot show that a value was absent, while reference fields start null, so
 * getData() returns null when no nested object was set.
 */
package com.drasato.spt.tk.data.model;

public class RegistModel {

    private String result;
    private String msg;
    /**
     * The identifier appears twice, as this String and as the int questionIdX below; nothing in
     * this class keeps them in step, so setting one leaves the other unchanged.
     */
    private String questionId;
    /**
     * Defaults to 0 when never set, so a caller cannot tell a reported 0 from a missing code.
     */
    private int code;
    private int questionIdX;
    /**
     * Null until setData is called; the setter stores the reference itself, so later changes made
     * through that DataBean are visible through getData().
     */
    private DataBean data;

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

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getQuestionIdX() {
        return questionIdX;
    }

    public void setQuestionIdX(int questionIdX) {
        this.questionIdX = questionIdX;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of one answer with 45 fields. It is static, so it can be created without a
     * RegistModel instance and cannot reach the envelope's fields.
     */
    public static class DataBean {

        /**
         * The record's own id is a String, while student_id and question_id are ints, so comparing
         * them with ids held elsewhere as text needs Integer.parseInt or String.valueOf.
         */
        private String id;
        private int student_id;
        private String zuoye_id;
        /**
         * zuoye_name and class_zuoye_name are separate fields; setting one never fills the other.
         */
        private String zuoye_name;
        private String class_zuoye_name;
        private String class_code;
        /**
         * Held as an int like the envelope's questionIdX, while the envelope's questionId is a
         * String; an unset value reads as 0.
         */
        private int question_id;
        /**
         * Also a String in QuestionsModel, so copying it between the two needs no conversion.
         */
        private String student_answer;
        private String sogou_score_type;
        private String parse_text;
        private String lqtype;
        private String content_keys;
        /**
         * isEnd is text here while VipMockParams holds isEnd as an int, so passing it on needs a
         * parse such as Integer.parseInt("1") giving 1; parsing null throws a
         * NumberFormatException.
         */
        private String isEnd;
        /**
         * The four *_sogou scores are doubles, so an unset score reads 0.0 and cannot be told
         * apart from a real zero.
         */
        private double accuracy_sogou;
        private double fluency_sogou;
        private double integrity_sogou;
        /**
         * overall_sogou is a double here but a String in QuestionsModel, so copying it across
         * yields text such as String.valueOf(92.0) giving "92.0", not "92".
         */
        private double overall_sogou;
        /**
         * The four *_teacher scores are Strings, unlike the double *_sogou ones above. Comparing a
         * pair needs a parse: Double.parseDouble("85.5") gives 85.5, and a null value throws
         * NullPointerException.
         */
        private String accuracy_teacher;
        private String fluency_teacher;
        private String integrity_teacher;
        private String overall_teacher;
        /**
         * question_code, question_xh and question_difficulty sit beside the unprefixed xh and
         * difficulty fields; all five are independent Strings that no method here relates.
         */
        private String question_code;
        private String question_xh;
        private String question_difficulty;
        private String xh;
        private String difficulty;
        private String name;
        private String parse_audio;
        private String zuoye_content;
        private String zuoye_content_audio;
        private String zuoye_content_time;
        private String answer_comment;
        /**
         * answer_time and zuoye_content_time are Strings, unlike the long end_time in TestModels,
         * so any arithmetic or ordering on them needs a parse first.
         */
        private String answer_time;
        private String speak_score;
        /**
         * Counts such as total_question_num and zuoye_end_num are Strings here, while TestModels
         * stores zuoye_end_num as an int, so a value copied between the two must be converted.
         */
        private String total_question_num;
        private String score;
        private String smallXh;
        private String bigQuestionTypeXh;
        private String zuoye_end_num;
        /**
         * webWord and appWord are separate Strings with no link between them in this class.
         */
        private String webWord;
        private String appWord;
        /**
         * classZuoyeId and gradingState are ints, so both read 0 when absent; QuestionsModel keeps
         * gradingState as a String.
         */
        private int classZuoyeId;
        /**
         * Held as a single String; any structure inside it is left to the caller to parse.
         */
        private String sogouResult;
        private int gradingState;
        /**
         * Stored as one String rather than a List, so the caller must split or parse it to get
         * individual entries.
         */
        private String listen_answer_list;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getZuoye_id() {
            return zuoye_id;
        }

        public void setZuoye_id(String zuoye_id) {
            this.zuoye_id = zuoye_id;
        }

        public String getZuoye_name() {
            return zuoye_name;
        }

        public void setZuoye_name(String zuoye_name) {
            this.zuoye_name = zuoye_name;
        }

        public String getClass_zuoye_name() {
            return class_zuoye_name;
        }

        public void setClass_zuoye_name(String class_zuoye_name) {
            this.class_zuoye_name = class_zuoye_name;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public String getStudent_answer() {
            return student_answer;
        }

        public void setStudent_answer(String student_answer) {
            this.student_answer = student_answer;
        }

        public String getSogou_score_type() {
            return sogou_score_type;
        }

        public void setSogou_score_type(String sogou_score_type) {
            this.sogou_score_type = sogou_score_type;
        }

        public String getParse_text() {
            return parse_text;
        }

        public void setParse_text(String parse_text) {
            this.parse_text = parse_text;
        }

        public String getLqtype() {
            return lqtype;
        }

        public void setLqtype(String lqtype) {
            this.lqtype = lqtype;
        }

        public String getContent_keys() {
            return content_keys;
        }

        public void setContent_keys(String content_keys) {
            this.content_keys = content_keys;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }

        public double getAccuracy_sogou() {
            return accuracy_sogou;
        }

        public void setAccuracy_sogou(double accuracy_sogou) {
            this.accuracy_sogou = accuracy_sogou;
        }

        public double getFluency_sogou() {
            return fluency_sogou;
        }

        public void setFluency_sogou(double fluency_sogou) {
            this.fluency_sogou = fluency_sogou;
        }

        public double getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(double integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        public double getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(double overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        public String getAccuracy_teacher() {
            return accuracy_teacher;
        }

        public void setAccuracy_teacher(String accuracy_teacher) {
            this.accuracy_teacher = accuracy_teacher;
        }

        public String getFluency_teacher() {
            return fluency_teacher;
        }

        public void setFluency_teacher(String fluency_teacher) {
            this.fluency_teacher = fluency_teacher;
        }

        public String getIntegrity_teacher() {
            return integrity_teacher;
        }

        public void setIntegrity_teacher(String integrity_teacher) {
            this.integrity_teacher = integrity_teacher;
        }

        public String getOverall_teacher() {
            return overall_teacher;
        }

        public void setOverall_teacher(String overall_teacher) {
            this.overall_teacher = overall_teacher;
        }

        public String getQuestion_code() {
            return question_code;
        }

        public void setQuestion_code(String question_code) {
            this.question_code = question_code;
        }

        public String getQuestion_xh() {
            return question_xh;
        }

        public void setQuestion_xh(String question_xh) {
            this.question_xh = question_xh;
        }

        public String getQuestion_difficulty() {
            return question_difficulty;
        }

        public void setQuestion_difficulty(String question_difficulty) {
            this.question_difficulty = question_difficulty;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParse_audio() {
            return parse_audio;
        }

        public void setParse_audio(String parse_audio) {
            this.parse_audio = parse_audio;
        }

        public String getZuoye_content() {
            return zuoye_content;
        }

        public void setZuoye_content(String zuoye_content) {
            this.zuoye_content = zuoye_content;
        }

        public String getZuoye_content_audio() {
            return zuoye_content_audio;
        }

        public void setZuoye_content_audio(String zuoye_content_audio) {
            this.zuoye_content_audio = zuoye_content_audio;
        }

        public String getZuoye_content_time() {
            return zuoye_content_time;
        }

        public void setZuoye_content_time(String zuoye_content_time) {
            this.zuoye_content_time = zuoye_content_time;
        }

        public String getAnswer_comment() {
            return answer_comment;
        }

        public void setAnswer_comment(String answer_comment) {
            this.answer_comment = answer_comment;
        }

        public String getAnswer_time() {
            return answer_time;
        }

        public void setAnswer_time(String answer_time) {
            this.answer_time = answer_time;
        }


        public String getSpeak_score() {
            return speak_score;
        }

        public void setSpeak_score(String speak_score) {
            this.speak_score = speak_score;
        }

        public String getTotal_question_num() {
            return total_question_num;
        }

        public void setTotal_question_num(String total_question_num) {
            this.total_question_num = total_question_num;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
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

        public String getZuoye_end_num() {
            return zuoye_end_num;
        }

        public void setZuoye_end_num(String zuoye_end_num) {
            this.zuoye_end_num = zuoye_end_num;
        }

        public String getWebWord() {
            return webWord;
        }

        public void setWebWord(String webWord) {
            this.webWord = webWord;
        }

        public String getAppWord() {
            return appWord;
        }

        public void setAppWord(String appWord) {
            this.appWord = appWord;
        }

        public int getClassZuoyeId() {
            return classZuoyeId;
        }

        public void setClassZuoyeId(int classZuoyeId) {
            this.classZuoyeId = classZuoyeId;
        }

        public String getSogouResult() {
            return sogouResult;
        }

        public void setSogouResult(String sogouResult) {
            this.sogouResult = sogouResult;
        }

        public int getGradingState() {
            return gradingState;
        }

        public void setGradingState(int gradingState) {
            this.gradingState = gradingState;
        }

        public String getListen_answer_list() {
            return listen_answer_list;
        }

        public void setListen_answer_list(String listen_answer_list) {
            this.listen_answer_list = listen_answer_list;
        }
    }

}
