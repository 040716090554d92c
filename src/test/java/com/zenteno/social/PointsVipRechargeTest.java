/*
 * Tests the points, exchange, VIP upgrade and recharge pages for an account that starts with 30
 * points, runs against StandInServer and checks the web pages they open. The open helper credits
 * currency before logging in, so the profile loaded at login already shows the new balance. The
 * submit helper clears earlier toasts, clicks btn and waits for the server's reply toast. Each
 * page is reached by its menu number: 0 for points, 7 for exchange, 8 for VIP and 9 for recharge.
 */
package com.zenteno.social;

import static com.zenteno.TestSupport.login;
import static com.zenteno.TestSupport.text;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.ui2.R;
import com.zenteno.ui2.WebActivity;
import com.zenteno.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** 积分获取、积分兑换、会员升级、云币充值和网页，用 tom（积分30，普通会员，男）对着服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class PointsVipRechargeTest extends TestSupport.ServerPerTest {

	/** 先给 tom 云币，再像 LoginHandler 那样登录并记下资料，打开第 page 页菜单 */
	private static Activity open(int page, int currency) throws Exception {
		// Currency is credited only when positive. It must happen before login, because the page
		// shows the balance fetched at login.
		if (currency > 0)
			StandInServer.addCurrency("tom", currency);
		login("tom");
		return TestSupport.open(page);
	}

	/** 点按钮后等到提示出现 */
	private static String submit(Activity a) throws Exception {
		// Without the reset, an earlier toast would satisfy the wait and the reply would be
		// missed.
		ShadowToast.reset();
		a.findViewById(R.id.btn).performClick();
		TestSupport.waitFor(() -> toast() != null);
		return toast();
	}

	@Test
	public void pointsButtonsOpenExchangeAndRecharge() throws Exception {
		Activity points = open(0, 0);
		assertEquals("积分获取", text(points, R.id.topbar_title));
		points.findViewById(R.id.bt1).performClick();
		// The started intents carry flags 7 and 9, the same numbers the helper uses to open the
		// exchange and recharge pages.
		assertEquals(7, shadowOf(points).getNextStartedActivity().getFlags());
		points.findViewById(R.id.bt2).performClick();
		assertEquals(9, shadowOf(points).getNextStartedActivity().getFlags());
	}

	@Test
	public void exchangeTurnsCurrencyIntoPoints() throws Exception {
		Activity a = open(7, 5);
		assertEquals("云币：5", text(a, R.id.bi));
		// radio5 trades 5 currency for 50 points: points go from 30 to 80 and currency from 5 to
		// 0. The page refreshes both labels after the reply.
		a.findViewById(R.id.radio5).performClick();
		assertEquals("兑换成功！获得50积分", submit(a));
		assertEquals("积分：80", text(a, R.id.integral));
		assertEquals("云币：0", text(a, R.id.bi));
	}

	@Test
	public void exchangeRefusedWhenCurrencyShort() throws Exception {
		Activity a = open(7, 5);
		// radio10 needs 10 currency against a balance of 5, so the server refuses and both labels
		// keep their values.
		a.findViewById(R.id.radio10).performClick();
		assertEquals("云币不足，兑换失败！", submit(a));
		assertEquals("积分：30", text(a, R.id.integral));
		assertEquals("云币：5", text(a, R.id.bi));
	}

	@Test
	public void vipUpgradeChargesCurrencyAndChangesIcon() throws Exception {
		Activity a = open(8, 12);
		// The default choice charges 10 of the 12 currency, leaving 2, and no points. The
		// nickname's last ImageSpan then takes its source from the v110 drawable id, written as a
		// decimal string.
		assertEquals("升级成功！", submit(a));
		assertEquals("云币：2", text(a, R.id.bi));
		assertEquals("积分：30", text(a, R.id.integral));
		Spanned nick = (Spanned) ((TextView) a.findViewById(R.id.nickname)).getText();
		ImageSpan[] icons = nick.getSpans(0, nick.length(), ImageSpan.class);
		assertEquals(String.valueOf(R.drawable.v110), icons[icons.length - 1].getSource());

		// bt1 opens WebActivity. The URL is fetched directly to confirm the server page describes
		// the top tier.
		a.findViewById(R.id.bt1).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("VIP特权", web.getStringExtra("title"));
		assertTrue(HttpUtil.httpGet(web.getStringExtra("url")).contains("钻石会员"));
	}

	@Test
	public void vipPricesFollowTypeAndPointsCannotBuyForever() throws Exception {
		Activity a = open(8, 0);
		// Switching the type rewrites the radio1 price label. Type V2 costs ten times V1: 500
		// points or 50 currency against 100 or 10.
		a.findViewById(R.id.radioV2).performClick();
		assertTrue(text(a, R.id.radio1).contains("500云积分/50云币"));
		a.findViewById(R.id.radioV1).performClick();
		assertTrue(text(a, R.id.radio1).contains("100云积分/10云币"));

		// The radio20 option cannot be paid with points (radioP1). The page refuses locally,
		// switches itself to radioP2 and opens no confirmation dialog.
		a.findViewById(R.id.radio20).performClick();
		a.findViewById(R.id.radioP1).performClick();
		a.findViewById(R.id.btn).performClick();
		assertEquals("永久会员不允许积分消费！请从新提交！", toast());
		assertTrue(((RadioButton) a.findViewById(R.id.radioP2)).isChecked());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void vipUpgradeRefusedWhenPointsShort() throws Exception {
		Activity a = open(8, 0);
		// With 30 points the default option paid in points is refused, and the points label stays
		// at 30.
		a.findViewById(R.id.radioP1).performClick();
		assertEquals("积分不足，升级失败！", submit(a));
		assertEquals("积分：30", text(a, R.id.integral));
	}

	@Test
	public void rechargeOpensUnpaidPaymentPage() throws Exception {
		Activity a = open(9, 0);
		// bt1 only shows a toast that mobile Alipay is not supported; it starts nothing.
		a.findViewById(R.id.bt1).performClick();
		assertTrue(toast().startsWith("暂不支持移动端支付宝"));
		a.findViewById(R.id.radio5).performClick();
		// radio5 puts order_price=50 and the logged-in uid (00000002 for this account) into the
		// payment URL.
		a.findViewById(R.id.btn).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertTrue(intent.getStringExtra("url").contains("order_price=50&mobileType=00000002"));

		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("云友充值", text(web, R.id.topbar_title));
		WebView view = (WebView) web.findViewById(R.id.web);
		// Robolectric records the loaded URL without fetching it, so the page is fetched directly
		// to check the unpaid state.
		String url = shadowOf(view).getLastLoadedUrl();
		assertTrue(HttpUtil.httpGet(url).contains("状态：未支付"));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The loading dialog stays up until the WebViewClient's onPageFinished runs. Robolectric
		// never calls it by itself, so the test does.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertFalse(loading.isShowing());
		web.findViewById(R.id.menuBtn).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void customRechargeUnderTenRefused() throws Exception {
		Activity a = open(9, 0);
		// radioP1 shows the hidden1 row with the custom amount field. An amount of 5 is refused
		// before any intent starts. An amount of 15 is sent, and the trailing & rules out a longer
		// amount such as 150.
		a.findViewById(R.id.radioP1).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.hidden1).getVisibility());
		((EditText) a.findViewById(R.id.edTxt)).setText("5");
		a.findViewById(R.id.btn).performClick();
		assertEquals("充值金额不能少于10元", toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		((EditText) a.findViewById(R.id.edTxt)).setText("15");
		a.findViewById(R.id.btn).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("order_price=15&"));
	}
}
