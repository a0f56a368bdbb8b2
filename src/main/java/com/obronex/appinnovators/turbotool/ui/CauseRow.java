/*
 * A custom row view that inflates the cause_row layout into itself and keeps a reference to its
 * label. All three constructors run the same setup, so the row works whether it is built in code
 * or inflated from XML.
 */
package com.obronex.appinnovators.turbotool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.R;

public class CauseRow extends FrameLayout {

    private TextView mLabel;

    public CauseRow(Context context) {
        super(context);
        initRow(context);
    }

    public CauseRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRow(context);
    }

    public CauseRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRow(context);
    }

    /**
     * Passing this with attachToRoot true makes the inflated views children of this FrameLayout,
     * so the label lookup finds them.
     */
    private void initRow(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cause_row, this, true);
        mLabel = findViewById(R.id.cause_row_label);
    }
}
