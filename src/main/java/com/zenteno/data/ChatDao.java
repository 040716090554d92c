/*
 * Stores and reads chat messages in tables named from the base table name plus a suffix, which is
 * always passed as the first vararg. Insert, mark-read and paging bind their values as SQL
 * parameters. countMessages and latestMessage instead splice the suffix into the SQL text with
 * SqlHelper.bindArgs before running it. markRead returns "1" when the signid row existed and was
 * updated, and "0" otherwise.
 */
package com.zenteno.data;

import java.util.List;
import java.util.Map;

public final class ChatDao {
	public static String tableName = "chat";

	/**
	 * 参数 0 表名后缀，参数 1-7 为插入的各列值
	 */
	public static final void insertMessage(String... pars) {
		// Needs at least eight arguments; with fewer, the copy loop throws
		// ArrayIndexOutOfBoundsException.
		String ctSql = "insert into " + tableName + pars[0]
				+ " values(?,?,?,?,?,?,?)";

		Object[] values = new Object[7];
		for (int i = 0; i < 7; i++) {
			values[i] = String.valueOf(pars[i + 1]);
		}
		SqlHelper.execute(ctSql, values);
	}
	
	public static final String markRead(String ...pars){
		// 参数 0 表名后缀，参数 1 readed 值，参数 2 signid
		Map sign;
		
		String selectSign = "select * from " + tableName + pars[0]
				+ " where signid=?";
		
		// The row is looked up first so the caller learns whether the update had a target; pars[2]
		// is bound here without String.valueOf.
		List sList = SqlHelper.query(selectSign, new Object[] { pars[2] });
		
		if (sList.size() > 0) {
			sign = (Map) sList.get(0);
		}else{
			sign = null;
		}
		if (sign == null) {
			return "0";
		}else{
			
			String ctSql = "update " + tableName + pars[0]
					+ " set readed=? where signid=? ";
			
			SqlHelper.execute(ctSql, new Object[] { String.valueOf(pars[1]), String.valueOf(pars[2]) });
			
			return "1";
		}
	}

	/**
	 * 参数 0 表名后缀，参数 1 起始行
	 */
	public static final List listMessages(String... pars) {
		// Pages ten rows at a time, newest first, with pars[1] as the row offset; for example,
		// "20" returns rows 21 to 30.
		String ctSql = "select * from " + tableName + pars[0]
				+ "   order by curtime desc limit ?,10";

		return SqlHelper.query(ctSql, new Object[] { String.valueOf(pars[1]) });
	}

	/**
	 * 参数 0 表名后缀
	 */
	public static final int countMessages(String... pars) {
		// This ? is not a bind parameter: bindArgs replaces it with pars[0], so it becomes the
		// table-name suffix.
		String ctSql = "select * from " + tableName
				+ "?   order by curtime desc ";

		ctSql = SqlHelper.bindArgs(ctSql, pars);

		return SqlHelper.countRows(ctSql);
	}

	public static final Map latestMessage(String... pars) {
		String ctSql = "select * from " + tableName
				+ "?   order by curtime desc limit 0,1";

		ctSql = SqlHelper.bindArgs(ctSql, pars);

		List list = SqlHelper.query(ctSql, new Object[0]);
		if (list.size() > 0) {
			return (Map) list.get(0);
		} else {
			return null;
		}
	}
}
