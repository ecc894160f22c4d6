/*
 * Builds the update download directory under the app's external files directory, or under its
 * internal files directory when external storage is unavailable, and creates the directory if
 * needed.
 */
package seldania.seldania.Utils;

import java.io.File;

import seldania.seldania.MyAppliction;

/**
 * 存储路径
 */
public class StorageUtils {
    /**
     * 升级安装包的下载目录(应用的外部文件目录下 apk/)，以"/"结尾
     */
    public static String getUpdataPath() {
        File base = MyAppliction.getApplication().getExternalFilesDir(null);
        if (base == null) {
            base = MyAppliction.getApplication().getFilesDir();
        }
        File dir = new File(base, "apk");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
