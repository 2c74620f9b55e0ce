/*
 * Shows one ranked ball passed in through the Intent: its date and power as text, and a ball image
 * sized by the cube root of the power. A background executor fires every four seconds and posts to
 * a main-thread Handler that replays a fade on the ball; onPause stops it and onResume starts a
 * new one. Two buttons open a plain-text share chooser and a dialog that either submits the power
 * to an OpenFeint leaderboard or opens that leaderboard.
 */
package com.telnolor.android.genkidama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import braverex.android.mycorelib.UtilityOpenFeint;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RankBall extends Activity {
	
	/**
	 * Replaced by each startTimer call; onResume reads isShutdown to tell whether onPause has
	 * stopped it.
	 */
	private ScheduledExecutorService srv;
	
    //===OpenFeint===
    public static List<Achievement> achievements     = null;
    public static List<Leaderboard> leaderboards     = null;
    /**
     * Leaderboard id used by both dialog entries, so the submit and the open entry address the
     * same board.
     */
    public final String OF_LBID = "973026";
    //===OpenFeint===
	
	private String ballPower;
	private ImageView ivBall;
	
   	/** Called when the activity is first created. */
    @Override    
    public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		
		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// レイアウト設定
		setContentView(R.layout.rankball);
		
		// フルスクリーン	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Extras must hold "ball_power" as a decimal integer string and "ball_date"; with no
		// extras getExtras returns null and this line throws.
		Bundle extras = getIntent().getExtras(); 
		this.ballPower = extras.getString("ball_power"); 
		String ballDate  = extras.getString("ball_date"); 
		
		TextView tvDate  = (TextView)this.findViewById(R.id.tv_rankball_time);
		TextView tvPower = (TextView)this.findViewById(R.id.tv_rankball_power);
		tvDate.setText(ballDate);
		tvPower.setText(ballPower);
		
 		// 球表示
		int ballR = getBallR(new Integer(ballPower));
		// The decoded bitmap's own width and height are passed with the computed size twice, so
		// power 100 yields 40 for both.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
		bmp = Function.getResizeBmp(bmp, bmp.getWidth(), bmp.getHeight(), ballR, ballR);
		
		// 球の実効
		ivBall = (ImageView)this.findViewById(R.id.iv_rankball);
		ivBall.setImageBitmap(bmp);
		// The fade timer is started here, stopped in onPause and started again in onResume.
		this.startTimer(ivBall);
		
    	// シェア
    	Button btnShare = (Button)this.findViewById(R.id.btn_rankball_share);
    	btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareClick(ballPower);
			}
		});
    	
    	//===OpenFeint===
    	
		Button btnOpenFeint = (Button)this.findViewById(R.id.btn_rankball_openfeint);
		btnOpenFeint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenFeintDialog();
			}
		});
		
    	//=== OpenFeint===
	}
	
	// Open Feint Dialog
	protected void OpenFeintDialog(){
		//ダイアログで選択する項目を作成
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // itemsにListを設定。インデックスで管理されるので、機能のインデックスと合わせる
        //スコア更新
        String high = " : " + Long.parseLong(this.ballPower );
        // Parsing through Long normalizes the listed score, e.g. a power of "0042" is shown as " :
        // 42".
        String score = getString(R.string.open_feint_list_submit_leaderboards) + high;
        //ランキング表示
        CharSequence items[] = { score , 
        						 getString(R.string.open_feint_list_open_leaderboards) };
        // ダイアログ表示
        alertDialogBuilder.setTitle(
        		getString(R.string.open_feint_list_title));
        
        // The which index matches the items array: 0 is the submit entry and 1 the open entry, so
        // reordering the items means changing the switch too.
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
		        // どのボタン(アイテム)が押されたかは引数のwhichに設定される
		        switch (which) {
		        case 0:
		            UtilityOpenFeint.SubmitLeaderboard(getBaseContext(),
		            								   OF_LBID, 
		            								   Long.parseLong(ballPower ),
		            								   String.valueOf(Long.parseLong(ballPower )));
		        	break;
		        case 1:
		            UtilityOpenFeint.LoadLeaderboard(OF_LBID );
					break;
				default:
					break;
				}

			}
		});
        
        //閉じるボタンを設定
        alertDialogBuilder.setPositiveButton(
        		getString(R.string.open_feint_list_cancel), null);
        // ダイアログ表示
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
	}

    //===OpenFeint===
	
	/**
	 * 球の表示サイズを算出
	 * @param power
	 * @return int 半径(px)
	 */
	private int getBallR(int power){
		// power を球の体積とみなして半径を求め、14倍する
		double ballR = Math.pow(power / 3.14 * 3 / 4, 1/3.0) * 14;
		// Example: power 100 gives 100 / 3.14 * 3 / 4 ≈ 23.89, cube root ≈ 2.88, times 14 ≈ 40.3,
		// truncated to 40; power 0 gives 0, and a negative power makes Math.pow return NaN, which
		// the cast turns into 0.
		return (int)ballR;
	}
	
	private void shareClick(String power){

		String result = (String)this.getResources().getText(R.string.app_name) +
			"\n" + 
			(String)this.getResources().getText(R.string.game_text_power) +
			power +
			"\n\n" + 
			(String)this.getResources().getText(R.string.result_share_content);
					
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);	
		sharingIntent.setType("text/plain");	
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, result);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, (String)this.getResources().getText(R.string.result_share_subject));
	
		startActivity(Intent.createChooser(sharingIntent, (String)this.getResources().getText(R.string.result_share_text)));
	}
	
	/**
	 * フェードのアニメーションを開始する
	 * @param view
	 */
	private void logoAnime(View view) {
		//-- 表示
		view.setVisibility(View.VISIBLE);
		//-- アニメーション用意
		Animation anime = AnimationUtils.loadAnimation(this ,R.anim.fade_in_out);
		//-- アニメーションを開始
		view.setAnimation(anime);
	}
	
	/**
	 * The Handler binds to the calling thread, the main thread here, so the executor thread only
	 * schedules and logoAnime runs on the UI thread; the first run is immediate, then one every
	 * 4000 ms.
	 */
	private void startTimer(View v){
		final Handler handler = new Handler();
		final View view = v;
		
		 		// スレッドで処理
		srv = Executors.newSingleThreadScheduledExecutor();
				srv.scheduleAtFixedRate(new Runnable() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								logoAnime(view);
							}
						});
					}
				}, 0, 4000L, TimeUnit.MILLISECONDS);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After onCreate the timer is still running, so this check keeps the first resume from
		// starting a second executor.
		if(this.srv.isShutdown()){
			this.startTimer(ivBall);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// shutdownNow cancels the periodic task so no new fade is posted while the activity is
		// paused.
		this.srv.shutdownNow();
	}
}
