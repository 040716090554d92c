/*
 * A stand-in for the app's server, for tests and README's start. HTTP on port 80: the actions the
 * app calls by name (forms url-encoded in GBK; answers {"result": ...} in GBK, result being a
 * message or a JSON text), photos by path as generated PNGs, the version text, the city lists and
 * a billing page that always says unpaid. The chat relay listens on TCP 7800 (Relay). Accounts and
 * their data live in memory (Store), seeded from stubs/server/data/; 云币 change only by a test's
 * own call of addCurrency.
 *
 * Tests: StandInServer.start(); ... StandInServer.addCurrency(uid or username, n); ... stop().
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {
	static Store store;
	static HttpServer http;
	static ExecutorService pool;
	static Relay relay;
	/** 版本检查答复的最新版本，测试可改 */
	public static String version = "1.1.0";

	/** 启动：127.0.0.1 上 HTTP 80端口，中转 7800端口，数据重新从种子载入 */
	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		store = new Store("stubs/server/data/");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", StandInServer::handle);
		http.start();
		relay = new Relay(store, 7800);
	}

	public static synchronized void stop() {
		if (http == null)
			return;
		relay.close();
		http.stop(0);
		pool.shutdownNow();
		http = null;
	}

	/** 计费替身：只有测试自己的调用能改变云币 */
	public static void addCurrency(String uidOrUsername, int amount) throws Exception {
		synchronized (store) {
			store.addCurrency(uidOrUsername, amount);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
		System.out.println("server stand-in up: HTTP on 80, relay on 7800");
	}

	static String action(String name, Store.Form f) throws Exception {
		switch (name) {
		case "m1_login":
			return store.login(f);
		case "m1_reg":
			return store.register(f);
		case "m1_updateUser":
			return store.update(f);
		case "m1_searchAll":
			return store.search(f);
		case "m1_getXMLConfig":
			return store.options.toString();
		case "m1_upgrade":
			return store.upgrade(f);
		case "mmb_addFriend":
			return store.addFriend(f);
		case "mmb_getFriends":
			return store.friends(f);
		case "mmb_verifyFriends":
			return store.verify(f);
		case "mmb_delFriends":
			return store.deleteFriend(f);
		case "mmb_contactUser":
			return store.contact(f);
		case "mmb_sendMail":
			return store.sendMail(f);
		case "mmb_getMails":
			return store.mails(f);
		case "msg_show":
			return store.showMail(f);
		case "msg_delete_msg":
			return store.deleteMail(f);
		case "msg_msg_new":
			return store.newCounts(f);
		case "mmb_onlineTimer":
			return store.online(f);
		case "mpa_swichIntegral":
			return store.switchIntegral(f);
		case "maw_sendLove":
			return store.loveWall(f);
		case "wayun_feedback":
			return store.feedback(f);
		}
		return null;
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif)")) {
				send(ex, 200, "image/png", photo(path));
				return;
			}
			String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
			Store.Form f = new Store.Form();
			parse(f, ex.getRequestURI().getRawQuery());
			parse(f, new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1"));
			String type = "text/plain", body;
			synchronized (store) {
				if ("params_sp".equals(name)) {
					// 版本检查：x@@提示@@下载地址@@版本号
					body = "1@@最新版本为" + version + "，请下载更新@@http://www.travel-site.example/download/jiaoyou.apk@@" + version;
				} else if ("user_getCityFromXml".equals(name)) {
					body = store.cities(f.get("city"));
				} else if ("mpa_mPay".equals(name)) {
					JSONObject o = store.order(f);
					type = "text/html";
					body = page("云友充值", "订单号：" + o.getString("order_no") + "<br/>金额：" + o.getString("price")
							+ " 元<br/>状态：" + o.getString("status"));
				} else if ("vip_describe".equals(name)) {
					type = "text/html";
					body = page("VIP特权", "诚信会员：给陌生人发邮件不扣积分，查看联系方式10积分。<br/>"
							+ "钻石会员：发邮件、查看联系方式都不扣积分。<br/>普通会员：发邮件3积分，查看联系方式20积分。");
				} else {
					String result = action(name, f);
					body = result == null ? null : new JSONObject().put("result", result).toString();
				}
			}
			if (body == null)
				send(ex, 404, type, "not found".getBytes("GBK"));
			else
				send(ex, 200, type, body.getBytes("GBK"));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("GBK"));
		}
	}

	static void parse(Store.Form f, String s) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				f.put(URLDecoder.decode(pair.substring(0, i), "GBK"), URLDecoder.decode(pair.substring(i + 1), "GBK"));
		}
	}

	static String page(String title, String text) {
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\"/><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
	}

	/** 按路径生成一张纯色头像 */
	static byte[] photo(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type.startsWith("image") ? type : type + ";charset=GBK");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
