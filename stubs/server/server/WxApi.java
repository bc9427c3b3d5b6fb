package server;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for WeChat's sign-in server (sign-in services are not rebuilt): exchanges the code that
 * the WeChat app stand-in handed over for an access token of the WeChat account signed in on this
 * device. Each code is good once.
 */
public class WxApi {
    /** The unionid of the WeChat account on this device; a setting (AppStart: -Dwx=...). */
    public static String signedInUnionid = System.getProperty("wx", "wx-union-1002");

    public static void register(Backend backend) {
        final Set<String> used = Collections.synchronizedSet(new HashSet<String>());
        backend.on("wx/sns/oauth2/access_token", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Req req) {
                Map<String, Object> answer = new LinkedHashMap<>();
                String code = req.get("code");
                if (code == null || !used.add(code)) {
                    answer.put("errcode", 40163);
                    answer.put("errmsg", "code been used");
                    return answer;
                }
                answer.put("access_token", "token-" + code);
                answer.put("expires_in", 7200);
                answer.put("refresh_token", "refresh-" + code);
                answer.put("openid", "open-" + signedInUnionid);
                answer.put("scope", "snsapi_userinfo");
                answer.put("unionid", signedInUnionid);
                return answer;
            }
        });
    }
}
