// Stand-in for the zbar QR scanner library's QrManager (cn.bertsir.zbar). There is no camera scanner
// here: startScan lets the user pick a picture (the scanner's "from album" path), decodes the QR or bar
// code in it with the served zxing core, and hands the text to the callback.
package cn.bertsir.zbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

public class QrManager {
    private static final String TAG = "QrManager";
    private static final String FRAGMENT_TAG = "cn.bertsir.zbar.pick";
    private static final int REQUEST_PICK = 0x2b1;
    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options;
    private Dialog dialog;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        return init(options, null);
    }

    public QrManager init(QrConfig options, Dialog dialog) {
        this.options = options;
        this.dialog = dialog;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        if (options == null) {
            options = new QrConfig.Builder().create();
        }
        resultCallback = callback;
        // The options from init, or the default built above, are never read again in this stub.
        // The library's QrManager passes them on to its scanning screen, where they set things
        // such as the scan type.
        activity.getFragmentManager().beginTransaction().add(new PickFragment(), FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /** Decodes the first QR or bar code found in a picture; null when there is none. */
    static Qr.ScanResult decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return new Qr.ScanResult(result.getText());
        } catch (Exception e) {
            return null;
        }
    }

    void onPicked(Activity activity, Uri uri) {
        OnScanResultCallback callback = resultCallback;
        resultCallback = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (uri == null || callback == null) {
            return;
        }
        Qr.ScanResult result = null;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                result = decode(bitmap);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + uri, e);
        }
        if (result == null) {
            Log.i(TAG, "no code found in " + uri);
            return;
        }
        callback.onScanSuccess(result);
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);

        void onOpenInputDialog(AppCompatActivity activity);
    }

    /** Headless fragment that asks for a picture and hands it back to the manager. */
    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            INSTANCE.onPicked(activity, resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
