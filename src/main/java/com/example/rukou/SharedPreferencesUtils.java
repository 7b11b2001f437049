/*
 * Holds one static SharedPreferences, named after the package, for boolean flags; every getter and
 * setter reads that field, so initSharedPreferences must run before any of them.
 */
package com.example.rukou;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	
	private static SharedPreferences sharedPreferences;
	
	//保存应用的SharedPreferences，RuKouActivity启动时调用
	public static void initSharedPreferences(Context context){
		sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	//根据key获取boolean值，未保存过时为false
	public static boolean getBooleanDate(String key){
		return sharedPreferences.getBoolean(key, false);
	}
	
	//根据key保存boolean值
	public static void setBooleanDate(String key, boolean value){
		// commit writes the change synchronously on the calling thread before it returns.
		sharedPreferences.edit().putBoolean(key, value).commit();
	}
}
