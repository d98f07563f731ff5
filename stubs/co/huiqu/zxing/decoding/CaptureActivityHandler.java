// Stand-in for the scanner library's co.huiqu.zxing.decoding.CaptureActivityHandler, which no
// registry serves. With no camera there are no preview frames to decode: on start it draws the
// viewfinder, as the library's handler does, and then waits; quitSynchronously drops pending work.
package co.huiqu.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.pelberio.zypg.student.activities.CaptureActivity;

import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        activity.drawViewfinder();
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
