/*
 * Receives the single HttpResponse of a request from the code that runs it.
 */
package app.task.http;

public interface HttpCallback {
    void onResponse(HttpResponse response);
}
