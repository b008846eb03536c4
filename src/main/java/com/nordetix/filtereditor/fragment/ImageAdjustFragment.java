/*
 * Builds the filter panel in code: a row of buttons, one for each default filter. Each button
 * carries its filter as a tag, so one click listener can report the chosen filter to the host
 * activity.
 */
package com.nordetix.filtereditor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nordetix.filters.model.FilterItem;

/**
 * the filter panel: one button a filter. A tap hands the filter to the activity, which must
 * implement ImageAdjustListener.
 */
public class ImageAdjustFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A LinearLayout is horizontal by default, so the buttons sit side by side in one row.
        LinearLayout panel = new LinearLayout(getActivity());
        for (FilterItem filter : FilterItem.getDefaults()) {
            Button button = new Button(getActivity());
            button.setText(filter.getNameId());
            // onClick reads the filter back from this tag, so no separate list of buttons is kept.
            button.setTag(filter);
            button.setOnClickListener(this);
            // A zero width with weight 1 gives every button an equal share of the row; with four
            // filters, each takes a quarter.
            panel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return panel;
    }

    /**
     * The cast throws ClassCastException if the activity does not implement ImageAdjustListener.
     */
    @Override
    public void onClick(View view) {
        ((ImageAdjustListener) getActivity()).onFilterSelected((FilterItem) view.getTag());
    }
}
