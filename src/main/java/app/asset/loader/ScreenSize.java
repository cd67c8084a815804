/*
 * Public width and height pair; getScreenSize fills it with pixel sizes, or with zeros when none
 * could be read.
 */
package app.asset.loader;

public class ScreenSize {
    public int width;
    public int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
