/*
 * Dialog that edits the host activity's ListSortModel. onAttach takes the host as
 * OnUpdateListener. onCreateDialog inflates the layout and looks up the views. onActivityCreated
 * fetches the model, copies it into the views and wires the checkbox listeners. Pressing Done
 * copies the views back into the model, notifies the listener and dismisses. The fields are
 * therefore filled in that order, and later steps depend on earlier ones.
 */
package com.yahoo.mobile.client.android.guide.sort;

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

public class SortOptionsDialog extends DialogFragment {
    private ListSortModel sortModel;
    private OnUpdateListener listener;
    private RadioButton movieButton;
    private RadioButton showButton;
    private CheckBox myServicesBox;
    private CheckBox rentalBox;
    private CheckBox purchaseBox;
    private View radioGroup;

    /**
     * An empty public constructor lets the framework recreate the fragment after a configuration
     * change.
     */
    public SortOptionsDialog() {
    }

    public static SortOptionsDialog newInstance() {
        return new SortOptionsDialog();
    }

    /**
     * Fails fast with IllegalArgumentException when the host does not implement OnUpdateListener,
     * so listener is non-null afterwards.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the activity implements the necessary callbacks
        if (!(activity instanceof OnUpdateListener)) {
            throw new IllegalArgumentException(activity.getComponentName() + " must implement OnUpdateListener");
        }
        listener = (OnUpdateListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater localInflater = LayoutInflater.from(getActivity());

        View customView = localInflater.inflate(R.layout.dialog_sort, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.filter_results)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    // Selections are applied before onFilterChanged so the listener reads the
                    // updated model.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applySelections();
                        listener.onFilterChanged();
                        dismiss();
                    }
                })
                .setView(customView)
                .create();

        // onActivityCreated reads these fields, so they stay null until onCreateDialog has run.
        movieButton = (RadioButton) customView.findViewById(R.id.rb_movie);
        showButton = (RadioButton) customView.findViewById(R.id.rb_show);
        myServicesBox = (CheckBox) customView.findViewById(R.id.cbMyServices);
        rentalBox = (CheckBox) customView.findViewById(R.id.cbRental);
        purchaseBox = (CheckBox) customView.findViewById(R.id.cbPurchase);
        radioGroup = customView.findViewById(R.id.radioGroup);

        return dialog;
    }

    /**
     * Each true setter clears the other license flags, and each false setter clears only its own.
     * For example, with only rental checked: setMyServices(false), then setRental(true), which
     * clears purchase, then setPurchase(false). The model ends with rental alone. An unchecked
     * movie button sets the type to show.
     */
    private void applySelections() {
        sortModel.setMovie(movieButton.isChecked());
        sortModel.setMyServices(myServicesBox.isChecked());
        sortModel.setRental(rentalBox.isChecked());
        sortModel.setPurchase(purchaseBox.isChecked());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity must implement ListSortModelProvider or this cast throws
        // ClassCastException.
        sortModel = ((ListSortModel.ListSortModelProvider) getActivity()).getListSortModel();

        // When type selection is disabled the radio group is hidden, and neither button is
        // checked.
        if (sortModel.isTypeEnabled()) {
            if (sortModel.isMovie()) {
                movieButton.setChecked(true);
            } else {
                showButton.setChecked(true);
            }
        } else {
            radioGroup.setVisibility(View.GONE);
        }
        myServicesBox.setChecked(sortModel.isMyServices());
        rentalBox.setChecked(sortModel.isRental());
        purchaseBox.setChecked(sortModel.isPurchase());

        // These click listeners mirror the model's exclusivity in the UI. Checking one box clears
        // the other two, and unchecking a box leaves the others as they are. Programmatic
        // setChecked calls do not fire click listeners, so the boxes do not trigger one another.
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

    /**
     * Called only after applySelections has written the dialog's choices into the shared model.
     */
    public interface OnUpdateListener {
        void onFilterChanged();
    }
}
