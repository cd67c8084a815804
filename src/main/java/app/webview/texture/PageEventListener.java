package app.webview.texture;

public interface PageEventListener {
    void OnClicked(String str);

    void OnError();

    void OnPageLoaded();
}
