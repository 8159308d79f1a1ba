/*
 * Decodes a Data Matrix symbol from a binarized image with ZXing. With the PURE_BARCODE hint,
 * extractPureBits samples the grid directly, using the module width found by computeModuleSize.
 * Without that hint, the Detector locates and samples the symbol instead. Either way the bits go
 * to one shared Decoder, and the text, raw bytes, points and metadata go into a Result. The reader
 * keeps no state between calls, so reset has nothing to clear.
 */
package app.scan.datamatrix;

import apkmanager.stringen.v1.StringDecoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.datamatrix.decoder.Decoder;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.detector.Detector;

public final class DataMatrixReader implements Reader {

  /**
   * A shared empty array, used as the result points for pure images.
   */
  private static final ResultPoint[] EMPTY_POINTS = {};

  private final Decoder decoder = new Decoder();

  /**
   * Locates and decodes a Data Matrix code in an image.
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    // A null hints map means the detector path is always taken.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decodedData;
    ResultPoint[] points;
    // The hint only has to be present as a key; its value is never read.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      decodedData = decoder.decode(bits);
      points = EMPTY_POINTS;
    } else {
      // The Detector supplies both the sampled bits and the points that are reported in the
      // Result.
      DetectorResult detection = new Detector(image.getBlackMatrix()).detect();
      decodedData = decoder.decode(detection.getBits());
      points = detection.getPoints();
    }
    Result result = new Result(
        decodedData.getText(), decodedData.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
    // Byte segments and the error-correction level are added only when they are non-null. The
    // count of corrected errors is always added.
    List byteSegments = decodedData.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decodedData.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decodedData.getErrorsCorrected());
    // The identifier is the fixed prefix followed by the decoder's symbology modifier.
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER,
        StringDecoder._se_v1("").intern() + decodedData.getSymbologyModifier());
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Reads the code from a "pure" image -- that is, an image which contains only an
   * unrotated, unskewed code with some white border around it.
   */
  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    // These are the first and last set pixels. Either one is null when the image has no black
    // pixel at all.
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = computeModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    // Integer division truncates. For example, left 10, right 49 and module size 4 give 40 / 4 =
    // 10 columns.
    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module.
    int nudge = moduleSize / 2;
    // With module size 4 and left at 10, columns are sampled at x 12, 16, 20 and so on.
    top += nudge;
    left += nudge;

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        // Each module is judged by the single pixel at its centre, with no averaging.
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Walks right from the top-left black pixel until it meets a white one. In a Data Matrix, the
   * top edge alternates dark and light modules, so this first dark run is one module wide. For
   * example, black at x 10 to 13 and white at 14 give a module size of 4.
   */
  private static int computeModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    while (x < width && image.get(x, y)) {
      x++;
    }
    // A run that reaches the right edge never ends in a white pixel, so no size can be measured.
    if (x == width) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = x - leftTopBlack[0];
    // Prevents a division by zero in extractPureBits.
    if (moduleSize == 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    return moduleSize;
  }
}
