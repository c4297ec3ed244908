/*
 * Lets the user create a new payout record or edit one passed in through the launching intent,
 * then saves it through PayoutService. onCreate sets everything up in a fixed order: it builds the
 * services and reads the intent, finds the views, wires the listeners, fills in defaults, and
 * finally, in edit mode, overwrites those defaults with the payout's own values. Account book,
 * category, amount, date, payout type and users are picked in dialogs. Each dialog listener writes
 * both the visible text and a shared field: AccountBookId, CategoryId or PayoutUserId. On save,
 * checkData validates those fields and the form text before addOrEditPayout inserts or updates.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.CategoryAdapter;
import com.rennoria.aouccting.Adapter.SelectAdapter;
import com.rennoria.aouccting.Adapter.UserAdapter;
import com.rennoria.aouccting.View.CustomDialogJS;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.entitys.User;
import com.rennoria.aouccting.service.AccountService;
import com.rennoria.aouccting.service.CategoryService;
import com.rennoria.aouccting.service.PayoutService;
import com.rennoria.aouccting.service.UserService;
import com.rennoria.aouccting.utils.datatosting;
import com.rennoria.aouccting.utils.zhengze;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity that serves as both the add and the edit screen; the layout body is appended to the
 * frame supplied by FrameActivity.
 */
public class PayoutAddOrCancel extends FrameActivity implements View.OnClickListener,SlidmenuView.OnSlidMenuListener,CustomDialogJS.CustomClickListener {
	PayoutService payoutService;
	AutoCompleteTextView payout_selete_category_actv;
	private Payout payout;
	/**
	 * Id of the chosen account book; it starts as the default book's id and changes when a book is
	 * picked in the dialog.
	 */
	private Integer AccountBookId;
	/**
	 * Category chosen from the dialog or the autocomplete list; checkData rejects the save while
	 * zhengze.isNull says it is unset.
	 */
	private Integer CategoryId;
	EditText payout_select_account_book_et;
	EditText payout_select_enter_ed;
	EditText payout_select_date_ed;
	EditText payout_select_user_ed;
	EditText payout_comment_et;
	EditText payout_select_type_ed;
	Button savebtn;
	Button calcelbtn;
	Button payout_select_account_btn;
	Button payout_select_enter_amout_bt;
	Button payout_select_category_bt;
	Button payout_select_date_bt;
	Button payout_select_type_bt;
	Button payout_select_ed;
	private AccountService accountService;
	private Account account;
	private CategoryService categoryService;
	/**
	 * Entries of R.array.payoutTypearray; the index decides the user rule: 0 picks several users,
	 * 1 exactly two, 2 a single user.
	 */
	private String PayoutTypeArray[];
	private UserService userService;
	/**
	 * Users toggled on in the open user dialog; it is set to null when the dialog opens and again
	 * whenever a selection is finished.
	 */
	private List<User> userSelectedList;
	/**
	 * Row layouts highlighted in the user dialog, kept in step with userSelectedList so that a
	 * second tap on a row can find it and undo it.
	 */
	private List<LinearLayout> ItemColor;
	/**
	 * Selected user ids, each followed by a comma, so users 3 and 5 give "3,5,". Null means not
	 * chosen since the type last changed, and an empty string means the dialog was closed with
	 * nothing picked.
	 */
	private String PayoutUserId;
	/**
	 * Display text of the chosen user names in the same comma-terminated form; the single and pair
	 * user modes rebuild it.
	 */
	String name;
	
	/**
	 * Must run after appendMainBody has inflated payout_add_or_edit, or every findViewById here
	 * returns null.
	 */
	private void initView() {
		this.savebtn=(Button) this.findViewById(R.id.payout_save_bt);
		this.calcelbtn=(Button) this.findViewById(R.id.payout_cancel_bt);
		this.payout_select_account_btn=(Button) this.findViewById(R.id.payout_select_account_btn);
		this.payout_select_enter_amout_bt=(Button) this.findViewById(R.id.payout_select_enter_amout_bt);
		this.payout_select_category_bt=(Button) this.findViewById(R.id.payout_select_category_bt);
		this.payout_select_date_bt=(Button) this.findViewById(R.id.payout_select_date_bt);
		this.payout_select_type_bt=(Button) this.findViewById(R.id.payout_select_type_bt);
		this.payout_select_ed=(Button) this.findViewById(R.id.payout_select_ed);
		this.payout_select_date_ed=(EditText) this.findViewById(R.id.payout_select_date_ed);
		this.payout_select_account_book_et=(EditText) this.findViewById(R.id.payout_select_account_book_et);
		this.payout_select_enter_ed=(EditText) this.findViewById(R.id.payout_select_enter_ed);
		this.payout_selete_category_actv=(AutoCompleteTextView) this.findViewById(R.id.payout_selete_category_actv);
		this.payout_select_type_ed=(EditText) this.findViewById(R.id.payout_select_type_ed);
		this.payout_select_user_ed=(EditText) this.findViewById(R.id.payout_select_user_ed);
		this.payout_comment_et=(EditText) this.findViewById(R.id.payout_comment_et);
	}

	@Override
	public void onSlidMenuItemClick(View view, SlidMenuItem slidMenuItem) {
	}
	@Override
	public void onClick(View v) {
		// Ids with no case here, such as the EditTexts registered in initListeners, fall through
		// to default and do nothing.
		switch (v.getId()) {
		case R.id.payout_save_bt://保存数据
			addOrEditPayout();
			
			break;
		case R.id.payout_cancel_bt:
			this.finish();
			break;
		case R.id.payout_select_account_btn://选择账户
			showAccountBookSelectDialog();
			break;
		case R.id.payout_select_enter_amout_bt:
			// The amount typed in this calculator dialog comes back through back(String), which
			// fills the amount field.
			new CustomDialogJS(this, this).showDialog();
			break;
		case R.id.payout_select_category_bt://选择类型
			showCategoryBookSelectDialog();
			break;
		case R.id.payout_select_date_bt://选择日期
			Calendar c = Calendar.getInstance();
			// The picker opens on today's date, not on the date already in the field.
			showDateSelectDialog(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		case R.id.payout_select_type_bt://支出类型
			showPayoutTypeSelectDialog();
			break;
		case R.id.payout_select_ed:
			// The current type text selects how the user dialog behaves, so a type change must
			// happen before users are picked.
			showUserSelectDialog(payout_select_type_ed.getText().toString().trim());
			break;
		default:
			break;
		}
	}
	private void showPayoutTypeSelectDialog() {
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		View view=View.inflate(this, R.layout.select_payout, null);
		ListView lv=(ListView) view.findViewById(R.id.payout_list_lv);
		String type[]=this.getResources().getStringArray(R.array.payoutTypearray);
		ArrayAdapter<String> ada=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,type);
		lv.setAdapter(ada);
		build.setTitle(R.string.button_text_sele_type)
		.setNegativeButton(R.string.button_text_cancel, null)
		.setView(view);
		AlertDialog diaLog=build.create();
		diaLog.show();
		// The listener is attached after show() so it can dismiss the dialog it was given.
		lv.setOnItemClickListener(new OnPayoutTypeItemClickListener(diaLog));
		
	}
	public class OnPayoutTypeItemClickListener implements AdapterView.OnItemClickListener{
		AlertDialog dia;
		public OnPayoutTypeItemClickListener(AlertDialog dia) {
			this.dia=dia;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			String type=(String) parent.getItemAtPosition(position);
			payout_select_type_ed.setText(type);
			// A new type can need a different number of users, so the old choice is cleared and
			// PayoutUserId set to null; checkData then asks for the users again.
			payout_select_user_ed.setText("");
			PayoutUserId=null;
			dia.dismiss();
		}
		
	}
	private void showCategoryBookSelectDialog() {
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		View view=View.inflate(this, R.layout.category, null);
		ExpandableListView lv=(ExpandableListView) view.findViewById(R.id.category_list_elv);
		CategoryAdapter ca=new CategoryAdapter(this);
		lv.setAdapter(ca);
		build.setTitle(R.string.button_text_sele_category)
		.setNegativeButton(R.string.button_text_cancel, null)
		.setView(view);
		AlertDialog diaLog=build.create();
		diaLog.show();
		// One listener class serves both the child and the group callbacks, so a leaf group and a
		// child item are handled the same way.
		lv.setOnChildClickListener(new OnCategoryItemClickListener(diaLog,ca));
		lv.setOnGroupClickListener(new OnCategoryItemClickListener(diaLog,ca));
	}
	public class OnCategoryItemClickListener implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{
		CategoryAdapter ada;
		AlertDialog al;
		public OnCategoryItemClickListener(AlertDialog al,CategoryAdapter ada){
			this.ada=ada;
			this.al=al;
		}
		@Override
		public boolean onGroupClick(ExpandableListView parent, View view,
				int groupPosition, long id) {
			// Only a group with no children can be selected directly; a group that has children
			// just expands.
			if (ada.getChildrenCount(groupPosition)==0) {
				Category category=(Category) ada.getGroup(groupPosition);
				payout_selete_category_actv.setText(category.getCategoryName());
				CategoryId=category.getCategoryId();
				al.dismiss();
			}
			// Returning false lets the list go on with its own expand or collapse handling.
			return false;
		}
		@Override
		public boolean onChildClick(ExpandableListView parent, View view,
				int groupPosition, int childPosition, long id) {
			Category cg=(Category) ada.getChild(groupPosition, childPosition);
			payout_selete_category_actv.setText(cg.getCategoryName());
			CategoryId=cg.getCategoryId();
			al.dismiss();
			// Returning true marks the child click as handled.
			return true;
		}
		
	}
	private void showUserSelectDialog(String payoutType) {
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		View view=View.inflate(this, R.layout.user, null);
		LinearLayout lay=(LinearLayout) view.findViewById(R.id.user_list_il);
		System.out.println(lay);
		lay.setBackgroundColor(Color.BLUE);
		ListView lv=(ListView) view.findViewById(R.id.userlistview);
		UserAdapter ada=new UserAdapter(this);
		lv.setAdapter(ada);
		build.setTitle(R.string.button_text_sele_account_user)
		.setNegativeButton(R.string.button_text_back,new OnSelectUserBackListener())
		.setView(view);
		AlertDialog diaLog=build.create();
		diaLog.show();
		// The selection lists are reset to null so that the first tap in this dialog creates fresh
		// ones.
		ItemColor=null;
		userSelectedList=null;
		lv.setOnItemClickListener(new OnUserItemClickListener(diaLog,payoutType));
	}
	
	/**
	 * Back button of the user dialog; in the multi-user mode this is the only place the toggled
	 * users are committed.
	 */
	public class OnSelectUserBackListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			payout_select_user_ed.setText("");
			// This local name shadows the field, so the activity-level name is left unchanged
			// here.
			String name="";
			PayoutUserId="";
			// With nothing selected, PayoutUserId stays "" and the field stays empty; checkData
			// later rejects that.
			if (userSelectedList!=null) {
			for (int j = 0; j < userSelectedList.size(); j++) {
				name += userSelectedList.get(j).getUserName()+",";
				PayoutUserId += userSelectedList.get(j).getUserId()+",";
			}
			payout_select_user_ed.setText(name);
			}
			ItemColor=null;
			userSelectedList=null;
		}
		
	}
	public class OnUserItemClickListener implements AdapterView.OnItemClickListener{
		
		private AlertDialog dialog;
		private String payoutType;
		public OnUserItemClickListener( AlertDialog dialog,String payoutType) {
			this.dialog=dialog;
			this.payoutType=payoutType;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String payoutTypeArray[]=PayoutAddOrCancel.this.getResources().getStringArray(R.array.payoutTypearray);
			User u=(User) parent.getAdapter().getItem(position);
			// Multi-user mode: each tap toggles a row between red (selected) and blue. Nothing is
			// written to the form until Back is pressed.
			if (payoutType.equals(payoutTypeArray[0])) {
				LinearLayout lin=(LinearLayout) view.findViewById(R.id.user_item_il);
				// Both lists are created together, so testing both for null means the first tap of
				// this dialog session.
				if (ItemColor==null&&userSelectedList==null) {
					ItemColor = new ArrayList<LinearLayout>();
					userSelectedList = new ArrayList<User>();
				}
					if (ItemColor.contains(lin)) {
						lin.setBackgroundResource(R.color.blue);
						ItemColor.remove(lin);
						userSelectedList.remove(u);
					}else {
						lin.setBackgroundResource(R.color.red);
						ItemColor.add(lin);
						userSelectedList.add(u);
					}
				
			}else if (payoutType.equals(payoutTypeArray[2])) {
				userSelectedList = new ArrayList<User>();
				userSelectedList.add(u);
				payout_select_user_ed.setText("");
				PayoutUserId = "";
				name=userSelectedList.get(0).getUserName()+",";
				PayoutUserId += userSelectedList.get(0).getUserId()+",";
				payout_select_user_ed.setText(name);
				ItemColor=null;
				userSelectedList=null;
				dialog.dismiss();
			}
			// Pair mode: the name and id strings are rebuilt from scratch on every tap, and they
			// are written only once two rows are selected.
			if(payoutType.equals(payoutTypeArray[1])){
				name="";
				PayoutUserId="";
				LinearLayout lin=(LinearLayout) view.findViewById(R.id.user_item_il);
				if (ItemColor==null&&userSelectedList==null) {
					ItemColor = new ArrayList<LinearLayout>();
					userSelectedList= new ArrayList<User>();
				}
					if (ItemColor.contains(lin)) {
						lin.setBackgroundResource(R.color.blue);
						ItemColor.remove(lin);
						userSelectedList.remove(u);
					}else {
						lin.setBackgroundResource(R.color.red);
						ItemColor.add(lin);
						userSelectedList.add(u);
						// The second distinct selection completes the pair, for example ids 2 and
						// 9 give "2,9,"; the lists are then cleared and the dialog closes. Tapping
						// a selected row again unselects it, so the count stays below two.
						if(ItemColor.size()==2){
							for (int i = 0; i < ItemColor.size(); i++) {
								name+=userSelectedList.get(i).getUserName()+",";
								PayoutUserId+=userSelectedList.get(i).getUserId()+",";
							}
							payout_select_user_ed.setText(name);
							ItemColor=null;
							userSelectedList=null;
							dialog.dismiss();
						}
					}
			}
		}
		
	}
	private void showDateSelectDialog(int year,int mouth,int day) {
		DatePickerDialog datePickerDialog=new DatePickerDialog(this, new OnDateSelectedListener(),year,mouth,day);
		datePickerDialog.show();
	}
	public class OnDateSelectedListener implements DatePickerDialog.OnDateSetListener{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The deprecated Date constructor counts years from 1900, hence the subtraction; its
			// months start at zero like monthOfYear, so no month shift is needed.
			Date date=new Date(year-1900, monthOfYear, dayOfMonth);
			payout_select_date_ed.setText(datatosting.datatoString2(date));
		}
		
	}
	private void showAccountBookSelectDialog() {
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		View view=View.inflate(this, R.layout.account_book_list, null);
		ListView lv=(ListView) view.findViewById(R.id.account_book_list_lv);
		SelectAdapter ada=new SelectAdapter(this);
		lv.setAdapter(ada);
		build.setTitle(R.string.button_text_sele_account_book)
		.setNegativeButton(R.string.button_text_cancel, null)
		.setView(view);
		AlertDialog diaLog=build.create();
		diaLog.show();
		lv.setOnItemClickListener(new OnAccountBookItemClickListener(diaLog));
		
	}
	private class OnAccountBookItemClickListener implements AdapterView.OnItemClickListener{
		private AlertDialog dialog;
		public OnAccountBookItemClickListener(AlertDialog dialog) {
			this.dialog=dialog;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 Account account=(Account) parent.getAdapter().getItem(position);
			 // Only the name is shown; the id kept in AccountBookId is what gets saved.
			 payout_select_account_book_et.setText(account.getAccountBookName());
			 AccountBookId=account.getAccountBookId();
			 dialog.dismiss();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initView needs the appended layout, and bindData needs the account
		// read in initVariable. setTitle runs last, so edit-mode values replace the defaults that
		// bindData wrote.
		this.appendMainBody(R.layout.payout_add_or_edit);
		this.removeBottomBox();
		this.initVariable();
		this.initView();
		this.initListeners();
		this.bindData();
		this.setTitle();
	}
	private void initListeners() {
		this.savebtn.setOnClickListener(this);
		this.calcelbtn.setOnClickListener(this);
		this.payout_select_account_btn.setOnClickListener(this);
		this.payout_select_enter_amout_bt.setOnClickListener(this);
		this.payout_select_category_bt.setOnClickListener(this);
		this.payout_select_date_bt.setOnClickListener(this);
		this.payout_select_type_bt.setOnClickListener(this);
		this.payout_select_ed.setOnClickListener(this);
		this.payout_select_account_book_et.setOnClickListener(this);
		this.payout_select_enter_ed.setOnClickListener(this);
		// Picking a suggestion from the category autocomplete sets CategoryId the same way as the
		// category dialog.
		this.payout_selete_category_actv.setOnItemClickListener(new OnAutoItemClickListener());
		this.payout_select_type_ed.setOnClickListener(this);
		this.payout_select_user_ed.setOnClickListener(this);
		this.payout_comment_et.setOnClickListener(this);
	}
	public class OnAutoItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Typing a category name without picking a suggestion leaves CategoryId unchanged.
			Category category=(Category) parent.getAdapter().getItem(position);
			CategoryId=category.getCategoryId();
		}
		
	}
	/**
	 * Runs only in edit mode, from setTitle, after bindData. PayoutUserId keeps the stored id
	 * string, so checkData applies the same count rules to it as to a new selection.
	 */
	private void initData(Payout payout) {
		payout_select_account_book_et.setText(payout.getPayoutbookName());
		AccountBookId=payout.getAccountBookId();
		payout_select_enter_ed.setText(payout.getAmount().toString());
		payout_selete_category_actv.setText(payout.getCategoryName());
		CategoryId=payout.getCategoryId();
		payout_select_date_ed.setText(datatosting.datatoString(payout.getPayoutDate()));
		payout_select_type_ed.setText(payout.getPayoytType());
		// The user field shows names looked up by UserService from the stored id string, not the
		// raw ids.
		String UserName=userService.getUserNameByUserId(payout.getPayoutUserid());
		payout_select_user_ed.setText(UserName);
		PayoutUserId=payout.getPayoutUserid();
		payout_comment_et.setText(payout.getComment());
	}
	/**
	 * New-payout defaults: the default account book, today's date and the first payout type.
	 * PayoutUserId stays null here, so a user must still be chosen.
	 */
	private void bindData() {
		AccountBookId=account.getAccountBookId();
		payout_select_account_book_et.setText(account.getAccountBookName());
		payout_selete_category_actv.setAdapter(categoryService.getAllCategoryArrayAdapter());
		payout_select_date_ed.setText(datatosting.datatoString2(new Date()));
		PayoutTypeArray=this.getResources().getStringArray(R.array.payoutTypearray);
		// PayoutTypeArray is loaded here and later used by checkData to recognise the type.
		payout_select_type_ed.setText(PayoutTypeArray[0]);
	}
	private void initVariable() {
		payoutService=new PayoutService(this);
		accountService=new AccountService(this);
		categoryService=new CategoryService(this);
		userService=new UserService(this);
		// A payout passed under the key "payout" switches the screen into edit mode; when the key
		// is absent, payout is null and the screen adds a new one.
		payout=(Payout) this.getIntent().getSerializableExtra("payout");
		account=accountService.getDefaultAccountBook();
	}
	/**
	 * The same format string receives either the add or the edit word, depending on whether an
	 * intent payout exists.
	 */
	private void setTitle() {
		String title;
		if (payout==null) {
			title=getString(R.string.title_payout_add_or_edit, getString(R.string.title_add));
		}else {
			title=getString(R.string.title_payout_add_or_edit, getString(R.string.title_edit));
			initData(payout);
		}
		this.settopBarTiele(title);
	}
	private void addOrEditPayout() {
		boolean checkResult=this.checkData();
		if (checkResult) {
			boolean resulet;
			// In add mode the Payout object is created on the first save that passes the checks;
			// later tries reuse that same object.
			if (payout==null) {
				payout =new Payout();
			}
				payout.setAccountBookId(AccountBookId);
				payout.setCategoryId(CategoryId);
				// checkData has already passed the amount through zhengze.isMoney before it is
				// parsed into a BigDecimal here.
				payout.setAmount(new BigDecimal(payout_select_enter_ed.getText().toString().trim()));
				payout.setPayoutDate(datatosting.Stringtodata(payout_select_date_ed.getText().toString().trim()));
				payout.setPayoytType(payout_select_type_ed.getText().toString().trim());
				payout.setPayoutUserid(PayoutUserId);
				payout.setComment(payout_comment_et.getText().toString().trim());
			// An id of 0 leads to insert, any other id to update; in edit mode the id comes with
			// the intent's payout.
			if (payout.getPayoutId()==0) {
				resulet = payoutService.insertPayout(payout);
			}else {
				resulet = payoutService.updatePayout(payout);
			}
			// The screen closes only on success; on failure it stays open with the entered values,
			// so the user can retry.
			if (resulet) {
				this.showMsg(this.getString(R.string.tips_add_success));
				this.finish();
			}else {
				this.showMsg(this.getString(R.string.tips_add_fail));
			}
		}
	}
	/**
	 * Each check stops at the first failure, moving focus to the matching control and showing a
	 * message. The order is amount, category, date, users chosen, user count for the type, then an
	 * empty user list.
	 */
	private boolean checkData() {
		boolean checkResult=zhengze.isMoney(payout_select_enter_ed.getText().toString().trim());
		if (!checkResult) {
			payout_select_enter_ed.requestFocus();
			this.showMsg(this.getString(R.string.check_isMoney));
			return false;
		}else if (zhengze.isNull(CategoryId)) {
			payout_select_category_bt.setFocusable(true);
			payout_select_category_bt.setFocusableInTouchMode(true);
			payout_selete_category_actv.requestFocus();
			this.showMsg(this.getString(R.string.check_notype));
			return false;
		}
		Date date=datatosting.Stringtodata(payout_select_date_ed.getText().toString().trim());
		// A date for which zhengze.isAfter returns true is rejected.
		checkResult=zhengze.isAfter(date);
		if (checkResult) {
			payout_select_date_bt.setFocusable(true);
			payout_select_date_bt.setFocusableInTouchMode(true);
			payout_select_date_bt.requestFocus();
			this.showMsg(this.getString(R.string.check_date));
			return false;
		}else if (PayoutUserId == null) {
			payout_select_user_ed.setFocusable(true);
			payout_select_user_ed.setFocusableInTouchMode(true);
			payout_select_user_ed.requestFocus();
			this.showMsg(this.getString(R.string.check_user_isNULL));
			return false;
		}
		String payoutType=payout_select_type_ed.getText().toString().trim();
		if (payoutType.equals(PayoutTypeArray[0])) {
			// split drops trailing empty strings, so "3,5," gives length 2 and passes, while "3,"
			// or "" gives length 1 and fails; types 0 and 1 therefore need at least two users.
			if (PayoutUserId.split(",").length <=1) {
				payout_select_ed.setFocusable(true);
				payout_select_ed.setFocusableInTouchMode(true);
				payout_select_ed.requestFocus();
				this.showMsg(this.getString(R.string.check_user_payuser));
				return false;
			}
		}else if (payoutType.equals(PayoutTypeArray[1])) {
			if (PayoutUserId.split(",").length <=1) {
				payout_select_ed.setFocusable(true);
				payout_select_ed.setFocusableInTouchMode(true);
				payout_select_ed.requestFocus();
				this.showMsg(this.getString(R.string.check_user_payuser));
				return false;
			}
		}
		// Catches a closed user dialog with nothing selected under the third type, which the count
		// check above does not cover.
		if ("".equals(PayoutUserId)) {
			payout_select_ed.setFocusable(true);
			payout_select_ed.setFocusableInTouchMode(true);
			payout_select_ed.requestFocus();
			this.showMsg(this.getString(R.string.check_user_payuser2));
			return false;
		}
		return true;
	}
	@Override
	public void back(String num) {
		payout_select_enter_ed.setText(num);
	}
}
