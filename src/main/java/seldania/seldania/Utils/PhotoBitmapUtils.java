/*
 * Reads a photo's EXIF orientation and rotates a bitmap by that angle; callers pass the result of
 * readPictureDegree straight into rotaingImageView.
 */
package seldania.seldania.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 照片方向：读出拍照时的旋转角度，把图片转正
 */
public class PhotoBitmapUtils {

    /**
     * 图片的Exif旋转角度(0/90/180/270)，读不到为0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to ORIENTATION_NORMAL. Mirrored and transverse orientations
            // also map to 0, so only pure rotations are corrected.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * 把图片旋转degree度，0度或图片为空时原样返回
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Draws a new bitmap through the rotation matrix with filtering on. A 90 or 270 degree
        // turn swaps the dimensions, e.g. 4000x3000 becomes 3000x4000. The input bitmap is not
        // recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
