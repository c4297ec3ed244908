/*
 * Dialog with no title bar whose whole content is the view passed to the constructor.
 */
package com.rennoria.aouccting.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 显示自定义视图（计算器）的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View view) {
		super(context);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}
}
