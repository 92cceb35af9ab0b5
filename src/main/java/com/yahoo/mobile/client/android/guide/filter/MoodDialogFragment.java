/*
 * The fragment lifecycle drives the flow. onAttach binds the activity as the update listener,
 * onCreateDialog inflates the layout and caches its widgets, and onActivityCreated fetches the
 * shared FilterState and copies it into those widgets. The three license checkboxes then behave
 * like a radio set that also allows no choice. Pressing done copies the widgets back into the
 * FilterState, fires onUpdate and dismisses the dialog; cancelling changes nothing.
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
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.yahoo.mobile.client.android.guide.R;

/**
 * Dialog for choosing movie or show and one license filter. On OK it writes the choices into the
 * FilterState of the activity and notifies the attached MoodUpdateListener.
 */
public final class MoodDialogFragment extends DialogFragment {

    /**
     * Implemented by the host activity; onUpdate runs after the done button has written the new
     * choices.
     */
    public interface MoodUpdateListener {

        void onUpdate();

    }

    private MoodUpdateListener updateListener;
    /**
     * Set in onActivityCreated from the host's FilterProvider; the done button writes into this
     * instance.
     */
    private FilterState filters;
    private RadioButton movieButton;
    private RadioButton showButton;
    private CheckBox myServicesBox;
    private CheckBox rentalBox;
    private CheckBox purchaseBox;
    /**
     * The movie/show radio group; it is hidden when the type filter is disabled.
     */
    private View sortGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.mood_dialog_sort, null);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.filter_results)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // All three setters are called. The boxes are kept exclusive, so at most
                        // one gets true, and a false call clears only its own flag: with only
                        // rental checked, rental stays set. If several were checked, the later
                        // setter wins.
                        filters.isMovie = movieButton.isChecked();
                        filters.setSubscriptionSelected(myServicesBox.isChecked());
                        filters.setRentalSelected(rentalBox.isChecked());
                        filters.setPurchaseSelected(purchaseBox.isChecked());
                        updateListener.onUpdate();
                        MoodDialogFragment.this.dismiss();
                    }
                }).setView(view)
                .create();

        // Assigned only here and used by onActivityCreated, so onCreateDialog must have run first.
        movieButton = (RadioButton) view.findViewById(R.id.rb_movie);
        showButton = (RadioButton) view.findViewById(R.id.rb_show);

        myServicesBox = (CheckBox) view.findViewById(R.id.cbMyServices);
        rentalBox = (CheckBox) view.findViewById(R.id.cbRental);
        purchaseBox = (CheckBox) view.findViewById(R.id.cbPurchase);
        sortGroup = view.findViewById(R.id.radioGroup);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the activity is not a FilterState.FilterProvider.
        filters = ((FilterState.FilterProvider) getActivity()).getFilters();

        // With the type filter off, the movie/show choice is hidden and neither radio button is
        // checked here.
        if (filters.typeFilterEnabled) {
            if (filters.isMovie) {
                movieButton.setChecked(true);
            } else {
                showButton.setChecked(true);
            }
        } else {
            sortGroup.setVisibility(View.GONE);
        }

        // These setChecked calls don't fire the click listeners set below, which react only to
        // user clicks.
        myServicesBox.setChecked(filters.subscriptionSelected);
        rentalBox.setChecked(filters.rentalSelected);
        purchaseBox.setChecked(filters.purchaseSelected);

        // Checking one box unchecks the other two, mirroring the FilterState setters. Unchecking a
        // box leaves the others alone, so having none checked is allowed.
        myServicesBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myServicesBox.isChecked()) {
                    rentalBox.setChecked(false);
                    purchaseBox.setChecked(false);
                }
            }
        });

        rentalBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rentalBox.isChecked()) {
                    myServicesBox.setChecked(false);
                    purchaseBox.setChecked(false);
                }
            }
        });

        purchaseBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchaseBox.isChecked()) {
                    myServicesBox.setChecked(false);
                    rentalBox.setChecked(false);
                }
            }
        });
    }

    public static MoodDialogFragment newInstance() {
        return new MoodDialogFragment();
    }

    /**
     * Checking here makes a host without MoodUpdateListener fail as soon as the fragment attaches,
     * not when done is pressed.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MoodUpdateListener) {
            updateListener = (MoodUpdateListener) activity;
        } else {
            throw new IllegalArgumentException(activity.getComponentName() + " must implement OnUpdateListener");
        }
    }

}
