/*
 * One shared holder for the loader; getLoader returns null until init is called, and each init
 * replaces the previous loader.
 */
package com.torteren.nightchat.lookimage;

/** Holds the image loader the picture preview draws with; set once by the Application. */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private TestImageLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(TestImageLoader loader) {
        this.loader = loader;
    }

    public TestImageLoader getLoader() {
        return loader;
    }
}
