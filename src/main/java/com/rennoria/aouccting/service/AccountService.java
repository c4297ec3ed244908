/*
 * Account-book service over AccountDAO. It inserts and updates books inside a DAO transaction,
 * queries them with SQL where-fragments, and hides a book by setting its state to 0. When the
 * incoming book is marked default, insert and update first set isDefault to 0 on the existing
 * default books, so the new default does not sit beside an old one. closeTransaction then marks
 * the transaction successful only if the main write reported success, and it ends the transaction
 * in every case. Query helpers pass fragments that start with "and", while update helpers pass
 * bare conditions.
 */
package com.rennoria.aouccting.service;

import android.content.ContentValues;
import android.content.Context;

import com.rennoria.aouccting.database.dao.AccountDAO;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.service.base.BaseService;

import java.util.List;

/**
 * 类描述：账户管理的服务类
 * 
 */
public class AccountService extends BaseService {
	private AccountDAO accountBookdao;

	public AccountService(Context context) {
		super(context);
		accountBookdao = new AccountDAO(context);
		
	}

	/**
	 * 描述：插入一条账本数据到数据库
	 */
	public boolean InsertAccount(Account accountBook) {
		// 声明事务
		boolean flag = false;
		boolean accoutFlg = false;
		// The transaction begun here is closed by closeTransaction at the end of this method.
		this.accountBookdao.beginTransaction();

		// 设置所有为非默认
		if (accountBook.getIsDefault() == 1) {
			String where = "isDefault = 1";
			ContentValues values = new ContentValues();
			values.put("isDefault", 0);
			this.accountBookdao.updateAccount(where, values);
		}
		// 如果新加帐号被设置成了默认，则将编号为1的账本设为非默认
		if (accountBook.getIsDefault() == 1) {
			try {
				// This also sets isDefault to 0 on the book with id 1; a failure there is only
				// printed and the insert still goes ahead.
				this.setIsDefault(accountBook.getIsDefault());				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only the insert's result decides whether closeTransaction marks the transaction
		// successful, even though the earlier updates run inside the same transaction.
		accoutFlg = this.accountBookdao.insertAccount(accountBook);
		// 将事务标记为成功
		flag = closeTransaction(accountBook, accoutFlg);
		return flag;
	}

	/**
	 * Sets isDefault to 0 on the book whose accountBookid is 1 and returns the DAO's update
	 * result.
	 */
	private boolean setIsDefault(int isDef) throws Exception {
		// 声明返回值
		boolean flag = false;
		String where = "accountBookid =1";
		ContentValues values = new ContentValues();
		values.put("isDefault", 0);
		flag = this.accountBookdao.updateAccount(where, values);
		return flag;
	}

	/**
	 * 描述：尚未实现删除，直接返回true。
	 * 
	 * @param Accountid
	 */
	public boolean deleAccountByAccountId(int Accountid) {
		
		return true;
	}

	/**
	 * 描述：更新帐户库
	 */
	public boolean updateAccount(Account accountBook) {
		boolean flag = false;
		boolean accounFlg = false;
		// 声明事务
		this.accountBookdao.beginTransaction();
		// 帐号为默认时，先将所有帐号设为非默认
		if (accountBook.getIsDefault() == 1) {
			String where = "isDefault = 1";
			ContentValues values = new ContentValues();
			values.put("isDefault", 0);
			this.accountBookdao.updateAccount(where, values);
		}
		// This is a bare condition for updateAccount, unlike the "and …" fragments passed to
		// getAccount; for example, id 7 gives " accountBookid = 7".
		String where = " accountBookid = " + accountBook.getAccountBookId();
		accounFlg = this.accountBookdao.updateAccount(where, accountBook);
		 flag=closeTransaction(accountBook, accounFlg);
		return flag;
	}

	/**
	 * 描述：账户列表数据
	 */
	public List<Account> getAccount(String where) {
		
		return this.accountBookdao.getAccount(where);
	}

	/**
	 * 描述：根据AccoutId获取账户信息
	 * 
	 * @param accountBookid
	 */
	public Account getaccountBookByAccountId(int accountBookid) {
		// A book is returned only when exactly one row matches; zero rows or several rows give
		// null.
		List<Account> accounts = this.accountBookdao
				.getAccount("and accountBookid="+accountBookid);
		Account accout = null;
		if (null != accounts && accounts.size() == 1) {
			accout = accounts.get(0);
		}
		return accout;
	}

	public List<Account> getNotHideAccount() {
		// A state of 1 marks an enabled book, while hideAccountByAccountid sets 0 to hide one.
		return this.accountBookdao.getAccount("and state = 1");
	}

	/**
	 * Returns true when some book already uses this name; passing id leaves that book out of the
	 * check, so a book being edited can keep its own name.
	 */
	public boolean isExisAccountByAccountName(String name, Integer id) {
		boolean flag;
		// 转义单引号，防止SQL注入
		String where = "and accountBookname='" + String.valueOf(name).replace("'", "''") + "'";
		if (id != null) {
			where = where + "and accountBookid <>" + id;
		}
		List<Account> names = this.accountBookdao.getAccount(where);
		if (null != names && names.size() > 0) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 描述：隐藏账本。int state:1:启用。0：隐藏。
	 * 
	 * @param accountBookid
	 */
	public boolean hideAccountByAccountid(int accountBookid) {
		boolean flag = false;
		String where="accountBookid="+accountBookid;
		ContentValues con=new ContentValues();
		con.put("state", 0);
		// Only the state column changes, and the DAO's update result is returned as is.
		flag=this.accountBookdao.updateAccount(where, con);
		
		return flag;
	}

	// -----------------判断成功，关闭事务的公共方法
		// 判断账本是否插入成功
		public boolean closeTransaction(Account accountBook, boolean accoutFlg) {
			// Returns true only when accoutFlg is true and setTransactionSuccessful does not
			// throw; exceptions are swallowed, and endTransaction always runs in finally.
			boolean flag = false;
			try {
				if (accoutFlg) {	
					this.accountBookdao.setTransactionSuccessful();
					flag=true;
				}

			} catch (Exception e) {

			} finally {
				// 事务结束
				this.accountBookdao.endTransaction();
			}
			return flag;
		}
		
		//---------------描述：获取默认账本。state=1代表账本可用
		public Account getDefaultAccountBook(){
			// The leading "and" joins the DAO's own where clause, and state 1 excludes a hidden
			// default book.
			String where=" and isDefault = 1 and state = 1";
			List<Account> lis= this.accountBookdao.getAccount(where);
			// Gives null when no enabled default book exists; if several match, the first one is
			// used.
			return lis.size()==0?null:lis.get(0);
		}
	
	
}
