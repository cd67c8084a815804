package app.update;

import android.content.Context;

import ads.sdk.core.AdSdkManager;

// the age-tip settings (agreement status, badge type, tip text) and the links of the consent text:
// agreement, privacy policy and cookie policy (shown with the privacy policy)
public class RemoteConfig {
    public static RemoteConfig instance;

    public int status = -1;
    public int retryCount = 0;
    public String remark = "";

    public static synchronized RemoteConfig obtain() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getRemark() {
        return remark;
    }

    public void reportOpen(Context context, int companyIndex) {
        AdSdkManager.getInstance().showUserAgreement();
    }

    public void reportClick(Context context, int companyIndex) {
        AdSdkManager.getInstance().showPrivacyPolicy();
    }

    public void reportClose(Context context, int companyIndex) {
        AdSdkManager.getInstance().showPrivacyPolicy();
    }
}
