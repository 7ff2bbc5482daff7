package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvino.utils.Utils;

/**
 * The TextView of the list rows, in the app's regular typeface.
 */
public class CTextView extends TextView {

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Utils.getNormal(context));
    }
}
