/*
 * Init plus chat list, group message, user system info and action-coded info requests.
 */
package app.registry.component;

public interface CacheStore {

    void init();

    void loadChatList();

    void sendGroupMsg(int type, String message);

    void getUserSysInfo(String url);

    void getWeChatInfo(int action);
}
