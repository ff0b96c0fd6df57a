/*
 * Drives the launcher activity under Robolectric through each view type. It checks the URL the
 * launcher loads, the title bar it builds, how its buttons, back key, JavaScript bridge, link
 * rules, dialogs and file chooser behave, and the result codes it finishes with. Every test builds
 * its launcher through controller, which puts the params under the "_param" extra and runs setup,
 * and reads the web view through its Robolectric shadow. Robolectric gives each test a fresh
 * application, so the "check" preferences start empty unless a test writes them first.
 */
package org.YD.JP.ydadview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.YD.JP.ydadview.params.Environment;
import org.YD.JP.ydadview.params.WebViewParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewLauncherTest {

	/**
	 * Today in the yyyy-MM-dd form that the "toDay" preference holds, so it can be stored to
	 * trigger the once-a-day close or compared against what the bridge stored.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date());

	private static WebViewParams params(Environment.Domain env) {
		return new WebViewParams("G1", "google", "U1", "phone", "S1", env);
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so the web view has
	 * already loaded its first URL when the controller is returned; the controller itself is kept
	 * for tests that must drive later lifecycle steps.
	 */
	private static ActivityController<WebViewLauncher> controller(WebViewParams p) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewLauncher.class).putExtra("_param", p);
		return Robolectric.buildActivity(WebViewLauncher.class, intent).setup();
	}

	private static WebViewLauncher start(WebViewParams p) {
		return controller(p).get();
	}

	private static WebViewLauncher startMain() {
		WebViewParams p = params(Environment.Domain.QA);
		p.setMainParams();
		return start(p);
	}

	private static WebViewLauncher startServiceUrl(String endColor) {
		WebViewParams p = params(Environment.Domain.LIVE);
		p.setUrl("https://svc.example/page", true, 48, "#336699", endColor, "Service", "#FFFFFF", 18, true, "btn_close.png", 32);
		return start(p);
	}

	private static ShadowWebView web(WebViewLauncher launcher) {
		return shadowOf(launcher.webView);
	}

	private static String loaded(WebViewParams p) {
		return web(start(p)).getLastLoadedUrl();
	}

	private static SharedPreferences check() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("check", Context.MODE_PRIVATE);
	}

	/**
	 * Calls the bridge object registered under "HybridApp" directly, as page script would, then
	 * idles the main looper so anything it posted to the main thread has run before the caller
	 * asserts.
	 */
	private static void sendMessage(WebViewLauncher launcher, String msg) {
		((WebViewLauncher.AndroidBridge) web(launcher).getJavascriptInterface("HybridApp")).sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Compares pixels, not identity: the asset is decoded afresh and matched with sameAs against
	 * the view's bitmap, and a view whose drawable is not a BitmapDrawable fails with
	 * ClassCastException.
	 */
	private static void assertAssetBitmap(String asset, ImageView view) throws Exception {
		assertTrue(asset, BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(asset))
				.sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
	}

	@Test
	public void mainNoticeLoadsBoardMainPage() {
		assertEquals("http://board-qa.vendor.example/Type6/main/gameid/G1", web(startMain()).getLastLoadedUrl());
	}

	@Test
	public void mainNoticeFinishesOnlyWhenTodayIsStored() {
		// commit writes synchronously, so the older value is in place before the launcher reads
		// it; only a stored value equal to TODAY makes the main notice close itself at once.
		check().edit().putString("toDay", "2000-01-01").commit();
		assertFalse(startMain().isFinishing());
		check().edit().putString("toDay", TODAY).commit();
		assertTrue(startMain().isFinishing());
	}

	@Test
	public void characterBoardLoadsItsUrl() {
		WebViewParams p = params(Environment.Domain.LIVE);
		// Setter arguments map to URL segments out of order: here character_index 7, sprite_index
		// 3, charactername Hero, grade A, name Nick and level 10, with server taken from the
		// constructor.
		p.setCharaterParams("7", "3", "Hero", "A", "Nick", "10");
		assertEquals("http://board.vendor.example/replyboard/index/charactername/Hero/name/Nick/sprite_index/3/character_index/7"
				+ "/server/S1/level/10/grade/A/pluscon/5/", loaded(p));
	}

	@Test
	public void eventPageLoadsEventUrlWithQuery() {
		WebViewParams p = params(Environment.Domain.LIVE);
		p.setEventParams("http://event.vendor.example/ev1", "UQ", "Nick", "10", "GS", "Guild", "2", "V1", "100");
		// The event URL is used as given rather than built on the LIVE event domain, and the query
		// puts the constructor's gameId, uuid, market and device before the setter's values.
		assertEquals("http://event.vendor.example/ev1?gameId=G1&uuid=U1&market=google&device=phone&usrSeq=UQ&usrNm=Nick"
				+ "&usrLv=10&guildSeq=GS&guildNm=Guild&guildLv=2&vipGrade=V1&vipPoint=100", loaded(p));
	}

	@Test
	public void attackBoardLoadsItsUrl() {
		WebViewParams p = params(Environment.Domain.LIVE);
		p.setAttackParams("ST", "Stage", "IMG", "Nick", "10");
		assertEquals("http://board.vendor.example/attackboard/index/act_num/ST/act_name/Stage/server/S1/name/Nick/level/10"
				+ "/stageImgCd/IMG", loaded(p));
	}

	@Test
	public void guildBoardLoadsItsUrl() {
		WebViewParams p = params(Environment.Domain.LIVE);
		p.setGuildParams("GS", "Guild", "2", "R1", "UQ", "Nick", "10", "UG", "7", "3");
		assertEquals("http://board.vendor.example/schoolboard/index/school_num/GS/school_name/Guild/server/S1/name/Nick/level/10"
				+ "/school_lv/2/school_rank/R1/uuid/U1/char_index/7/grade/UG/sprite_index/3/unique/UQ", loaded(p));
	}

	@Test
	public void closePageLoadsItsUrl() {
		WebViewParams p = params(Environment.Domain.QA);
		p.setCloseParams();
		assertEquals("http://board-qa.vendor.example/close/main/gameid/G1", loaded(p));
	}

	@Test
	public void csPagesLoadCsDomainWithQuery() {
		// Each row pairs a CS type code with the path its page loads; the query repeats Nick as
		// both user_name and nickname and sends user_mail empty.
		String[][] pages = {{"11", "/gamesvc2/notice/list?"}, {"12", "/gamesvc2/faq/list?"}, {"13", "/gamesvc2/cs?"}, {"14", "/gamesvc2/policy?"}};
		for (String[] page : pages) {
			WebViewParams p = params(Environment.Domain.QA);
			p.setCSParams("UQ", "Nick", "dev", "V1", "o1", "o2", "o3", "o4", "o5", page[0]);
			assertEquals("https://cs-qa.vendor.example" + page[1] + "user_app_id=UQ&user_mail=&user_name=Nick&device_info=dev"
					+ "&market=google&server=S1&nickname=Nick&opt1=o1&opt2=o2&opt3=o3&opt4=o4&opt5=o5&vipGrade=V1", loaded(p));
		}
	}

	@Test
	public void securePagesBlockPlainHttpContent() {
		WebViewParams p = params(Environment.Domain.LIVE);
		p.setCSParams("UQ", "Nick", "dev", "V1", "o1", "o2", "o3", "o4", "o5", "11");
		// A CS page on LIVE is served from an https domain, and the launcher forbids plain-http
		// subresources on it.
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, start(p).webView.getSettings().getMixedContentMode());
	}

	@Test
	public void localMainPageAndImagesShip() throws Exception {
		WebViewParams p = params(Environment.Domain.QA);
		// Code 15 opens the bundled local page; code 99, which matches no view type, falls back to
		// the same page.
		p.setTest("15");
		WebViewLauncher launcher = start(p);
		assertEquals("file:///android_asset/main.html", web(launcher).getLastLoadedUrl());
		// Opening the asset throws IOException if main.html is not packaged, so the test checks
		// that the file ships and not only the URL.
		RuntimeEnvironment.getApplication().getAssets().open("main.html").close();
		assertAssetBitmap("btn_close.png", launcher.exBtn);
		assertAssetBitmap("bt_adview_prev.png", launcher.prevBtn);
		assertAssetBitmap("loading.png", launcher.loadingImg);
		p.setTest("99");
		assertEquals("file:///android_asset/main.html", loaded(p));
	}

	@Test
	public void serviceUrlViewShowsTitleBarAndButtons() {
		WebViewLauncher launcher = startServiceUrl("#112233");
		assertEquals("https://svc.example/page", web(launcher).getLastLoadedUrl());
		// Title bar sizes scale with the screen width split into 360 units: on a 320 pixel wide
		// screen one unit is about 0.889 pixels, so the 48-unit bar is (int) 42.67 = 42 pixels
		// high.
		float pixelsPerDip = launcher.getResources().getDisplayMetrics().widthPixels / 360.0f;
		assertEquals((int) (pixelsPerDip * 48), launcher.titleFrame.getLayoutParams().height);
		assertEquals((int) (pixelsPerDip * 32), launcher.exBtn.getLayoutParams().width);
		assertEquals(View.VISIBLE, launcher.exBtn.getVisibility());
		assertEquals(launcher.titleFrame, launcher.prevBtn.getParent());
		// Two colours give a GradientDrawable from the start to the end colour; an empty end
		// colour, checked at the end of the test, gives a flat ColorDrawable of the start colour.
		assertArrayEquals(new int[] {0xFF336699, 0xFF112233}, ((GradientDrawable) launcher.titleFrame.getBackground()).getColors());
		// The title text view is the title frame's third child, index 2, so reordering the frame's
		// children breaks this lookup.
		TextView title = (TextView) launcher.titleFrame.getChildAt(2);
		assertEquals("Service", title.getText().toString());
		assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
		// The title's font size follows display density, not the 360-unit width scale: 18 times
		// density in pixels.
		assertEquals(18 * launcher.getResources().getDisplayMetrics().density, title.getTextSize(), 0.01);

		assertEquals(0xFF336699, ((ColorDrawable) startServiceUrl("").titleFrame.getBackground()).getColor());
	}

	@Test
	public void controlsCloseOrGoBack() {
		WebViewLauncher launcher = startMain();
		launcher.exBtn.performClick();
		assertTrue(launcher.isFinishing());
		// Both the close button and the loading image finish with result code 1004.
		assertEquals(1004, shadowOf(launcher).getResultCode());
		launcher = startMain();
		launcher.loadingImg.performClick();
		assertEquals(1004, shadowOf(launcher).getResultCode());

		launcher = startMain();
		// With back history present, the previous button and the back key each call goBack, so two
		// calls are counted and the launcher stays open; without history the back press finishes
		// it.
		web(launcher).setCanGoBack(true);
		launcher.prevBtn.performClick();
		launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, web(launcher).getGoBackInvocations());
		assertFalse(launcher.isFinishing());

		launcher = startMain();
		launcher.onBackPressed();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void bridgeMessagesCloseTheLauncher() {
		WebViewLauncher launcher = startMain();
		sendMessage(launcher, "Close");
		assertTrue(launcher.isFinishing());
		launcher = startMain();
		sendMessage(launcher, "GameClose");
		assertTrue(launcher.isFinishing());
		// GameClose finishes with result code 2000, while toDayChk stores TODAY under "toDay"
		// before finishing, which is the value that makes the next main notice close at once.
		assertEquals(2000, shadowOf(launcher).getResultCode());
		launcher = startMain();
		sendMessage(launcher, "toDayChk");
		assertTrue(launcher.isFinishing());
		assertEquals(TODAY, check().getString("toDay", null));
	}

	@Test
	public void bridgeIgnoresUnknownMessage() {
		WebViewLauncher launcher = startMain();
		// An unrecognised message neither finishes the launcher nor writes the preference.
		sendMessage(launcher, "Open");
		assertFalse(launcher.isFinishing());
		assertNull(check().getString("toDay", null));
	}

	@Test
	public void bridgeCopiesToClipboard() {
		WebViewLauncher launcher = startMain();
		((WebViewLauncher.AndroidBridge) web(launcher).getJavascriptInterface("HybridApp")).copyToClipboard("CODE-1");
		ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast shown after copying ends with the copied text.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("CODE-1"));
	}

	@Test
	public void linksStayOrLeaveByRule() {
		WebViewLauncher launcher = startMain();
		WebViewClient client = web(launcher).getWebViewClient();
		// mailto and tel links are not intercepted, while a link on the launcher's own CS domain
		// is loaded in the same web view and the launcher stays open.
		assertFalse(client.shouldOverrideUrlLoading(launcher.webView, "mailto:cs@vendor.example"));
		assertFalse(client.shouldOverrideUrlLoading(launcher.webView, "tel:0123"));
		String own = "https://cs-qa.vendor.example/gamesvc2/faq/list";
		assertTrue(client.shouldOverrideUrlLoading(launcher.webView, own));
		assertEquals(own, web(launcher).getLastLoadedUrl());
		assertFalse(launcher.isFinishing());

		// On the main notice, a link to another host is handed to the system as ACTION_VIEW and
		// the launcher finishes; the service-URL view below instead keeps such links in its own
		// web view.
		assertTrue(client.shouldOverrideUrlLoading(launcher.webView, "http://other.example/gamesvc"));
		Intent view = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://other.example/gamesvc", view.getDataString());
		assertTrue(launcher.isFinishing());

		launcher = startServiceUrl("");
		assertTrue(web(launcher).getWebViewClient().shouldOverrideUrlLoading(launcher.webView, "http://other.example/x"));
		assertEquals("http://other.example/x", web(launcher).getLastLoadedUrl());
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void pageLoadTogglesLoadingAndPrevButton() {
		WebViewLauncher launcher = startServiceUrl("");
		WebViewClient client = web(launcher).getWebViewClient();
		// Finishing a page hides the progress bar and the loading image; the previous button shows
		// only when the web view can go back, and on the main notice it stays hidden even then.
		client.onPageFinished(launcher.webView, "https://svc.example/page");
		assertEquals(View.GONE, launcher.pb.getVisibility());
		assertEquals(View.GONE, launcher.loadingImg.getVisibility());
		assertEquals(View.GONE, launcher.prevBtn.getVisibility());
		client.onPageStarted(launcher.webView, "https://svc.example/next", null);
		assertEquals(View.VISIBLE, launcher.pb.getVisibility());
		assertEquals(View.VISIBLE, launcher.loadingImg.getVisibility());
		web(launcher).setCanGoBack(true);
		client.onPageFinished(launcher.webView, "https://svc.example/next");
		assertEquals(View.VISIBLE, launcher.prevBtn.getVisibility());

		launcher = startMain();
		web(launcher).setCanGoBack(true);
		web(launcher).getWebViewClient().onPageFinished(launcher.webView, "http://board-qa.vendor.example/next");
		assertEquals(View.GONE, launcher.prevBtn.getVisibility());
	}

	@Test
	public void jsAlertAndConfirmAnswerThePage() {
		WebViewLauncher launcher = startMain();
		// The no-op receiver lets the result be answered without a real page, and the positive
		// button is expected to confirm it.
		JsResult alert = new JsResult(result -> {});
		web(launcher).getWebChromeClient().onJsAlert(launcher.webView, "u", "hello", alert);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("確認", shadowOf(dialog).getTitle().toString());
		assertEquals("hello", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.getResult());

		JsResult confirm = new JsResult(result -> {});
		web(launcher).getWebChromeClient().onJsConfirm(launcher.webView, "u", "sure?", confirm);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirm dialogs label their buttons with the Japanese for yes and no; both the negative
		// button and a dismissed dialog cancel the result.
		assertEquals("はい", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("いいえ", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's JsResult shadow records cancel() in place of the real call
		assertTrue(shadowOf(confirm).wasCancelled());

		JsResult dismissed = new JsResult(result -> {});
		web(launcher).getWebChromeClient().onJsConfirm(launcher.webView, "u", "sure?", dismissed);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(dismissed).wasCancelled());
	}

	@Test
	public void sslErrorCancelsTheLoad() {
		WebViewLauncher launcher = startMain();
		final boolean[] cancelled = new boolean[1];
		// The handler overrides only cancel and records the call; the test passes the SSL error
		// itself as null.
		web(launcher).getWebViewClient().onReceivedSslError(launcher.webView, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);
	}

	@Test
	public void fileRequestOpensChooserAndReturnsPick() {
		WebViewParams p = params(Environment.Domain.QA);
		p.setCSParams("UQ", "Nick", "dev", "V1", "o1", "o2", "o3", "o4", "o5", "13");
		WebViewLauncher launcher = start(p);
		final Uri[][] received = new Uri[1][];
		ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
			public void onReceiveValue(Uri[] value) {
				received[0] = value;
			}
		};
		Uri picked = Uri.parse("content://files/1");
		// Returning true tells the web view that the launcher will answer the callback; the
		// chooser it starts wraps an openable ACTION_GET_CONTENT intent in EXTRA_INTENT.
		assertTrue(web(launcher).getWebChromeClient().onShowFileChooser(launcher.webView, page, null));
		Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
		Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
		assertTrue(content.hasCategory(Intent.CATEGORY_OPENABLE));
		// The data Uri of an OK result reaches the page as a one-element array.
		shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] {picked}, received[0]);

		web(launcher).getWebChromeClient().onShowFileChooser(launcher.webView, page, null);
		// The earlier pick was still held in received, so reading null proves that a cancelled
		// chooser answers the page with null rather than leaving the callback unanswered.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(received[0]);
	}

	@Test
	public void closeBannerViewFinishesAndLifecycleEnds() {
		WebViewParams p = params(Environment.Domain.LIVE);
		p.setCloseParams();
		ActivityController<WebViewLauncher> controller = controller(p);
		// closeBannerView is called straight on the activity, and the remaining lifecycle steps
		// then run to check that teardown after finishing does not throw.
		controller.get().closeBannerView();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}
}
