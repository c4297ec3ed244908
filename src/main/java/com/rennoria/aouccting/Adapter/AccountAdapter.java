/*
 * Adapter for the account books returned by getNotHideAccount. Each row shows the book name, a
 * payout summary and a payout count from PayoutService, and a checked box on the default book. The
 * list is loaded on construction; updateList reloads it and notifies the list view.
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
import com.rennoria.aouccting.service.PayoutService;

import java.util.List;

public class AccountAdapter extends SimpleBaseAdapter {
	AccountService accountservice;
	PayoutService payoutService;

	public AccountAdapter(Context context) {
		super(context, null);
		accountservice = new AccountService(context);
		payoutService = new PayoutService(context);
		// Loads the data before first display, because the base was constructed with a null list.
		this.setlistfrom();
	}

	public void updateList() {
		setlistfrom();
		updateDisplay();

	}

	private void setlistfrom() {
		List<Account> list = accountservice.getNotHideAccount();
		this.setList(list);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		// Reuses the recycled row when one is passed, and only inflates a new one otherwise.
		if (converView == null) {
			converView = View.inflate(context, R.layout.account_book_list_item,
					null);

		}
		Account account = (Account) datas.get(position);

		TextView top = (TextView) converView
				.findViewById(R.id.account_book_item_tv_top);

		TextView down = (TextView) converView
				.findViewById(R.id.account_book_item_tv_down);

		TextView right = (TextView) converView
				.findViewById(R.id.account_book_item_tv_right);

		ImageView im = (ImageView) converView
				.findViewById(R.id.account_book_item);

		top.setText(account.getAccountBookName());

		down.setText(payoutService.getPayoutToalMesage(account
				.getAccountBookId()));

		// The count is wrapped in the literal text, so 3 payouts show as 共3笔.
		right.setText("共" + payoutService.getcountByaccountbookid(account
				.getAccountBookId()) + "笔");

		// A value of 1 marks the default book; any other value shows the unchecked box.
		if (account.getIsDefault() == 1) // 显示默认的账本
		{
			im.setImageResource(R.drawable.common_checkbox_checked);
		} else {
			im.setImageResource(R.drawable.common_checkbox_unchecked);
		}
		return converView;
	}

	public void updateDisplay() {
		this.notifyDataSetChanged();
	}


}
