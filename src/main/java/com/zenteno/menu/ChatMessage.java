/*
 * Holds one chat message: direction and content sit behind accessors, and status, id, time, type
 * and a voice file path are public string fields. Direction is fixed at construction and also
 * serves as the list view type, so it must be 0 or 1.
 */
package com.zenteno.menu;

/**
 * 聊天消息
 */
public final class ChatMessage {
	/** 0 收到的消息, 1 自己发出的消息 */
	private int direction;
	private String content;
	/** 状态: 1 发送中(未读), 2 已发送(已读), 3 发送失败 */
	public String status;
	public String signId;
	public String time;
	/** 1 文本, 2 语音 */
	public String chatType;
	/** 语音文件路径 */
	public String filePath;

	public ChatMessage(int direction, String content, String status,
			String signId, String time, String chatType) {
		this.direction = direction;
		this.content = content;
		this.status = status;
		this.signId = signId;
		this.time = time;
		this.chatType = chatType;
	}

	public ChatMessage(int direction, String content, String status,
			String signId, String time, String chatType, String filePath) {
		// Reuses the six-argument constructor; filePath stays null when that constructor is called
		// directly.
		this(direction, content, status, signId, time, chatType);
		this.filePath = filePath;
	}

	public final int getDirection() {
		return direction;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}
}
