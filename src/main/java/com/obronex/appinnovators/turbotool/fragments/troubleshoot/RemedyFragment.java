/*
 * Displays one Cause that arrives as a Parcelable argument: its cause text, remedy text and manual
 * reference, plus an optional drawable found by name. newInstance packs the cause, onCreate
 * unpacks it into mCause, and onCreateView reads it. onCreateView therefore needs onCreate to have
 * found the arguments, because it calls methods on mCause directly.
 */
package com.obronex.appinnovators.turbotool.fragments.troubleshoot;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.Cause;

public class RemedyFragment extends Fragment {

    private static final String CAUSE_KEY = "causekey";

    private Cause mCause;

    public static RemedyFragment newInstance(Cause cause) {
        RemedyFragment fragment = new RemedyFragment();
        Bundle args = new Bundle();
        args.putParcelable(CAUSE_KEY, cause);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCause = getArguments().getParcelable(CAUSE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_remedy, container, false);

        TextView causeView = v.findViewById(R.id.cause_content);
        causeView.setText(mCause.getCauseText());

        TextView remedyView = v.findViewById(R.id.remedy_content);
        remedyView.setText(mCause.getRemedy());
        ImageView remedyImageView = v.findViewById(R.id.remedy_image);
        // With no image name the view is set to GONE, so it takes no space, and the resource
        // lookup below is skipped.
        remedyImageView.setVisibility(mCause.getImgName() != null? View.VISIBLE:View.GONE);
        if (null != mCause.getImgName()) {
            Resources res= inflater.getContext().getResources();
            // getIdentifier resolves the drawable from its string name at runtime under the given
            // package. It returns 0 when no such drawable exists, and getDrawable then throws
            // Resources.NotFoundException.
            int resource = res.getIdentifier(mCause.getImgName(),"drawable",
                    "com.obronex.turbocorapp");
            Drawable drawable = res.getDrawable(resource);
            remedyImageView.setImageDrawable(drawable);
        }
        TextView manRefView = v.findViewById(R.id.manref_content);
        manRefView.setText(mCause.getManRef());
        return v;
    }
}
