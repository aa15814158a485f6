package de.alrimex.gebaerdenlernende;

/**
 * The clips ship with the app as assets/videos/<video name>.mp4, so none needs a connection.
 */
class VideoSourceProvider {
    VideoSource getVideoSource(String videoName) {
        return new VideoSource("asset:///videos/" + videoName + ".mp4", false);
    }
}
