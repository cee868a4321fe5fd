/*
 * Decodes an ImageDecoder.Source into a Glide resource, turning Glide's decode options into
 * ImageDecoder settings. decode reads the format, downsample strategy, hardware-bitmap flag and
 * preferred color space, then gives the subclass a header listener through decodeBitmap. The
 * allocator, memory policy, target size and color space are applied once that listener sees the
 * image header. handles accepts every source.
 */
package app.image.decode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import java.io.IOException;

public abstract class AbstractImageDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {

    /**
     * Shared Glide helper that decides whether a hardware bitmap may be used for the requested
     * size.
     */
    final HardwareConfigState downsampler = HardwareConfigState.getInstance();

    @Override
    public final boolean handles(ImageDecoder.Source source, Options options) {
        return true;
    }

    @Override
    public final Resource<T> decode(ImageDecoder.Source source, final int width, final int height,
            Options options) throws IOException {
        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);
        // The flag is checked for null before unboxing, so a missing value counts as false instead
        // of throwing.
        final boolean isHardwareConfigSafe = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
        final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        return decodeBitmap(source, width, height,
                (decoder, info, s) -> {
                    // The hardware decision uses the requested width and height, not the resized
                    // size computed below.
                    if (downsampler.isHardwareConfigAllowed(width, height, isHardwareConfigSafe, false)) {
                        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                    } else {
                        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                    }

                    if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                    }

                    // Returning false makes an incomplete or corrupt image fail with its exception
                    // instead of yielding a partly decoded bitmap.
                    decoder.setOnPartialImageListener(decodeException -> false);

                    final Size size = info.getSize();
                    // Integer.MIN_VALUE in a dimension means use the source's own size on that
                    // axis. For example, a 1200x800 source with width MIN_VALUE and height 400
                    // targets 1200x400.
                    final int targetWidth =
                            width == Integer.MIN_VALUE ? size.getWidth() : width;
                    final int targetHeight =
                            height == Integer.MIN_VALUE ? size.getHeight() : height;

                    final float scaleFactor =
                            strategy.getScaleFactor(
                                    size.getWidth(),
                                    size.getHeight(),
                                    targetWidth,
                                    targetHeight);

                    // Both sides are scaled by the same factor and rounded. A 2000x1000 source
                    // with factor 0.25 resizes to 500x250, and with 0.333 it resizes to 666x333.
                    final int resizeWidth = Math.round(size.getWidth() * scaleFactor);
                    final int resizeHeight = Math.round(size.getHeight() * scaleFactor);
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {
                        // The message is built but never written out.
                        new StringBuilder()
                                .append("Resizing from [")
                                .append(size.getWidth())
                                .append("x")
                                .append(size.getHeight())
                                .append("] to [")
                                .append(resizeWidth)
                                .append("x")
                                .append(resizeHeight)
                                .append("] scaleFactor: ")
                                .append(scaleFactor);
                    }

                    decoder.setTargetSize(resizeWidth, resizeHeight);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Display P3 is chosen only when it is requested and the source reports a
                        // wide-gamut color space. A null source color space falls back to sRGB.
                        final boolean isP3Eligible =
                                colorSpace == PreferredColorSpace.DISPLAY_P3
                                        && info.getColorSpace() != null
                                        && info.getColorSpace().isWideGamut();

                        decoder.setTargetColorSpace(
                                ColorSpace.get(
                                        isP3Eligible
                                                ? ColorSpace.Named.DISPLAY_P3
                                                : ColorSpace.Named.SRGB));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From O up to but not including P, sRGB is always the target; below O no
                        // color space is set.
                        decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                    }
                });
    }

    /**
     * Subclasses produce the resource from the source and must register the given listener so the
     * settings above take effect.
     */
    protected abstract Resource<T> decodeBitmap(ImageDecoder.Source source, int width, int height,
            ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

    private static final String TAG = "ImageDecoder";
}
