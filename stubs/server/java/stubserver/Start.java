// Start command (mvn -Pstart test-compile): the stub server, then the manifest's launcher activity under
// Robolectric as Android would start it; prints the texts on the screen and writes target/start.png.
package stubserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

import seldania.seldania.StubNet;

public class Start {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launcher.class);
        r.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launcher {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            StubServer srv = StubNet.server();
            System.out.println("stub server: proxy port " + srv.port());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            String name = found.get(0).activityInfo.name;
            System.out.println("launching " + name);
            srv.lastRequest = System.currentTimeMillis();
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), main).setup().get();
            // let the start-up requests answer: idle until the server has been quiet for a second
            StubNet.idleUntil(() -> System.currentTimeMillis() - srv.lastRequest > 1000, 20000);
            View decor = activity.getWindow().getDecorView();
            System.out.println("texts on the screen:");
            printTexts(decor);
            Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            decor.draw(canvas);
            // dialogs shown over it, drawn in the middle of the screen
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!d.isShowing()) continue;
                View v = d.getWindow().getDecorView();
                System.out.println("dialog:");
                printTexts(v);
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((shot.getWidth() - v.getWidth()) / 2f, (shot.getHeight() - v.getHeight()) / 2f);
                v.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        }

        private static void printTexts(View v) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
