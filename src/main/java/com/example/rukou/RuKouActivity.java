/*
 * Shows a full-screen splash image from the assets, reports package, channel and version fields
 * through HttpUtils, then opens an activity loaded by class name. onCreate queues a message whose
 * arg1 makes the handler send the report, binds the image and initializes SharedPreferencesUtils.
 * When the image decodes, the next activity starts three seconds later and this one finishes.
 */
package com.example.rukou;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RuKouActivity extends Activity{
	
	protected static final int SendPost = 17;
	private Message message;
	
	/**
	 * The handler switches on arg1, not what, and only SendPost sends the report.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case RuKouActivity.SendPost:
				Map<String, String> params = new HashMap<String, String>();
				params.put("package", "com.zalrelio.QuestBall.ly" );
				params.put("channel", "YZP06");
				params.put("version", "1.0");
				HttpUtils.postData(params );
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏应用标题栏和电量栏,全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(ViewUtils.getLayout(this, "activity_rukou"));
		
		message = new Message();
		message.arg1 = SendPost;
		// sendMessage only queues the message, so the report is sent after onCreate returns rather
		// than inline.
		handler.sendMessage(message );
		initView();
		SharedPreferencesUtils.initSharedPreferences(RuKouActivity.this);
	}
	
	private void initView() {
		ImageView imageView = findViewById(ViewUtils.getId(this, "main_img"));
		
		Bitmap bitmap = getImageFromAssetsFile(getImageUrl());
        // A null bitmap skips both setting the image and the delayed start.
        if(bitmap!=null){  
        	try {
        		imageView.setImageBitmap(bitmap);
        		
        		handler.postDelayed(new Runnable() {
        			@Override
        			public void run() {
        				startMainActivity();
        			}
        		}, 3000);
        		
        	} catch (Exception e) {
        		Log.e("rukou", e.getMessage());
        		startMainActivity();
        	}
      }
	}
	
	/*启动主程序*/
	private void startMainActivity(){
		try {
			// The target class is looked up by name at run time; if it is absent, the error is
			// logged and this activity stays open.
			Intent intent = new Intent(this, Class.forName("com.unity3d.player.UnityPlayerActivity"));
			startActivity(intent);
			this.finish();
		} catch (ClassNotFoundException e) {
			Log.e("rukou", e.getMessage());
		}
	}
	
	
	private Bitmap getImageFromAssetsFile(String fileName){
	      Bitmap image = null;  
	      AssetManager am = getResources().getAssets();  
	      try{  
	         // decodeStream returns null when the data is not an image, and an IOException from
	         // open leaves image null.
	         InputStream is = am.open(fileName);  
	         image = BitmapFactory.decodeStream(is);  
	         is.close();  
	      }  
	        catch (IOException e){  
	         e.printStackTrace();  
	      }  
	        return image;  
	}
	
	public static String getImageUrl(){
		return "qd01.png";
	}

}
