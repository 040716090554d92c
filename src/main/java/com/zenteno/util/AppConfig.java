/*
 * Static state shared across screens. The profile, the avatar drawables and the current chat id
 * are mutable fields that any class can set. The storage paths and face icon ids are fixed, and
 * rootDir joins a fixed sdcard prefix with appDir.
 */
package com.zenteno.util;

import android.graphics.drawable.Drawable;

import com.zenteno.ui2.R;

import org.json.JSONObject;

/**
 * 全局配置与运行时状态
 */
public final class AppConfig {

	/** 登录用户的资料 */
	public static JSONObject userInfo;
	/** 自己的头像 */
	public static Drawable avatar;
	/** 当前选中会员的头像 */
	public static Drawable currentPhoto;
	/** 聊天对象的头像 */
	public static Drawable chatAvatar;
	/** 正在聊天的对象uid, "0"表示没有 */
	public static String currentChatId = "0";
	/** 外部存储下的程序目录 */
	public static final String appDir = "/zenteno/jiaoyou";
	/** 程序目录, 数据库所在 */
	public static final String rootDir = "/sdcard" + appDir;
	/** 表情 */
	public static final int[] faceResIds = { R.drawable.face1, R.drawable.face2,
			R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6,
			R.drawable.face7, R.drawable.face8 };

	/**
	 * Private so the class is never instantiated; all members are static.
	 */
	private AppConfig() {
	}
}
