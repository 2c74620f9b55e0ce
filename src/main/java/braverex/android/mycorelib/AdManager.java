/*
 * Shows one banner slot that first loads a house banner page in a WebView and then, or instead,
 * rotates network ad views in the same horizontal layout. The constructors read five settings,
 * pick adType and call startMyAd or startAdNetwork. Page events from myAdViewClient start a
 * countdown that hands the slot to the networks. In a Japanese locale the networks rotate on a
 * Timer whose task posts to AdHandler every CHANGE_TIME ms, and AdHandler picks the house button,
 * AdLantis or AdMaker; elsewhere AdMaker is shown once. state, flgMyad and flgNetWorkad are shared
 * by these paths, and onDetachedFromWindow stops the timers and destroys AdMaker.
 */
package braverex.android.mycorelib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdSize;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.Adlantis.Android.AdlantisView;
import jp.co.nobot.libAdMaker.AdMakerListener;
import jp.co.nobot.libAdMaker.libAdMaker;

public class AdManager extends LinearLayout {
        public final String AdManagerVER = "1.0";
    	public final String PACKAGENAME = "com.telnolor.android.genkidama";
		/**
		 * Shared height for each child view; widths are set per view in pixels.
		 */
		private final int WC = (LinearLayout.LayoutParams.WRAP_CONTENT);
    	private libAdMaker	AdMaker;
    	private AdlantisView adlantis;
    	private TimerTask AdTask;
		private WebView myAd;
		private Button qq;
        private Timer timer;
        /**
         * True while the house banner is active: a touch opens myadBannerUrl only then, and
         * setAllAdViewVisibility(false) keeps the banner visible only then.
         */
        public Boolean flgMyad = false;
        /**
         * Set by the first startAdNetwork call, so the timer or AdMaker is started at most once
         * per view.
         */
        public Boolean flgNetWorkad = false;
        public final int ADMAKER = 1;
        public final int ADLANTIS = 2;
        public final int MYAD_TIME = 15000;
        public final int CHANGE_TIME = 10000;
        public final int ADTYPE_ALL = 0;
        public final int ADTYPE_MYAD = 1;
        public final int ADTYPE_NETWORK = 2;
        /**
         * One of ADTYPE_ALL, ADTYPE_MYAD or ADTYPE_NETWORK, chosen in the attribute constructor;
         * the array constructor leaves it at ADTYPE_ALL, so there the countdown hands over to the
         * networks.
         */
        public int adType = 0;
        /**
         * Last view shown by the rotation: ADMAKER, ADLANTIS, or -1 for the house button or
         * nothing yet; AdHandler reads it to alternate.
         */
        private int state = ADLANTIS;
        private Boolean isJapan = true;
        /**
         * Non-null only while a countdown runs, which keeps startCountMyAd from starting a second
         * one.
         */
        private CountDownTimer myAdCountDown = null;
        private String admakerSite,admakerZone,admakerUrl;
        private String myadBanner,myadBannerUrl;
	    private Context c;
	    
    public AdManager(Context context,AttributeSet attrs){
        super(context,attrs);
    	String namespace = "http://schemas.android.com/apk/res/" + getClass().getPackage().getName();
    	namespace = "http://schemas.android.com/apk/res/" + PACKAGENAME;
		// Attributes are read under the namespace built from PACKAGENAME; with null attrs all five
		// values stay null and adType becomes ADTYPE_MYAD.
		if(attrs != null){
    		admakerSite = attrs.getAttributeValue(namespace, "admaker_site");
    		admakerZone = attrs.getAttributeValue(namespace, "admaker_zone");
    		admakerUrl  = attrs.getAttributeValue(namespace, "admaker_url");
    		
    		myadBanner		= attrs.getAttributeValue(namespace, "myad_banner");
    		myadBannerUrl	= attrs.getAttributeValue(namespace, "myad_banner_url");
		}
		c = context;
		// If all three AdMaker values are empty or missing, only the house ad is used. Otherwise, if
		// both banner values are empty or missing, only the networks are used. Any other mix keeps
		// ADTYPE_ALL.
		if(TextUtils.isEmpty(admakerSite) && TextUtils.isEmpty(admakerZone) && TextUtils.isEmpty(admakerUrl)){
			adType = ADTYPE_MYAD;
		}else if(TextUtils.isEmpty(myadBanner) && TextUtils.isEmpty(myadBannerUrl)){
			adType = ADTYPE_NETWORK;
		}
		// init runs before any view is started, so isJapan is set before startAdNetwork reads it.
		init();

		// Both ADTYPE_ALL and ADTYPE_MYAD begin with the house banner. The networks follow for
		// ADTYPE_ALL when the countdown ends, and for any type when the page fails to load.
		if(adType == ADTYPE_ALL || adType == ADTYPE_MYAD){
			startMyAd();
		}else if(adType == ADTYPE_NETWORK){
			startAdNetwork();
		}
    }
    /**
     * The array must hold at least five entries in the order site, zone, URL, banner, banner URL,
     * or an ArrayIndexOutOfBoundsException is thrown; with a null array all values stay null and
     * the house banner is still started.
     */
    public AdManager(Context context,String[] admakerConfig){
        super(context);
		if(admakerConfig != null){
    		admakerSite = admakerConfig[0];
    		admakerZone = admakerConfig[1];
    		admakerUrl  = admakerConfig[2];
    		myadBanner = admakerConfig[3];
    		myadBannerUrl = admakerConfig[4];
		}
		c = context;
		init();
		startMyAd();
    }

    private void init(){
		Log.w("AdManagerVER:",AdManagerVER);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// -1 makes the first AdHandler pick that is not the house button go to AdLantis, since
		// state differs from ADLANTIS.
		state = -1;

		// Locale.equals is exact: ja_JP and ja match, while en_US does not. Only matching locales
		// get the rotating timer.
		if(Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)){
			isJapan = true;
		}else{
			isJapan = false;
		} 
    }

    //----------------------------------------------------------------------------------------
    @Override
    protected void onFinishInflate() {
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
    	// Restarts AdMaker each time the window becomes visible again; before AdMaker exists
    	// nothing happens.
    	if(visibility == View.VISIBLE && AdMaker != null){
    		AdMaker.start();
    	}
        super.onWindowVisibilityChanged(visibility);
    }
    /**
     * Static, so it can be used without an instance; it reads the default display's full width,
     * not this view's width.
     */
    public static AdSize admobSize(Context c){
    	AdSize adSize = AdSize.BANNER;
    	DisplayMetrics	metrics = new DisplayMetrics();
    	WindowManager	wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
    	Display d = wm.getDefaultDisplay();
    	d.getMetrics(metrics);
    	// Widths are compared in dp scaled by density. For example, 1080 px at 3.0 is 360 dp,
    	// which gives BANNER. 1536 px at 2.0 is 768 dp, which gives IAB_LEADERBOARD.
    	if (metrics.widthPixels >= 728 * metrics.density) {  //728dp
    		adSize = AdSize.IAB_LEADERBOARD;
        } else if (metrics.widthPixels >= 468 * metrics.density) {  //468dp
        	adSize = AdSize.IAB_BANNER;
        }
		return adSize; 
    }
    /**
     * Returns the display's font scaling factor, which also follows the user's text-size setting.
     */
    public static float scaledDensity(Context c){
    	float scaledDensity = 1.0f;
    	DisplayMetrics	metrics = new DisplayMetrics();
    	WindowManager	wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
    	Display d = wm.getDefaultDisplay();
    	d.getMetrics(metrics);
		scaledDensity = metrics.scaledDensity;
		return scaledDensity; 
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Cancelling the task and its timer stops further rotation messages from reaching
    	// AdHandler and ends the timer's thread; cancelling the countdown keeps the networks from
    	// starting later.
    	if(AdTask != null){
        	// timer is assigned together with AdTask in startAdNetwork, so it is non-null here.
        	AdTask.cancel();
        	timer.cancel();
    	}
    	if(myAdCountDown != null){
    		myAdCountDown.cancel();
    	}
		if(AdMaker != null){
			AdMaker.destroy();
		}
    }
    //----------------------------------------------------------------------------------------
    private void startAdMaker(){
    	// Hides every network view and the house button first; the house banner stays if flgMyad
    	// is still true.
    	setAllAdViewVisibility(false);
        if(AdMaker == null){
            // A 320 dp wide slot in pixels, for example 640 px when density is 2.0. The view is
            // created once; later calls only change visibility.
            int width = (int)(320 * c.getResources().getDisplayMetrics().density);
        	AdMaker = new libAdMaker(c);
            addView(AdMaker, new ViewGroup.LayoutParams(width,WC));

            // These values may be null or empty when only some settings were supplied, and AdMaker
            // is still started with them.
            AdMaker.siteId = admakerSite;
            AdMaker.zoneId = admakerZone;
            AdMaker.setUrl(admakerUrl);
            AdMaker.start();
        	AdMaker.setAdMakerListener(new AdMakerListener(){
				@Override
				public void onReceiveAdMaker() {}
				@Override
				public void onFailedToReceiveAdMaker(String arg0) {}
		    });
        }
        // Shows only AdMaker and records it, so the next AdHandler tick switches to AdLantis
        // unless it picks the house button.
        setAdViewVisibility(ADMAKER);
        state = ADMAKER;
    }
	
    private void startAdLantis(){
    	setAllAdViewVisibility(false);
        if(adlantis == null){
        	LayoutInflater layoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// R.layout.adlantis must have an AdlantisView as its root or the cast fails; it is
        	// inflated without a parent and added once below.
        	adlantis = (AdlantisView)layoutInflater.inflate(R.layout.adlantis, null);
            int width = (int)(320 * c.getResources().getDisplayMetrics().density);
            addView(adlantis, new ViewGroup.LayoutParams(width,WC));
        }
        setAdViewVisibility(ADLANTIS);
        state = ADLANTIS;
    }
	
    private void startQQ(){
    	setAllAdViewVisibility(false);
        if(qq == null){
            int width = (int)(320 * c.getResources().getDisplayMetrics().density);
            // A plain Button whose background is the banner drawable; a click opens a store
            // listing through an ACTION_VIEW intent with a market URI.
            qq = new Button(c);
            qq.setBackgroundResource(R.drawable.banner);
            qq.setOnClickListener(new OnClickListener(){    
    			@Override
    			public void onClick(View v) {
    				Uri uri = Uri.parse("market://details?id=qqtsubasa.android.brain");
    				Intent it =new Intent(Intent.ACTION_VIEW,uri);
    				c.startActivity(it);
    			}});
            addView(qq, new ViewGroup.LayoutParams(width,WC));
        }
        // -1 is the visibility case for the house button, and storing it as state makes the next
        // pick that is not the button show AdLantis.
        setAdViewVisibility(-1);
        state = -1;
    }

    private void startMyAd(){
    	// A new WebView is made on each call; only the constructors call this, so there is one per
    	// AdManager.
    	myAd = new  WebView(c);
    	myAd.loadUrl(myadBanner);
    	myAd.setWebViewClient(new myAdViewClient());
    	// The listener returns true for every event, so the WebView never handles taps itself;
    	// only ACTION_DOWN while flgMyad is true opens myadBannerUrl.
    	myAd.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(flgMyad){
			    		Uri uri = Uri.parse(myadBannerUrl);
			    		Intent it = new Intent(Intent.ACTION_VIEW, uri);
			    		c.startActivity(it);
					}
				}
				return true;
			}});
		
        int width = (int)(320 * c.getResources().getDisplayMetrics().density);
        addView(myAd,new ViewGroup.LayoutParams(width,WC));
        // onPageFinished starts the countdown that later clears this flag.
        flgMyad = true;
    }
    private void startCountMyAd(){
		// onPageFinished can fire for each page loaded in the WebView, and this check keeps only
		// one countdown running.
		if(myAdCountDown  == null){
	    	// With MYAD_TIME at 15000 and a 1000 ms interval, the banner stays active for 15
	    	// seconds after the page that started the countdown.
	    	myAdCountDown = new CountDownTimer(MYAD_TIME,1000){
	            @Override
	            public void onFinish() {
	            	if(flgMyad){
		            	flgMyad = false;
			            Anime.fadeOutAnime(myAd,200,1.2f,1.2f);
		            	// Under ADTYPE_MYAD the flag is cleared and the banner faded out, but no
		            	// network is started.
		            	if(adType == ADTYPE_ALL){
		            		startAdNetwork();
		            	}
	            	}
	            	// Cleared so a later page load can start a new countdown.
	            	myAdCountDown = null;
	            }
	            @Override
	            public void onTick(long millisUntilFinished) {}
	    	};
	    	myAdCountDown.start();
		}
    }
    private void startAdNetwork(){
       	// Because of this flag, every later call, from the countdown or from a page error, does
       	// nothing.
       	if(!flgNetWorkad){
       		flgNetWorkad = true;
        	if(isJapan){
    	        // The task runs on the Timer's own thread, so it only posts a message and
    	        // AdHandler does the view work on the handler's thread.
    	        AdTask = new TimerTask(){
    	        	public void run() {
    	        		Message msg = new Message();
    			        msg.what = 0;
    	                AdHandler.sendMessage(msg);
    	        	}
    	        };
    	        timer = new Timer();
    	        // A delay of 0 gives the first pick at once, then one every CHANGE_TIME, 10000 ms.
    	        timer.schedule(AdTask, 0,CHANGE_TIME);
        	}else{
        		// Outside Japanese locales AdMaker is shown once and never rotated.
        		startAdMaker();
        	}
    	}        
    }
    //----------------------------------------------------------------------------------------
    private class myAdViewClient extends WebViewClient{
	    @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        // Loads the URL in the same WebView and returns true so no other app handles it.
	        view.loadUrl(url);  
	        return true;  
	    }  
		@Override
		public void onPageFinished(WebView webview, String url) {
			// Each finished page fades the banner in; the countdown starts only if none is
			// running.
			startCountMyAd();
    		Anime.fadeInAnime(myAd,250,1.1f,1.1f);
		}
		@Override
	    public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// On a load error the banner is hidden and the networks start whatever adType is, even
			// ADTYPE_MYAD.
			myAd.setVisibility(View.GONE);
			startAdNetwork();
	    }
	}
    //----------------------------------------------------------------------------------------
	Handler AdHandler = new Handler() {     
		@Override     
		public void handleMessage(Message msg) {
			// 30% chance of the house banner, otherwise alternate between AdLantis and AdMaker
			Random rand = new Random();
			// nextInt(100) gives 0 to 99, so values 0 to 29 pick the button. For example, 45 with
			// state ADMAKER shows AdLantis, and 45 with state ADLANTIS shows AdMaker.
			int _rand = rand.nextInt(100);
			if(_rand < 30){
				startQQ();
				if(qq != null){
		            Anime.fadeInAnime(qq,200,1.2f,1.2f);
				}
			}else if(state != ADLANTIS){
				startAdLantis();
				if(AdMaker != null){
		            Anime.fadeOutAnime(AdMaker,50,1.2f,1.2f);
				}
				if(adlantis  != null){
		            Anime.fadeInAnime(adlantis,200,1.2f,1.2f);
				}
			}else{
				startAdMaker();
				if(adlantis  != null){
		            Anime.fadeOutAnime(adlantis,50,1.2f,1.2f);
				}
				if(AdMaker != null){
		            Anime.fadeInAnime(AdMaker,200,1.2f,1.2f);
				}
			}   
			super.handleMessage(msg);
		}  
	};
	
	
    /**
     * Hides AdLantis, AdMaker and the button, then shows the one named by _adType; any other value
     * leaves all three hidden, and myAd is not touched.
     */
    private void setAdViewVisibility(int _adType){
    	if(adlantis != null){
    		adlantis.setVisibility(View.GONE);
    	}
    	if(AdMaker != null){
    		AdMaker.setVisibility(View.GONE);
    	}
    	if(qq != null){
    		qq.setVisibility(View.GONE);
    	}
    	switch(_adType){
    	case ADMAKER:
        	if(AdMaker != null){
            	AdMaker.setVisibility(View.VISIBLE);
        	}
    		break;
    	case ADLANTIS:
        	if(adlantis != null){
        		adlantis.setVisibility(View.VISIBLE);
        	}
    		break;
    	case -1:
        	if(qq != null){
        		qq.setVisibility(View.VISIBLE);
        	}
    		break;
    	}
    }

    /**
     * true shows every created view; false hides them all but leaves myAd visible while flgMyad is
     * true.
     */
    private void setAllAdViewVisibility(boolean flg){
		if(flg){
	    	if(adlantis != null){
	    		adlantis.setVisibility(View.VISIBLE);
	    	}
	    	if(AdMaker != null){
	        	AdMaker.setVisibility(View.VISIBLE);
	    	}
        	if(myAd != null){
        		myAd.setVisibility(View.VISIBLE);
        	}
        	if(qq != null){
        		qq.setVisibility(View.VISIBLE);
        	}
		}else{
	    	if(adlantis != null){
	    		adlantis.setVisibility(View.GONE);
	    	}
	    	if(AdMaker != null){
	        	AdMaker.setVisibility(View.GONE);
			}
        	if(qq != null){
        		qq.setVisibility(View.GONE);
        	}
        	if(myAd != null && flgMyad == false){
        		myAd.setVisibility(View.GONE);
        	}
		}
    }
}
