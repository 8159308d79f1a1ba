/*
 * Encodes text with ZXing's writer and paints the symbol into an RGB image with a 10-pixel white
 * border. It then checks that DataMatrixReader decodes the image both with the pure-barcode hint
 * and through ordinary detection.
 */
package app.scan.datamatrix;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;

import org.junit.Test;

import java.util.Collections;

public class DataMatrixReaderTest {
    @Test
    public void decodesSymbolMadeByWriter() throws Exception {
        BitMatrix symbol = new DataMatrixWriter().encode("uid:42 hello", BarcodeFormat.DATA_MATRIX, 120, 120);
        // Adding 20 pixels to each dimension leaves a 10-pixel quiet zone on every side.
        int w = symbol.getWidth() + 20, h = symbol.getHeight() + 20;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels inside the border are looked up in the symbol shifted back by 10, and
                // every other pixel stays white.
                boolean on = x >= 10 && y >= 10 && x < w - 10 && y < h - 10 && symbol.get(x - 10, y - 10);
                pixels[y * w + x] = on ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        DataMatrixReader reader = new DataMatrixReader();

        // PURE_BARCODE tells the reader that the image holds only the symbol, without rotation or
        // skew.
        Result pure = reader.decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals("uid:42 hello", pure.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, pure.getBarcodeFormat());
        // With no hints, the reader has to locate the symbol inside the border by itself.
        assertEquals("uid:42 hello", reader.decode(image).getText());
    }
}
