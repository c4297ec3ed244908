/*
 * Base activity that gives subclasses shortcuts for a short toast, starting another activity by
 * class, a yes/no alert and a progress dialog. The progress dialog lives in one field, so
 * showprogressDialog and dismisspro are meant to be called as a pair.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.bc.aouccting.R;

import java.lang.reflect.Field;

/**
 * 所有界面的基类：提示、跳转、对话框
 */
public class BaseActivity extends Activity {

	/**
	 * Holds only the latest dialog from showprogressDialog, because each call overwrites it.
	 */
	private ProgressDialog progressDialog;

	protected void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void openAvtivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	protected LayoutInflater getInflater() {
		return LayoutInflater.from(this);
	}

	// 是/否对话框，点“是”时调用 onYes
	protected void showAlertDialog(int titleRes, String msg,
			DialogInterface.OnClickListener onYes) {
		new AlertDialog.Builder(this).setTitle(titleRes)
				.setMessage(msg)
				.setPositiveButton(R.string.button_text_yes, onYes)
				.setNegativeButton(R.string.button_text_no, null).show();
	}

	// isClose 为 false 时，点按钮后对话框不关闭
	protected void setAlertDiaLogIsClose(DialogInterface dialog, boolean isClose) {
		try {
			// Writes isClose into Dialog's private mShowing field by reflection; if the field is
			// missing or the write fails, the error is only printed.
			Field field = Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, isClose);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showprogressDialog(int titleRes, int msgRes) {
		progressDialog = ProgressDialog.show(this, getString(titleRes),
				getString(msgRes));
	}

	protected void dismisspro() {
		// The null check lets dismisspro run safely before any progress dialog was shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
