package com.nordetix.filtereditor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.filtereditor.R;
import com.nordetix.jigsaw.model.JigsawLayoutModel;

/**
 * the edit panel of a jigsaw layout; its layout holds ImageAdjustFragment under
 * R.id.image_adjust_fragment.
 */
public class JigsawEditFragment extends Fragment {
    /**
     * This key and ARG_INDEX are the names the values are stored under in the arguments Bundle.
     */
    private static final String ARG_MODEL = "model";
    private static final String ARG_INDEX = "index";

    /**
     * Stores the layout model and the image index in the fragment's arguments, so the system can
     * hand them back when it recreates the fragment. The model must be Serializable for
     * putSerializable to accept it.
     */
    public static JigsawEditFragment newInstance(JigsawLayoutModel model, int index) {
        JigsawEditFragment fragment = new JigsawEditFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_jigsaw_edit, container, false);
    }
}
