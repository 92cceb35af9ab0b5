/*
 * Shows a sort-order dialog whose four radio buttons map one-to-one onto the FilterState SORT_TYPE
 * constants. onAttach binds the host activity as the SortUpdateListener, onCreateDialog inflates
 * the layout and caches the buttons, and onActivityCreated fetches the shared FilterState and
 * checks the button for its current sort type. Pressing done writes the checked button's constant
 * back into FilterState.sortType, calls onUpdate and dismisses; cancelling leaves the state
 * unchanged.
 */
package com.yahoo.mobile.client.android.guide.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yahoo.mobile.client.android.guide.R;

public final class SortDialogFragment extends DialogFragment {

    /**
     * Implemented by the host activity; onUpdate runs after done has stored the new sort type.
     */
    public interface SortUpdateListener {

        void onUpdate();

    }

    private SortUpdateListener updateListener;
    private FilterState filters;
    private RadioButton recommendedButton;
    private RadioButton ratingButton;
    private RadioButton recencyButton;
    private RadioButton popularityButton;
    private RadioGroup sortGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.collection_dialog_sort, null);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.sort_by)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Returns -1 when nothing is checked. That matches no button id, so
                        // sortType keeps its old value while onUpdate still runs.
                        int selectedRadioButtonId = sortGroup.getCheckedRadioButtonId();

                        if (selectedRadioButtonId == recommendedButton.getId()) {
                            filters.sortType = FilterState.SORT_TYPE_DEFAULT;
                        } else if (selectedRadioButtonId == ratingButton.getId()) {
                            filters.sortType = FilterState.SORT_TYPE_RATING;
                        } else if (selectedRadioButtonId == recencyButton.getId()) {
                            filters.sortType = FilterState.SORT_TYPE_RECENCY;
                        } else if (selectedRadioButtonId == popularityButton.getId()) {
                            filters.sortType = FilterState.SORT_TYPE_POPULARITY;
                        }
                        updateListener.onUpdate();
                        SortDialogFragment.this.dismiss();
                    }
                }).setView(view)
                .create();

        // These views are assigned only here and onActivityCreated dereferences them, so
        // onCreateDialog must have run before it.
        recommendedButton = (RadioButton) view.findViewById(R.id.rb_recommended);
        ratingButton = (RadioButton) view.findViewById(R.id.rb_rating);
        recencyButton = (RadioButton) view.findViewById(R.id.rb_recency);
        popularityButton = (RadioButton) view.findViewById(R.id.rb_popularity);
        sortGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the activity is not a FilterState.FilterProvider.
        filters = ((FilterState.FilterProvider) getActivity()).getFilters();

        // SORT_TYPE_DEFAULT and any value outside the three named sorts check the recommended
        // button, so one button is always checked when the dialog opens.
        switch (filters.sortType) {
            case FilterState.SORT_TYPE_RATING:
                ratingButton.setChecked(true);
                break;
            case FilterState.SORT_TYPE_RECENCY:
                recencyButton.setChecked(true);
                break;
            case FilterState.SORT_TYPE_POPULARITY:
                popularityButton.setChecked(true);
                break;
            case FilterState.SORT_TYPE_DEFAULT:
                // fall through
            default:
                recommendedButton.setChecked(true);
                break;
        }
    }


    /**
     * Takes no arguments; all state comes from the host activity after attach.
     */
    public static SortDialogFragment newInstance() {
        return new SortDialogFragment();
    }

    /**
     * Fails at attach time when the host lacks SortUpdateListener, instead of at the first press
     * of done.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SortUpdateListener) {
            updateListener = (SortUpdateListener) activity;
        } else {
            throw new IllegalArgumentException(activity.getComponentName() + " must implement OnUpdateListener");
        }
    }
}
