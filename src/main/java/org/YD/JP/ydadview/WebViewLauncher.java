/*
 * Shows a web page inside a dimmed popup that is built entirely in code, for a caller that passes
 * a WebViewParams parcel under the extra "_param". onCreate creates the three image buttons,
 * imgLoad gives them bitmaps from assets, and initWeb picks a URL from the view type code,
 * configures the WebView and its clients, and assembles the view tree fullview > csLayout >
 * wvFrame > titleFrame/webView before setContentView shows it. The page talks back through
 * AndroidBridge, registered as "HybridApp", and its messages can close the popup, return a result
 * code or store today's date. viewTitle, viewClose and mViewType are set in initWeb and later read
 * by the page callbacks. The caller gets result code 1004 from the close or loading image and 2000
 * from a GameClose message.
 */
package org.YD.JP.ydadview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.YD.JP.ydadview.params.Environment;
import org.YD.JP.ydadview.params.WebViewParams;

public class WebViewLauncher extends Activity {

	/**
	 * dipToPixels treats the screen's short side as this many units, so a 1080 px short side gives
	 * 3 px per unit.
	 */
	private final static float DEFAULT_DIP_WINDOW_WIDTH = 360.0f;
	/**
	 * Request code sent with the file chooser intent in onShowFileChooser and matched again in
	 * onActivityResult.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Used as the button scale on screens denser than 2x, and as the forced density ratio for
	 * 1024x768 screens in getDIP.
	 */
	private final static float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;
	/**
	 * Gates the debug log lines; it is public and non-final, so it can be switched on at run time.
	 */
	public boolean LOG_DEBUG = false;

    /**
     * All of these are created in initWeb; fullview is the content root, csLayout is the dimmed
     * overlay, and wvFrame holds the title bar and the web view.
     */
    public RelativeLayout wvFrame = null, csLayout = null, Frameborder = null, fullview = null, titleFrame = null;
    public ImageView exBtn = null, prevBtn = null, loadingImg = null;
    public WebView webView = null;
	public ProgressBar  pb = null ;
	/**
	 * Set in initWeb as 91% (portrait) or 95% (landscape) of the width and 70% of the height; only
	 * wvOuterHeight feeds a layout, as the title and border width in the mid-density branch.
	 */
	private double wvOuterWidth = 0;
	private double wvOuterHeight = 0;
	
	/**
	 * Raw display size in pixels for the current rotation, filled by loadDeviceSize before initWeb
	 * reads it.
	 */
	private double width = 0;
	private double height = 0;
	
	// Request Params
	public String Url = null;
	/**
	 * Only view type "07" sets these from the params; for every other type both stay false, so the
	 * close button is hidden and the title frame is laid over the page.
	 */
	private boolean viewTitle = false, viewClose = false;
	/**
	 * The view type code from the params; it picks the URL and how shouldOverrideUrlLoading treats
	 * links.
	 */
	private String mViewType = "";
	
	/**
	 * Pending file chooser answer: set in onShowFileChooser, answered once in onActivityResult and
	 * then cleared.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * Preferences file "check", whose "toDay" key holds the date on which a type "01" popup was
	 * dismissed for the day.
	 */
	public SharedPreferences todayChk;
	
	public Context context = null;

	/**
	 * Only written to the log when onCreate runs.
	 */
	public static String versionName = "1.0.18";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CookieSyncManager.getInstance throws unless createInstance has run, and onResume,
		// onPause, onDestroy and onPageFinished all call it, so this must run first.
		CookieSyncManager.createInstance(this);
		Log.i("WebViewLauncher", "DView versionName : "+versionName);

		// The launching intent must carry extras holding a WebViewParams under "_param"; imgLoad
		// and initWeb use it without a null check.
		WebViewParams _param = getIntent().getExtras().getParcelable("_param");
		
		// The network check only logs; loading goes ahead either way.
		if(isNetworkAvailable()){
			Log.d("netWork",String.valueOf(isNetworkAvailable()));
		}

		// The buttons must exist before imgLoad sets their bitmaps and before initWeb gives them
		// layout params and adds them to the title frame.
		exBtn = new ImageView(this); 
		prevBtn = new ImageView(this); 
		loadingImg = new ImageView(this); 
		
		imgLoad(_param);
		initWeb(_param);
		
		// fullview stays null until initWeb has run, so this call must come after it.
		setContentView(fullview);
		
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    
       	// Clears FLAG_LAYOUT_IN_SCREEN; the full-screen look comes from the system UI flags set in
       	// onWindowFocusChanged instead.
       	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);  
	    
	    //닫기, 취소, 에러 등 팝업이 닫혀야 할때 종료
		exBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 1004 tells the caller the popup was closed by the user.
				setResult(1004);
				finish();
			}
		});
		//닫기, 취소, 에러 등 팝업이 닫혀야 할때 종료
		loadingImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the loading image while a page loads closes the popup in the same way as
				// the close button.
				setResult(1004);
				finish();
			}
		});
		
		prevBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back one page in the web view and does nothing when there is no history.
				if(webView.canGoBack()){
					webView.goBack();
				}
			}
        });


	}

    @JavascriptInterface
    public void closeBannerView(){
        finish();
    }

    /**
     * Message names a page may send through HybridApp.sendMessage; they are matched
     * case-sensitively.
     */
    public enum ActionList {
    	toDayChk, Close, GameClose;

        /**
         * valueOf throws for an unknown name or null, and both cases are caught and become null;
         * for example "close" gives null because the case differs from "Close".
         */
        public static ActionList fromString(String str) {
            ActionList action;
            try {
                action = valueOf(str);
            }catch (Exception e) {
                action = null;
            }
            return action;
        }
    }

    public class AndroidBridge {
        @JavascriptInterface
        public void sendMessage(final String msg) { // must be final
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	ActionList action = ActionList.fromString(msg);
                	// unknown messages are ignored
                	if (action == null) return;
                	switch(action)
                	{
					case GameClose:
						// Returns 2000 together with the launching intent, so the caller gets its
						// own extras back as the result data.
						setResult(2000, getIntent());
	                    finish();
						break;

                    case Close:
                        finish();
                        break;

                    case toDayChk:
		  	          	  
		  						// Stores today's date as yyyy-MM-dd under "toDay"; a later type
		  						// "01" launch on the same date closes itself in initWeb. commit
		  						// writes synchronously, so the value is on disk before finish.
		  						todayChk = getSharedPreferences("check", MODE_PRIVATE);
		  						SharedPreferences.Editor editor = todayChk.edit();
		  						SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy-MM-dd", Locale.KOREA );
		  						Date currentTime = new Date ( );
		  						String mTime = mSimpleDateFormat.format ( currentTime );
		  						editor.putString("toDay", mTime);
		  						editor.commit();
		  						finish();
                        break;

                        
					}

                }
            });
        }

        @JavascriptInterface
        public void copyToClipboard(String str){
            // 클립보드에 복사
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(str);
            Toast.makeText(getApplicationContext(), "클립보드에 복사되었습니다. : " + str, 2000).show();
        }
    }

	/**
	 * Scales a size by densityDpi/240, with fixed multipliers for some density ratios over 160; at
	 * 480 dpi the ratio is 3, so 20 becomes 46, and at 240 dpi 20 stays 20.
	 */
	public int getDIP(int s){

		int dp;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int pxWidth=metrics.widthPixels;
		int pxHeight = metrics.heightPixels;

		float scale =  (float) metrics.densityDpi/DisplayMetrics.DENSITY_HIGH;
		float scale_ori =  (float) metrics.densityDpi/DisplayMetrics.DENSITY_DEFAULT;
		// && binds tighter than ||, so a 1024x768 screen matches in either orientation. The forced
		// ratio of 1.5 matches none of the overrides below, which leaves s*scale.
		if(pxHeight ==1024 && pxWidth ==768 || pxWidth==1024 && pxHeight==768){
			scale_ori = DEFAULT_HDIP_DENSITY_SCALE;
		}

			dp =(int) (s*scale);
		if(scale_ori==2){
			dp=0*s;
		}
		if(scale_ori==3){
			dp=(int)(s*2.3);
		}
		if(scale_ori==3.5){
			dp=(int)(s*3.5);
		}
		return dp;
	}
	
	/**
	 * Converts a size to pixels relative to the short side of the screen, taken from the width in
	 * portrait and the height in landscape; for example 40 on a 1080 px short side gives
	 * 1080/360*40 = 120. The result is truncated.
	 */
	private int dipToPixels(float dip) {
		int rePixels = 0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int displayWidth = displayMetrics.widthPixels;
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			displayWidth = displayMetrics.heightPixels;
		}
		
		float pixelsPerDip = displayWidth/DEFAULT_DIP_WINDOW_WIDTH;
		
		rePixels = (int) ( pixelsPerDip * dip);
		if(LOG_DEBUG)
			Log.d("WebViewLauncher", "dipToPixels : [" + displayWidth + "] " + dip + " to " + (pixelsPerDip * dip));
		
		return rePixels; 
	}
	
	/**
	 * Loads the close, loading and back images from assets; the close and back names come from the
	 * params and the loading image is always "loading.png". An IOException on any open skips all
	 * decoding and leaves all three views without images.
	 */
	private void imgLoad(WebViewParams _param){		
		InputStream in_close = null, in_loading = null, in_prev = null ;
		
		try
		{
			
			in_close = getResources().getAssets().open(_param.getCloseImg());
			in_loading = getResources().getAssets().open("loading.png");
			in_prev = getResources().getAssets().open(_param.getPrevImg());
				//종료버튼
				Bitmap bit_close = BitmapFactory.decodeStream(in_close);
				//로딩 이미지
				Bitmap bit_loading = BitmapFactory.decodeStream(in_loading);
				//이전 버튼
				Bitmap bit_prev = BitmapFactory.decodeStream(in_prev);
				
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				
				// The scale is applied only when no close size is given. A ratio of 3.5 or more
				// (560 dpi and up) scales the buttons by 2.3, one above 2 scales them by 1.5, and
				// 2 or below leaves them unscaled; for example 480 dpi gives 3, so 1.5.
				if (_param.getCloseImgSize() == 0)
				{
					float scale_ori =  (float) metrics.densityDpi/DisplayMetrics.DENSITY_DEFAULT;
					if(scale_ori >=3.5){
						exBtn.setScaleX(2.3f);
						exBtn.setScaleY(2.3f);
						prevBtn.setScaleX(2.3f);
						prevBtn.setScaleY(2.3f);
					}
					else if(scale_ori>2){
						exBtn.setScaleX(DEFAULT_HDIP_DENSITY_SCALE);
						exBtn.setScaleY(DEFAULT_HDIP_DENSITY_SCALE);
						prevBtn.setScaleX(DEFAULT_HDIP_DENSITY_SCALE);
						prevBtn.setScaleY(DEFAULT_HDIP_DENSITY_SCALE);
					}
				}	
				
				//이미지 세팅
				exBtn.setImageBitmap(bit_close);
				loadingImg.setImageBitmap(bit_loading);
				prevBtn.setImageBitmap(bit_prev);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if(LOG_DEBUG)
				Log.d("Error", e.toString());
		}
		finally
		{
			try
			{
				in_close.close();
				in_loading.close();
				in_prev.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
	}
	
	private static boolean isSameHost(String url, String domain) {
		if (url == null || domain == null) return false;
		String host = Uri.parse(url).getHost();
		String expected = Uri.parse(domain).getHost();
		return host != null && expected != null && host.equalsIgnoreCase(expected);
	}

	/**
	 * Display.getWidth and getHeight give the size in pixels for the current rotation; initWeb
	 * uses them for every size-based layout choice.
	 */
	private void loadDeviceSize(){
		
						WindowManager wm = (WindowManager) getWindow().getContext().getSystemService(WINDOW_SERVICE);
						
						Display display = wm.getDefaultDisplay();
						
						height = display.getHeight();
						width = display.getWidth();
	}
		
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes on the chosen URI, or null when the user cancelled or no data came back, then
        // clears the callback so an old chooser is not answered twice.
        if(requestCode == FILECHOOSER_RESULTCODE) {

            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
    
    // webView 뒤로가기 작업
  	@Override
  	public void onBackPressed() {

  		// Steps back through the page history before closing the popup.
  		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
  	}

	//webView 초기화
	@SuppressLint("JavascriptInterface")
	public void initWeb(WebViewParams _param) {

		//디바이스 사이즈 구하는 함수
		loadDeviceSize();

		webView = new WebView(this);

		//웹뷰 프레임
		wvFrame = new RelativeLayout(this);
		
		//팝업 프레임
		csLayout = new RelativeLayout(this);
		//팝업 타이틀
		titleFrame = new RelativeLayout(this);
		//팝업 프레임
		fullview = new RelativeLayout(this);
		//테두리 프레임
		Frameborder = new RelativeLayout(this);
		
		pb = new ProgressBar(this);
		
		String url = null;
		
		// Environment turns the params' environment value into the board and CS domains used below
		// and in shouldOverrideUrlLoading.
		final Environment en = new Environment(_param.getEnv());

		mViewType = _param.getViewType();

		// Type "01" closes when today's date matches the stored dismiss date. finish only marks
		// the activity to close, so the URL below is still built and loaded.
		if(mViewType.equals("01")){

				todayChk = this.getSharedPreferences("check", MODE_PRIVATE);
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy-MM-dd", Locale.KOREA );
				Date currentTime = new Date ( );
				String mTime = mSimpleDateFormat.format ( currentTime );
				if(todayChk.getString("toDay", "").equals(mTime)){
					finish();
				}
				
				url = en.getDomain(Environment.DomainMarker.BOARD_DOMAIN);
				
				// Parameter values are concatenated without encoding, and a null getter result
				// shows up as the text "null".
				url+="/Type6/main/gameid/"+_param.getGameId();
		}
		else if(mViewType.equals("02")){
		
			url = en.getDomain(Environment.DomainMarker.BOARD_DOMAIN);
				
			url+="/replyboard/index/charactername/"+_param.getCharacterNm();
			
			url+="/name/"+_param.getUsrNick();

			url+="/sprite_index/"+_param.getSpriteIndex();
			
			url+="/character_index/"+_param.getCharacterIndex();
			
			url+="/server/"+_param.getServer();
			
			url+="/level/"+_param.getUsrLv();
						
			url+="/grade/"+_param.getCharacterGrade();

			// The pluscon segment is always 5.
			url+="/pluscon/"+5+"/";
		}
		//EventUrl 생성
		else if(mViewType.equals("03")){

			// The query string is started with "?", so the event URL from the params is expected
			// to carry no query of its own.
			url = _param.getEventUrl();
			
			url+="?gameId="+_param.getGameId();
			url+="&uuid="+_param.getUuid();
			
			url+="&market="+_param.getMarket();
			url+="&device="+_param.getDevice();
			
			url+="&usrSeq="+_param.getUsrUnique();
			url+="&usrNm="+_param.getUsrNick();
			
			url+="&usrLv="+_param.getUsrLv();
			url+="&guildSeq="+_param.getGuildSeq();
			url+="&guildNm="+_param.getGuildNm();
			url+="&guildLv="+_param.getGuildLv();
			
			url+="&vipGrade="+_param.getVipGrade();
			url+="&vipPoint="+_param.getVipPoint();
		}
		else if(mViewType.equals("04")){
			
			url = en.getDomain(Environment.DomainMarker.BOARD_DOMAIN);
				
			url+="/attackboard/index/act_num/"+_param.getStageSeq();
			
			url+="/act_name/"+_param.getStageNm();
			
			url+="/server/"+_param.getServer();
			
			url+="/name/"+_param.getUsrNick();

			url+="/level/"+_param.getUsrLv();
			
			url+="/stageImgCd/"+_param.getStageImgCd();
		}
		else if(mViewType.equals("05")){
			
			url = en.getDomain(Environment.DomainMarker.BOARD_DOMAIN);
				
			url+="/schoolboard/index/school_num/"+_param.getGuildSeq();
			
			url+="/school_name/"+_param.getGuildNm();
			
			url+="/server/"+_param.getServer();
			
			url+="/name/"+_param.getUsrNick();
			
			url+="/level/"+_param.getUsrLv();
			
			url+="/school_lv/"+_param.getGuildLv();
			
			url+="/school_rank/"+_param.getGuildRank();
			
			url+="/uuid/"+_param.getUuid();
			url+="/char_index/"+_param.getCharacterIndex();
			url+="/grade/"+_param.getUsrGrade();
			url+="/sprite_index/"+_param.getSpriteIndex();
			url+="/unique/"+_param.getUsrUnique();
		}
		else if(mViewType.equals("06")){

			url = en.getDomain(Environment.DomainMarker.BOARD_DOMAIN);
			
			url+="/close/main/gameid/"+_param.getGameId();
		}
		else if(mViewType.equals("11")){
			//Notice
			url = en.getDomain(Environment.DomainMarker.CS_DOMAIN);
			
			// Types 11 to 14 send the same query and differ only in the path; user_mail is always
			// empty and the nickname is sent both as user_name and as nickname.
			url+="/gamesvc2/notice/list?";
			url+="user_app_id="+_param.getUsrUnique();
			url+="&user_mail=";
			url+="&user_name="+_param.getUsrNick();
			url+="&device_info="+_param.getDeviceInfo();
			url+="&market="+_param.getMarket();
			url+="&server="+_param.getServer();
			url+="&nickname="+_param.getUsrNick();
			url+="&opt1="+_param.getOpt1();
			url+="&opt2="+_param.getOpt2();
			url+="&opt3="+_param.getOpt3();
			url+="&opt4="+_param.getOpt4();
			url+="&opt5="+_param.getOpt5();
			url+="&vipGrade="+_param.getVipGrade();
		}
		else if(mViewType.equals("12")){
			//FAQ
			url = en.getDomain(Environment.DomainMarker.CS_DOMAIN);
			
			url+="/gamesvc2/faq/list?";
			url+="user_app_id="+_param.getUsrUnique();
			url+="&user_mail=";
			url+="&user_name="+_param.getUsrNick();
			url+="&device_info="+_param.getDeviceInfo();
			url+="&market="+_param.getMarket();
			url+="&server="+_param.getServer();
			url+="&nickname="+_param.getUsrNick();
			url+="&opt1="+_param.getOpt1();
			url+="&opt2="+_param.getOpt2();
			url+="&opt3="+_param.getOpt3();
			url+="&opt4="+_param.getOpt4();
			url+="&opt5="+_param.getOpt5();
			url+="&vipGrade="+_param.getVipGrade();
		}
		else if(mViewType.equals("13")){
			//Question
			url = en.getDomain(Environment.DomainMarker.CS_DOMAIN);
			
			url+="/gamesvc2/cs?";
			url+="user_app_id="+_param.getUsrUnique();
			url+="&user_mail=";
			url+="&user_name="+_param.getUsrNick();
			url+="&device_info="+_param.getDeviceInfo();
			url+="&market="+_param.getMarket();
			url+="&server="+_param.getServer();
			url+="&nickname="+_param.getUsrNick();
			url+="&opt1="+_param.getOpt1();
			url+="&opt2="+_param.getOpt2();
			url+="&opt3="+_param.getOpt3();
			url+="&opt4="+_param.getOpt4();
			url+="&opt5="+_param.getOpt5();
			url+="&vipGrade="+_param.getVipGrade();
		}
		else if(mViewType.equals("14")){
			//Policy
			url = en.getDomain(Environment.DomainMarker.CS_DOMAIN);
			
			url+="/gamesvc2/policy?";
			url+="user_app_id="+_param.getUsrUnique();
			url+="&user_mail=";
			url+="&user_name="+_param.getUsrNick();
			url+="&device_info="+_param.getDeviceInfo();
			url+="&market="+_param.getMarket();
			url+="&server="+_param.getServer();
			url+="&nickname="+_param.getUsrNick();
			url+="&opt1="+_param.getOpt1();
			url+="&opt2="+_param.getOpt2();
			url+="&opt3="+_param.getOpt3();
			url+="&opt4="+_param.getOpt4();
			url+="&opt5="+_param.getOpt5();
			url+="&vipGrade="+_param.getVipGrade();
		}
		else if(mViewType.equals("15")){
			//Main
			url = "file:///android_asset/main.html";
		}
		else if(mViewType.equals("07")){

			// Type "07" takes its URL directly from the params and is the only type that turns on
			// the title bar and close button.
			url = _param.getServiceUrl();

			viewTitle = _param.getViewTitle();
			viewClose = _param.getViewClose();

		}
		else {
			url = "file:///android_asset/main.html";
		}
		
		webView.setWebViewClient(new WebViewClient()
        { 
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load with no prompt to the user.
				handler.cancel();            
			}
			
			@Override
   			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors are only logged; the popup stays open over whatever the web view shows.
				if(errorCode == WebViewClient.ERROR_HOST_LOOKUP)
				{
					Log.e("error", "ERROR_FILE_NOT_FOUND" + errorCode);
				}if(errorCode == WebViewClient.ERROR_FILE_NOT_FOUND){
					Log.e("error", "ERROR_FILE_NOT_FOUND" + errorCode);
				}
				Log.e("error", "onReceivedError" + errorCode);
				Log.e("error code:", "" + errorCode);
				super.onReceivedError(view, errorCode, description, failingUrl);
   			}
			
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url){
            
				boolean mail = url.startsWith("mailto:");
				boolean tel = url.startsWith("tel:");
				
			    if (!mail && !tel) { 
			    	if(!mViewType.equals("07")){
			    		boolean appHost = isSameHost(url, en.getDomain(Environment.DomainMarker.CS_DOMAIN))
			    				|| isSameHost(url, en.getDomain(Environment.DomainMarker.BOARD_DOMAIN));
			    		// indexOf(...) <= 0 holds when the event host is absent (-1) or at index
			    		// 0; for example a CS-host URL ending in /gamesvc2/faq/list stays inside
			    		// the web view.
			    		if(appHost && url.indexOf("gamesvc") >= 0 && url.indexOf("event.gamesvc.example") <= 0){
														view.loadUrl(url);
			    		}else{
					        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					        if (myIntent != null) 
							{
								try {
									if(Url != null) {
										view.loadUrl(url);
									}else{
										startActivity(myIntent);
									}
									// finish runs only if the load or startActivity did not throw;
									// when no app handles the link, the exception is swallowed and
									// the popup stays open.
									finish();

								} catch (ActivityNotFoundException e) {
					    	
								}
							}
			    		}
			    	}else{
						view.loadUrl(url);
					}

					return true;
			    }
			    
				return false;
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// The spinner and loading image cover the page while it loads, and tapping the
				// image closes the popup.
				pb.setVisibility(View.VISIBLE);
				loadingImg.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		
			public void onPageFinished(WebView view, String url) {

				pb.setVisibility(View.GONE);
				loadingImg.setVisibility(View.GONE);
				// Swaps the translucent background set at the end of initWeb for white once a page
				// has loaded, and flushes cookies to storage.
				webView.setBackgroundColor(Color.WHITE);
				CookieSyncManager.getInstance().sync();

				// The back button shows only when close controls are on and there is history to go
				// back to.
				if(viewClose){
					if(webView.canGoBack()){
						prevBtn.setVisibility(View.VISIBLE);
					}else{
						prevBtn.setVisibility(View.GONE);
					}

				}else{
					prevBtn.setVisibility(View.GONE);
				}
        		super.onPageFinished(view, url);
			}
        });
        
        webView.setWebChromeClient(new WebChromeClient() {
            
            @Override
            public void onExceededDatabaseQuota(
                String url,
                String databaseIdentifier,
                long currentQuota,
                long estimatedSize,
                long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater)
            {
                super.onExceededDatabaseQuota(
                    url,
                    databaseIdentifier,
                    currentQuota,
                    estimatedSize,
                    totalUsedQuota,
                    quotaUpdater);
            }
            
            @Override    
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)   {       
                new AlertDialog.Builder(view.getContext())              
                    .setTitle("確認")                .setMessage(message)                    
                    .setPositiveButton("確認", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                    })              
                    .setCancelable(false)                
                    .create()               
                    .show();                return true;            
                }            
            @Override 
            public boolean onJsConfirm(WebView view, String url, String message,        final JsResult result) {        
                new AlertDialog.Builder(view.getContext())              
                    .setTitle("確認")                
                    .setMessage(message)                
                    .setPositiveButton("はい",new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {            
                                result.confirm();                    
                            }               
                    })                  
                    .setNegativeButton("いいえ",new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {                 
                                result.cancel();                
                            }               
                    })              
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                    })
                    .show();               
                return true;           
            }    

            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMessage = new ValueCallback<Uri>() {
                        public void onReceiveValue(Uri value) {
                            filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                        }
                };
                Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
                chooser.addCategory(Intent.CATEGORY_OPENABLE);
                chooser.setType("*/*");
                startActivityForResult(Intent.createChooser(chooser, null), FILECHOOSER_RESULTCODE);
                return true;
            }
        });

       // Url takes effect here, after the clients are set up and before the load starts.
       url = (Url != null) ? Url : url;
       
		WebSettings cwebSetting = webView.getSettings();  
		cwebSetting.setPluginState(WebSettings.PluginState.ON);
		cwebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
	    cwebSetting.setJavaScriptEnabled(true);
        cwebSetting.setJavaScriptCanOpenWindowsAutomatically(true);                
        cwebSetting.setBuiltInZoomControls(true);               //지원 줌 사용
        cwebSetting.setSupportZoom(true);               //줌 설정
        cwebSetting.setUseWideViewPort(true);               //html의 viewport메타태그가 설정된 것에 따름
		cwebSetting.setLoadWithOverviewMode(true);

		// Portrait screens use 91% of the width, landscape 95%, and both use 70% of the height.
		if(width<height)
		{

			wvOuterWidth = (width * 0.91);
			wvOuterHeight = (height * 0.7);
		}else{

			wvOuterWidth = (width * 0.95);
			wvOuterHeight = (height * 0.7);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Rebuilds a dpi value from the density factor; a density of 2.0 gives 320.
		int densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ 
			// On API 21 and up, http content inside an https page is blocked.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); 
		}

		// A 1 percent initial scale together with a wide viewport and overview mode lets the
		// page's own viewport decide the starting zoom.
		webView.setInitialScale(1);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);

		// Pages call HybridApp.sendMessage("Close") and similar; the annotation suppression is for
		// this call.
		webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

		if(LOG_DEBUG)
			Log.d("WebViewLauncher", "Webview LoadUrl : " + url);
		webView.loadUrl(url);

		RelativeLayout.LayoutParams lpParent = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


		RelativeLayout.LayoutParams lpwv = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams lpPB = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams lpFull = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		lpParent.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout.LayoutParams lpwvParent;
		RelativeLayout.LayoutParams lpTitle;
		RelativeLayout.LayoutParams lpFrameborder;

		// With a title, the frame is full width. Without one, small portrait (<600x<1000 px),
		// small landscape (<1000x<600 px) and dense screens are full width, and other screens
		// under 300 dpi get an 80% box; for example 1280x800 at 213 dpi gives a 1024x640 box.
		if(viewTitle) {

			lpwvParent= new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			lpTitle = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dipToPixels(_param.getTitleHeight()));

			lpFrameborder = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);

		}else {


			if ((int) width < 600 && (int) height < 1000) {
				lpwvParent = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpTitle = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpFrameborder = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);

			} else if ((int) width < 1000 && (int) height < 600) {
				lpwvParent = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpTitle = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpFrameborder = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);


			} else if (densityDpi < 300) {

				lpwvParent = new RelativeLayout.LayoutParams(
						(int) width * 80 / 100, (int) height * 80 / 100);

				lpTitle = new RelativeLayout.LayoutParams(
						(int) wvOuterHeight, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpFrameborder = new RelativeLayout.LayoutParams(
						(int) wvOuterHeight, 1);

			} else {
				lpwvParent = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpTitle = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				lpFrameborder = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
			}
		}

		RelativeLayout.LayoutParams lpBt;

		// A positive close size from the params fixes both button sides in pixels through
		// dipToPixels; otherwise the button wraps its bitmap.
		if (_param.getCloseImgSize() > 0)
		{
			lpBt = new RelativeLayout.LayoutParams(
					dipToPixels(_param.getCloseImgSize()), dipToPixels(_param.getCloseImgSize()));

		}
		else
		{
			lpBt = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}


		RelativeLayout.LayoutParams lpLoading = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams lpTitleText = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams lpPrev = new RelativeLayout.LayoutParams(
				dipToPixels(_param.getCloseImgSize()), dipToPixels(_param.getCloseImgSize()));


		fullview.setLayoutParams(lpFull);

		// The IDs let the BELOW rules point at the title frame and the border; they only have to
		// be distinct within this layout.
		int TITLE_ID = 101;
		int WEBVIEW_ID = 100;
		int FRAMEBORDER_ID = 102;

		titleFrame.setId(TITLE_ID);
		wvFrame.setId(WEBVIEW_ID);
		Frameborder.setId(FRAMEBORDER_ID);

		lpTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);

		lpBt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpBt.addRule(RelativeLayout.CENTER_VERTICAL);


		lpPrev.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpPrev.addRule(RelativeLayout.CENTER_VERTICAL);


		// With no close size, screens denser than 2x get getDIP margins, exactly 160 dpi gets
		// fixed negative margins that push the buttons past the frame's top corners, and anything
		// in between gets none.
		if (_param.getCloseImgSize() == 0) {
			float scale_ori = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;

			if (scale_ori > 2) {
				lpBt.setMargins(0, getDIP(20), getDIP(10), 0);
				lpPrev.setMargins(getDIP(10), getDIP(20), 0, 0);
			} else if (scale_ori == 1) {
				lpBt.setMargins(0, -50, -25, 0);
				lpPrev.setMargins(-25, -50, 0, 0);
			}
		}else{
			// Centers the buttons in the title bar; a title height of 50 and button size of 30 on
			// a 1080 px short side give (150 - 90) / 2 = 30 px.
			int margin_size = (dipToPixels(_param.getTitleHeight()) - dipToPixels(_param.getCloseImgSize())) / 2 ;
			lpBt.setMargins(0, 0, margin_size, 0);
			lpPrev.setMargins(margin_size, 0, 0, 0);
		}

		lpLoading.addRule(RelativeLayout.CENTER_IN_PARENT);

		lpTitleText.addRule(RelativeLayout.CENTER_IN_PARENT);
		lpTitleText.addRule(RelativeLayout.CENTER_VERTICAL);


		lpwvParent.addRule(RelativeLayout.BELOW, FRAMEBORDER_ID);
		lpwvParent.addRule(RelativeLayout.CENTER_HORIZONTAL);



		// Without a title, the web view fills the frame from the top and the title frame, added
		// after it, is drawn on top of the page.
		if(!viewTitle) {
			lpwv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}else{
			lpwv.addRule(RelativeLayout.BELOW, TITLE_ID);
		}
		lpwv.addRule(RelativeLayout.CENTER_HORIZONTAL);


		lpFrameborder.addRule(RelativeLayout.BELOW, TITLE_ID);
		lpFrameborder.addRule(RelativeLayout.CENTER_HORIZONTAL);



		lpPB.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Puts the spinner 100 px below the middle of the screen; a 1920 px high display gives a
		// 1060 px top margin.
		int margin_top_pb = (int) height / 2 + 100;

		lpPB.setMargins(0, margin_top_pb, 0, 0);

		pb.setMinimumHeight(100);
		pb.setMinimumWidth(100);

		//타이틀 텍스트 세팅 및 설정
		TextView txtTitle = new TextView(this);
		txtTitle.setLayoutParams(lpTitleText);
		txtTitle.setBackgroundColor(Color.TRANSPARENT);
		txtTitle.setIncludeFontPadding (false);


		// The title text is styled only when it is non-empty; Color.parseColor throws
		// IllegalArgumentException for a color string it cannot parse.
		if (!_param.getTitleText().equals("")) {
			txtTitle.setText(_param.getTitleText());
			txtTitle.setTextColor(Color.parseColor(_param.getTitleTextColor()));
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _param.getTitleSize());
			txtTitle.setTypeface(null, Typeface.BOLD);
		}

		csLayout.setLayoutParams(lpParent);
		titleFrame.setLayoutParams(lpTitle);
		prevBtn.setLayoutParams(lpPrev);
		// Hidden until onPageFinished finds history to go back to.
		prevBtn.setVisibility(View.GONE);
		exBtn.setLayoutParams(lpBt);

		if(!viewClose){
			exBtn.setVisibility(View.GONE);
		}

		loadingImg.setLayoutParams(lpLoading);
		wvFrame.setLayoutParams(lpwvParent);
		webView.setLayoutParams(lpwv);
		pb.setLayoutParams(lpPB);
		Frameborder.setLayoutParams(lpFrameborder);
		GradientDrawable gd;

		//타이틀 백그라운드 색 설정

		if(!viewTitle || _param.getTitleSColor().equals("")) {
			titleFrame.setBackgroundColor(Color.TRANSPARENT);

		}
		 else {
			if (!_param.getTitleSColor().equals("") && !_param.getTitleEColor().equals("")) {
				int[] colors = {Color.parseColor(_param.getTitleSColor()), Color.parseColor(_param.getTitleEColor())};
				gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				gd.setCornerRadius(0f);

				titleFrame.setBackground(gd);
			} else {
				titleFrame.setBackgroundColor(Color.parseColor(_param.getTitleSColor()));
			}
		}

		// Black at alpha 100 of 255 dims whatever is behind the popup.
		csLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
		
		titleFrame.addView(prevBtn);
		titleFrame.addView(exBtn);
		titleFrame.addView(txtTitle);

		// Children are drawn in the order they are added, so this order decides whether the title
		// frame sits above or below the page.
		if(viewTitle) {
			wvFrame.addView(titleFrame);
			wvFrame.addView(webView);
		}else{
			wvFrame.addView(webView);
			wvFrame.addView(titleFrame);
		}

		csLayout.addView(wvFrame);
		csLayout.addView(loadingImg);
		csLayout.addView(pb);
		
		fullview.addView(csLayout);

		// The translucent background shows until the first page finishes and onPageFinished sets
		// it to white.
		webView.setBackgroundColor(Color.argb(100, 0, 0, 0));
	}

	protected void onResume() {
		// Cookie syncing runs only while the activity is in the foreground and is stopped again in
		// onPause and onDestroy.
		CookieSyncManager.getInstance().startSync();
		super.onResume();
		if(LOG_DEBUG)
			Log.d("Activity", "onResume()");
	}

	protected void onPause() {
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
		if(LOG_DEBUG)
			Log.d("Activity", "onPause()");
	}

	protected void onDestroy() {
		// Views are detached from the tree before destroy, so the web view is no longer attached
		// when it is torn down.
		webView.clearHistory();
		webView.clearView();
		fullview.removeAllViews();
		fullview.removeAllViewsInLayout();
		webView.destroy();
		CookieSyncManager.getInstance().stopSync();
		super.onDestroy();
		if(LOG_DEBUG)
			Log.d("Activity", "onDestroy()");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Called only for configuration changes the manifest says this activity handles; other
		// changes recreate the activity and run initWeb again.
		super.onConfigurationChanged(newConfig);
	}

		
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // The network info is null when no network is active, and connectivity is checked only
        // when it is present.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        //if no network is available networkInfo will be null
        //otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key with history is used up here; otherwise super passes it on, and it ends in
        // onBackPressed, which closes the popup.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
		return super.onKeyDown(keyCode,event);
    }

    //Full Screen 설정을 위한 함수
	@Override 
	public void onWindowFocusChanged(boolean hasFocus)  { 
		super.onWindowFocusChanged(hasFocus); 
		// The immersive flags are set again each time focus returns, because dialogs and system
		// bars can clear them.
		if (hasFocus) getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
				View.SYSTEM_UI_FLAG_FULLSCREEN|
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); 
	} 
		
}
