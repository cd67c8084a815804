/*
 * Sends two kinds of report through ReportManager, each carrying the caller's value, code and
 * params plus a caller string in its extras. reportExtra uses event id 2020001 and adds the
 * current device state code. reportSimple uses id 2020002 and adds only the string.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportExtraParams;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class ReportHelper {
    public static void reportExtra(long value, int code, String str, ReportParams reportParams) {
        ReportEvent event = new ReportEvent(2020001).setValue(value).setCode(code);
        event.setParams(reportParams);
        // The state is read from AdEnvironment at the moment of the call.
        int state = AdEnvironment.getInstance().getDeviceStatus().getState().getCode();
        event.setExtras(new ReportExtraParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 238), Integer.valueOf(state)).put(HexDecryptUtils.decrypt(new byte[]{}, 55), str));
        ReportManager.report(event);
    }

    public static void reportSimple(long value, int code, String str, ReportParams reportParams) {
        ReportEvent event = new ReportEvent(2020002).setValue(value).setCode(code);
        event.setParams(reportParams);
        event.setExtras(new ReportExtraParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 210), str));
        ReportManager.report(event);
    }
}
