/*
 * Exercises AccountDao, MemberDao and ContactsDao under Robolectric. Each save call is expected to
 * insert a new record or overwrite the one with the same key. Lookups by that key are then
 * checked, and for accounts and contacts so are deletes.
 */
package com.telvabex.fsw.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvabex.fsw.pojo.Account;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.pojo.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    /**
     * Every account gets the same password; only name and userinfo vary.
     */
    private static Account account(String name, String userinfo) {
        Account account = new Account();
        account.setName(name);
        account.setUserinfo(userinfo);
        account.setPassword("pw");
        return account;
    }

    @Test
    public void savingAnAccountTwiceUpdatesIt() {
        AccountDao dao = new AccountDao();
        dao.operateAccount(account("张三", "13800000001"));
        dao.operateAccount(account("李四", "13800000002"));
        // This reuses the first account's userinfo, so the test expects an overwrite: two accounts
        // remain and that userinfo now carries the new name.
        dao.operateAccount(account("张三丰", "13800000001"));

        assertEquals(2, dao.queryAccount().size());
        Account stored = dao.queryAccountByUserinfo("13800000001");
        assertEquals("张三丰", stored.getName());
        dao.deleteAccountById(stored.getId());
        assertNull(dao.queryAccountByUserinfo("13800000001"));
    }

    @Test
    public void membersAndContactsAreStoredAndReturned() {
        Member member = new Member();
        member.setLoginName("13800000003");
        member.setRealName("王五");
        member.setYue(12.5);
        MemberDao memberDao = new MemberDao();
        memberDao.operateMember(member);
        member.setRealName("王五五");
        // The same object is saved again after a name change. The lookup must return the changed
        // name and keep yue at 12.5 within 0.001.
        memberDao.operateMember(member);
        Member stored = memberDao.queryMemberByLoginName("13800000003");
        assertEquals("王五五", stored.getRealName());
        assertEquals(12.5, stored.getYue(), 0.001);

        HxContacts contact = new HxContacts();
        contact.setImName("13800000004");
        contact.setNickName("赵六");
        ContactsDao contactsDao = new ContactsDao();
        contactsDao.operateContact(contact);
        assertEquals("赵六", contactsDao.queryHxContact("13800000004").getNickName());
        assertEquals(1, contactsDao.getContactList().size());
        // Deleting by IM name must make the next lookup return null.
        contactsDao.delete("13800000004");
        assertNull(contactsDao.queryHxContact("13800000004"));
    }
}
