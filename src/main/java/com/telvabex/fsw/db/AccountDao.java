/*
 * Gives callers of the account table its table and column names, plus a thin set of methods that
 * each pass straight through to the shared BusinessCardDbManager, which runs the SQL.
 */
package com.telvabex.fsw.db;

import com.telvabex.fsw.pojo.Account;

import java.util.List;

public class AccountDao {
	public static final String TABLE_NAME = "account";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_USER = "userinfo";
	public static final String COLUMN_NAME_PWD = "password";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	/**
	 *操作用户信息（更新、保存）
	 * @param account
	 */
	public void operateAccount(Account account) {
		// Inserts when no row has this account's userinfo and otherwise updates the matching row,
		// so userinfo acts as the match key.
		BusinessCardDbManager.getInstance().operateAccount(account);
	}
	/**
	 *查询所有账号信息
	 * @return
	 */
	public List<Account> queryAccount() {
		return BusinessCardDbManager.getInstance().queryAccount();
	}
	
	/**
	 * 删除账号信息
	 * @param id
	 */
	public void deleteAccountById(int id) {
		BusinessCardDbManager.getInstance().deleteAccountById(id);
	}
	
	/**
	 * 根据账号查询账号信息
	 * @param userinfo
	 * @return
	 */
	public Account queryAccountByUserinfo(String userinfo) {
		return BusinessCardDbManager.getInstance().queryAccountByUserinfo(userinfo);
	}
}
