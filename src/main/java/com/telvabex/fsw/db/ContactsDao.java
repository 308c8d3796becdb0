/*
 * Names the contacts table and its columns and forwards each contact operation to the shared
 * BusinessCardDbManager, which runs the SQL. The manager in turn calls saveHxUser and updateHxUser
 * here from its save-or-update path.
 */
package com.telvabex.fsw.db;

import com.telvabex.fsw.pojo.HxContacts;

import java.util.Map;

public class ContactsDao {
	public static final String TABLE_NAME = "contacts";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_IM = "im_name";
	public static final String COLUMN_NAME_NICK = "nick_name";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	
	/**
	 *操作环信联系人（更新、保存）
	 */
	public void operateContact(HxContacts hxContacts) {
		// Inserts when no row has this im_name and otherwise updates the nick name and avatar of
		// the matching rows.
		BusinessCardDbManager.getInstance().operateHxContact(hxContacts);
	}
	
	public void saveHxUser(HxContacts hxContacts){
		BusinessCardDbManager.getInstance().saveHxUser(hxContacts);
	}
	
	public void updateHxUser(HxContacts hxContacts){
		BusinessCardDbManager.getInstance().updateHxUser(hxContacts);
	}

	/**
	 * 查询所有环信好友
	 * @return
	 */
	public Map<String, HxContacts> getContactList() {
		// Returns a map keyed by im_name; duplicate names keep the last row read.
		return BusinessCardDbManager.getInstance().queryAllHxContacts();
	}

	/**
	 * 根据环信号删除此用户
	 * @param userName
	 */
	public void delete(String userName) {
		BusinessCardDbManager.getInstance().deleteHxContact(userName);
	}
	
	public HxContacts queryHxContact(String im_name){
		return BusinessCardDbManager.getInstance().queryHxContact(im_name);
	}
	
	public void close() {
		// Closes the database shared with AccountDao and MemberDao, since all three DAO classes
		// use the same manager.
		BusinessCardDbManager.getInstance().close();
	}
}
