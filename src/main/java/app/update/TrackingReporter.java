package app.update;

import app.sdk.core.service.update.ReportSender;

// the CD-key (redeem code) client under the name the bridge uses: ReportSender's members and types
public class TrackingReporter extends ReportSender {
}
