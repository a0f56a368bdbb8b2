/*
 * A home-screen row view that inflates home_card_row into itself. When it is created from XML
 * through the two-argument constructor, it fills its icon and label from the rowIcon and rowLabel
 * styleable attributes. The other constructors only inflate the layout and leave the views unset.
 */
package com.obronex.appinnovators.turbotool.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.obronex.appinnovators.turbotool.R;

public class HomeCardRow extends FrameLayout {

    private AppCompatImageView mIcon;
    private TextView mLabel;

    public HomeCardRow(Context context) {
        super(context);
        initRow(context);
    }

    public HomeCardRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRow(context);

        // Attributes are read after initRow so that the icon and label views they are applied to
        // already exist.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeCardRow, 0, 0);
        String label = typedArray.getString(R.styleable.HomeCardRow_rowLabel);

        mIcon = findViewById(R.id.home_card_row_icon);
        mLabel = findViewById(R.id.home_card_row_label);

        // If rowIcon is not set in XML, the icon falls back to icon_troubleshooting; a missing
        // rowLabel gives a null label, which the TextView shows as empty text.
        mIcon.setImageResource(typedArray.getResourceId(R.styleable.HomeCardRow_rowIcon, R.drawable.icon_troubleshooting));
        mLabel.setText(label);
        // The TypedArray must be recycled once its values are read, and nothing reads from it
        // after this point.
        typedArray.recycle();
    }

    public HomeCardRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRow(context);
    }

    /**
     * Attaching the inflated layout to this view lets the two-argument constructor find its child
     * views with findViewById.
     */
    private void initRow(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_card_row, this, true);
    }
}
