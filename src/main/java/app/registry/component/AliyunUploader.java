/*
 * Uploads one info string through a single method that returns nothing.
 */
package app.registry.component;

public interface AliyunUploader {

    void upload(String info);
}
