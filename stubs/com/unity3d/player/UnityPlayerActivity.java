/*
 * Unity's own UnityPlayerActivity builds a UnityPlayer as its content view; this one sets no
 * content view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.example.rukou.DialogUtils;

/* Stand-in for Unity's player activity, the game, which is not part of this project.
 * It only does what the game does with this module once it is up: asks for the public-account popup.
 */
public class UnityPlayerActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.ShowGongZhongHao(this);
	}
}
