/*
 * Inflates the regional-warnings layout and, once the view exists, gives it to a
 * WarningListPresenter along with the feed url taken from the string resources.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wi.view.WarningListPresenter;
import com.wi.weer.R;

/**
 * Shows the regional warnings feed as a list.
 */
public class RegionalWarningsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regional_warnings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so view is the inflated layout. No reference to the presenter
        // is kept here.
        new WarningListPresenter(getActivity(), view, getString(R.string.urlRegionaleWaarschuwingen));
    }
}
