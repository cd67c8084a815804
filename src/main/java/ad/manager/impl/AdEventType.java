package ad.manager.impl;

// the outcome of an ad's show, as AdSessionManager's listeners get it
public enum AdEventType {
    SUCCESS,
    FAIL
}
