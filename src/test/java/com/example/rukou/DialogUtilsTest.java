/*
 * Robolectric tests of DialogUtils.ShowGongZhongHao. The popup appears only after the main looper
 * has idled one second; its width depends on orientation, it is centred, and it dims the activity
 * to 0.7. A later call shows no second popup. Tapping the picture copies the account and tries to
 * open WeChat's launcher activity, with a toast either way, and only the close button closes the
 * popup. CustomPopupWindowTest reuses the static helpers.
 */
package com.example.rukou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	/**
	 * Robolectric's ShadowApplication keeps the last PopupWindow shown; null means none has shown
	 * yet.
	 */
	static PopupWindow latestPopup(Activity activity) {
		return shadowOf(activity.getApplication()).getLatestPopupWindow();
	}

	static View view(Activity activity, PopupWindow popup, String id) {
		return popup.getContentView().findViewById(ViewUtils.getId(activity, id));
	}

	static float alpha(Activity activity) {
		return activity.getWindow().getAttributes().alpha;
	}

	/**
	 * Idles the main looper for the one-second delay before returning the latest popup.
	 */
	private static PopupWindow showPopup(Activity activity) {
		DialogUtils.ShowGongZhongHao(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return latestPopup(activity);
	}

	private static String clipboard(Activity activity) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Throws if nothing was copied, which fails the calling test.
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void popupShowsOnlyOnceOneSecondAfterTheCall() {
		RuKouActivity activity = RuKouActivityTest.start();
		DialogUtils.ShowGongZhongHao(activity);
		// 999 ms is one short of the delay, so no popup exists yet; the next 1 ms reaches it
		// exactly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertNull(latestPopup(activity));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		PopupWindow popup = latestPopup(activity);
		assertTrue(popup.isShowing());
		// Portrait width is three quarters of the screen width with integer division, e.g. 480 px
		// gives 360.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 3 / 4, popup.getWidth());
		assertEquals(Gravity.CENTER, ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, view(activity, popup, "popupwindow_img").getVisibility());
		assertEquals(View.VISIBLE, view(activity, popup, "popupwindow_close").getVisibility());
		assertEquals("请点击上面的图片添加公众号", ((TextView) view(activity, popup, "popupwindow_message")).getText().toString());
		assertEquals(0.7f, alpha(activity), 0);

		// A second activity in the same test still sees the first popup as the latest, so the
		// second call showed nothing new.
		RuKouActivity later = RuKouActivityTest.start();
		showPopup(later);
		assertSame(popup, latestPopup(later));
	}

	@Test
	@Config(qualifiers = "land")
	public void lyingPopupTakesAThirdOfTheWidth() {
		RuKouActivity activity = RuKouActivityTest.start();
		// Landscape width is a third of the screen width with integer division, e.g. 800 px gives
		// 266.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, showPopup(activity).getWidth());
	}

	@Test
	public void tappingThePictureCopiesTheAccountAndOpensWeChat() {
		RuKouActivity activity = RuKouActivityTest.start();
		view(activity, showPopup(activity), "popupwindow_img").performClick();
		assertEquals("exampleaccount", clipboard(activity));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("已复制公众号到粘贴板，请在微信中搜索添加", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutWeChatTheTapSaysSoAndStillCopies() {
		RuKouActivity activity = RuKouActivityTest.start();
		PopupWindow popup = showPopup(activity);
		// From here on, Robolectric throws ActivityNotFoundException for intents that no installed
		// activity can take, so the WeChat launch fails as it would on a phone without WeChat.
		shadowOf(activity.getApplication()).checkActivities(true);
		view(activity, popup, "popupwindow_img").performClick();
		assertEquals("exampleaccount", clipboard(activity));
		assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyTheCloseButtonClosesThePopup() {
		RuKouActivity activity = RuKouActivityTest.start();
		PopupWindow popup = showPopup(activity);
		// A plain dismiss() leaves the popup open; only the close view's click closes it and
		// restores alpha to 1.
		popup.dismiss();
		assertTrue(popup.isShowing());
		view(activity, popup, "popupwindow_close").performClick();
		assertFalse(popup.isShowing());
		assertEquals(1f, alpha(activity), 0);
	}
}
