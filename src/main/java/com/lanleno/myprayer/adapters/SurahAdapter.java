/*
 * Binds surahs to RecyclerView rows showing the Latin and Arabic names, the number, a localized
 * verse count and an info text. The language that picks the info text comes from the stored
 * default language when it is set, and otherwise from the device locale. For Arabic, Urdu and
 * Persian the Arabic info is shown and the Latin name is hidden.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.quran.Surah;
import com.lanleno.myprayer.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.Locale;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahHolder> {

    private final ArrayList<Surah> data;
    private LayoutInflater inflater;
    private Context mContext;
    private PreferencesManager preferencesManager;

    public SurahAdapter(Context context, ArrayList<Surah> data) {

        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        // Created once per adapter and read on every bind, so a changed language setting shows up
        // as rows are rebound.
        preferencesManager = new PreferencesManager(context);
    }

    @Override
    public SurahHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_surah, parent, false);
        return new SurahHolder(view);
    }

    @Override
    public void onBindViewHolder(SurahHolder holder, int position) {

        Surah selectedItem = data.get(position);

        holder.surahName.setText(selectedItem.getName());
        holder.surahNameAr.setText(selectedItem.getNameAr());
        holder.surahNumber.setText(String.valueOf(selectedItem.getNumber()));
        // The ayah count fills the placeholder of the verses_count string resource.
        holder.surahVersesCount.setText(mContext.getString(R.string.verses_count, selectedItem.getAyahCount()));

        String selectedLanguage = preferencesManager.getDefaultLanguage();
        // Both sources go through the same language mapping, so a stored language overrides the
        // device one only when it is non-empty.
        if (!selectedLanguage.isEmpty()) {

            switch (selectedLanguage) {
                case "ar":
                case "ur":
                case "fa":
                    holder.surahInfo.setText(selectedItem.getInfoAr());
                    // INVISIBLE rather than GONE keeps the name's space in the layout, so the row
                    // keeps its shape.
                    holder.surahName.setVisibility(View.INVISIBLE);
                    break;
                default:
                    holder.surahInfo.setText(selectedItem.getInfo());
                    // Visibility is set in both branches because a recycled holder may still carry
                    // the hidden state from an earlier bind.
                    holder.surahName.setVisibility(View.VISIBLE);
                    break;
            }
        } else {

            switch (Locale.getDefault().getLanguage()) {
                case "ar":
                case "ur":
                case "fa":
                    holder.surahInfo.setText(selectedItem.getInfoAr());
                    holder.surahName.setVisibility(View.INVISIBLE);
                    break;
                default:
                    holder.surahInfo.setText(selectedItem.getInfo());
                    holder.surahName.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * Looks up the five text views once per inflated row.
     */
    class SurahHolder extends RecyclerView.ViewHolder {

        TextView surahName;
        TextView surahNameAr;
        TextView surahNumber;
        TextView surahVersesCount;
        TextView surahInfo;

        public SurahHolder(View itemView) {

            super(itemView);

            surahName = (TextView) itemView.findViewById(R.id.surah_name);
            surahNameAr = (TextView) itemView.findViewById(R.id.surah_name_ar);
            surahNumber = (TextView) itemView.findViewById(R.id.surah_number);
            surahVersesCount = (TextView) itemView.findViewById(R.id.surah_verses_count);
            surahInfo = (TextView) itemView.findViewById(R.id.surah_info);
        }
    }
}
