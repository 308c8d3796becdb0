/*
 * Creates and upgrades the local SQLite database file that holds three tables: accounts, chat
 * contacts and members. The first open of the database through this helper runs onCreate, which
 * builds the tables from the SQL strings in the fields. A higher version number later triggers
 * onUpgrade, which drops all three tables and builds them again. getInstance keeps one helper
 * built on the application context.
 */
package com.telvabex.fsw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BusinessCardDbHelper extends SQLiteOpenHelper{
	private static final String dbName = "hx.db";
	private static BusinessCardDbHelper instance;
	private static final int version = 1;
	
	/**
	 * This column order fixes the positions that select-star readers in BusinessCardDbManager use:
	 * id 0, name 1, userinfo 2, password 3, avatar 4.
	 */
	private String createAccountTableSql = "CREATE TABLE IF NOT EXISTS account(id integer primary key autoincrement,name varchar(50),userinfo varchar(50),password varchar(20),avatar varchar(100))";
	private String createHxContactsTableSql = "CREATE TABLE IF NOT EXISTS contacts(id integer primary key autoincrement,im_name varchar(50),nick_name varchar(50),avatar varchar(100))";
	/**
	 * Fifty columns and no primary key; readers index them by position, so adding or moving a
	 * column shifts every index after it.
	 */
	private String createMemberTableSql = "CREATE TABLE IF NOT EXISTS member"
			+ "(" +
			"memberid integer," +
			"renmai integer," +
			"realName varchar(100)," +
			"avatar varchar(100)," +
			"LoginName varchar(100)," +
			"Phone varchar(100)," +
			"jifen decimal(18, 2)," +
			"yue decimal(18, 2)," +
			"zongjifen decimal(18, 2)," +
			"member_type integer," +
			"province varchar(100)," +
			"city varchar(100)," +
			"area varchar(100)," +
			"address varchar(100)," +
			"CompanyName varchar(100)," +
			"CompanyID integer," +
			"BusinessScope varchar(100)," +
			"business varchar(100)," +
			"Industry varchar(100)," +
			"Provision varchar(100)," +
			"Requirement varchar(100)," +
			"EduBackground varchar(100)," +
			"telephone varchar(100)," +
			"WeChat varchar(100)," +
			"WeChatGzh varchar(100)," +
			"QQ varchar(100)," +
			"Job varchar(100)," +
			"Personage varchar(100)," +
			"Mail varchar(100)," +
			"PerUrl1 varchar(100)," +
			"PerUrl2 varchar(100)," +
			"isvip varchar(100)," +
			"starttime varchar(100)," +
			"endtime varchar(100)," +
			"hit varchar(100)," +
			"Picurl_QQ varchar(100)," +
			"Picurl_weixin varchar(100)," +
			"Picurl_mingpian varchar(100)," +
			"QRCode varchar(100)," +
			"QRCodePhone varchar(100)," +
			"background varchar(100)," +
			"Link_Video varchar(100)," +
			"g_id varchar(100)," +
			"sex varchar(100)," +
			"Birthday varchar(100)," +
			"isPaypwd varchar(100)," +
			"isrenzheng varchar(100)," +
			"isFriend varchar(100)," +
			"FreeCount varchar(100)," +
			"MakeCardUrl varchar(100)" +
			")";
	public BusinessCardDbHelper(Context context) {
		super(context, dbName, null, version);
	}
	
	public static BusinessCardDbHelper getInstance(Context context){
		// Built on the application context so that the shared helper does not keep a shorter-lived
		// context, such as an activity, alive.
		if(instance == null){
			instance = new BusinessCardDbHelper(context.getApplicationContext());
		}
		return (BusinessCardDbHelper) instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createAccountTableSql);
		db.execSQL(createHxContactsTableSql);
		db.execSQL(createMemberTableSql);
	}
	
	/**
	 * 版本更新时，删除数据库，此方法可覆盖
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// Every stored row is lost on upgrade; these table names come from the DAO classes and
		// must match the names in the CREATE strings.
		db.execSQL("DROP TABLE IF EXISTS " +  AccountDao.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " +  ContactsDao.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " +  MemberDao.TABLE_NAME);
		onCreate(db);
	}
}
