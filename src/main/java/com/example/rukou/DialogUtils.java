/*
 * Shows a popup once, one second after being asked, offering to copy an account name to the
 * clipboard and open an external messaging app. ShowGongZhongHao reads a stored boolean flag,
 * shows the dialog only while the flag is unset and then sets it, so SharedPreferencesUtils must
 * be initialized first. Clicking the popup's image runs TurnToWeiXin, and its close button calls
 * hide, because passive dismiss is turned off.
 */
package com.example.rukou;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class DialogUtils {
	
	/**
	 * Set to true when the dialog is shown and never reset in this class.
	 */
	public static boolean isDialogShow = false;
	
	private static final String IsFirst = "IsFirst";
	
	private static void ShowDialog(final Activity activity){
		isDialogShow = true;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// For example, a portrait screen 1080 pixels wide gives 1080/4*3 = 810, and a landscape
		// screen 1920 pixels wide gives 640; integer division truncates before the multiply.
		int width = 0;
		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			width = dm.widthPixels/4*3;
		}else{
			width = dm.widthPixels/3;
		}
		final CustomPopupWindow customPopupWindow = new CustomPopupWindow(activity,width, WindowManager.LayoutParams.WRAP_CONTENT);
		customPopupWindow
			.setPassiveDismiss(false)
			.setIsShadow(true)
			.setImage(ViewUtils.getDrawable(activity, "lingyi"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TurnToWeiXin(activity);
				}
			})
			.setMessage("请点击上面的图片添加公众号")
			.setOnClose(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customPopupWindow.hide();
				}
			})
			.showCenter();							//设置显示，默认显示在屏幕中央；
	}
	
	public static void ShowGongZhongHao(final Activity activity){
		// new Handler() binds to the calling thread's looper, so this must be called from a looper
		// thread such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// getFirst returns false until the flag has been stored, so the popup shows only
				// once for a given preferences store.
				if(false == getFirst()){
					ShowDialog(activity);
					SharedPreferencesUtils.setBooleanDate(IsFirst, true);
				}
				
			}
		}, 1000);
	}
	
	protected static boolean getFirst() {
		return SharedPreferencesUtils.getBooleanDate(IsFirst);
	}

	private static void TurnToWeiXin(Activity activity){
		try{									//将信息存储到剪切板
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);    
			ClipData mClipData = ClipData.newPlainText("Label", "exampleaccount");    
			cm.setPrimaryClip(mClipData); 
			
			// If the target app cannot be started, startActivity throws and the catch shows the
			// not-installed toast; by then the clipboard has already been set.
			Intent intent = new Intent(Intent.ACTION_MAIN);
	        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");		//微信启动地址
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setComponent(cmp);
	        activity.startActivity(intent);											
			Toast.makeText(activity, "已复制公众号到粘贴板，请在微信中搜索添加", Toast.LENGTH_LONG).show();
		}catch (Exception e){								//用户未安装微信，提示
            Toast.makeText(activity, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG ).show();
        }
	}
}
