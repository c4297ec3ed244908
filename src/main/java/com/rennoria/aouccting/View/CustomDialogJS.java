/*
 * Runs a numeric keypad dialog that builds a decimal amount as a string, one key press at a time.
 * Digit keys append, the dot key adds at most one decimal point, and the no key deletes the last
 * character. The yes key checks the integer part, hands the string to the CustomClickListener and
 * dismisses the dialog. After each handled key, except a rejected yes, the EditText is refreshed
 * from numResult.
 */
package com.rennoria.aouccting.View;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bc.aouccting.R;

public class CustomDialogJS implements View.OnClickListener {
	CustomDialog dialog;
	EditText result;
	Button num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, yes, dian, no;
	CustomClickListener customClickListener;
	/**
	 * This is the only input state: the EditText only mirrors it, so text typed into that field
	 * directly is overwritten on the next key.
	 */
	String numResult = "";
	Context c;

	public CustomDialogJS(Context c, CustomClickListener customClickListener) {
		View view = View.inflate(c, R.layout.jisuanqimode, null);
		dialog = new CustomDialog(c, view);
		this.c=c;
		this.customClickListener = customClickListener;
		num0 = (Button) view.findViewById(R.id.num0);
		num1 = (Button) view.findViewById(R.id.num1);
		num2 = (Button) view.findViewById(R.id.num2);
		num3 = (Button) view.findViewById(R.id.num3);
		num4 = (Button) view.findViewById(R.id.num4);
		num5 = (Button) view.findViewById(R.id.num5);
		num6 = (Button) view.findViewById(R.id.num6);
		num7 = (Button) view.findViewById(R.id.num7);
		num8 = (Button) view.findViewById(R.id.num8);
		num9 = (Button) view.findViewById(R.id.num9);
		dian = (Button) view.findViewById(R.id.dian);
		yes = (Button) view.findViewById(R.id.yes);
		no = (Button) view.findViewById(R.id.no);
		result = (EditText) view.findViewById(R.id.resulet);
		num0.setOnClickListener(this);
		num1.setOnClickListener(this);
		num2.setOnClickListener(this);
		num3.setOnClickListener(this);
		num4.setOnClickListener(this);
		num5.setOnClickListener(this);
		num6.setOnClickListener(this);
		num7.setOnClickListener(this);
		num8.setOnClickListener(this);
		num9.setOnClickListener(this);
		dian.setOnClickListener(this);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		result.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.num0:
			numResult = numResult + "0";
			break;
		case R.id.num1:
			numResult = numResult + "1";
			break;
		case R.id.num2:
			numResult = numResult + "2";
			break;
		case R.id.num3:
			numResult = numResult + "3";
			break;
		case R.id.dian:
			// A second dot is ignored. A dot pressed on an empty string becomes a leading zero, so
			// "" turns into "." and then "0.".
			if (numResult.indexOf(".") == -1) {
				numResult = numResult + ".";

				if (numResult.indexOf(".") == 0) {
					numResult = "0" + numResult;
				}

			}
			break;
		case R.id.num4:
			numResult = numResult + "4";
			break;
		case R.id.num5:
			numResult = numResult + "5";
			break;
		case R.id.num6:
			numResult = numResult + "6";
			break;

		// Works as backspace, removing one character, and does nothing when the string is already
		// empty.
		case R.id.no:
			if (numResult.length() > 0) {
				numResult = numResult.substring(0, numResult.length() - 1);
			}
			break;
			
		case R.id.num7:
			numResult = numResult + "7";
			break;
		case R.id.num8:
			numResult = numResult + "8";
			break;
		case R.id.num9:
			numResult = numResult + "9";
			break;

		case R.id.yes: {
			// The integer part is everything before the dot, or the whole string if there is none.
			// For example, "12345678.5" gives end 8, which is over 7.
			int end=numResult.indexOf(".");
			if (end==-1) {
				end=numResult.length();
			}
			int max=7;
			if (numResult.substring(0,end).length()>max) {
				Toast.makeText(c, "钱太多",Toast.LENGTH_SHORT).show();
				// When the integer part is too long, the method returns before calling back or
				// dismissing, so the dialog stays open with its text unchanged.
				return ;
			}
			
			if (numResult.equals(".")) {
				numResult = "0";
			}
			customClickListener.back(numResult);
			dialog.dismiss();
		}
			
			break;

		default:
			break;
		}
		// Also runs after a successful yes, so the field shows the value that was passed back.
		setEdit();
	}

	private void setEdit() {
		result.setText(numResult);
	}

	public String getResult() {
		return numResult;
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public interface CustomClickListener {
		void back(String result);
	}
}
