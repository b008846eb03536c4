/*
 * Callbacks for an activity that hosts the adjust panel; in the code shown, ImageAdjustFragment
 * calls only onFilterSelected.
 */
package com.nordetix.filtereditor.fragment;

import com.nordetix.filters.model.FilterItem;

/**
 * The activity that holds ImageAdjustFragment.
 */
public interface ImageAdjustListener {

    void onAdjustStart(int adjustMode);

    void onAdjustProgress(int adjustMode);

    void onAdjustEnd(int adjustMode);

    void onAdjustConfirm();

    void onAdjustModeChanged(int adjustMode);

    void onFilterSelected(FilterItem filter);
}
