/*
 * A stand-in for the app's server, for tests and README's start: the in-memory store behind the
 * HTTP actions and the chat relay (accounts, friends, blacklist, mails, love wall, feedback,
 * orders). Seed data is read from stubs/server/data/. Callers hold the lock on the store.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Store {
	/** 表单参数，缺少的参数为空串 */
	static final class Form extends HashMap<String, String> {
		@Override
		public String get(Object key) {
			String v = super.get(key);
			return v == null ? "" : v;
		}
	}

	static final int PAGE = 10;
	// 资料字段：m1_updateUser 只改这些，资料完整度也按这些算
	static final String[] PROFILE = { "nickname", "realname", "sex", "birth", "signature", "telphone", "qq", "msn",
			"email", "address", "declaration", "interests", "photoPath", "currentProvince", "currentCity",
			"homeProvince", "homeCity", "profession", "height", "weight", "findGoal", "marryStatus", "education",
			"car", "housing", "constellation", "bloodType", "habitus", "income", "smoke", "wine", "graduatedFrom" };
	static final String[] PLACES = { "currentProvince", "currentCity", "homeProvince", "homeCity" };
	static final String[] COUNTS = { "vipLevel", "integral", "currency", "active", "popularity", "onlineTime" };
	// VIP价格（云币），期限同 VipUpgradeView：1,2,3,6,12个月和永久(#)；积分支付为10倍
	static final List<String> PERIODS = Arrays.asList("1", "2", "3", "6", "12", "#");
	static final int[][] VIP_PRICES = { { 10, 20, 30, 55, 100, 200 }, { 50, 100, 150, 275, 500, 1000 } };

	final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	final List<JSONObject> friends = new ArrayList<JSONObject>();
	final List<JSONObject> mails = new ArrayList<JSONObject>();
	final Map<String, Set<String>> blacklist = new HashMap<String, Set<String>>();
	final Set<String> contacted = new HashSet<String>();
	final List<JSONObject> loveWall = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	final JSONArray provinces;
	final JSONObject options;
	int nextUid = 1, nextId = 1;

	Store(String dir) throws Exception {
		provinces = new JSONArray(read(dir + "provinces.json"));
		options = new JSONObject(read(dir + "options.json"));
		JSONArray members = new JSONArray(read(dir + "members.json"));
		for (int i = 0; i < members.length(); i++) {
			JSONObject u = fill(members.getJSONObject(i));
			users.put(u.getString("uid"), u);
			nextUid = Math.max(nextUid, Integer.parseInt(u.getString("uid")) + 1);
		}
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	static JSONObject fill(JSONObject u) throws Exception {
		for (String k : PROFILE)
			if (!u.has(k))
				u.put(k, "");
		for (String k : COUNTS)
			if (!u.has(k))
				u.put(k, "0");
		if (!u.has("vipExpire"))
			u.put("vipExpire", "");
		return u;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void add(JSONObject u, String key, int d) throws Exception {
		u.put(key, String.valueOf(num(u.optString(key)) + d));
	}

	String id() {
		return String.valueOf(nextId++);
	}

	JSONObject byName(String name) {
		for (JSONObject u : users.values())
			if (u.optString("username").equals(name))
				return u;
		return null;
	}

	static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list)
			if (o.optString("id").equals(id))
				return o;
		return null;
	}

	/** owner 是否已把 other 拉入黑名单 */
	boolean blocked(String owner, String other) {
		Set<String> s = blacklist.get(owner);
		return s != null && s.contains(other);
	}

	/** 当前VIP等级，过期后为0 */
	static String vip(JSONObject u) {
		String exp = u.optString("vipExpire");
		if (exp.length() == 10 && exp.compareTo(LocalDate.now().toString()) < 0)
			return "0";
		return u.optString("vipLevel");
	}

	static String age(JSONObject u) {
		try {
			LocalDate birth = LocalDate.parse(u.optString("birth"), DateTimeFormatter.BASIC_ISO_DATE);
			return String.valueOf(Period.between(birth, LocalDate.now()).getYears());
		} catch (Exception e) {
			return "";
		}
	}

	String place(String id) throws Exception {
		for (int i = 0; i < provinces.length(); i++) {
			JSONObject p = provinces.getJSONObject(i);
			if (p.getString("id").equals(id))
				return p.getString("name");
			JSONArray cities = p.getJSONArray("cities");
			for (int j = 0; j < cities.length(); j++)
				if (cities.getJSONObject(j).getString("id").equals(id))
					return cities.getJSONObject(j).getString("name");
		}
		return id;
	}

	String option(String key, String id) throws Exception {
		JSONArray list = options.optJSONArray(key);
		for (int i = 0; list != null && i < list.length(); i++)
			if (list.getJSONObject(i).getString("id").equals(id))
				return list.getJSONObject(i).getString("name");
		return id;
	}

	/** 省份列表（无 province）或某省的城市列表，[{id,name}] */
	String cities(String province) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < provinces.length(); i++) {
			JSONObject p = provinces.getJSONObject(i);
			if (province.isEmpty())
				list.put(new JSONObject().put("id", p.getString("id")).put("name", p.getString("name")));
			else if (p.getString("id").equals(province))
				return p.getJSONArray("cities").toString();
		}
		return list.toString();
	}

	/** 本人资料：性别0/1，基本资料为选项id，地区为名称 */
	JSONObject self(JSONObject u) throws Exception {
		JSONObject o = new JSONObject(u.toString());
		o.remove("password");
		for (String k : PLACES)
			o.put(k, place(u.getString(k)));
		o.put("vipLevel", vip(u));
		o.put("age", age(u));
		int filled = 0;
		for (String k : PROFILE)
			if (u.getString(k).length() > 0)
				filled++;
		o.put("matgree", filled * 100 / PROFILE.length + "%");
		// 等级：每10活跃度一级，4星=1月，4月=1日
		int total = num(u.getString("active")) / 10;
		o.put("total", "" + total).put("sun", "" + total / 16).put("moon", "" + total % 16 / 4).put("star", "" + total % 4);
		o.put("provinceList", cities(""));
		return o;
	}

	/** 他人资料：性别男/女，基本资料和地区为名称 */
	JSONObject member(JSONObject u) throws Exception {
		JSONObject o = new JSONObject().put("uid", u.getString("uid"));
		for (String k : PROFILE)
			o.put(k, option(k, u.getString(k)));
		for (String k : PLACES)
			o.put(k, place(u.getString(k)));
		o.put("sex", "1".equals(u.getString("sex")) ? "男" : "女");
		o.put("age", age(u)).put("vipLevel", vip(u));
		o.put("popularity", u.getString("popularity")).put("active", u.getString("active"));
		return o;
	}

	static String page(List<JSONObject> list, String pageid, String key) throws Exception {
		int from = Math.min(list.size(), (Math.max(num(pageid), 1) - 1) * PAGE);
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + PAGE); i++)
			a.put(list.get(i));
		return new JSONObject().put(key, a).put("count", list.size()).toString();
	}

	String login(Form f) throws Exception {
		JSONObject u = byName(f.get("userVO.username"));
		if (u == null || !u.getString("password").equals(f.get("userVO.password")))
			return "用户名或密码错误！";
		return self(u).toString();
	}

	String register(Form f) throws Exception {
		String name = f.get("userVO.username"), password = f.get("userVO.password");
		if (name.isEmpty() || password.isEmpty())
			return "请输入用户名和密码！";
		if (byName(name) != null)
			return "该用户名已被注册！";
		JSONObject u = new JSONObject().put("uid", String.format("%08d", nextUid++));
		u.put("username", name).put("password", password).put("nickname", name).put("sex", f.get("userVO.sex"));
		u.put("referrerUid", f.get("userVO.referrerUid")).put("memo5", f.get("userVO.memo5")).put("regTime", now());
		users.put(u.getString("uid"), fill(u));
		return self(u).toString();
	}

	String update(Form f) throws Exception {
		JSONObject u = users.get(f.get("userVO.uid"));
		if (u == null)
			return "用户不存在！";
		for (String k : PROFILE)
			if (f.containsKey("userVO." + k))
				u.put(k, f.get("userVO." + k));
		return "1";
	}

	/** 会员搜索：年龄段"a,b"、省市id、按性别排序、按uid查找，分页 */
	String search(Form f) throws Exception {
		String uid = f.get("userVO.uid"), ages = f.get("userVO.age");
		String province = f.get("userVO.currentProvince"), city = f.get("userVO.currentCity");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject u : users.values()) {
			if (uid.isEmpty() ? u.getString("uid").equals(f.get("mobileType")) : !u.getString("uid").equals(uid))
				continue;
			if (!ages.isEmpty()) {
				String[] r = ages.split(",");
				int a = num(age(u));
				if (age(u).isEmpty() || a < num(r[0]) || a > num(r[1]))
					continue;
			}
			if (!province.isEmpty() && !province.equals(u.getString("currentProvince"))
					|| !city.isEmpty() && !city.equals(u.getString("currentCity")))
				continue;
			hits.add(0, u); // 新会员在前
		}
		String order = f.get("userVO.orderColumn");
		if (order.startsWith("sex")) {
			Comparator<JSONObject> bySex = Comparator.comparing(u -> u.optString("sex"));
			hits.sort(order.endsWith("desc") ? bySex.reversed() : bySex);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : hits)
			list.add(member(u));
		return page(list, f.get("userVO.pageid"), "UserList");
	}

	static boolean pair(JSONObject r, String a, String b) {
		String f = r.optString("fuid"), t = r.optString("tuid");
		return f.equals(a) && t.equals(b) || f.equals(b) && t.equals(a);
	}

	String addFriend(Form f) throws Exception {
		String from = f.get("mobileType"), to = f.get("friendVO.tuid");
		if (!users.containsKey(from) || !users.containsKey(to))
			return "用户不存在！";
		if (from.equals(to))
			return "不能加自己为好友！";
		if (blocked(to, from))
			return "对方拒绝了您的好友申请！";
		for (JSONObject r : friends)
			if (pair(r, from, to))
				return "1".equals(r.getString("isverify")) ? "你们已经是好友了！" : "已发出好友申请，请等待对方验证！";
		friends.add(new JSONObject().put("id", id()).put("fuid", from).put("tuid", to).put("isverify", "0")
				.put("curTime", now()).put("hide", ""));
		return "好友申请已发送，请等待对方验证！";
	}

	/** 好友列表：收到的申请和好友（被"仅通过验证"的不列在验证人处），memo5为对方资料 */
	String friends(Form f) throws Exception {
		String uid = f.get("friendVO.tuid");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : friends) {
			boolean in = r.getString("tuid").equals(uid) && r.getString("hide").isEmpty();
			if (in || r.getString("fuid").equals(uid) && "1".equals(r.getString("isverify"))) {
				JSONObject o = new JSONObject(r.toString());
				o.put("memo5", member(users.get(r.getString(in ? "fuid" : "tuid"))).toString());
				list.add(0, o);
			}
		}
		return page(list, f.get("friendVO.pageid"), "friendList");
	}

	/** 验证好友申请：1通过并加为好友，2仅通过验证，3拒绝 */
	String verify(Form f) throws Exception {
		JSONObject r = find(friends, f.get("friendVO.id"));
		if (r == null || !r.getString("tuid").equals(f.get("mobileType")))
			return "记录不存在！";
		String result = f.get("result");
		if ("3".equals(result))
			friends.remove(r);
		else
			r.put("isverify", "1").put("hide", "2".equals(result) ? "1" : "");
		return "1";
	}

	/** 删除好友，result为1时同时拉入黑名单 */
	String deleteFriend(Form f) throws Exception {
		JSONObject r = find(friends, f.get("friendVO.remark"));
		String me = f.get("mobileType");
		if (r == null || !me.equals(r.optString("fuid")) && !me.equals(r.optString("tuid")))
			return "记录不存在！";
		String other = r.getString("fuid").equals(me) ? r.getString("tuid") : r.getString("fuid");
		friends.remove(r);
		if ("1".equals(f.get("result"))) {
			if (!blacklist.containsKey(me))
				blacklist.put(me, new HashSet<String>());
			blacklist.get(me).add(other);
		}
		return "1";
	}

	/** 查看联系方式：VIP3免费，VIP1扣10积分，普通会员扣20积分，同一人只扣一次 */
	String contact(Form f) throws Exception {
		JSONObject u = users.get(f.get("mobileType"));
		String to = f.get("userVO.uid");
		if (u == null || !users.containsKey(to))
			return "用户不存在！";
		String vip = vip(u), key = u.getString("uid") + ">" + to;
		int cost = "3".equals(vip) ? 0 : "1".equals(vip) ? 10 : 20;
		if (contacted.contains(key))
			return "1";
		if (num(u.getString("integral")) < cost)
			return "积分不足，查看联系方式需要" + cost + "积分！";
		add(u, "integral", -cost);
		contacted.add(key);
		return "1";
	}

	/** 发邮件：给陌生人（sign=1）时非VIP扣3积分 */
	String sendMail(Form f) throws Exception {
		String from = f.get("mailVO.fuid"), to = f.get("mailVO.tuid");
		JSONObject u = users.get(from);
		if (u == null || !users.containsKey(to))
			return "用户不存在！";
		if (blocked(to, from))
			return "对方已将您拉入黑名单，发送失败！";
		String vip = vip(u);
		if ("1".equals(f.get("sign")) && !"1".equals(vip) && !"3".equals(vip)) {
			if (num(u.getString("integral")) < 3)
				return "积分不足，发送邮件需要3积分！";
			add(u, "integral", -3);
		}
		mails.add(new JSONObject().put("id", id()).put("fuid", from).put("tuid", to)
				.put("title", f.get("mailVO.title")).put("content", f.get("mailVO.content"))
				.put("curTime", now()).put("remark", "0"));
		return "邮件发送成功！";
	}

	/** 收件箱，bundle.Attr为发信人资料 */
	String mails(Form f) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : mails)
			if (m.getString("tuid").equals(f.get("mailVO.tuid"))) {
				JSONObject s = users.get(m.getString("fuid"));
				JSONObject attr = new JSONObject().put("uid", s.getString("uid")).put("nickname", s.getString("nickname"))
						.put("sex", s.getString("sex")).put("photoPath", s.getString("photoPath"));
				list.add(0, new JSONObject(m.toString()).put("bundle", new JSONObject().put("Attr", attr)));
			}
		return page(list, f.get("mailVO.pageid"), "MailList");
	}

	String showMail(Form f) throws Exception {
		JSONObject m = find(mails, f.get("mailVO.id"));
		if (m != null)
			m.put("remark", "1");
		return "1";
	}

	String deleteMail(Form f) {
		mails.remove(find(mails, f.get("mailVO.remark")));
		return "1";
	}

	/** 新消息数："未读邮件数,待验证好友申请数" */
	String newCounts(Form f) {
		int m = 0, r = 0;
		for (JSONObject o : mails)
			if (o.optString("tuid").equals(f.get("mailVO.tuid")) && o.optString("remark").equals(f.get("mailVO.remark")))
				m++;
		for (JSONObject o : friends)
			if (o.optString("tuid").equals(f.get("friendVO.tuid")) && o.optString("isverify").equals(f.get("friendVO.isverify")))
				r++;
		return m + "," + r;
	}

	/** 在线计时：每次一小时，活跃度+1 */
	String online(Form f) throws Exception {
		JSONObject u = users.get(f.get("mobileType"));
		if (u == null)
			return "用户不存在！";
		add(u, "onlineTime", 60);
		add(u, "active", 1);
		return "1";
	}

	/** 1云币兑换10积分 */
	String switchIntegral(Form f) throws Exception {
		JSONObject u = users.get(f.get("mobileType"));
		int n = num(f.get("result"));
		if (u == null || n <= 0)
			return "兑换失败！";
		if (num(u.getString("currency")) < n)
			return "云币不足，兑换失败！";
		add(u, "currency", -n);
		add(u, "integral", n * 10);
		return "兑换成功！获得" + n * 10 + "积分";
	}

	/** VIP升级：memo1支付方式(1积分,2云币)，memo2等级(1,3)，memo4期限；按价格表扣费 */
	String upgrade(Form f) throws Exception {
		JSONObject u = users.get(f.get("mobileType"));
		String type = f.get("userVO.memo2");
		int p = PERIODS.indexOf(f.get("userVO.memo4"));
		boolean points = "1".equals(f.get("userVO.memo1"));
		if (u == null || p < 0 || !"1".equals(type) && !"3".equals(type))
			return "升级失败，参数错误！";
		if (points && p == 5)
			return "永久会员不允许积分消费！";
		int cost = VIP_PRICES["1".equals(type) ? 0 : 1][p] * (points ? 10 : 1);
		String key = points ? "integral" : "currency";
		if (num(u.getString(key)) < cost)
			return (points ? "积分" : "云币") + "不足，升级失败！";
		add(u, key, -cost);
		// 同级续期从原到期日算起，永久会员保持永久
		boolean same = type.equals(vip(u));
		String exp = u.getString("vipExpire");
		if (p == 5 || same && exp.isEmpty())
			exp = "";
		else
			exp = (same ? LocalDate.parse(exp) : LocalDate.now()).plusMonths(num(PERIODS.get(p))).toString();
		u.put("vipLevel", type).put("vipExpire", exp);
		return "升级成功！";
	}

	String loveWall(Form f) throws Exception {
		if (!users.containsKey(f.get("mobileType")))
			return "用户不存在！";
		loveWall.add(new JSONObject().put("id", id()).put("uid", f.get("mobileType")).put("person", f.get("loveWall.person"))
				.put("content", f.get("loveWall.content")).put("style", f.get("loveWall.style"))
				.put("picpath", f.get("loveWall.picpath")).put("curTime", now()));
		return "爱墙宣言发布成功！";
	}

	String feedback(Form f) throws Exception {
		feedback.add(new JSONObject().put("nick", f.get("feedback.nick")).put("email", f.get("feedback.email"))
				.put("title", f.get("title")).put("content", f.get("feedback.content")).put("curTime", now()));
		return "提交成功，感谢您的反馈！";
	}

	/** 充值订单：记下订单，永远未支付 */
	JSONObject order(Form f) throws Exception {
		String no = f.get("order_no");
		if (!orders.containsKey(no))
			orders.put(no, new JSONObject().put("order_no", no).put("price", f.get("order_price"))
					.put("uid", f.get("mobileType")).put("status", "未支付").put("curTime", now()));
		return orders.get(no);
	}

	void addCurrency(String who, int amount) throws Exception {
		JSONObject u = users.containsKey(who) ? users.get(who) : byName(who);
		if (u == null)
			throw new IllegalArgumentException("no user " + who);
		add(u, "currency", amount);
	}
}
