/*
 * Reads and writes rows of one base-info table through SqlHelper, with the ntype column choosing
 * the row. Rows with ntype 1 hold the memo and vtype values. The row with ntype 2 holds a profile
 * string in memo3. Every value is bound as String.valueOf(arg), so a null argument is stored as
 * the text "null". saveProfileMemo queries for the ntype 2 row first and then updates or inserts
 * it, which keeps a single such row.
 */
package com.zenteno.data;

import java.util.List;

public final class BaseInfoDao {
	/**
	 * Mutable and public; every statement here reads it at call time, so reassigning it redirects
	 * all of them.
	 */
	public static String tableName = "youyun_base";

	public static final List listBaseInfo() {
		String ctSql = "select * from " + tableName + " where ntype=1";

		return SqlHelper.query(ctSql, new Object[0]);
	}
	
	public static final List listByType(String ntype) {
		String ctSql = "select * from " + tableName + " where ntype=?";

		return SqlHelper.query(ctSql, new Object[] { String.valueOf(ntype) });
	}

	public static final void insertBaseInfo(String memo1, String memo2,
			String memo3, String vtype) {

		// The literal '1' fills the first column, and the bound values follow in vtype, memo1,
		// memo2, memo3 order, which is the table's column order rather than the parameter order.
		String ctSql = "insert into "
				+ tableName + " values('1',?,?,?,?)";

		SqlHelper.execute(ctSql, new Object[] { String.valueOf(vtype),
				String.valueOf(memo1), String.valueOf(memo2), String.valueOf(memo3) });
	}
	
	public static final void updateBaseInfo(String memo1, String memo2,
			String memo3, String vtype) {
		// Changes every row with ntype 1; when no such row exists nothing is written, so an insert
		// must come first.
		String ctSql = "update " + tableName
				+ " set memo1=?,memo2=?,memo3=?,vtype=? where ntype=1";

		SqlHelper.execute(ctSql, new Object[] { String.valueOf(memo1),
				String.valueOf(memo2), String.valueOf(memo3), String.valueOf(vtype) });
	}

	public static final void saveProfileMemo(String age, String curProvince,
			String curCity, String cnProCity) {

		// Builds "##"-separated key:value pairs; for example, age "30" starts the string as
		// "age:30##curProvince:...".
		StringBuffer buf = new StringBuffer();
		buf.append("age:" + age);
		buf.append("##");
		buf.append("curProvince:" + curProvince);
		buf.append("##");
		buf.append("curCity:" + curCity);
		buf.append("##");
		buf.append("CN_pro_city:" + cnProCity);
		
		List list = listByType("2");
		String ctSql;
		// A non-empty result updates only memo3 of the ntype 2 row; otherwise a new row is
		// inserted with empty memo columns and the built string as its fifth value.
		if (list != null && list.size() > 0) {
			ctSql = "update " + tableName + " set memo3=?"
					+ " where ntype=2";
		} else {
			ctSql = "insert into "
					+ tableName + " values('2','','','',?)";
		}

		SqlHelper.execute(ctSql, new Object[] { buf.toString() });
	}

}
