/*
 * Maintains the contact list table: listing by ctime, inserting or updating contact details,
 * deleting, and tracking an unread counter in urnum. With increment set, updateContactTime reads
 * the current urnum, creating a placeholder contact when none exists, and writes back that value
 * plus one. resetUnread sets the counter to '0'. saveContact first makes sure the table has an own
 * column, then inserts or updates depending on findContact.
 */
package com.zenteno.data;

import android.database.Cursor;
import android.util.Log;

import com.zenteno.util.DateUtil;

import java.util.List;
import java.util.Map;

public final class ContactDao {
	public static String tableName = "zenteno_ctlist";

	public static final List listContacts() {
		String ctSql = "select * from " + tableName + " order by ctime desc";

		return SqlHelper.query(ctSql, new Object[0]);
	}

	public static final void deleteContact(String contactId) {
		String ctSql = "delete from " + tableName + "  where uid=?";

		SqlHelper.execute(ctSql, new Object[] { String.valueOf(contactId) });
	}

	public static final void updateContactTime(String contactId, String cTime,
			boolean increment) {
		// Without increment the counter is written as 0, so a non-incrementing call also clears
		// the unread count.
		int urnum = 0;
		if (increment) {
			Map con = findContact(contactId);
			if (con == null) {
				insertContact(contactId, "未知", "", "未知", DateUtil.getDateOnly(), "0");
				con = findContact(contactId);
			}
			// Expects urnum to be a decimal string; query turns null into "", and parseInt would
			// then throw NumberFormatException.
			urnum = Integer.parseInt((String) con.get("urnum")) + 1;
		}
		String ctSql = "update " + tableName
				+ " set ctime=?,urnum=? where uid=?";

		SqlHelper.execute(ctSql, new Object[] { String.valueOf(cTime),
				String.valueOf(urnum), String.valueOf(contactId) });
	}

	public static final void saveContact(String... pars) {

		// 确保表中存在 own 列
		Cursor cursor = null;
		boolean result = false;
		try {
			// Matches the table's stored CREATE text in sqlite_master against %own%, so the
			// substring anywhere in that text counts; only a miss runs ALTER TABLE.
			String checkSql = "select * from sqlite_master where name = ? and sql like ?";
			cursor = DbConnection.getDatabase().rawQuery(checkSql,
					new String[] { "zenteno_ctlist", "%" + "own" + "%" });
			result = (null != cursor && cursor.moveToFirst()) ? true : false;

			if (!result) {
				String addColumnSql = "alter table " + "zenteno_ctlist"
						+ " add own varchar(8);";
				SqlHelper.execute(addColumnSql);
			}
		} catch (Exception e) {
			// Failures in the column check are only logged, so the insert or update below still
			// runs.
			Log.e("checkColumn_own", "checkColumnExists2..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		// pars[0] is the uid, and pars 1 to 3 are nick, picpath and sex on the update path; the
		// insert path binds pars as given against seven placeholders.
		if (findContact(pars[0]) == null) {
			insertContact(pars);
		} else {
			String ctSql = "update " + tableName
					+ " set nick=?,picpath=?,sex=? where uid=?";

			SqlHelper.execute(ctSql, new Object[] { String.valueOf(pars[1]),
					String.valueOf(pars[2]), String.valueOf(pars[3]),
					String.valueOf(pars[0]) });
		}

	}

	public static final void resetUnread(String contactId) {
		String ctSql = "update " + tableName + " set urnum='0' where uid=?";

		SqlHelper.execute(ctSql, new Object[] { String.valueOf(contactId) });
	}

	private static final void insertContact(String ...pars) {

		String ctSql = "insert into "
				+ tableName + " values(?,?,?,?,?,?,?)";

		SqlHelper.execute(ctSql, pars);
	}

	private static final Map findContact(String contactId) {

		// Only the first matching row is returned, so callers never see a duplicate uid.
		String ctSql = "select * from " + tableName + " where uid=?";

		List list = SqlHelper.query(ctSql, new Object[] { contactId });
		if (list.size() > 0) {
			return (Map) list.get(0);
		} else {
			return null;
		}
	}

}
