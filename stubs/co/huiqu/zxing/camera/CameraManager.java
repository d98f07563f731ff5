// Stand-in for the scanner library's co.huiqu.zxing.camera.CameraManager, which no registry
// serves. There is no camera here: the driver opens without delivering preview frames, and the
// torch has nothing to switch.
package co.huiqu.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
    }

    public void openLight() {
    }

    public void closeLight() {
    }
}
