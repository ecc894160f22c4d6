package seldania.seldania.life.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the meeting-room screen, which may publish a live stream: it asks for the storage,
 * camera, microphone and phone-state permissions together.
 */
public class BaseLivePlayerActivity extends LifeBaseActivity {
    private static final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * True below API 23 or when all four are granted; otherwise it asks for the missing ones and
     * returns false.
     */
    public boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        List<String> permissions = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE}) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (permissions.size() != 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
            return false;
        }
        return true;
    }
}
