/*
 * Registers a fake H.264 decoder with Robolectric's codec list and codec shadows. register must
 * run before the player is built.
 */
package de.alrimex.gebaerdenlernende;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The device's part under Robolectric: an H.264 decoder, registered the way a device lists one, so
 * that the player can reach its ready state. It hands each sample on as the decoded frame.
 */
final class VideoDecoder {
    private static final String NAME = "device.video.avc.decoder";

    static void register() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        // The codec is listed with the AVC type and a flexible YUV colour format, so that codec
        // selection by MIME type finds it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(NAME)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        // Input and output buffers are 100000 bytes each. The lambda copies every input buffer
        // unchanged into the output.
        ShadowMediaCodec.addDecoder(NAME, new ShadowMediaCodec.CodecConfig(100_000, 100_000,
                (in, out) -> out.put(in)));
    }
}
