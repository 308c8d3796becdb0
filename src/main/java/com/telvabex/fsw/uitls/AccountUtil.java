/*
 * Keeps the signed-in account's fields in the application's default SharedPreferences, with one
 * static getter and setter per key, each reaching the preferences through the application
 * instance. Setters use commit, so the value is written before they return. Flags are stored as
 * the strings "true" and "false", not as booleans, so readers must compare text. logout clears
 * every account key except the first-use flag, so getIsFirstUse still returns its last stored
 * value afterwards.
 */
package com.telvabex.fsw.uitls;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvabex.fsw.BusinessCardApplication;

public class AccountUtil {

	/**
	 * Keys shared by the getters, setters and logout; renaming one leaves values already saved
	 * under the old name unreachable.
	 */
	public static final String USER_INFO = "userInfo";
	public static final String IS_FIRST_USE = "isFirstUse";
	public static final String IS_LOGIN = "isLogin";
	public static final String G_ID = "gId";
	public static final String USER_ID = "userId";
	public static final String NAME = "name";
	public static final String UN_READ_COUNT = "unReadCount";
	public static final String AVATAR = "avatar";
	public static final String COMPANY_ID = "companyId";

	public static String getCompanyId() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// Null until setCompanyId stores a value, and null again after logout.
		return sp.getString(COMPANY_ID, null);
	}


	public static void setCompanyId(String companyId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// commit writes synchronously on the calling thread before returning.
		sp.edit().putString(COMPANY_ID,companyId).commit();
	}

	public static int getUnReadCount() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// Zero when nothing is stored, so a missing count and a stored zero look the same.
		return sp.getInt(UN_READ_COUNT, 0);
	}


	public static void setUnReadCount(int unReadCount) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putInt(UN_READ_COUNT,unReadCount).commit();
	}

	public static String getName() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		return sp.getString(NAME, null);
	}


	public static void setName(String name) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putString(NAME,name).commit();
	}


	public static String getAvatar() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		return sp.getString(AVATAR, null);
	}


	public static void setAvatar(String avatar) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putString(AVATAR,avatar).commit();
	}



	public static String getGId() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		return sp.getString(G_ID, null);
	}


	public static void setGId(String gId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putString(G_ID,gId).commit();
	}

	public static String getIsFirstUse() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// Defaults to the string "true" when never set, so callers compare text, e.g.
		// "true".equals(getIsFirstUse()).
		return sp.getString(IS_FIRST_USE, "true");
	}


	public static void setIsFirstUse(String isFirstUse) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putString(IS_FIRST_USE,isFirstUse).commit();
	}

	public static String getIsLogin() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// Defaults to "false" until setIsLogin stores something, and again after logout removes
		// the key.
		return sp.getString(IS_LOGIN, "false");
	}


	public static void setIsLogin(String isLogin) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putString(IS_LOGIN,isLogin).commit();
	}

	public static String getUserinfo(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// Falls back to a fixed literal rather than null when nothing is saved, so the result is
		// never null from a missing key.
		return sp.getString(USER_INFO, "13800000000");
	}
	
	public static void setUserinfo(String userinfo){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putString(USER_INFO,userinfo).commit();
	}

	public static int getUserId(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		// Zero when unset or after logout.
		return sp.getInt(USER_ID, 0);
	}


	public static void setUserId(int userId){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		sp.edit().putInt(USER_ID,userId).commit();
	}

	//用户退出
	public static void logout(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BusinessCardApplication.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		// Every removal goes into one editor and lands in a single commit, so no reader sees a
		// half-cleared account.
		editor.remove(IS_LOGIN);
		editor.remove(USER_INFO);
		editor.remove(USER_ID);
		editor.remove(G_ID);
		editor.remove(AVATAR);
		editor.remove(NAME);
		editor.remove(UN_READ_COUNT);
		editor.remove(COMPANY_ID);
		editor.commit();
	}
}
