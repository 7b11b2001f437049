/*
 * Starts the splash from a launcher intent, prints its picture size, idles three seconds, builds
 * whichever activity it started, then waits for a rukou log and prints the popup's message.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.rukou.RuKouActivity;
import com.example.rukou.ViewUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/* Stand-in for the phone's launcher under Robolectric: it starts the app as the phone does and
 * prints what shows. It is no test; stubs/start runs it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		RuKouActivity splash = Robolectric.buildActivity(RuKouActivity.class, main).setup().get();
		ImageView img = splash.findViewById(ViewUtils.getId(splash, "main_img"));
		BitmapDrawable picture = (BitmapDrawable) img.getDrawable();
		System.out.println("splash shows a " + picture.getBitmap().getWidth() + "x" + picture.getBitmap().getHeight() + " picture");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash started " + next.getComponent().getClassName() + ", finishing: " + splash.isFinishing());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> game = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Robolectric.buildActivity(game, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("rukou").isEmpty(); i++) {
			Thread.sleep(100);
		}
		PopupWindow popup = shadowOf(splash.getApplication()).getLatestPopupWindow();
		TextView message = popup.getContentView().findViewById(ViewUtils.getId(splash, "popupwindow_message"));
		System.out.println("popup shows: " + message.getText());
	}
}
