/*
 * Robolectric check of a CustomPopupWindow with passive dismiss on and shadow off: it shows at the
 * requested gravity, leaves the activity's alpha at 1, hides the picture and close views, and
 * closes on dismiss().
 */
package com.example.rukou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPopupWindowTest {

	@Test
	public void passiveDismissClosesAndNoShadowLeavesTheWindowAlone() {
		RuKouActivity activity = RuKouActivityTest.start();
		CustomPopupWindow popup = new CustomPopupWindow(activity).setPassiveDismiss(true).setIsShadow(false).setMessage("hi");
		popup.show(Gravity.BOTTOM);
		// Gravity is read from the LayoutParams of the popup's root view, the window it was added
		// with.
		assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).gravity);
		assertEquals(1f, DialogUtilsTest.alpha(activity), 0);
		assertEquals(View.GONE, DialogUtilsTest.view(activity, popup, "popupwindow_img").getVisibility());
		assertEquals(View.GONE, DialogUtilsTest.view(activity, popup, "popupwindow_close").getVisibility());
		// Here dismiss() closes the popup, unlike the DialogUtils popup in DialogUtilsTest, which
		// stays open on the same call.
		popup.dismiss();
		assertFalse(popup.isShowing());
	}
}
