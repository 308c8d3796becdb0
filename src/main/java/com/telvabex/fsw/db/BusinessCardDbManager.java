/*
 * Runs all SQL for the account, contacts and member tables on behalf of the three DAO classes,
 * which only forward to it and supply the table and column names its statements are built from.
 * One shared instance owns a BusinessCardDbHelper, and each method fetches the database from it
 * per call. The save-or-update methods count the rows matching a key column inside a transaction,
 * then call the matching insert or update. The readers turn select-star cursor rows into objects
 * by column position. Positions and placeholder orders follow the CREATE statements in
 * BusinessCardDbHelper, so both must change together.
 */
package com.telvabex.fsw.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvabex.fsw.BusinessCardApplication;
import com.telvabex.fsw.pojo.Account;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.pojo.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCardDbManager {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static BusinessCardDbManager dbManager;
	
	/**
	 * Built when the manager is constructed, so BusinessCardApplication must already have its
	 * instance before the first getInstance call; this is a separate helper object from the one
	 * BusinessCardDbHelper.getInstance hands out.
	 */
	private BusinessCardDbHelper dbHelper = new BusinessCardDbHelper(BusinessCardApplication.getInstance().getApplicationContext());

	/**
	 * Synchronized so that two threads calling at once cannot each create a manager.
	 */
	public static synchronized BusinessCardDbManager getInstance() {
		if(dbManager == null){
			dbManager = new BusinessCardDbManager();
		}	
		return dbManager;
	}
	
	
	/**
	 * 保存或更新用户信息
	 * @param account
	 */
	public void operateAccount(Account account){
		// The transaction groups the count check with the insert or update that follows, so the
		// choice and the write are committed together at endTransaction.
		dbHelper.getWritableDatabase().beginTransaction();
		// userinfo is bound as a parameter; String.valueOf turns a null userinfo into the text
		// "null" before binding.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from " + AccountDao.TABLE_NAME + " where " + AccountDao.COLUMN_NAME_USER + "=?",new String[]{String.valueOf(account.getUserinfo())});
		// count(*) always yields exactly one row, so moveToFirst lands on it and column 0 holds
		// the number of matches, for example 0 for a new user or 1 for a stored one.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		// Any count above zero leads to an update, so if several rows share a userinfo, all of
		// them receive the same new values.
		if(count==0){
			saveAccount(account);
		}else{
			updateAccount(account);
		}
		// Marking success before endTransaction is what commits the write; endTransaction on its
		// own would roll it back.
		dbHelper.getWritableDatabase().setTransactionSuccessful();
		dbHelper.getWritableDatabase().endTransaction();
	}
	
	public void saveAccount(Account account) {
        // id is left out so SQLite assigns the next autoincrement value.
        String sql = "insert into account (name,userinfo,password,avatar) values(?,?,?,?)";
        dbHelper.getWritableDatabase().execSQL(sql,new Object[]{account.getName(),account.getUserinfo(),account.getPassword(),account.getAvatar()});
    }
	
	public void updateAccount(Account account) {
        // userinfo appears only in the where clause, so an update never changes the key; the bind
        // order name, password, avatar, userinfo must match the placeholders.
        String sql = "update " + AccountDao.TABLE_NAME + " set " + AccountDao.COLUMN_NAME_NAME + " = ?, "+ AccountDao.COLUMN_NAME_PWD +" = ?, "+AccountDao.COLUMN_NAME_AVATAR+"=? where "+ AccountDao.COLUMN_NAME_USER + " = ?";
        dbHelper.getWritableDatabase().execSQL(sql,new Object[]{account.getName(),account.getPassword(),account.getAvatar(),account.getUserinfo()});
    }
	
	public List<Account> queryAccount(){
        List<Account> mList = null;
        // select * returns the columns in table order, which the getters below read by index.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from account", null);
        if(cursor!=null){
        	// A query with no rows still returns an empty list here, not null.
        	mList = new ArrayList<Account>();
			// Each row becomes one Account, with indexes 0 to 4 holding id, name, userinfo,
			// password and avatar.
			while(cursor.moveToNext()){
				Account account = new Account();
				account.setId(cursor.getInt(0));
				account.setName(cursor.getString(1));
				account.setUserinfo(cursor.getString(2));
				account.setPassword(cursor.getString(3));
				account.setAvatar(cursor.getString(4));
				mList.add(account);
			}
        }
        return mList;
    }
	
    public void deleteAccountById(int id) {
         // id is an int concatenated into the SQL text; an id with no row deletes nothing.
         String sql = "delete from "+AccountDao.TABLE_NAME+" where id=" + id;
         dbHelper.getWritableDatabase().execSQL(sql);
    }
    
    public Account queryAccountByUserinfo(String  userinfo){
    	Account result = null;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from "+AccountDao.TABLE_NAME+" where "+AccountDao.COLUMN_NAME_USER+"=?", new String[]{String.valueOf(userinfo)});
        if(cursor!=null){
        	List<Account> mList = new ArrayList<Account>();
			while(cursor.moveToNext()){
				Account account = new Account();
				account.setId(cursor.getInt(0));
				account.setName(cursor.getString(1));
				account.setUserinfo(cursor.getString(2));
				account.setPassword(cursor.getString(3));
				account.setAvatar(cursor.getString(4));
				mList.add(account);
			}
			// Only the first matching row is returned, or null when there is none; any further
			// rows with the same userinfo are read and then dropped.
			if(mList.size()>0){
				result = mList.get(0);
			}
        }
        return result;
    }
    
    
    /**
     * 保存或更新环信联系人
     * @param hxContacts
     */
    public void operateHxContact(HxContacts hxContacts) {
    	dbHelper.getWritableDatabase().beginTransaction();
    	// A new ContactsDao each call; it holds no state and only forwards back to this manager's
    	// saveHxUser or updateHxUser.
    	ContactsDao dao = new ContactsDao(); 
		// Contacts are matched on im_name, following the same count, then insert or update, then
		// commit path as accounts.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from " + ContactsDao.TABLE_NAME + " where " + ContactsDao.COLUMN_NAME_IM+ "=?",new String[]{String.valueOf(hxContacts.getImName())});
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		if(count==0){
			dao.saveHxUser(hxContacts);
		}else{
			dao.updateHxUser(hxContacts);
		}
		dbHelper.getWritableDatabase().setTransactionSuccessful();
		dbHelper.getWritableDatabase().endTransaction();
	}
    
    
    /**
     * 保存或更新会员信息
     * @param member
     */
    public void operateMember(Member member) {
    	dbHelper.getWritableDatabase().beginTransaction();
    	// A new MemberDao each call; it holds no state and forwards back to saveMember or
    	// updateMember here.
    	MemberDao dao = new MemberDao(); 
		// Members are matched on LoginName.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from " + MemberDao.TABLE_NAME + " where " + MemberDao.COLUMN_LOGINNAME+ "=?",new String[]{String.valueOf(member.getLoginName())});
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		if(count==0){
			dao.saveMember(member);
		}else{
			dao.updateMember(member);
		}
		dbHelper.getWritableDatabase().setTransactionSuccessful();
		dbHelper.getWritableDatabase().endTransaction();
	}
    
    public void saveHxUser(HxContacts hxContacts){
    	// id is left to autoincrement; the three values bind in the order im_name, nick_name,
    	// avatar.
    	String sql = "insert into "+ContactsDao.TABLE_NAME+" (im_name,nick_name,avatar) values(?,?,?)";
        dbHelper.getWritableDatabase().execSQL(sql,new Object[]{hxContacts.getImName(),hxContacts.getNickName(),hxContacts.getAvatar()});
    }
    
    public void saveMember(Member member){
        // Fifty columns and fifty placeholders, in five rows of ten; the object array below must
        // list the getters in exactly this column order.
        String sql = "insert into "+MemberDao.TABLE_NAME+" (memberid,renmai,realName,avatar,"
        		+ "LoginName,Phone,jifen,yue,zongjifen,member_type,province,city,"
        		+ "area,address,CompanyName,CompanyID,BusinessScope,business,Industry,"
        		+ "Provision,Requirement,EduBackground,telephone,WeChat,WeChatGzh,QQ,Job,"
        		+ "Personage,Mail,PerUrl1,PerUrl2,isvip,starttime,endtime,hit,Picurl_QQ,"
        		+ "Picurl_weixin,Picurl_mingpian,QRCode,QRCodePhone,background,Link_Video,"
        		+ "g_id,sex,Birthday,isPaypwd,isrenzheng,isFriend,FreeCount,MakeCardUrl) "
        		+ "values(?,?,?,?,?,?,?,?,?,?,"
        		+ "?,?,?,?,?,?,?,?,?,?,"
        		+ "?,?,?,?,?,?,?,?,?,?,"
        		+ "?,?,?,?,?,?,?,?,?,?,"
        		+ "?,?,?,?,?,?,?,?,?,?)";
        dbHelper.getWritableDatabase().execSQL(sql,
        		new Object[]{
        		member.getMemberid(),member.getRenmai(),member.getRealName(),member.getAvatar(),
        		member.getLoginName(),member.getPhone(),member.getJifen(),member.getYue(),member.getZongjifen(),member.getMember_type(),member.getProvince(),member.getCity(),
        		member.getArea(),member.getAddress(),member.getCompanyName(),member.getCompanyID(),member.getBusinessScope(),member.getBusiness(),member.getIndustry(),
        		member.getProvision(),member.getRequirement(),member.getEduBackground(),member.getTelephone(),member.getWeChat(),member.getWeChatGzh(),member.getQQ(),member.getJob(),
        		member.getPersonage(),member.getMail(),member.getPerUrl1(),member.getPerUrl2(),member.getIsvip(),member.getStarttime(),member.getEndtime(),member.getHit(),member.getPicurl_QQ(),
        		member.getPicurl_weixin(),member.getPicurl_mingpian(),member.getQRCode(),member.getQRCodePhone(),member.getBackground(),member.getLink_Video(),
        		member.getG_id(),member.getSex(),member.getBirthday(),member.getIsPaypwd(),member.getIsrenzheng(),member.getIsFriend(),member.getFreeCount(),member.getMakeCardUrl()
        });
    }
    
    public void updateMember(Member member) {
        // Sets the 49 columns other than LoginName, which stays as the where key and is bound
        // last, giving 50 parameters in total.
        String sql = "update " + MemberDao.TABLE_NAME + " set "+
	        		MemberDao.COLUMN_MEMBERID + " = ?, "+
	        		MemberDao.COLUMN_RENMAI + " = ?, "+
	        		MemberDao.COLUMN_REALNAME + " = ?, "+
	        		MemberDao.COLUMN_AVATAR + " = ?, "+
	        		MemberDao.COLUMN_PHONE + " = ?, "+
	        		MemberDao.COLUMN_JIFEN + " = ?, "+
	        		MemberDao.COLUMN_YUE + " = ?, "+
	        		MemberDao.COLUMN_ZONGJIFEN + " = ?, "+
	        		MemberDao.COLUMN_MEMBER_TYPE + " = ?, "+
	        		MemberDao.COLUMN_PROVINCE + " = ?, "+
	        		MemberDao.COLUMN_CITY + " = ?, "+
	        		MemberDao.COLUMN_AREA + " = ?, "+
	        		MemberDao.COLUMN_ADDRESS + " = ?, "+
	        		MemberDao.COLUMN_COMPANYNAME + " = ?, "+
	        		MemberDao.COLUMN_COMPANYID + " = ?, "+
	        		MemberDao.COLUMN_BUSINESSSCOPE + " = ?, "+
	        		MemberDao.COLUMN_BUSINESS + " = ?, "+
	        		MemberDao.COLUMN_INDUSTRY + " = ?, "+
	        		MemberDao.COLUMN_PROVISION + " = ?, "+
	        		MemberDao.COLUMN_REQUIREMENT + " = ?, "+
	        		MemberDao.COLUMN_EDUBACKGROUND + " = ?, "+
	        		MemberDao.COLUMN_TELEPHONE + " = ?, "+
	        		MemberDao.COLUMN_WECHAT + " = ?, "+
	        		MemberDao.COLUMN_WECHATGZH + " = ?, "+
	        		MemberDao.COLUMN_QQ + " = ?, "+
	        		MemberDao.COLUMN_Job + " = ?, "+
	        		MemberDao.COLUMN_PERSONAGE + " = ?, "+
	        		MemberDao.COLUMN_MAIL + " = ?, "+
	        		MemberDao.COLUMN_PERURL1 + " = ?, "+
	        		MemberDao.COLUMN_PERURL2 + " = ?, "+
	        		MemberDao.COLUMN_ISVIP + " = ?, "+
	        		MemberDao.COLUMN_STARTTIME + " = ?, "+
	        		MemberDao.COLUMN_ENDTIME + " = ?, "+
	        		MemberDao.COLUMN_HIT + " = ?, "+
	        		MemberDao.COLUMN_PICURL_QQ + " = ?, "+
	        		MemberDao.COLUMN_PICURL_WEIXIN + " = ?, "+
	        		MemberDao.COLUMN_PICURL_MINGPIAN + " = ?, "+
	        		MemberDao.COLUMN_QRCODE + " = ?, "+
	        		MemberDao.COLUMN_QRCODEPHONE + " = ?, "+
	        		MemberDao.COLUMN_BACKGROUND + " = ?, "+
	        		MemberDao.COLUMN_Link_Video + " = ?, "+
	        		MemberDao.COLUMN_G_ID + " = ?, "+
	        		MemberDao.COLUMN_SEX + " = ?, "+
	        		MemberDao.COLUMN_BIRTHDAY + " = ?, "+
	        		MemberDao.COLUMN_ISPAYPWD + " = ?, "+
	        		MemberDao.COLUMN_ISRENZHENG + " = ?, "+
	        		MemberDao.COLUMN_ISFRIEND + " = ?, "+
	        		MemberDao.COLUMN_FREECOUNT + " = ?, "+
	        		MemberDao.COLUMN_MAKECARDURL + " = ? "+
        		"where "+ MemberDao.COLUMN_LOGINNAME + " = ?";
        dbHelper.getWritableDatabase().execSQL(sql,new Object[]{
        		member.getMemberid(),member.getRenmai(),member.getRealName(),member.getAvatar(),member.getPhone(),
        		member.getJifen(),member.getYue(),member.getZongjifen(),member.getMember_type(),member.getProvince(),
        		member.getCity(),member.getArea(),member.getAddress(),member.getCompanyName(),member.getCompanyID(),
        		member.getBusinessScope(),member.getBusiness(),member.getIndustry(),member.getProvision(),member.getRequirement(),
        		member.getEduBackground(),member.getTelephone(),member.getWeChat(),member.getWeChatGzh(),member.getQQ(),
        		member.getJob(),member.getPersonage(),member.getMail(),member.getPerUrl1(),member.getPerUrl2(),
        		member.getIsvip(),member.getStarttime(),member.getEndtime(),member.getHit(),member.getPicurl_QQ(),
        		member.getPicurl_weixin(),member.getPicurl_mingpian(),member.getQRCode(),member.getQRCodePhone(),member.getBackground(),
        		member.getLink_Video(),member.getG_id(),member.getSex(),member.getBirthday(),member.getIsPaypwd(),
        		member.getIsrenzheng(),member.getIsFriend(),member.getFreeCount(),member.getMakeCardUrl(),member.getLoginName()
        });
    }
    
    /**
     * 根据登录名，查询会员信息
     * @param loginName
     * @return
     */
    public Member queryMemberByLoginName(String loginName){
    	Member result = null;
        // The member table has no id column, so cursor index 0 is memberid; each index below
        // follows the column order of the CREATE statement in BusinessCardDbHelper.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from "+MemberDao.TABLE_NAME+" where "+MemberDao.COLUMN_LOGINNAME+"=?", new String[]{String.valueOf(loginName)});
        if(cursor!=null){
        	List<Member> mList = new ArrayList<Member>();
			while(cursor.moveToNext()){
				Member member = new Member();
				member.setMemberid(cursor.getInt(0));
				member.setRenmai(cursor.getInt(1));
				member.setRealName(cursor.getString(2));
				member.setAvatar(cursor.getString(3));
				member.setLoginName(cursor.getString(4));
				member.setPhone(cursor.getString(5));
				// The decimal columns jifen, yue and zongjifen are read back as doubles.
				member.setJifen(cursor.getDouble(6));
				member.setYue(cursor.getDouble(7));
				member.setZongjifen(cursor.getDouble(8));
				member.setMember_type(cursor.getInt(9));
				member.setProvince(cursor.getString(10));
				member.setCity(cursor.getString(11));
				member.setArea(cursor.getString(12));
				member.setAddress(cursor.getString(13));
				member.setCompanyName(cursor.getString(14));
				member.setCompanyID(cursor.getInt(15));
				member.setBusinessScope(cursor.getString(16));
				member.setBusiness(cursor.getString(17));
				member.setIndustry(cursor.getString(18));
				member.setProvision(cursor.getString(19));
				member.setRequirement(cursor.getString(20));
				member.setEduBackground(cursor.getString(21));
				member.setTelephone(cursor.getString(22));
				member.setWeChat(cursor.getString(23));
				member.setWeChatGzh(cursor.getString(24));
				member.setQQ(cursor.getString(25));
				member.setJob(cursor.getString(26));
				member.setPersonage(cursor.getString(27));
				member.setMail(cursor.getString(28));
				member.setPerUrl1(cursor.getString(29));
				member.setPerUrl2(cursor.getString(30));
				member.setIsvip(cursor.getString(31));
				member.setStarttime(cursor.getString(32));
				member.setEndtime(cursor.getString(33));
				member.setHit(cursor.getString(34));
				member.setPicurl_QQ(cursor.getString(35));
				member.setPicurl_weixin(cursor.getString(36));
				member.setPicurl_mingpian(cursor.getString(37));
				member.setQRCode(cursor.getString(38));
				member.setQRCodePhone(cursor.getString(39));
				member.setBackground(cursor.getString(40));
				member.setLink_Video(cursor.getString(41));
				member.setG_id(cursor.getString(42));
				member.setSex(cursor.getString(43));
				member.setBirthday(cursor.getString(44));
				member.setIsPaypwd(cursor.getString(45));
				member.setIsrenzheng(cursor.getString(46));
				member.setIsFriend(cursor.getString(47));
				member.setFreeCount(cursor.getString(48));
				member.setMakeCardUrl(cursor.getString(49));
				mList.add(member);
			}
			// Returns the first row for this login name, or null when none matches.
			if(mList.size()!=0){
				result = mList.get(0);
			}
        }
        return result;
    }
    
    /**
     * 根据登录名，删除会员信息
     * @param loginName
     */
    public void deleteMemberByLoginName(String loginName){
    	String sql = "delete from "+MemberDao.TABLE_NAME+" where "+MemberDao.COLUMN_LOGINNAME+" = ?";
        // Removes every member row whose LoginName equals the argument.
        dbHelper.getWritableDatabase().execSQL(sql,new Object[]{loginName});
    }
    
    public void updateHxUser(HxContacts hxContacts) {
        // im_name is the key and is bound last, after nick_name and avatar; the id column is not
        // touched.
        String sql = "update " + ContactsDao.TABLE_NAME + " set " + ContactsDao.COLUMN_NAME_NICK + " = ?, "+ ContactsDao.COLUMN_NAME_AVATAR +" = ? where "+ ContactsDao.COLUMN_NAME_IM + " = ?";
        dbHelper.getWritableDatabase().execSQL(sql,new Object[]{hxContacts.getNickName(),hxContacts.getAvatar(),hxContacts.getImName()});
    }
    
    /**
     * 查询所有环信联系人
     * @return
     */
    public Map<String, HxContacts> queryAllHxContacts(){
        Map<String, HxContacts> userMap = null;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + ContactsDao.TABLE_NAME, null);
        if(cursor!=null){
        	// Keyed by im_name, read from column 1; if two rows share an im_name, the later row
        	// read replaces the earlier one, and an empty table gives an empty map.
        	userMap = new HashMap<String, HxContacts>();
			while(cursor.moveToNext()){
				HxContacts user = new HxContacts();
				user.setId(cursor.getInt(0));
				user.setImName((cursor.getString(1)));
				user.setNickName(cursor.getString(2));
				user.setAvatar(cursor.getString(3));
				userMap.put(cursor.getString(1), user);
			}
        }
        return userMap;
    }
    
    /**
     * 根据环信号，删除联系人
     * @param from
     */
    public void deleteHxContact(String from) {
    	// Uses the delete helper with a bound where argument, which removes every contact whose
    	// im_name equals from.
    	dbHelper.getWritableDatabase().delete(ContactsDao.TABLE_NAME, ContactsDao.COLUMN_NAME_IM + " = ?", new String[]{from});
    }
    
    public HxContacts queryHxContact(String im_name){
    	HxContacts result = null;
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from "+ContactsDao.TABLE_NAME+" where "+ContactsDao.COLUMN_NAME_IM+"=?", new String[]{String.valueOf(im_name)});
        if(cursor!=null){
        	List<HxContacts> mList = new ArrayList<HxContacts>();
			while(cursor.moveToNext()){
				HxContacts user = new HxContacts();
				user.setId(cursor.getInt(0));
				user.setImName((cursor.getString(1)));
				user.setNickName(cursor.getString(2));
				user.setAvatar(cursor.getString(3));
				mList.add(user);
			}
			// Returns the first matching contact, or null when this im_name has no row.
			if(mList.size()!=0){
				result = mList.get(0);
			}
        }
        return result;
    }
	
	public void close() {
		try {
			// getWritableDatabase opens the database if it is not open, and then it is closed; any
			// error is printed and swallowed, so callers never see an exception from this method.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
