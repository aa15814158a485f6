/*
 * Immutable pair of a playback URI and a flag for whether a network is needed, as built by
 * VideoSourceProvider.
 */
package de.alrimex.gebaerdenlernende;

/**
 * Where a video is played from: the URI handed to the player, and whether a network must be up.
 */
class VideoSource {
    VideoSource(String sourcePath, boolean needsConnection) {
        this.sourcePath = sourcePath;
        this.needsConnection = needsConnection;
    }

    final String sourcePath;
    final boolean needsConnection;
}
