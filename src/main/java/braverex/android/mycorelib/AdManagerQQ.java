/*
 * Rotates network banners in one horizontal slot using fixed ids, with no house banner page. The
 * constructor sizes a 320 dp slot, reads the locale and calls startAdNetwork. In a Japanese locale
 * a Timer posts to AdHandler every CHANGE_TIME ms, moving state from ADNONE to AdLantis and then
 * alternating AdMob and AdLantis, while loadCountAds preloads AdMob during the first ten seconds;
 * elsewhere AdMob is shown once. Each start method creates its view once, adds it once through a
 * flgFirst flag, shows only that view and fades it in. onDetachedFromWindow stops the timer and
 * destroys AdMaker and AdMob.
 */
package braverex.android.mycorelib;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jp.Adlantis.Android.AdlantisView;
import jp.co.nobot.libAdMaker.AdMakerListener;
import jp.co.nobot.libAdMaker.libAdMaker;

public class AdManagerQQ extends LinearLayout {
		private final int WC = (LinearLayout.LayoutParams.WRAP_CONTENT);
    	private libAdMaker	AdMaker;
    	private AdlantisView AdLantis;
    	private AdView	AdMob;	
    	private TimerTask AdTask;
		private WebView myAd;
        private Timer timer;
        public Boolean flgMyad = false;
        public Boolean flgNetWorkad = false;
        /**
         * These three flgFirst flags let a view created early, as loadAdMob does, still be added
         * on its first show, and keep later shows from adding it again.
         */
        public Boolean flgFirstAdMob = true;
        public Boolean flgFirstAdLantis = true;
        public Boolean flgFirstAdMaker = true;
        public final int ADNONE = -1;
        public final int ADMAKER = 1;
        public final int ADLANTIS = 2;
        public final int ADMOB = 3;
        public final int MYAD_TIME = 8000;
        public final int CHANGE_TIME = 10000;
        private int state = ADLANTIS;
        private Boolean isJapan = true;
        /**
         * Non-null while the preload countdown runs.
         */
        private CountDownTimer loadAdCountDown = null;
        /**
         * Slot width in pixels for 320 dp, for example 960 at density 3.0; set in the constructor
         * before any view is added.
         */
        private int width;
        
        private final String admakerSite = "0000";
        private final String admakerZone = "0000";
        private final String admakerUrl = "http://images.ad-maker.info/apps/YOUR_ADMAKER_APP_ID.html";
        private final String admobUnitID = "YOUR_ADMOB_UNIT_ID";
	    private Context c;
	    
    public AdManagerQQ(Context context,AttributeSet attrs){
        super(context,attrs);
		c = context;
	    width = (int)(320 * c.getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Starting at ADNONE makes the first tick show AdLantis.
		state = ADNONE;

		if(Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)){
			isJapan = true;
		}else{
			isJapan = false;
		} 
        // Starts the rotation during construction, before the view is attached.
        startAdNetwork();
    }

    //----------------------------------------------------------------------------------------
    @Override
    protected void onFinishInflate() {
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
    /**
     * Uses the same width thresholds as AdManager.admobSize, though startAdMob here always
     * requests AdSize.BANNER.
     */
    public static AdSize admobSize(Context c){
    	AdSize adSize = AdSize.BANNER;
    	DisplayMetrics	metrics = new DisplayMetrics();
    	WindowManager	wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
    	Display d = wm.getDefaultDisplay();
    	d.getMetrics(metrics);
    	if (metrics.widthPixels >= 728 * metrics.density) {  //728dp
    		adSize = AdSize.IAB_LEADERBOARD;
        } else if (metrics.widthPixels >= 468 * metrics.density) {  //468dp
        	adSize = AdSize.IAB_BANNER;
        }
		return adSize; 
    }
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
    	// timer is set together with AdTask, so both are non-null together; outside Japan neither
    	// exists and only the destroy calls run.
    	if(AdTask != null){
        	AdTask.cancel();
        	timer.cancel();
    	}
		if(AdMaker != null){
			AdMaker.destroy();
		}
		if(AdMob != null){
			AdMob.destroy();
		}
    }
    //----------------------------------------------------------------------------------------
    private void startAdMaker(){
    	// Unlike AdManager, creation does not add AdMaker; the flag below adds it on the first
    	// show.
    	setAllAdViewVisibility(false);
        if(AdMaker == null){
        	AdMaker = new libAdMaker(c);
            AdMaker.siteId = admakerSite;
            AdMaker.zoneId = admakerZone;
            AdMaker.setUrl(admakerUrl);
            AdMaker.start();
        	AdMaker.setAdMakerListener(new AdMakerListener(){
				@Override
				public void onReceiveAdMaker() {
				}
				@Override
				public void onFailedToReceiveAdMaker(String arg0) {
				}
		    });
        }
        if(flgFirstAdMaker){
        	addView(AdMaker, new ViewGroup.LayoutParams(width,WC));
        	flgFirstAdMaker = false;
        }
        setAdViewVisibility(ADMAKER);
        // Recording ADMAKER makes the next tick go to AdMob.
        state = ADMAKER;
        if(AdMaker != null){
            Anime.fadeInAnime(AdMaker,200,1.0f,1.0f);
        }
    }
    private void startAdLantis(){
    	setAllAdViewVisibility(false);
        if(AdLantis == null){
        	LayoutInflater layoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// The layout root must be an AdlantisView for this cast.
        	AdLantis = (AdlantisView)layoutInflater.inflate(R.layout.adlantis, null);
        }
        if(flgFirstAdLantis){
            addView(AdLantis, new ViewGroup.LayoutParams(width,WC));
            flgFirstAdLantis = false;
        }
        setAdViewVisibility(ADLANTIS);
        state = ADLANTIS;
        if(AdLantis != null){
            Anime.fadeInAnime(AdLantis,200,1.0f,1.0f);
        }
    }
    private void startAdMob(){
    	setAllAdViewVisibility(false);
        if(AdMob == null){
        	// The context is cast to Activity, so this view must be built with an Activity context
        	// or a ClassCastException is thrown.
        	AdMob = new AdView((Activity)c, AdSize.BANNER, admobUnitID);
    		AdRequest	adRequest = new AdRequest();
    		AdMob.loadAd(adRequest);
        }
        // If loadAdMob created AdMob earlier, it is not yet a child, so this flag still adds it
        // here.
        if(flgFirstAdMob){
            addView(AdMob, new ViewGroup.LayoutParams(width,WC));
            flgFirstAdMob = false;
        }
        setAdViewVisibility(ADMOB);
        state = ADMOB;
        if(AdMob != null){
            Anime.fadeInAnime(AdMob,200,1.0f,1.0f);
        }
    }
    /**
     * Creates and starts AdMaker without adding or showing it; a failed ad load switches the slot
     * to AdMob.
     */
    private void loadAdMaker(){
        if(AdMaker == null){
        	AdMaker = new libAdMaker(c);
            AdMaker.siteId = admakerSite;
            AdMaker.zoneId = admakerZone;
            AdMaker.setUrl(admakerUrl);
            AdMaker.start();
        	AdMaker.setAdMakerListener(new AdMakerListener(){
				@Override
				public void onReceiveAdMaker() {
				}
				@Override
				public void onFailedToReceiveAdMaker(String arg0) {
					startAdMob();
				}
		    });
        }
    }
    /**
     * Creates AdMob and requests an ad without adding it; the null check makes repeated calls do
     * nothing.
     */
    private void loadAdMob(){
        if(AdMob == null){
        	AdMob = new AdView((Activity)c, AdSize.BANNER, admobUnitID);
    		AdRequest	adRequest = new AdRequest();
    		AdMob.loadAd(adRequest);
        }
    }
    private void loadCountAds(){
		// Runs only in a Japanese locale and only when no countdown is active; onFinish clears the
		// field so another can start.
		if(loadAdCountDown  == null && isJapan){
	    	loadAdCountDown = new CountDownTimer(10000,1000){
	            @Override
	            public void onFinish() {
	            	loadAdCountDown = null;
	            }
	            @Override
	            public void onTick(long millisUntilFinished) {
	            	// preload AdMob once fewer than 6 seconds remain
	            	long _t = millisUntilFinished/1000;
	            	if(_t < 6){
	            		loadAdMob();
	            	}
	            }
	    	};
	    	loadAdCountDown.start();
		}
    }
    private void startAdNetwork(){
       	if(!flgNetWorkad){
       		flgNetWorkad = true;
        	if(isJapan){
    	        AdTask = new TimerTask(){
    	        	public void run() {
    	        		Message msg = new Message();
    			        msg.what = 0;
    	                AdHandler.sendMessage(msg);
    	        	}
    	        };
    	        timer = new Timer();
    	        // The first tick runs at once and shows AdLantis, then one follows every 10000 ms.
    	        timer.schedule(AdTask, 0,CHANGE_TIME);
    	        loadCountAds();
        	}else{
        		// Outside Japanese locales AdMob is shown once with no timer.
        		startAdMob();
        	}
    	}        
    }
    
	/**
	 * The TimerTask posts from the timer thread, and the view changes happen here on the handler's
	 * thread.
	 */
	Handler AdHandler = new Handler() {     
		@Override     
		public void handleMessage(Message msg) {
			// In Japan the rotation runs from ADNONE to AdLantis, then alternates AdMob and
			// AdLantis. ADMAKER also leads to AdMob.
			if(isJapan){
				if(state == ADNONE){
					startAdLantis();
				}else if(state == ADLANTIS){
					startAdMob();
				}else if(state == ADMAKER){
					startAdMob();
				}else if(state == ADMOB){
					startAdLantis();
				}   
			}else{
				startAdMob();
			}
			super.handleMessage(msg);
		}  
	};

	
    /**
     * Unlike AdManager, the view being shown is not null-checked, so callers must create it first,
     * as each start method does; ADNONE or any other value leaves all three hidden.
     */
    private void setAdViewVisibility(int _adType){
    	if(AdLantis != null){
    		AdLantis.setVisibility(View.GONE);
    	}
    	if(AdMaker != null){
    		AdMaker.setVisibility(View.GONE);
    	}
    	if(AdMob != null){
    		AdMob.setVisibility(View.GONE);
    	}
    	switch(_adType){
    	case ADMAKER:
            	AdMaker.setVisibility(View.VISIBLE);
    		break;
    	case ADLANTIS:
            	AdLantis.setVisibility(View.VISIBLE);
    		break;
    	case ADMOB:
           	AdMob.setVisibility(View.VISIBLE);
    		break;
    	}
    }

    /**
     * false hides every network view; myAd is hidden only when flgMyad is false.
     */
    private void setAllAdViewVisibility(boolean flg){
		if(flg){
	    	if(AdLantis != null){
	    		AdLantis.setVisibility(View.VISIBLE);
	    	}
	    	if(AdMaker != null){
	        	AdMaker.setVisibility(View.VISIBLE);
	    	}
        	if(AdMob != null){
        		AdMob.setVisibility(View.VISIBLE);
        	}
        	if(myAd != null){
        		myAd.setVisibility(View.VISIBLE);
        	}
		}else{
	    	if(AdLantis != null){
	    		AdLantis.setVisibility(View.GONE);
	    	}
	    	if(AdMaker != null){
	        	AdMaker.setVisibility(View.GONE);
			}
        	if(AdMob != null){
        		AdMob.setVisibility(View.GONE);
        	}
        	if(myAd != null && flgMyad == false){
        		myAd.setVisibility(View.GONE);
        	}
		}
    }
}
