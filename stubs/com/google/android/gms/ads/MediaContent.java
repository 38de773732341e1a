// Stand-in for Google Mobile Ads' media content (not rebuilt): a blank ad has no video.
package com.google.android.gms.ads;

/**
 * A final class here; in the library MediaContent is an interface.
 */
public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
