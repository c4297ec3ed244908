/*
 * Lists the account books returned by getNotHideAccount for the book chooser. Each row shows only
 * the book's name with a fixed icon. The list is loaded once in the constructor, and this adapter
 * has no reload method.
 */
package com.rennoria.aouccting.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.base.SimpleBaseAdapter;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.service.AccountService;

import java.util.List;

public class SelectAdapter extends SimpleBaseAdapter {
	AccountService userservice;

	public SelectAdapter(Context context) {
		super(context, null);
		userservice = new AccountService(context);
		this.setlistfrom();
	}

	private void setlistfrom() {
		List<Account> list = userservice.getNotHideAccount();
		this.setList(list);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			// Reuses the user row layout, and fills its text with the book name instead.
			converView = View.inflate(context, R.layout.userlistitem, null);

		}
		Account acc = (Account) datas.get(position);
		TextView tx = (TextView) converView.findViewById(R.id.usertextView1);
		ImageView im = (ImageView) converView.findViewById(R.id.userImageview);
		tx.setText(acc.getAccountBookName());
		im.setImageResource(R.drawable.dice_1);

		return converView;
	}

}
