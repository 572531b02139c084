/*
 * Finds the graph image view and the information text view in the given layout, then starts an
 * ImageLoadTask that loads the image at url into them.
 */
package com.wi.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wi.util.ImageLoadTask;
import com.wi.util.MyImageView;
import com.wi.weer.R;

public class GraphLoader {
    public GraphLoader(FragmentActivity activity, View view, String url) {
        MyImageView niv_graph = view.findViewById(R.id.niv_graph);
        TextView tv = view.findViewById(R.id.tv_information);
        new ImageLoadTask(activity, niv_graph, tv, url).execute();
    }
}
