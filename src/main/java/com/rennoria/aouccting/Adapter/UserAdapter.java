/*
 * Lists the users returned by getNotHideUser, showing each by name with a fixed icon. The list is
 * loaded on construction. updateList reloads it and notifies the view, so the screen can refresh
 * after a change.
 */
package com.rennoria.aouccting.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.base.SimpleBaseAdapter;
import com.rennoria.aouccting.entitys.User;
import com.rennoria.aouccting.service.UserService;

import java.util.List;

public class UserAdapter extends SimpleBaseAdapter {
	UserService userservice;

	public UserAdapter(Context context) {
		super(context, null);
		userservice = new UserService(context);
		this.setlistfrom();
	}

	public void updateList() {
		setlistfrom();
		updateDisplay();

	}

	/**
	 * Replaces the backing list through setList with the result of a fresh query.
	 */
	private void setlistfrom() {
		List<User> list = userservice.getNotHideUser();
		this.setList(list);
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = View.inflate(context, R.layout.userlistitem, null);

		}
		User user = (User) datas.get(position);
		TextView tx = (TextView) converView.findViewById(R.id.usertextView1);
		ImageView im = (ImageView) converView.findViewById(R.id.userImageview);
		tx.setText(user.getUserName());
		im.setImageResource(R.drawable.dice_1);

		return converView;
	}

	public void updateDisplay() {
		this.notifyDataSetChanged();
	}

}
