/*
 * Shows countries in a filterable list, naming each in Arabic, French or English by the device
 * language, and passes a tapped country to the SearchLocationActivity that hosts it. Two list
 * references are kept: the full list given at construction and the list currently shown. The
 * filter builds a new matching list from the full one and swaps it in as the shown list, and
 * resetData points the shown list back at the full one. getCount and getView read only the shown
 * list.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.dialogs.SearchLocationActivity;
import com.lanleno.myprayer.models.Country;

import java.util.ArrayList;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater layoutInflater = null;
    /**
     * The list currently displayed; replaced by publishResults and by resetData.
     */
    ArrayList<Country> countryArrayList;
    /**
     * The full list; it starts as the same reference as the shown list and is not reassigned, so
     * each filter pass starts from every country.
     */
    ArrayList<Country> originCountryArrayList;
    Context mContext;
    private Filter countryFilter;

    public CountryAdapter(Context context, ArrayList<Country> countryArrayList) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.countryArrayList = countryArrayList;
        this.originCountryArrayList = countryArrayList;
    }

    @Override
    public int getCount() {

        return countryArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null) {

            vi = layoutInflater.inflate(R.layout.country_list, null);
        }

        TextView countryNameTv = (TextView) vi.findViewById(R.id.country_item_name);

        final Country country = countryArrayList.get(position);

        // For ar, ur and fa the Arabic name is used, falling back to the English one when it is
        // null; fr uses the French name with no fallback; any other language shows the English
        // name.
        switch (Locale.getDefault().getLanguage()) {
            case "ar":
            case "ur":
            case "fa":
                if (country.getCountryNameAr() == null) {
                    countryNameTv.setText(country.getCountryName());
                } else {
                    countryNameTv.setText(country.getCountryNameAr());
                }
                break;
            case "fr":
                countryNameTv.setText(country.getCountryNameFr());
                break;
            default:
                countryNameTv.setText(country.getCountryName());
                break;
        }

        // The cast inside the listener requires the adapter's context to be a
        // SearchLocationActivity; with any other context a tap throws ClassCastException.
        vi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((SearchLocationActivity) mContext).getSelectedCountry(country);
            }
        });
        return vi;
    }

    /**
     * Reset data to origin
     */
    public void resetData() {

        // Only swaps the reference; the displayed rows change the next time the list is redrawn.
        countryArrayList = originCountryArrayList;
    }

    @Override
    public Filter getFilter() {

        // Created on first use and then reused for every later query.
        if (countryFilter == null) {

            countryFilter = new CountryFilter();
        }

        return countryFilter;
    }

    class CountryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // A null or empty query returns the full list, so clearing the search box shows all
            // countries again.
            if (constraint != null && constraint.length() != 0) {

                ArrayList<Country> filteredCountryList = new ArrayList<>();

                // iterates through the countries and keeps those matching the search
                for (Country country : originCountryArrayList) {

                    // Searches the original list, so a shorter query finds again the countries that
                    // a longer one hid.
                    switch (Locale.getDefault().getLanguage()) {
                        case "ar":
                        case "ur":
                        case "fa":
                            // Uses the same fallback as getView, so a country is matched on
                            // exactly the text its row shows.
                            String countryNameAr = country.getCountryNameAr() != null
                                    ? country.getCountryNameAr() : country.getCountryName();
                            // Case-insensitive substring match in the default locale: the query
                            // "MOR" keeps "Morocco" because "morocco" contains "mor".
                            if (countryNameAr.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredCountryList.add(country);
                            }
                            break;
                        case "fr":
                            if (country.getCountryNameFr().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredCountryList.add(country);
                            }
                            break;
                        default:
                            if (country.getCountryName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredCountryList.add(country);
                            }
                            break;
                    }
                }

                filterResults.values = filteredCountryList;
                filterResults.count = filteredCountryList.size();
            } else {

                filterResults.values = originCountryArrayList;
                filterResults.count = originCountryArrayList.size();
            }

            return filterResults;
        }

        /**
         * The Filter base class calls this on the main thread after performFiltering has run on a
         * worker thread, so the swap and notifyDataSetChanged happen on the thread that draws the
         * list.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The unchecked cast holds because both branches of performFiltering store an
            // ArrayList of Country.
            countryArrayList = (ArrayList<Country>) results.values;
            notifyDataSetChanged();
        }
    }
}
