/*
 * Inflates the web-view layout and, once the view exists, gives it to a WebPageLoader with the
 * water-information url from the string resources. No loader reference is kept.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wi.view.WebPageLoader;
import com.wi.weer.R;

/**
 * Shows the water information text page.
 */
public class WaterInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new WebPageLoader(getActivity(), view, getString(R.string.urlWaterinfo));
    }
}
