/*
 * Builds a popup from a layout found by resource name, holding an image, a close button and a
 * message, set up through chained setters and then shown. The constructor inflates the layout and
 * binds the three views, hiding the image and close button until their setters make them visible.
 * When shadow is on, show dims the host activity's window and registers a dismiss listener that
 * restores it. dismiss is overridden so that outside taps or back presses close the popup only
 * when passive dismiss is enabled, while hide always closes it.
 */
package com.example.rukou;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/* 自定义PopupWindow
 * 
 */
public class CustomPopupWindow extends PopupWindow{

	/**
	 * While false (the default), the overridden dismiss ignores every request, so only hide can
	 * close the popup.
	 */
	private boolean isDismiss = false;
	private boolean isShadow = true;
	private Activity activity;
	private View mContentView;
	private int width;
	private int height;
	
	private ImageView popupWindow_img;
	private ImageView popupWindow_close;
	private TextView popupWindow_message;
	
	/**
	 * width and height are stored before init runs, because init applies them to the popup.
	 */
	public CustomPopupWindow(Activity mActivity, int width, int height) {
		super(mActivity);
		this.activity = mActivity;
		this.width = width;
		this.height = height;
		init();
	}
	
	public CustomPopupWindow(Activity mActivity){
		this(mActivity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	/**自定义PopupWindow布局*/
	private void init(){
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mContentView = LayoutInflater.from(activity).inflate(ViewUtils.getLayout(activity, "popup_window_layout"), null);
		setContentView(mContentView);
		
		setWidth(width);
		setHeight(height);
		// Being focusable lets the popup receive the back key and outside touches, and both route
		// through the overridden dismiss below.
		setFocusable(true);
		initView();
	}
	
	/**绑定控件*/
	private void initView() {
		popupWindow_img = mContentView.findViewById(ViewUtils.getId(activity, "popupwindow_img"));
		popupWindow_close = mContentView.findViewById(ViewUtils.getId(activity, "popupwindow_close"));
		popupWindow_message = mContentView.findViewById(ViewUtils.getId(activity, "popupwindow_message"));
		
		// Only the image and close button are hidden; the message view keeps whatever visibility
		// the layout gives it until setMessage shows it.
		hideAllView(popupWindow_img, popupWindow_close);	//默认隐藏所有View
	}
	
	/**隐藏所有View
	 * @param view
	 */
	private void hideAllView(View... view) {
		if(view != null){
			for (View views : view) {
				views.setVisibility(View.GONE);
			}
		}
	}
	
	/**设置点击后是否消失，默认为false（点击后不会消失）
	 * @param isDismiss	//true 点击后消失；false  点击后不消失
	 * @return CustomPopupWindow
	 */
	public CustomPopupWindow setPassiveDismiss(boolean isDismiss){
		this.isDismiss = isDismiss;
		return this;
	}
	
	/**设置是否显示阴影，默认为true（显示阴影）
	 * @param isShadow	//true 显示阴影；false  不显示阴影
	 * @return CustomPopupWindow
	 */
	public CustomPopupWindow setIsShadow(boolean isShadow){
		this.isShadow = isShadow;
		return this;
	}
	
	/**设置图片
	 * @param resID		//图片资源
	 * @param onClickListener 
	 * @return CustomPopupWindow
	 */
	public CustomPopupWindow setImage(@DrawableRes int resID, View.OnClickListener onClickListener){
		popupWindow_img.setVisibility(View.VISIBLE);
		// Each call replaces the previous image and click listener; resID must name an existing
		// drawable.
		popupWindow_img.setImageDrawable(activity.getResources().getDrawable(resID));
		popupWindow_img.setOnClickListener(onClickListener);
		return this;
	}
	
	/**
	 * 设置提示文本
	 * @param msg	//文本
	 * @return	CustomPopupWindow
	 */
	public CustomPopupWindow setMessage(String msg){
		popupWindow_message.setVisibility(View.VISIBLE);
		popupWindow_message.setText(msg);
		return this;
	}
	
	/**
	 * 设置关闭按钮点击事件监听
	 * @return CustomPopupWindow
	 */
	public CustomPopupWindow setOnClose(View.OnClickListener clickListener){
		popupWindow_close.setVisibility(View.VISIBLE);
		popupWindow_close.setOnClickListener(clickListener);
		return this;
	}
	
	/**
	 * 显示PopupWindow
	 * @param gravity	Gravity
	 */
	public void show(int gravity) {
		// An alpha of 0.7 dims the whole activity window behind the popup, and the listener resets
		// it to 1 on every dismissal, including one made through hide.
		if (isShadow) {		//是否显示阴影（默认显示阴影）
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			params.alpha = 0.7f;
			activity.getWindow().setAttributes(params);

			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = activity.getWindow().getAttributes();
					params.alpha = 1f;
					activity.getWindow().setAttributes(params);
				}
			});
		}

		// The popup is anchored to the activity's decor view with zero offsets, so gravity alone
		// decides where it appears.
		showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);	//显示PopupWindow
	}
	
	/* 重写PopupWindow.dismiss()方法 */
	@Override
	public void dismiss() {
		// PopupWindow calls dismiss itself on outside taps and back presses, so returning early
		// keeps the popup open in those cases.
		if(isDismiss){	//只有设置了点击后可以消失的情况下，执行dismiss()；
			super.dismiss();
		}
	}
	
	/**强制关闭PopupWindow
	 * 
	 */
	public void hide(){
		// Calling the superclass directly skips the isDismiss check, so the popup always closes
		// and the dismiss listener still runs.
		super.dismiss();
	}
	
	/**显示在屏幕中央*/
	public void showCenter(){
		show(Gravity.CENTER);
	}
	
}
