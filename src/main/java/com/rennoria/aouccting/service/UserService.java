/*
 * Wraps UserDAO for user records: inserting, updating, hiding and deleting users, looking them up
 * by id or by name, and turning a comma-separated id string into names. Each query hands the DAO a
 * condition fragment: lookups and deletes use fragments that begin with "and", while updates pass
 * a bare "userid=" condition.
 */
package com.rennoria.aouccting.service;

import android.content.ContentValues;
import android.content.Context;

import com.rennoria.aouccting.database.dao.UserDAO;
import com.rennoria.aouccting.entitys.User;
import com.rennoria.aouccting.service.base.BaseService;

import java.util.List;

public class UserService extends BaseService
{
	private UserDAO userdao;
	public UserService(Context context)
	{
		super(context);
		userdao=new UserDAO(context);
	}
	/**
	 * 添加用户
	 */
	public boolean InsertUser(User user){
		boolean result=	userdao.insertUser(user);  
		return result;
		
	}
	/**
	 * 按照userId 删除用户
	 */
	public boolean deleUserByUserId(int Userid){
		 String condition="and userid="+Userid;
		 boolean result=	userdao.delereUser(condition);
		 return result;
	 }
	  /**
	   * 修改用户
	   */
	 public boolean updateUser(User user){
		  String condition="userid="+user.getUserId();
		  boolean result=	userdao.updateUser(condition, user);
		  return result;
		  
	  }
	 public List<User> getUser(String condition)
	 {
		return userdao.getUser(condition);
		 
	 }
	 public User getuserByUserId(int userid)
	 {
		 // Returns the user only when exactly one row matches; no match or several matches give
		 // null.
		 List<User> list=userdao.getUser("and userid="+userid);
		 if(list!=null&&list.size()==1)
		 {
			 return list.get(0);
		 }
		 return null;
	 }
	 /**
	  * 获取当前可以用的用户（没有隐藏过的用户信息）
	  */
	 public List<User> getNotHideUser()
	 {
		 return userdao.getUser("and state = 1");
	 }
	 /**
	  * 判断用户名是否在账本中存在，保证用户的不重复性 
	  */
	public boolean isExisUserByUserName(String username,Integer userid)
	{
		//转义单引号，防止拼接的条件被篡改
		String condition ="and username='"+String.valueOf(username).replace("'", "''")+"'";
		// When an id is given, that user is excluded, so a user being edited can keep their own
		// name without counting as a duplicate.
		if(userid!=null)
		{
			condition=condition+"and userid <>"+userid;
		}
		List<User> list=userdao.getUser(condition);
		if(list!=null&&list.size()>0)
		{
			return true;
		}
		return false;
	}
	/**
	 * 
	 * 修改用户的状态，把用户隐藏起来
	 */
	public boolean hideUserByUserid(int userid)
	{
		// Hiding sets state to 0 instead of deleting the row, which drops the user from
		// getNotHideUser, whose filter is state = 1.
		String condition="userid="+userid;
		ContentValues con=new ContentValues();
		con.put("state", 0);
		return userdao.updateUser(condition, con);
	}
	public String getUserNameByUserId(String payoutUserid)
	{
		// Each item must parse as an integer; names are joined in id order with a trailing comma,
		// so "1,3" yields something like "A,B,".
		String[] item=payoutUserid.split(",");
		String s="";
		for (int i = 0; i < item.length; i++) 
		{
			String f=getuserByUserId(Integer.parseInt(item[i])).getUserName();
			
			s=s+f+",";
		}
		return s;
	}
	
}
