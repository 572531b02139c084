/*
 * Shows a list of warnings from ItemData entries, one inflated row per entry with a heading, an
 * optional subheading and a note. onBindViewHolder picks the heading's background colour from the
 * entry's label. It hides the subheading when the detail text is empty.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wi.util.ItemData;
import com.wi.weer.R;

import java.util.ArrayList;

public class WarningAdapter extends RecyclerView.Adapter<WarningAdapter.WarningViewHolder> {

    // the elements to be shown in the list
    private ArrayList<ItemData> arrayList;

    /**
     * Constructor.
     *
     * @param ctx       The calling context.
     * @param arrayList An arraylist with element data.
     */
    public WarningAdapter(Context ctx, ArrayList<ItemData> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(WarningViewHolder woView, int position) {
        // label, detail, value and note are all read below, so none of them may be null.
        ItemData itemData = arrayList.get(position);
        // The colour starts as green or yellow, and each later line overrides it only on its own
        // match. For label "2": green here, orange on the next line, and kept by the last line.
        // Any label other than 1, 2 or 3 stays green.
        int color         = (itemData.label.equalsIgnoreCase("1") ? Color.YELLOW : Color.GREEN);
        color             = (itemData.label.equalsIgnoreCase("2") ? Color.rgb(255, 128, 0) : color);
        color             = (itemData.label.equalsIgnoreCase("3") ? Color.RED : color);

        woView.heading.setText(itemData.value);
        woView.heading.setBackgroundColor(color);

        // Both branches set visibility because holders are reused. A row without detail must hide
        // a subheading that an earlier bind left visible.
        if (itemData.detail.length() > 0) {
            woView.subHeading.setText(itemData.detail);
            woView.subHeading.setVisibility(View.VISIBLE);
        }
        else
            woView.subHeading.setVisibility(View.GONE);

        woView.detailInfo.setText(itemData.note);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WarningViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.warning_list_content, viewGroup, false);
        return new WarningViewHolder(v);
    }

    /**
     * Internal class for caching framework views.
     */
    public final class WarningViewHolder extends RecyclerView.ViewHolder {

        final TextView heading, subHeading, detailInfo;

        public WarningViewHolder(View view) {
            super(view);

            heading    = (TextView) view.findViewById(R.id.tvHeading);
            subHeading = (TextView) view.findViewById(R.id.tvSubHeading);
            detailInfo = (TextView) view.findViewById(R.id.tvDetailInfo);
        }
    }
}
