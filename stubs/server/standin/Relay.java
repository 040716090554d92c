/*
 * A stand-in for the app's chat relay on TCP 7800, for tests and README's start. It speaks as the
 * client code does (DataInputStream/DataOutputStream, writeUTF):
 *   "<uid>:cnn"  waits for one push: "tc" + text, or "fc" + text + a 4-byte big-endian length and
 *                the file; each is answered "1" by the client. "cl" is sent when the relay stops.
 *   "<uid>:tc"   then "to,signid,content,time,from": answers "1" and holds the text for `to`
 *                until `to` connects; "black" when `to` has blacklisted the sender.
 *   "<uid>:fc"   likewise; after the first "1" the file follows, then a second "1".
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

final class Relay implements Runnable {
	final Store store;
	final ServerSocket server;
	// 等待推送的连接，和按接收人暂存的消息 {命令, 内容, 文件}
	final Map<String, Socket> waiting = new HashMap<String, Socket>();
	final Map<String, Deque<Object[]>> held = new HashMap<String, Deque<Object[]>>();

	Relay(Store store, int port) throws IOException {
		this.store = store;
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(this);
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "relay");
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				daemon(() -> serve(s));
			} catch (IOException e) {
			}
		}
	}

	void serve(Socket s) {
		try {
			s.setSoTimeout(20000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			String[] head = in.readUTF().split(":");
			String from = head[0], command = head[1];
			if ("cnn".equals(command)) {
				Socket old;
				synchronized (this) {
					old = waiting.put(from, s);
				}
				if (old != null)
					old.close();
				deliver(from);
				return;
			}
			String text = in.readUTF();
			String to = text.split(",")[0];
			boolean black;
			synchronized (store) {
				black = store.blocked(to, from);
			}
			if (black) {
				out.writeUTF("black");
			} else {
				byte[] file = null;
				if ("fc".equals(command)) {
					out.writeUTF("1");
					file = new byte[in.readInt()];
					in.readFully(file);
				}
				synchronized (this) {
					if (!held.containsKey(to))
						held.put(to, new ArrayDeque<Object[]>());
					held.get(to).add(new Object[] { command, text, file });
				}
				out.writeUTF("1");
				deliver(to);
			}
			s.close();
		} catch (Exception e) {
			close(s);
		}
	}

	/** 有等待的连接和暂存的消息时推送一条；失败则放回 */
	void deliver(String uid) {
		Socket s;
		Object[] push;
		synchronized (this) {
			Deque<Object[]> q = held.get(uid);
			if (q == null || q.isEmpty() || !waiting.containsKey(uid))
				return;
			s = waiting.remove(uid);
			push = q.poll();
		}
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeUTF((String) push[0]);
			out.writeUTF((String) push[1]);
			if (!"1".equals(in.readUTF()))
				throw new IOException("no answer");
			if (push[2] != null) {
				// 长度和文件一次写出，客户端一次读4字节长度
				byte[] file = (byte[]) push[2];
				out.write(ByteBuffer.allocate(4 + file.length).putInt(file.length).put(file).array());
				if (!"1".equals(in.readUTF()))
					throw new IOException("no answer");
			}
			s.close();
		} catch (IOException e) {
			synchronized (this) {
				held.get(uid).addFirst(push);
			}
			close(s);
			deliver(uid);
		}
	}

	static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	void close() {
		close(server);
		synchronized (this) {
			for (Socket s : waiting.values()) {
				try {
					new DataOutputStream(s.getOutputStream()).writeUTF("cl");
				} catch (IOException e) {
				}
				close(s);
			}
			waiting.clear();
		}
	}

	static void close(ServerSocket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}
}
