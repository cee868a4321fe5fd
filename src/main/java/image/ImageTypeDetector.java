/*
 * Classifies image bytes as GIF, JPEG, PNG or WebP by comparing up to the first 12 bytes with each
 * format's signature. Anything else, including an empty buffer, gives UNKNOWN.
 */
package image;

import java.nio.ByteBuffer;

/** Tells an image's format from its signature bytes. */
public class ImageTypeDetector {

    public ImageType detect(ByteBuffer data) {
        byte[] head = new byte[Math.min(12, data.remaining())];
        // duplicate reads the bytes without moving the caller's buffer position.
        data.duplicate().get(head);
        if (startsWith(head, 'G', 'I', 'F', '8')) {
            return ImageType.GIF;
        }
        if (head.length >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return ImageType.JPEG;
        }
        if (head.length >= 4 && (head[0] & 0xFF) == 0x89 && startsWith(new byte[]{head[1], head[2], head[3]}, 'P', 'N', 'G')) {
            return ImageType.PNG;
        }
        // WebP needs all 12 bytes: "RIFF", four size bytes, then "WEBP" at offsets 8 to 11.
        if (head.length >= 12 && startsWith(head, 'R', 'I', 'F', 'F') && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return ImageType.WEBP;
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Compares signed bytes with chars, which can match only for ASCII prefix chars, as every call
     * here passes.
     */
    private static boolean startsWith(byte[] bytes, char... prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
