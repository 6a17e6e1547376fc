/*
 * Binds Quran verses to RecyclerView rows showing the Arabic text and the verse number. When
 * translation is switched on in preferences, the row also shows a translation picked by the stored
 * translation language code. Preferences are read on each bind, so toggling translation or
 * switching its language takes effect as rows are rebound.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.quran.Verses;
import com.lanleno.myprayer.utils.PreferencesManager;

import java.util.ArrayList;

public class VersesAdapter extends RecyclerView.Adapter<VersesAdapter.VersesHolder> {

    private final ArrayList<Verses> data;
    private LayoutInflater inflater;
    private PreferencesManager preferencesManager;

    public VersesAdapter(Context context, ArrayList<Verses> data) {

        inflater = LayoutInflater.from(context);
        this.data = data;
        preferencesManager = new PreferencesManager(context);
    }

    @Override
    public VersesHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_verses, parent, false);
        return new VersesHolder(view);
    }

    @Override
    public void onBindViewHolder(VersesHolder holder, int position) {

        Verses selectedItem = data.get(position);

        holder.arabicContent.setText(selectedItem.getArabicContent());
        // String.valueOf is needed because setText given an int would treat it as a string
        // resource id.
        holder.versesNumber.setText(String.valueOf(selectedItem.getAyahNumber()));

        // Visibility is set in both branches since a recycled holder may still be shown or hidden
        // from an earlier bind.
        if (preferencesManager.isQuranTranslation()) {

            holder.translatedContent.setVisibility(View.VISIBLE);
            // Codes are matched exactly against the stored preference; any code not listed shows
            // the English translation.
            switch (preferencesManager.getSelectedQuranTranslation()) {
                case "en":
                    holder.translatedContent.setText(selectedItem.getEnglishContent());
                    break;
                case "fr":
                    holder.translatedContent.setText(selectedItem.getFrenchContent());
                    break;
                case "tr":
                    holder.translatedContent.setText(selectedItem.getTurkishContent());
                    break;
                case "ur":
                    holder.translatedContent.setGravity(66);
                    holder.translatedContent.setText(selectedItem.getUrduContent());
                    break;
                case "fa":
                    holder.translatedContent.setGravity(66);
                    holder.translatedContent.setText(selectedItem.getPersianContent());
                    break;
                case "ms":
                    holder.translatedContent.setText(selectedItem.getMalayContent());
                    break;
                case "in":
                    holder.translatedContent.setText(selectedItem.getIndonesianContent());
                    break;
                case "nl":
                    holder.translatedContent.setText(selectedItem.getDutchContent());
                    break;
                case "no":
                    holder.translatedContent.setText(selectedItem.getNorwegianContent());
                    break;
                case "sv":
                    holder.translatedContent.setText(selectedItem.getSwedishContent());
                    break;
                default:
                    holder.translatedContent.setText(selectedItem.getEnglishContent());
                    break;
            }
        } else {

            // GONE removes the translation's space, so rows without it shrink to the Arabic text
            // and number.
            holder.translatedContent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * Holds the three text views found once when the row is inflated.
     */
    class VersesHolder extends RecyclerView.ViewHolder {

        TextView arabicContent;
        TextView translatedContent;
        TextView versesNumber;

        public VersesHolder(View itemView) {

            super(itemView);

            arabicContent = (TextView) itemView.findViewById(R.id.arabic_content);
            translatedContent = (TextView) itemView.findViewById(R.id.translated_content);
            versesNumber = (TextView) itemView.findViewById(R.id.verse_number);
        }
    }
}
