/*
 * Builds request identifiers: a type number made by joining binary-digit strings and parsing them
 * as base 2, and a random 14-digit decimal string.
 */
package com.net;

import java.util.Random;

public class VoiceUpUtils {
    public static String getTypeNo(String wantActorType, String cmdSDK, String action, String aesEncode, String needReply) {
        // Concatenating nulls yields "null", so in is never null. Non-binary characters make
        // valueOf throw NumberFormatException; "1","0","0","0","0" gives "10000", returned as
        // "16".
        String in = wantActorType + cmdSDK + action + aesEncode + needReply;
        if (in != null && !"".equals(in)) {
            return Integer.valueOf(in, 2).toString();
        } else {
            return null;
        }
    }

    public static String getImeiNo() {
        int imei_no_len = 14;
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < imei_no_len; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

}
