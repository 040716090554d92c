/*
 * Wraps the shared database from DbConnection with helpers used by the DAOs. query turns each
 * result row into a Map from camel-cased column names to string values. execute runs statements
 * with or without bound arguments, and countRows counts result rows. bindArgs splices text into ?
 * markers, and the script runners execute statements read line by line from a stream. Exceptions
 * in query and execute are printed and swallowed, so callers get an empty or partial list, or no
 * effect, rather than an error.
 */
package com.zenteno.data;

import android.database.Cursor;

import com.zenteno.util.StringImageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SqlHelper {
	/**
	 * 统计查询结果的记录行数
	 * 
	 * @param sql
	 */
	public static int countRows(final String sql) {
		Cursor cursor = DbConnection.getDatabase().rawQuery(sql,
				new String[] {});
		int rows = 0;
		if (cursor != null) {
			try {
				rows = cursor.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return rows;
	}

	public static String bindArgs(String sql, String... pars) {
		for (int i = 0; i < pars.length; i++) {
			// Each argument replaces the first remaining ?, in order; for example, "select * from
			// chat?" with "_5" gives "select * from chat_5". With more arguments than markers,
			// indexOf returns -1 and substring throws.
			sql = sql.substring(0, sql.indexOf("?"))
					+ pars[i] + sql.substring(sql.indexOf("?") + 1);
		}
		return sql;
	}
	
	public static List query(String sql, Object[] pars){
		
		String[] args = new String[pars.length];
		for(int i=0;i<pars.length;i++){
			// Each bound value is the element's toString(), so a null element throws
			// NullPointerException before the query runs.
			args[i] = pars[i].toString();
		}
		
		List list = new ArrayList();
		Cursor cursor = DbConnection.getDatabase().rawQuery(sql, args);
		String fieldName, fieldValue = "";
		if (cursor == null) {
			return null;
		}
		try {
			while (cursor.moveToNext()) {
				int columnCount = cursor.getColumnCount();
				Map map = new HashMap();
				
				String[] colNames = cursor.getColumnNames();
				for (int i = 0; i < columnCount; i++) {
					// Callers must look values up under the converted key, not the raw column
					// name.
					fieldName = StringImageUtil.toCamelCase(colNames[i]);
					fieldValue = cursor.getString(cursor
							.getColumnIndex(colNames[i]));
					// 过滤掉非字符类型数据为null的情况
					if (fieldValue == null || fieldValue.equals("")) {
						fieldValue = "";
					}
					map.put(fieldName, fieldValue);
				}
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return list;
	}

	/**
	 * 顺序执行输入流中的sql脚本
	 */
	public static void executeScript(InputStream is) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			String line;

			String command = "";
			while ((line = br.readLine()) != null) {
				// Lines are joined without a separator, so a statement split across lines needs
				// whitespace at a line's end or at the next line's start.
				command = command + line;
				// A statement ends only on a line whose trimmed text ends with ";". Every ";" in
				// it is then removed, and text after the last terminated line is never executed.
				if (line.trim().endsWith(";")) {
					DbConnection.getDatabase()
							.execSQL(command.replace(";", ""));
					command = "";
				}
			}
		} catch (IOException e) {

		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 顺序执行输入流中的sql脚本，并将其中的 # 替换为表名
	 */
	public static void executeScriptWithTable(String tableName, InputStream is) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			String line;

			String command = "";
			while ((line = br.readLine()) != null) {

				command = command + line;
				// The replacement runs on the whole accumulated command, so every # in the
				// statement becomes the table name.
				command = command.replace("#", tableName);

				if (line.trim().endsWith(";")) {
					DbConnection.getDatabase()
							.execSQL(command.replace(";", ""));
					command = "";
				}
			}
		} catch (Exception e) {

		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}
	}

	

	/**
	 * 执行单条sql语句
	 * 
	 * @param sql
	 */
	public static void execute(String sql) {
		try {
			DbConnection.getDatabase().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行带绑定参数的单条sql语句
	 */
	public static void execute(String sql, Object[] args) {
		try {
			DbConnection.getDatabase().execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
