/*
 * Shows an earthquake list. Once the view exists, the fragment hands the list and a message text
 * view to a WeatherListLoader, which fetches from a fixed query URL.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.util.WeatherListLoader;
import com.wi.weer.R;

/**
 * A fragment representing a list of earthquakes.
 */
public class EarthquakeFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aardbevingen, container, false);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.item_list);
        TextView msgView      = (TextView) view.findViewById(R.id.tv_information);

        // A new load starts each time the view is recreated, since this runs in onViewCreated and
        // the fragment caches nothing.
        new WeatherListLoader(getActivity(), listView, msgView,
                "http://rdsa.knmi.nl/fdsnws/event/1/query?format=text&limit=15").execute();
    }
}
