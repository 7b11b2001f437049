/*
 * Keeps one lazily created instance, made on the first getInstance call.
 */
package com.example.rukou;

public class PopupWindowUtils {
	
	private static PopupWindowUtils popupWindowUtils;
	
	
	private static PopupWindowUtils getInstance(){
		if (popupWindowUtils == null )
			popupWindowUtils = new PopupWindowUtils();
		return popupWindowUtils;
	}
}
