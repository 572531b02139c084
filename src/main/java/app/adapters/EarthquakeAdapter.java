/*
 * Binds earthquake rows, each a String array, to list items that show magnitude, date, weekday
 * with time, and place name. onCreateViewHolder inflates one item layout and caches its four text
 * views in a holder. onBindViewHolder then reads fields 10, 1 and 12 of the row at that position
 * and writes them into those views.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wi.weer.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EarthquakeAdapter extends RecyclerView.Adapter<EarthquakeAdapter.EarthquakeViewHolder> {

    /**
     * Raw list whose elements must be String arrays of at least 13 fields. It is the caller's
     * list, kept by reference, and its size is the item count.
     */
    private ArrayList items;

    /**
     * Constructor.
     *
     * @param ctx   The calling context.
     * @param items An arraylist with element data.
     */
    public EarthquakeAdapter(Context ctx, ArrayList items) {
        this.items = items;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(EarthquakeViewHolder viewHolder, int position) {
        String[] item   = (String[])items.get(position);
        // US locale, so field 10 is read with a dot as the decimal separator. String.format then
        // uses the default locale, so "1.27" shows as 1.3, or as 1,3 where a comma is the
        // separator. If parsing fails, the magnitude view keeps its previous text.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);

        try {
            Number number = nf.parse(item[10]);
            viewHolder.magnitude.setText(String.format("%.1f", number.doubleValue()));
        } catch (Exception e) { e.printStackTrace(); }

        // The timestamp must start with this pattern; the fraction digits after the dot are not
        // read. sdf1 gives the date part and sdf2 the weekday name and time.
        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE HH:mm");

        try {
            // Parsed in the default time zone and locale. On failure the raw text goes to the date
            // view, and the time view keeps what it had.
            Date date = sdf0.parse(item[1]);
            viewHolder.date.setText(sdf1.format(date));
            viewHolder.time.setText(sdf2.format(date));
        } catch (Exception e) {
            viewHolder.date.setText(item[1]);
            e.printStackTrace();
        }

        // A row with fewer than 13 fields throws here, because this read is outside any try.
        viewHolder.placeName.setText(item[12]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EarthquakeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topic_item_list_content, viewGroup, false);
        return new EarthquakeViewHolder(v);
    }

    /**
     * Internal class for caching framework views.
     */
    public final class EarthquakeViewHolder extends RecyclerView.ViewHolder {

        private final TextView placeName, time, magnitude;
        protected final TextView date;

        public EarthquakeViewHolder(View view) {
            super(view);

            placeName = (TextView) view.findViewById(R.id.tvPlaatsnaam);
            date      = (TextView) view.findViewById(R.id.tvDatum);
            time      = (TextView) view.findViewById(R.id.tvTijd);
            magnitude = (TextView) view.findViewById(R.id.tvMagnitude);
        }
    }
}
