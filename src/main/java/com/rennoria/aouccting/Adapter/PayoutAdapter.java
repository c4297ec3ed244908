/*
 * Shows the payouts of one account book grouped by day. A row shows its date header and day total
 * only when its date differs from the previous row's date. The list is fetched once in the
 * constructor through the PayoutService passed in. Each row also looks up the payer's name through
 * UserService.
 */
package com.rennoria.aouccting.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.base.SimpleBaseAdapter;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.service.PayoutService;
import com.rennoria.aouccting.service.UserService;
import com.rennoria.aouccting.utils.datatosting;

import java.util.List;

public class PayoutAdapter extends SimpleBaseAdapter {
	private PayoutService payoutService;
	/**
	 * Book id used for the per-day totals in the headers.
	 */
	private int accountbookid;

	public PayoutAdapter(Context context, PayoutService payoutService, int accountid) {
		super(context, null);
		this.payoutService = payoutService;
		this.accountbookid = accountid;

		List<Payout> list = this.payoutService.getPayoutByAccountBookId(accountid);

		this.setList(list);
	}

	public View getView(int position, View converView, ViewGroup parent) {
		// 优化listview
		if (converView == null) {// 为空才重新创建对象
			converView = View.inflate(context, R.layout.select_payout_list_item, null);// 放在判断里面这样效率会提高

		}
		TextView texthouse = (TextView) converView.findViewById(R.id.textViewhouse);
		TextView textallmoney = (TextView) converView.findViewById(R.id.textallmoney);
		LinearLayout lin = (LinearLayout) converView.findViewById(R.id.lintop);
		TextView textzuotop = (TextView) converView.findViewById(R.id.textView3);
		TextView textzuobooton = (TextView) converView.findViewById(R.id.textView4);
		TextView textright = (TextView) converView.findViewById(R.id.textView5);
		ImageView ig = (ImageView) converView.findViewById(R.id.imageView1);

		// The header is hidden first, because a recycled row may still have it visible from
		// earlier use.
		lin.setVisibility(View.GONE);
		Payout pa = (Payout) datas.get(position);

		String payoutdate = datatosting.datatoString2(pa.getPayoutDate());

		// 与上一条日期相同时不重复显示日期头
		boolean isSameDate = true;
		// Dates are compared as datatoString2 strings; for example, if rows 4 and 5 format to the
		// same string, row 5 hides its header. Row 0 always shows it.
		if (position > 0)
		{
			Payout payoutlast = (Payout) this.getItem(position - 1);
			String payoutlasts = datatosting.datatoString2(payoutlast.getPayoutDate());
			isSameDate = payoutdate.equals(payoutlasts);
		}
		if ((!isSameDate) || position == 0)

		{

			lin.setVisibility(View.VISIBLE);

			// The day total is queried with the datatoString form of the date, not the header
			// form, together with the book id.
			String msg = payoutService.getPayoutToalMesage(datatosting.datatoString(pa.getPayoutDate()), accountbookid);
			texthouse.setText(payoutdate);
			textallmoney.setText(msg);
		}
		ig.setImageResource(R.drawable.dice_1);
		textzuotop.setText(pa.getCategoryName());
		textright.setText(context.getString(R.string.payout_amount, pa.getAmount().toString()));
		// A new UserService is created for each row to turn the payer id into a name.
		UserService userService = new UserService(context);
		System.out.println(pa.getPayoutUserid() + "xiaofeirenid");
		String name = userService.getUserNameByUserId(pa.getPayoutUserid());
		textzuobooton.setText(name + " " + pa.getPayoytType());
		return converView;

	}

}
