/*
 * Configures an Android ImageDecoder once the image header is known, applying the Glide decode
 * options captured at construction. It sets hardware or software allocation, a low-RAM policy for
 * RGB_565, failure on partial images, a target size from the downsample strategy, and an output
 * color space. The values are fixed when the listener is built, so one instance serves one request
 * size and one option set.
 */
package app.image;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class DownsampleHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
  private final HardwareConfigState hardwareChecker = HardwareConfigState.getInstance();
  private final boolean allowHardware;
  private final int requestedWidth;
  private final int requestedHeight;
  private final DecodeFormat decodeFormat;
  private final PreferredColorSpace colorSpace;
  private final DownsampleStrategy downsampleStrategy;

  public DownsampleHeaderListener(int requestedWidth, int requestedHeight, Options options) {
    this.requestedWidth = requestedWidth;
    this.requestedHeight = requestedHeight;
    decodeFormat = options.get(Downsampler.DECODE_FORMAT);
    downsampleStrategy = options.get(DownsampleStrategy.OPTION);
    // A missing hardware option counts as false.
    allowHardware = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
    colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
  }

  @Override
  public void onHeaderDecoded(
      ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
    // Hardware bitmaps are used only when Glide's HardwareConfigState allows them for this size.
    boolean allowHardwareConfig = hardwareChecker.isHardwareConfigAllowed(requestedWidth, requestedHeight, allowHardware, false);
    if (allowHardwareConfig) {
      imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    } else {
      imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
      imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
    imageDecoder.setOnPartialImageListener(
        new ImageDecoder.OnPartialImageListener() {
          @Override
          public boolean onPartialImage(ImageDecoder.DecodeException e) {
            // Returning false makes an incomplete image fail the decode instead of showing part of
            // it.
            return false;
          }
        });

    Size size = imageInfo.getSize();

    // A requested dimension of Integer.MIN_VALUE takes the source dimension from the header.
    int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
    int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;
    // Both sides share one factor and are rounded to the nearest pixel; if the strategy returns
    // 0.25, a 4000 x 3000 source decodes to 1000 x 750.
    float densityMultiplier = downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);

    int resizeX = Math.round(size.getWidth() * densityMultiplier);
    int resizeY = Math.round(size.getHeight() * densityMultiplier);
    String tag = StringDecoder._se_v1("").intern();
    // Logs the source size, target size and factor only when verbose logging is enabled for the
    // tag.
    if (Log.isLoggable(tag, Log.VERBOSE)) {
      String prefix = StringDecoder._se_v1("").intern();
      int width = size.getWidth();
      String infix = StringDecoder._se_v1("").intern();
      Log.v(tag,
          prefix + width + infix + size.getHeight() + StringDecoder._se_v1("").intern() + resizeX + infix + resizeY + StringDecoder._se_v1("").intern() + densityMultiplier);
    }
    imageDecoder.setTargetSize(resizeX, resizeY);

    if (colorSpace != null) {
      // On API 28 and up, Display P3 is chosen only when it was requested and the source is wide
      // gamut; every other case gets sRGB.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        imageDecoder.setTargetColorSpace(
            ColorSpace.get(
                colorSpace == PreferredColorSpace.DISPLAY_P3
                        && imageInfo.getColorSpace() != null
                        && imageInfo.getColorSpace().isWideGamut()
                    ? ColorSpace.Named.DISPLAY_P3
                    : ColorSpace.Named.SRGB));
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Below API 28 only sRGB is set.
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
      }
    }
  }
}
