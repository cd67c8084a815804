/*
 * Three notifications a page client sends: link clicked, main-frame error, first page load.
 */
package app.webview.texture;

public interface PageEventListener {
    void OnClicked(String url);

    void OnError();

    void OnPageLoaded();
}
