/*
 * Callback with one method for acceptance and one for decline, used by
 * ConsentManager.launchConsent.
 */
package app.consent;

public interface ConsentCallback {

    public void onAccept();

    public void onDecline();

}
