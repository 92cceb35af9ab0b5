/*
 * List adapter that shows one row per experiment, with one checkbox per variant. The selections
 * map holds the chosen variant name for each entry, seeded from each entry's current variant.
 * Checking a box records it and unchecks its siblings, so at most one box per row stays checked.
 * Unchecking the checked box records null. OptInActivity reads selections to apply the user's
 * choices.
 */
package com.yahoo.android.yconfig.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yahoo.android.yconfig.YConfigIds;
import com.yahoo.android.yconfig.internal.ConfigEntry;
import com.yahoo.android.yconfig.internal.ConfigValueReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExperimentAdapter extends BaseAdapter {

    private final List<ConfigEntry> experiments;
    final Map<ConfigEntry, String> selections;
    // Guards against re-entry while sibling boxes are being unchecked
    private boolean updating = true;

    public ExperimentAdapter(final Collection<ConfigEntry> list) {
        // Copied into a list so positions stay fixed for getItem and getView.
        experiments = new ArrayList<ConfigEntry>(list);
        selections = new HashMap<ConfigEntry, String>();
        for (final ConfigEntry e : list) {
            selections.put(e, e.getVariant());
        }
    }

    public final int getCount() {
        return experiments.size();
    }

    public final Object getItem(final int position) {
        return experiments.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so checkbox states come
     * from selections rather than from reused views.
     */
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(YConfigIds.LayoutIds.row_experiment, null);
        final ConfigEntry entry = experiments.get(position);

        final TextView experiment = (TextView)view.findViewById(YConfigIds.ExperimentIds.experiment_name);
        experiment.setText(entry.name);

        final ViewGroup group = (ViewGroup)view.findViewById(YConfigIds.ExperimentIds.variant_selection_group);
        for (final ConfigValueReader reader : entry.variants.values()) {
            final CheckBox checkBox = new CheckBox(context);
            final String name = reader.name;
            // The default variant is labelled with a suffix, for example "blue (default)"; the tag
            // keeps the bare name.
            checkBox.setText(name.equals(entry.defaultVariant) ? name + " (default)" : name);
            checkBox.setTag(name);

            // A disqualified experiment shows no checked box, even when selections holds a name
            // for it.
            if (entry.state != ConfigEntry.ExperimentState.DISQUALIFIED) {
                if (name.equals(selections.get(entry))) {
                    checkBox.setChecked(true);
                }
            }
            // The listener is attached after the initial setChecked, so pre-checking does not fire
            // it. When a box is checked, the siblings' setChecked(false) calls fire their
            // listeners while updating is false, so they do not overwrite the new selection with
            // null.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                    if (updating) {
                        updating = false;
                        if (isChecked) {
                            selections.put(entry, name);
                            ViewGroup parentGroup = (ViewGroup)button.getParent();
                            for (int i = 0; i < parentGroup.getChildCount(); i++) {
                                View child = parentGroup.getChildAt(i);
                                if (child != button) {
                                    if (child instanceof CheckBox) {
                                        CheckBox checkBox = (CheckBox)child;
                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        } else {
                        	// Reached only when the user unchecks the current box, leaving this
                        	// experiment with no selection.
                        	selections.put(entry, null);
                        }
                        updating = true;
                    }
                }
            });
            group.addView(checkBox);
        }
        return view;
    }

}
