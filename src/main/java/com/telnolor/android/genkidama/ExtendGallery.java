/*
 * A Gallery that adds only the two-argument constructor, which the layout inflater calls when it
 * builds this view from XML.
 */
package com.telnolor.android.genkidama;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The tutorial's gallery, inflated from the help layout.
 */
public class ExtendGallery extends Gallery {

	public ExtendGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
