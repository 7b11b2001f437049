/*
 * Robolectric tests of the splash activity. It shows main_img, then starts UnityPlayerActivity and
 * finishes at three seconds. On start it POSTs a launch report to the URL in the rukou.url system
 * property and logs the answer or a failure under the tag rukou. ViewUtils' lookup of resources by
 * name is checked too, and start() is shared with the other test classes.
 */
package com.example.rukou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RuKouActivityTest {

	/**
	 * Captured for each test so restoreUrl can put back the value held before the test pointed
	 * rukou.url at a mock server.
	 */
	private final String defaultUrl = System.getProperty("rukou.url");

	@After
	public void restoreUrl() {
		System.setProperty("rukou.url", defaultUrl);
	}

	/**
	 * setup() takes the activity through create, start and resume, so its timer and launch report
	 * are already under way when this returns.
	 */
	static RuKouActivity start() {
		return Robolectric.buildActivity(RuKouActivity.class).setup().get();
	}

	/**
	 * Polls ShadowLog for an exact rukou message, 100 tries 100 ms apart (about ten seconds), and
	 * gives false if it never appears.
	 */
	static boolean logged(String text) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("rukou")) {
				if (item.msg.equals(text)) return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void splashShowsThePictureThenOpensTheGameAfterThreeSeconds() {
		RuKouActivity activity = start();
		ImageView img = activity.findViewById(ViewUtils.getId(activity, "main_img"));
		assertEquals(360, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		// 2900 ms starts nothing; 100 ms more reaches exactly 3000 ms, when the game opens and the
		// splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(activity).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.unity3d.player.UnityPlayerActivity", started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchReportIsPostedAndItsAnswerLogged() throws Exception {
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("ok 42"));
		server.start();
		try {
			// Must be set before start(), which sends the report right away.
			System.setProperty("rukou.url", server.url("/index.php/index/Index/app_msg").toString());
			start();
			RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
			assertEquals("POST", request.getMethod());
			assertEquals("/index.php/index/Index/app_msg", request.getPath());
			String form = request.getBody().readUtf8();
			assertTrue(form, form.contains("package=com.zalrelio.QuestBall.ly"));
			assertTrue(form, form.contains("channel=YZP06"));
			assertTrue(form, form.contains("version=1.0"));
			assertTrue(logged("请求成功,返回值：ok 42"));
			assertEquals(1, server.getRequestCount());
		} finally {
			server.shutdown();
		}
	}

	@Test
	public void failedReportIsLogged() throws Exception {
		// Starting the server and then shutting it down leaves a URL on which nothing listens, so
		// the POST fails and the failure line is logged.
		MockWebServer server = new MockWebServer();
		server.start();
		String url = server.url("/index.php/index/Index/app_msg").toString();
		server.shutdown();
		System.setProperty("rukou.url", url);
		start();
		assertTrue(logged("请求失败"));
	}

	@Test
	public void viewUtilsFindsTheAppsResourcesByName() {
		RuKouActivity activity = start();
		ImageView img = ViewUtils.find(activity, "id", "main_img");
		assertTrue(img.getDrawable() instanceof BitmapDrawable);
		assertEquals("QuestBall", ViewUtils.getString(activity, "app_name"));
		// Names that match nothing give 0 for ids and layouts and an empty string for strings,
		// rather than throwing.
		assertEquals(0, ViewUtils.getLayout(activity, "missing_layout"));
		assertEquals(0, ViewUtils.getId(activity, ""));
		assertEquals("", ViewUtils.getString(activity, "missing_string"));
	}
}
