// Stand-in for the ad SDK's com.qq.e.comm.plugin.report.ReportEvent (outside code): one event to report.
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    public final int id;
    public long value;
    public int code;
    public ReportParams params;
    public ReportExtraParams extras;

    public ReportEvent(int id) {
        this.id = id;
    }

    public ReportEvent setValue(long value) {
        this.value = value;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    public ReportEvent setExtras(ReportExtraParams extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public String toString() {
        return id + " value=" + value + " code=" + code + " " + params + " " + extras;
    }
}
