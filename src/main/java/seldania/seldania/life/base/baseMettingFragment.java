/*
 * Fragment base that checks the four runtime permissions needed before publishing (external
 * storage write, camera, audio recording, phone state) and requests all missing ones in a single
 * batch. checkPublishPermission returns true at once below API 23 or when everything is already
 * granted. Otherwise it starts the request and returns false, and the outcome arrives later in
 * onRequestPermissionsResult, which sets bPermission only when every result is a grant.
 */
package seldania.seldania.life.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class baseMettingFragment extends Fragment {
    /**
     * Starts false and is set to true only by the result callback; it is never reset, and
     * checkPublishPermission does not set it when it returns true.
     */
    public boolean bPermission = false;

    /**
     * Ties the result callback to this request; it covers all four permissions despite its name.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    public boolean checkPublishPermission() {
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissions.size() != 0) {
            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult rather than only to the activity.
            requestPermissions(permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);

            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != WRITE_PERMISSION_REQ_CODE) {
            return;
        }
        // A single denied permission leaves bPermission unchanged.
        for (int ret : grantResults) {
            if (ret != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        bPermission = true;
    }

}
