/*
 * Looks up resources by name and type in the context's own package, so code can reach layouts,
 * ids, drawables and other resources without the generated R class. Each named helper passes a
 * fixed type string to getIdentifier, which returns 0 for a null context, a null or empty name, or
 * a name the resources do not contain. The find overloads cast the found view to whatever type the
 * caller assigns it to.
 */
package com.example.rukou;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils {
	/**
	 * The cast is unchecked, so a wrong target type fails with a ClassCastException at the
	 * caller's assignment.
	 */
	public static <T> T find(Activity parentActivity,int id) {
        return (T) parentActivity.findViewById(id);
    }

    public static <T> T find(View parentView, int id) {
        return (T) parentView.findViewById(id);
    }


    public static <T> T find(Activity parentActivity, String type,String id) {
        // Argument order differs here: getIdByName takes the type before the name, and passes them
        // on to getIdentifier as name then type.
        return (T) parentActivity.findViewById(getIdByName(parentActivity, type, id));
    }

    public static <T> T find(View parentView, String type,String id) {
        return (T)parentView.findViewById(getIdByName(parentView.getContext(), type, id));
    }

    /**
     * 根据名字获取view的id
     */
    public static int getIdByName(Context context, String type, String resName) {
        return getIdentifier(context, resName, type, context.getPackageName());
    }
    
    public static int getIdentifier(Context context, String resName, String type, String pkg) {
		if (context == null || resName == null || resName.length() == 0) return 0;
		return context.getResources().getIdentifier(resName, type, pkg);
	}

    //根据layout名，获取layout的id
	public static int getLayout(Context context, String resName) {
		return getIdentifier(context, resName, "layout", context.getPackageName());
	}
	
	//根据id名，获取id的id
	public static int getId(Context context, String resName){
		return getIdentifier(context, resName, "id", context.getPackageName());
	}
	
	//根据string名，获取string
	public static String getString(Context context, String resName){
		int id = getIdentifier(context, resName, "string", context.getPackageName());
		// Returns an empty string instead of throwing when no string resource has that name.
		return id == 0 ? "" : context.getResources().getString(id);
	}
	
	//根据drawable名，获取drawable的id
	public static int getDrawable(Context context, String resName){
		return ViewUtils.getIdentifier(context, resName, "drawable", context.getPackageName());
	}
	
	//根据style名，获取style的id
	public static int getStyle(Context context, String resName){
		return ViewUtils.getIdentifier(context, resName, "style", context.getPackageName());
	}
	
	//根据color名，获取color的id
	public static int getColor(Context context, String resName){
		return getIdentifier(context, resName, "color", context.getPackageName());
	}
	
}
