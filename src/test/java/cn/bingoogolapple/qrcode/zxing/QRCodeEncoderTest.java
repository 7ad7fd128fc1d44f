package cn.bingoogolapple.qrcode.zxing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeEncoderTest {

    @Test
    public void encodedBitmapDecodesToTheSameText() throws Exception {
        String text = "_PQR:收款码-12345";
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(text, 300);
        // zxing's reader needs the quiet zone the encoder leaves out, so the code is padded white.
        int size = bitmap.getWidth() + 40;
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(pixels, (y + 20) * size + 20, size, 0, y, bitmap.getWidth(), 1);
        }
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
    }
}
