/*
 * Shows the details of one spare part that arrives as a parcelable argument. newInstance stores
 * the part in the argument bundle and onCreate reads it back into mSparePart. onCreateView fills
 * the number, description and comment fields and loads the part image by its file name, and
 * onResume logs a select-content analytics event for the part. Both onCreateView and onResume call
 * methods on mSparePart, so they depend on the fragment having been created with a part in its
 * arguments.
 */
package com.obronex.appinnovators.turbotool.fragments.spareparts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.SparePart;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

public class SparePartDetailFragment extends Fragment {

    /**
     * The same key is used by newInstance to write the part and by onCreate to read it, so the two
     * must stay in step.
     */
    private static final String SPARE_PART_KEY = "spare_part_key";
    private FirebaseAnalytics fbAnalytics;

    private SparePart mSparePart;

    public SparePartDetailFragment() {
    }

    /**
     * The part goes into the arguments rather than a field, so a fragment recreated by the
     * framework through the empty constructor still receives the same part.
     */
    public static SparePartDetailFragment newInstance(SparePart part){
        SparePartDetailFragment fragment = new SparePartDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(SPARE_PART_KEY, part);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The analytics instance is taken from the context here, which runs before onResume uses
        // it.
        fbAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mSparePart stays null, and the later calls on it in onCreateView and
        // onResume would throw.
        if (getArguments() != null) {
            mSparePart = getArguments().getParcelable(SPARE_PART_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_spare_part_detail, container, false);

        TextView partNumber = view.findViewById(R.id.number_content);
        partNumber.setText(mSparePart.getPartNumber());

        TextView description = view.findViewById(R.id.description_content);
        description.setText(mSparePart.getDescription());

        TextView comment = view.findViewById(R.id.comment_content);
        comment.setText(mSparePart.getComment());

        // The image address is a fixed prefix followed by the part's image file name. The vector
        // placeholder is shown until the download finishes, and it stays in place if the download
        // fails.
        ImageView sparePartImage = view.findViewById(R.id.spare_part_image);

        //loading image with Picasso library
        Picasso.with(getContext())
                .load("https://storage.example/images/spareparts/" + mSparePart.getImageFilename())
                .placeholder(VectorDrawableCompat
                        .create(getResources(), R.drawable.icon_spare_part_placeholder, null))
                .into(sparePartImage);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The event is built on every resume, so coming back to this screen from the back stack
        // logs the selection again. The part number becomes the item id, the description the item
        // name and the section the item category.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Spare Part");
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mSparePart.getSection());
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, mSparePart.getPartNumber());
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mSparePart.getDescription());
        fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);
    }
}
