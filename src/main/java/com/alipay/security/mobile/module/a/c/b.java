/*
 * A lazily created singleton that forwards three operations to the shared static field b and turns
 * the RPC result objects into this module's own types. The app-list call copies list data,
 * version, success flag and result code into a new module a object. The device-data call first
 * copies each string field of the module d request through commonutils.a.c into a
 * DeviceDataReportRequest, then copies the report result into a module c object. Both conversions
 * return null when the forwarded call returns null, and the instance methods read b, which only
 * a(Context) sets.
 */
package com.alipay.security.mobile.module.a.c;

import android.content.Context;

import com.alipay.security.mobile.module.a.a_2;
import com.alipay.security.mobile.module.a.b.c;
import com.alipay.security.mobile.module.a.b.d;
import com.alipay.security.mobile.module.a.b_2;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;

public final class b implements a {
    private static a a_7;
    private static a_2 b;

    /**
     * Returns null for a null context; otherwise the first call builds b from that context and
     * creates the single instance, and later calls return that instance without using their
     * context.
     */
    public static a a(Context context) {
        if (context == null) {
            return null;
        }
        if (a_7 == null) {
            b = context != null ? b_2.a(context) : null;
            a_7 = new b();
        }
        return a_7;
    }

    @Override
    public final boolean a(String value) {
        // The string is passed straight through and b's answer is returned unchanged.
        return b.a(value);
    }

    @Override
    public final com.alipay.security.mobile.module.a.b.a a(String first, String second, String third, String fourth) {
        AppListResult result = b.a(first, second, third, fourth);
        // A null result from b is passed on as null rather than as an empty object.
        if (result == null) {
            return null;
        }
        com.alipay.security.mobile.module.a.b.a response =
                new com.alipay.security.mobile.module.a.b.a(result.appListData, result.appListVer);
        // List data and version go in through the constructor; the success flag and result code
        // are set afterwards on fields c and d.
        response.c = result.success;
        response.d = result.resultCode;
        return response;
    }

    @Override
    public final c a(d deviceDataRequest) {
        DeviceDataReportRequest deviceDataReportRequest = new DeviceDataReportRequest();
        // Each of the eight string fields a_7 to h is passed through commonutils.a.c before being
        // set on the request.
        deviceDataReportRequest.os =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.a_7);
        deviceDataReportRequest.apdid =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.b);
        deviceDataReportRequest.pubApdid =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.c);
        deviceDataReportRequest.priApdid =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.d);
        deviceDataReportRequest.token =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.e);
        deviceDataReportRequest.umidToken =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.f);
        deviceDataReportRequest.version =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.g);
        deviceDataReportRequest.lastTime =
                com.alipay.security.mobile.module.commonutils.a.c(deviceDataRequest.h);
        // A missing map is replaced by an empty HashMap, so the request always carries a non-null
        // dataMap; a present map is passed on as the same object.
        deviceDataReportRequest.dataMap =
                deviceDataRequest.i == null ? new HashMap<>() : deviceDataRequest.i;
        DeviceDataReportResult result = b.a(deviceDataReportRequest);
        c response = new c();
        // When b returns null, the c object built above is discarded and null is returned.
        if (result == null) {
            return null;
        }
        // Result fields map onto c as follows: success and resultCode to c and d, apdid and token
        // to a and b, then currentTime, version, vkeySwitch, bugTrackSwitch and appListVer to e
        // through i.
        response.c = result.success;
        response.d = result.resultCode;
        response.a = result.apdid;
        response.b = result.token;
        response.e = result.currentTime;
        response.f = result.version;
        response.g = result.vkeySwitch;
        response.h = result.bugTrackSwitch;
        response.i = result.appListVer;
        return response;
    }
}
