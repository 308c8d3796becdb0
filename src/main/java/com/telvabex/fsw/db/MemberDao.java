/*
 * Holds the member table's name and its fifty column names, which BusinessCardDbManager uses to
 * build member SQL, and forwards each member operation to that shared manager. operateMember is
 * the save-or-update entry point keyed on LoginName. saveMember and updateMember are also called
 * back by the manager once it has counted the matching rows. The column constants must spell the
 * same names used in the CREATE statement in BusinessCardDbHelper.
 */
package com.telvabex.fsw.db;

import com.telvabex.fsw.pojo.Member;

public class MemberDao {
	public static final String TABLE_NAME = "member";
	public static final String COLUMN_MEMBERID = "memberid";
	public static final String COLUMN_RENMAI = "renmai";
	public static final String COLUMN_REALNAME = "realName";
	public static final String COLUMN_AVATAR = "avatar";
	/**
	 * LoginName is the key for lookups, deletes and the save-or-update choice; updates never
	 * change it.
	 */
	public static final String COLUMN_LOGINNAME = "LoginName";
	public static final String COLUMN_PHONE = "Phone";
	/**
	 * jifen, yue and zongjifen are decimal(18, 2) columns that the manager reads back as doubles.
	 */
	public static final String COLUMN_JIFEN = "jifen";
	public static final String COLUMN_YUE = "yue";
	public static final String COLUMN_ZONGJIFEN = "zongjifen";
	public static final String COLUMN_MEMBER_TYPE = "member_type";
	public static final String COLUMN_PROVINCE = "province";
	public static final String COLUMN_CITY = "city";
	public static final String COLUMN_AREA = "area";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_COMPANYNAME = "CompanyName";
	public static final String COLUMN_COMPANYID = "CompanyID";
	public static final String COLUMN_BUSINESSSCOPE = "BusinessScope";
	public static final String COLUMN_BUSINESS = "business";
	public static final String COLUMN_INDUSTRY = "Industry";
	public static final String COLUMN_PROVISION = "Provision";
	public static final String COLUMN_REQUIREMENT = "Requirement";
	public static final String COLUMN_EDUBACKGROUND = "EduBackground";
	public static final String COLUMN_TELEPHONE = "telephone";
	public static final String COLUMN_WECHAT = "WeChat";
	public static final String COLUMN_WECHATGZH = "WeChatGzh";
	public static final String COLUMN_QQ = "QQ";
	public static final String COLUMN_Job = "Job";
	public static final String COLUMN_PERSONAGE = "Personage";
	public static final String COLUMN_MAIL = "Mail";
	public static final String COLUMN_PERURL1 = "PerUrl1";
	public static final String COLUMN_PERURL2 = "PerUrl2";
	public static final String COLUMN_ISVIP = "isvip";
	public static final String COLUMN_STARTTIME = "starttime";
	public static final String COLUMN_ENDTIME = "endtime";
	public static final String COLUMN_HIT = "hit";
	public static final String COLUMN_PICURL_QQ = "Picurl_QQ";
	public static final String COLUMN_PICURL_WEIXIN = "Picurl_weixin";
	public static final String COLUMN_PICURL_MINGPIAN = "Picurl_mingpian";
	public static final String COLUMN_QRCODE = "QRCode";
	public static final String COLUMN_QRCODEPHONE = "QRCodePhone";
	public static final String COLUMN_BACKGROUND = "background";
	public static final String COLUMN_Link_Video = "Link_Video";
	public static final String COLUMN_G_ID = "g_id";
	public static final String COLUMN_SEX = "sex";
	public static final String COLUMN_BIRTHDAY = "Birthday";
	public static final String COLUMN_ISPAYPWD = "isPaypwd";
	public static final String COLUMN_ISRENZHENG = "isrenzheng";
	public static final String COLUMN_ISFRIEND = "isFriend";
	public static final String COLUMN_FREECOUNT = "FreeCount";
	public static final String COLUMN_MAKECARDURL = "MakeCardUrl";

	/**
	 *操作环会员联系人（更新、保存）
	 */
	public void operateMember(Member member) {
		// Counts rows with this member's LoginName inside a transaction, then inserts when there
		// are none and otherwise updates every matching row.
		BusinessCardDbManager.getInstance().operateMember(member);
	}
	
	public void saveMember(Member member){
		BusinessCardDbManager.getInstance().saveMember(member);
	}
	
	public void updateMember(Member member){
		// Overwrites every column except LoginName on the rows with this member's login name; a
		// name with no row changes nothing.
		BusinessCardDbManager.getInstance().updateMember(member);
	}

	/**
	 * 根据登录名查询会员
	 * @return
	 */
	public Member queryMemberByLoginName(String loginName) {
		// Returns the first stored member with this login name, or null if there is none.
		return BusinessCardDbManager.getInstance().queryMemberByLoginName(loginName);
	}

	/**
	 * 根据登录名删除会员
	 * @param loginName
	 */
	public void deleteMemberByLoginName(String loginName) {
		// Deletes every row with this login name; a name with no matching row is not an error.
		BusinessCardDbManager.getInstance().deleteMemberByLoginName(loginName);
	}

	public void close() {
		// Closes the database shared with AccountDao and ContactsDao, since all three go through
		// the same manager.
		BusinessCardDbManager.getInstance().close();
	}
}
