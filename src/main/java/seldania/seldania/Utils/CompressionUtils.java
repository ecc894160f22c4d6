/*
 * Loads an image file as a Bitmap that has been scaled down and then decoded from JPEG bytes
 * squeezed to about 100 KB. getimage first reads only the file's dimensions, picks an integer
 * sample size so a landscape width or portrait height is brought near its limit, decodes the file
 * at that size and passes the result to compressImage. compressImage lowers JPEG quality until the
 * encoded bytes fit, then decodes those bytes into a new Bitmap; it uses the stored Context to
 * show a toast when given null.
 */
package seldania.seldania.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 压缩图片
 *
 */
public class CompressionUtils {
    private Context context;

    public CompressionUtils(Context context) {
        this.context = context;
    }

    /**
     * 通过图片路径压缩图片
     * * @param srcPath
     *
     * @return
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 横图宽度上限1080，竖图高度上限720
        float hh = 720f;// 这里设置高度为720f
        float ww = 1080f;// 这里设置宽度为1080f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Example: a 4000x3000 file gives be = (int)(4000 / 1080) = 3; a square image matches
        // neither branch and stays at 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * 压缩图片，当大于100kb时进行二次压缩
     */
    private Bitmap compressImage(Bitmap image) {
        if (image == null) {
            Log.e("TAg", "这个是空的。");
            Toast.makeText(context, "我是空", Toast.LENGTH_SHORT).show();
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Because of integer division the loop runs only at 101 KB or more, and its first pass
        // re-encodes at quality 100 before stepping down by 10.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
            options -= 10;// 图片质量每次减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
