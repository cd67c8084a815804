/*
 * Maps ad lifecycle events to numeric event ids and hands them to ReportManager or
 * DurationReporter. Most methods are thin wrappers: each fixes the event id, passes the caller's
 * ReportParams through, and adds a code, a reason or a ReportParams2 payload where it takes one.
 * Many events come as a Status method, which sends a fixed event, paired with a Code method, which
 * sends the caller's code under another id. Duration methods leave all timing work to
 * DurationReporter. reportInterstitialFailure alone chooses its event id from its arguments.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportParams2;

public class AdEventReporter {

    // Only the two unified interstitial types are reported; error details are attached when isJS is false.
    public static void reportInterstitialFailure(AdType adType, boolean isJS, ReportParams adInfo, int reason, Exception exception) {
        // Example: a fullscreen interstitial with isJS false reports 1030007 with a payload from
        // buildErrorInfo. A plain interstitial with isJS true reports 1031007 with a null payload.
        int type;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            type = isJS ? 1030009 : 1030007;
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            type = isJS ? 1031007 : 1031008;
        } else {
            return;
        }
        ReportParams2 info = null;
        if(!isJS){
            info = buildErrorInfo(exception, null);
        }
        ReportManager.reportResult(type, adInfo, reason, info);
    }

    /**
     * Always returns a new ReportParams2, which may be empty. The exception message and the click
     * URLs are added only when their argument is non-null, so two nulls give an empty payload.
     * reportInterstitialFailure always passes null for clkUrls.
     */
    public static ReportParams2 buildErrorInfo(Exception e, String clkUrls){
        ReportParams2 info = new ReportParams2();
        if(e != null){
            String errorInfo = e.getMessage();
            info.put(HexDecryptUtils.decrypt(new byte[] {}, 170), errorInfo);
        }
        if(clkUrls != null){
            info.put(HexDecryptUtils.decrypt(new byte[] {}, 142), clkUrls);
        }
        return info;
    }

    public static void reportShowStatus(ReportParams adInfo) {
        // Shares event 1401007 with reportShowStatusRetry; the result value 1001 here, against
        // 1002 there, separates a first show from a retry.
        ReportManager.reportResult(1401007, adInfo, 1001);
    }

    public static void reportStatusCode(ReportParams adInfo, int code) {
        ReportManager.report(9411007, adInfo, code);
    }

    public static void reportDuration(ReportParams adInfo, long duration) {
        DurationReporter.reportDuration(adInfo, duration);
    }

    public static void reportDurations(ReportParams adInfo, long duration, long sdkDuration) {
        DurationReporter.reportDurations(adInfo, duration, sdkDuration);
    }

    public static void reportErrorStatus(ReportParams adInfo) {
        ReportManager.report(1401000, adInfo);
    }

    public static void reportErrorCode(ReportParams adInfo, int code) {
        ReportManager.report(9411002, adInfo, code);
    }

    public static void reportFinishStatus(ReportParams adInfo) {
        ReportManager.report(1401002, adInfo);
    }

    public static void reportFinishCode(ReportParams adInfo, int code) {
        ReportManager.report(9411000, adInfo, code);
    }

    public static void reportPauseStatus(ReportParams adInfo) {
        ReportManager.report(1030013, adInfo);
    }

    public static void reportPauseCode(ReportParams adInfo, int code) {
        ReportManager.report(9411001, adInfo, code);
    }

    public static void reportResumeCode(ReportParams adInfo, int code) {
        ReportManager.report(9411003, adInfo, code);

    }

    public static void reportCloseStatus(ReportParams adInfo) {
        ReportManager.report(1401005, adInfo);
    }

    public static void reportCloseCode(ReportParams adInfo, int code) {
        ReportManager.report(9411004, adInfo, code);
    }

    public static void reportCloseDuration(ReportParams adInfo, long duration) {
        DurationReporter.reportCloseDuration(adInfo, duration);
    }

    public static void reportClickCode(ReportParams adInfo, int code) {
        // Unlike the other Code methods, the code goes in the fourth argument slot, and the slots
        // around it are passed as null.
        ReportManager.report(1401001, adInfo, null, code, null);
    }

    public static void reportWithInfo(ReportParams adInfo, ReportParams2 reportParams2) {
        ReportManager.report(9411005, adInfo, 3, reportParams2);
    }

    public static void reportOutcome(boolean successResult,
                                     ReportParams adInfo) {
        // Success and failure are sent as two separate event ids, 1030023 and 1030022, not as one
        // event with a result flag.
        ReportManager.report(
                successResult ? 1030023 : 1030022,
                adInfo);
    }

    public static void reportOutcomeWithInfo(boolean successResult, ReportParams adInfo, ReportParams2 reportParams2) {
        // Uses the same split as reportOutcome but with its own ids, 1030020 for success and
        // 1030017 for failure, and it attaches the caller's payload.
        ReportManager.report(successResult ? 1030020 : 1030017, adInfo, null, null, reportParams2);
    }

    public static void reportSkipStatus(ReportParams adInfo) {
        ReportManager.report(9411009, adInfo, 3);
    }

    public static void reportSkipCode(ReportParams adInfo, int code) {
        ReportManager.report(9411008, adInfo, code);
    }

    public static void reportSkipDuration(ReportParams adInfo, long duration) {
        DurationReporter.reportSkipDuration(adInfo, duration);
    }


    public static void reportTimingStats(AdInfo adInfo, int insFrom, long preloadCostTime, long endLoadCostTime) {
        // The ReportParams are derived from the AdInfo here. The three timing values are boxed
        // into a fresh ReportParams2 under their own keys.
        ReportManager.report(1130105, ReportParams.from(adInfo), null, null,
                new ReportParams2()
                        .put(HexDecryptUtils.decrypt(new byte[]{}, 3), Integer.valueOf(insFrom))
                        .put(HexDecryptUtils.decrypt(new byte[]{}, 115), Long.valueOf(preloadCostTime))
                        .put(Base64DecryptUtils.decrypt(new byte[]{}, 120), Long.valueOf(endLoadCostTime)));
    }


    public static void reportLoadStart(AdInfo adInfo) {
        // Event 1130103 marks the start of loading. reportTimingDetail sends the related timing
        // event 1130104 and reportTimingStats sends 1130105.
        ReportManager.report(1130103, ReportParams.from(adInfo));

    }

    public static void reportTimingDetail(AdInfo adInfo, int isPreload, long preloadCacheCostTime, long preloadRealCostTime) {
        ReportManager.report(1130104, ReportParams.from(adInfo), null, null,
                new ReportParams2()
                        .put(Base64DecryptUtils.decrypt(new byte[]{}, 65), Integer.valueOf(isPreload))
                        .put(HexDecryptUtils.decrypt(new byte[]{}, 102), Long.valueOf(preloadCacheCostTime))
                        .put(HexDecryptUtils.decrypt(new byte[]{}, 156), Long.valueOf(preloadRealCostTime)));
    }

    public static void reportShowStatusRetry(ReportParams params) {
        ReportManager.reportResult(1401007, params, 1002);

    }

    /**
     * The screen status is sent as the code of event 9411006, just as the other Code methods send
     * theirs.
     */
    public static void reportRetryCode(ReportParams reportParams, int screenStatus) {
        ReportManager.report(9411006, reportParams, screenStatus);
    }

    public static void reportRetryDuration(ReportParams params, long timeRetry) {
        DurationReporter.reportRetryDuration(params, timeRetry);
    }

}
