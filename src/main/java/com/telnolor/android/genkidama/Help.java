/*
 * Shows a full-screen, swipeable tutorial. An ExtendGallery is bound to an inner adapter that
 * builds one page per entry of two parallel resource arrays, an image and a caption, and reuses
 * inflated rows through a view-holder tag. A selection listener writes the current position into a
 * text view.
 */
package com.telnolor.android.genkidama;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

public class Help extends Activity {
    
    TextView mySelection;
    ExtendGallery myGallery;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The title feature must be requested before setContentView, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.help);

        mySelection = (TextView) findViewById(R.id.test);
        myGallery = (ExtendGallery) findViewById(R.id.helpGallery);
        ImageAdapter ia = new ImageAdapter(this);
        
        myGallery.setAdapter(ia);
        // Shows only the numeric position of the selected page.
        myGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mySelection.setText(" selected option: " + position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
                mySelection.setText("Nothing selected");
            }
            
        });
    }

    /**
     * Pairs each tutorial image with the caption at the same index; getCount uses the image array,
     * so both arrays must stay the same length.
     */
    public class ImageAdapter extends BaseAdapter {
        
    	private LayoutInflater mInflater;
    	
		private int[] myImageIds = {
            R.drawable.tutorial0,
            R.drawable.tutorial1,
            R.drawable.tutorial2,
            R.drawable.tutorial3,
            R.drawable.tutorial4 };
		
		private int[] myTextIds = {
			R.string.help_tv_00,
			R.string.help_tv_01,
			R.string.help_tv_02,
			R.string.help_tv_03,
			R.string.help_tv_04
	    };

        public ImageAdapter(Context c) {
            mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return myImageIds.length;
        }

        /**
         * Items are identified by position alone; getItem and getItemId both return it.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }
      
        /**
         * Caches the two child views in the row's tag so a recycled row skips findViewById.
         */
        private class ViewHolder {
        	TextView helpText;
        	ImageView helpImage;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
	        // Inflates a new row only when the gallery offers no view to reuse.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.help_item
	                    , null);
	            
	            viewHolder = new ViewHolder();
	            
	            viewHolder.helpText = (TextView) convertView
	                    .findViewById(R.id.tv_help_item);
	            viewHolder.helpImage = (ImageView) convertView
	                    .findViewById(R.id.iv_help_item);
	            convertView.setTag(viewHolder);
	            
	        } else {
	        	viewHolder = (ViewHolder) convertView.getTag();
	        }

	        viewHolder.helpText.setText(myTextIds[position]);
	        viewHolder.helpImage.setImageResource(myImageIds[position]);
	        viewHolder.helpImage.setScaleType(ScaleType.FIT_CENTER);
	        return convertView;
        }

		public void clear() {
		}

		public void remove(int position) {
		}
    }
}
