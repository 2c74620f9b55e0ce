/*
 * Shows the saved power and date records from the "emp" table as a list, and lets the user open
 * one record or delete them all. onCreate sets up a full-screen window and calls setScreen.
 * setScreen opens a fresh DatabaseHelper, reads every row through readBoxDB, trims the table to
 * 100 rows and fills the list in reverse read order. The clear dialog's yes button calls clearBox
 * and then setScreen again, so the list is rebuilt from the database. The helper field is shared
 * by all the database methods and is closed in onDestroy.
 */
package com.telnolor.android.genkidama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import braverex.android.mycorelib.UtilityOpenFeint;

import java.util.ArrayList;
import java.util.List;

public class Rank extends Activity {

	/**
	 * Row count after trimming; clearBox uses it as the loop bound over showItemArray, so
	 * setScreen must set both together.
	 */
	private int itemNum;
	/**
	 * Holds the rows in reverse read order; the list adapter is built on this same list.
	 */
	private ArrayList<BoxStatus> showItemArray;
	
	private DatabaseHelper databaseHelper;
	
    public static List<Leaderboard> leaderboards = null;
    public static List<Achievement> achievements = null;

	// OpenFeint
	public final String OF_APP_NAME = "Genkidama";
	public final String OF_APP_KEY = "YOUR_OPENFEINT_APP_KEY";
	public final String OF_APP_SECRET = "YOUR_OPENFEINT_APP_SECRET";
	public final String OF_APP_ID = "YOUR_OPENFEINT_APP_ID";
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // no title the activity
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the activity content
        setContentView(R.layout.rank);

        // set full screen on the app
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setScreen();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Closes the helper opened by setScreen; setScreen runs in onCreate, so the field has been
    	// set by now.
    	this.databaseHelper.close();
    }

    private void setScreen() {
    	// データベースを取得し、書き込み権限を得る
        if(this.databaseHelper != null){
        	// Closing the previous helper before replacing it keeps only one open when setScreen
        	// runs again after a clear.
        	this.databaseHelper.close();
        }
        this.databaseHelper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
    	
        // 保存済みデータを読み込み、100件を超える古いものは削除する
		ArrayList<BoxStatus> itemArray = readBoxDB();
		itemNum = itemArray.size();
		// Removes rows from the front of the read order until 100 remain. For example, 103 rows
		// read means three passes: each deletes the entry at position 0 from the table and the
		// list, leaving itemNum at 100.
		while(itemNum > 100){
			this.databaseHelper.delete(db, itemArray.get(0).getPower(), itemArray.get(0).getDateTime());
			itemArray.remove(0);
			itemNum = itemArray.size();
		}
			
		// 新しい順に並べる
		showItemArray = new ArrayList<BoxStatus>();
		for(int i=0;i<itemNum;i++){
			// Index itemNum-i-1 walks backward: with 3 items, i = 0, 1, 2 takes positions 2, 1, 0.
			showItemArray.add(itemArray.get(itemNum-i-1));
		}
		
		// リストの中身を設定する
		ListView lvBox = (ListView)findViewById(R.id.listBox);
		BoxAdapter adapter = new BoxAdapter(this, R.layout.box_row, showItemArray);
		lvBox.setAdapter(adapter);

		// リストをクリックした時のイベントハンドラ
		lvBox.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//選択されたアイテムを取得します
				ListView listView = (ListView)parent;
				//BoxStatusクラスでキャストします
				BoxStatus boxItem = (BoxStatus)listView.getItemAtPosition(position);

				// Intentを生成。起動するアクティビティがわかっているので明示的にクラスを指定
				Intent intent = new Intent(Rank.this, RankBall.class);
				// 値を設定
				intent.putExtra("ball_power", boxItem.getPower());
				// RankBall gets the chosen row's power and datetime strings under these keys,
				// started with request code 3.
				intent.putExtra("ball_date", boxItem.getDateTime());
				
				// アクティビティの起動
				startActivityForResult(intent, 3);
			}
		});
		
		Button btnClear = (Button)findViewById(R.id.btn_clear);
		// With no rows the clear button is removed from the layout, though its listener is still
		// attached below.
		if(itemNum == 0){
			btnClear.setVisibility(Button.GONE);
		}
		
		btnClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is deleted until the user confirms in the dialog.
				showClearDialog();
			}
		});
		
		// OpenFeint の読み込み
		UtilityOpenFeint.LoadOpenFeint(this, OF_APP_NAME, OF_APP_KEY,
				OF_APP_SECRET, OF_APP_ID);		
    }
    
    // 全件削除の確認ダイアログを表示する
    public void showClearDialog(){
		// アラート表示
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.result_clear_title);
        alertDialogBuilder.setMessage(R.string.result_clear_text);
		
		// イエスボタンクリック処理
        alertDialogBuilder.setPositiveButton(R.string.result_clear_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// 削除処理
						clearBox();
						// clearBox runs first because it reads the current itemNum and
						// showItemArray. setScreen then rereads the emptied table so the list and
						// itemNum match it.
						setScreen();
					}
		});
		// ノーボタンクリック
        alertDialogBuilder.setNeutralButton(R.string.result_clear_no,
			new DialogInterface.OnClickListener() {
		            // The neutral button only closes the dialog.
		            public void onClick(DialogInterface dialog, int which) {
		            	// クリックイベントを捨てる
		            }
		});
        // 戻るキーなどで消せるようにする
        alertDialogBuilder.setCancelable(true);
		        
        // アラートダイアログ of alertDialogBuilder を作成
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
	}
    
    private void clearBox() {
    	// Deletes one row at a time, matching on each shown item's power and datetime.
    	for(int i=0; i<itemNum; i++){
    		// データベースを取得し、書き込み権限を得る
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
    		this.databaseHelper.delete(db, showItemArray.get(i).getPower(), showItemArray.get(i).getDateTime());
    	}
	}
    
    /**
     * One table row, held as the two strings read from the cursor.
     */
    class BoxStatus {
		private String power;
		private String datetime;
		
		public String getPower() {
			return power;
		}
		
		public void setPower(String power){
			this.power = power;
		}
		
		public String getDateTime() {
			return datetime;
		}
		
		public void setDateTime(String datetime){
			this.datetime = datetime;
		}
		
	}
    
    
	/**
	 * Maps each BoxStatus to a box_row view showing the icon, power and date.
	 */
	class BoxAdapter extends ArrayAdapter<BoxStatus> {
		private LayoutInflater inflater;
		private ArrayList<BoxStatus> items;

		public BoxAdapter(final Context context, final int textViewResourceId,
				final ArrayList<BoxStatus> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// 特定の行(position)のデータを得る
			View view = convertView;
			// Reuses a recycled row view when the list offers one and inflates a new row only when
			// it does not.
			if (view == null) {
				view = inflater.inflate(R.layout.box_row, null);
			}

			// 行(position)毎のデータを得る
			BoxStatus boxItem = items.get(position);
			if (boxItem != null) {
				// アイコン
				ImageView bmpIcon = (ImageView) view.findViewById(R.id.iv_icon);
				// The icon is decoded from the same resource on every getView call, for every row.
				Bitmap bmpFromRsrc = BitmapFactory.decodeResource(Rank.this.getResources(), R.drawable.ball_icon);
				bmpIcon.setImageBitmap(bmpFromRsrc);
				
				// パワー
				TextView tvName = (TextView) view.findViewById(R.id.tv_boxlist_power);
				// 日時
				TextView tvTitle = (TextView) view.findViewById(R.id.tv_boxlist_time);

				// Concatenating with "" turns a null column value into the text "null" instead of
				// failing.
				tvName.setText(""+ boxItem.getPower());
				tvTitle.setText(""+ boxItem.getDateTime());
			}

			return view;
		}
	}
    
    private ArrayList<BoxStatus> readBoxDB(){
    	// リスト
		ArrayList<BoxStatus> itemArray = new ArrayList<BoxStatus>();
		
		// データベースを取得し、読み込み権限を得る
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		// With no selection and no ordering, the query returns all rows. Column indexes 0 and 1
		// below follow this projection order.
		Cursor c = db.query("emp", new String[] {
				"power", "datetime"
		}, null, null, null, null, null);
		// For an empty table getCount is 0, so the loop never runs and an empty list is returned.
		c.moveToFirst();

		// リストに入れる
		for (int i = 0; i < c.getCount(); i++) {
			BoxStatus currentItem = new BoxStatus();
			// カラム
			currentItem.setPower(c.getString(0));
			currentItem.setDateTime(c.getString(1));
			// リスト
			itemArray.add(currentItem);
			// 進める
			c.moveToNext();
		}
		// 閉じる
	    c.close();
		
		return itemArray;
    }
}
