/*
 * Builds a tabbed pager of graphs. SunPagerAdapter makes one page per title in listZon. Each page
 * is a tab_graph view handed to a GraphLoader with the url at the same index of urlZon.
 * onViewCreated wires everything in a fixed order: adapter first, then the page listener, then the
 * restored index, and last the SlidingTabLayout, which builds its titles from that adapter.
 * onDestroyView detaches the adapter again, so it relies on onViewCreated having run.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wi.util.AppUtils;
import com.wi.view.GraphLoader;
import com.wi.view.SlidingTabLayout;
import com.wi.weer.R;

/**
 * Shows one tab per entry of listZon, each loading a graph from the matching entry of
 * urlZon. The selected tab is remembered in the preferences.
 */
public class SunFragment extends Fragment {

    /**
     * Set in onViewCreated and used again in onDestroyView. It is null before the view exists.
     */
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before super.onDestroyView(). viewPager must have been set in
        // onViewCreated.
        viewPager.setAdapter(null);

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Populate the list of tabs and the viewpager
        viewPager = (ViewPager) view.findViewById(R.id.container);
        // Set before setViewPager below, because the tab layout reads the page count and titles
        // from this adapter.
        viewPager.setAdapter(new SunPagerAdapter());
        // Registered before setCurrentItem. Restoring a nonzero index can therefore fire
        // onPageSelected and store that index again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) { }

            public void onPageScrolled(int v, float pos, int posPix) { }

            // Uses the same key that is read below, so the last index stored here is restored the
            // next time the view is created.
            public void onPageSelected(int position) {
                // when the page has changed, store this page's index in the prefs
                AppUtils.setIntPref(getActivity(), R.string.keySelectedTabZon, position);
            }
        });

        // get the index of the last selected tabpage and set this page as the current one
        int selectedTab = AppUtils.getIntPref(getActivity(), R.string.keySelectedTabZon, 0);
        // The adapter must be set before this call, because ViewPager ignores setCurrentItem
        // without one. An index that is out of range is clamped.
        viewPager.setCurrentItem(selectedTab, true);

        // Give the SlidingTabLayout the ViewPager
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        // setViewPager adds its own page listener and creates one title per adapter page, so the
        // adapter set above must already be in place.
        slidingTabLayout.setViewPager(viewPager);

        // Customize tab colors
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            // Every position gets the same colour; the position argument is not used.
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.light_blue_900);
            }

            public int getDividerColor(int position) {
                return getResources().getColor(R.color.light_blue_900);
            }
        });
    }

    /**
     * A PagerAdapter for showing graphical weather Info.
     */
    public class SunPagerAdapter extends PagerAdapter {

        /**
         * {@inheritDoc}
         */
        @Override
        public int getCount() {
            // The count and the titles both come from listZon. urlZon needs at least as
            // many entries, or instantiateItem throws.
            return getResources().getStringArray(R.array.listZon).length;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the array again on each call. position comes from the pager and lies within
            // getCount.
            return getResources().getStringArray(R.array.listZon)[position];
        }

        /**
         * {@inheritDoc}
         */
        public Object instantiateItem(ViewGroup container, int position) {
            // the url of the graph for every tab
            String[] urlData = getResources().getStringArray(R.array.urlZon);

            // Each page inflates its own tab_graph view. The pager holds that view until
            // destroyItem removes it.
            LayoutInflater li = getActivity().getLayoutInflater();
            View view = li.inflate(R.layout.tab_graph, container, false);

            // The loader is not kept. It gets the page view and the url at the tab's index, so tab
            // 1 loads urlZon[1].
            new GraphLoader(getActivity(), view, urlData[position]);

            // Add the newly created View to the ViewPager
            container.addView(view);

            return view;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so this undoes the addView made
            // there.
            container.removeView((View) object);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so comparing identity is enough.
            return object == view;
        }

    }
}
