/*
 * Runs a tasbih counter that shows one phrase at a time, in Arabic and in the selected language,
 * and counts taps on a progress bar up to that phrase's maximum. getListOfTasbih builds the
 * phrases from three parallel resource arrays. The next and previous buttons store the current
 * count in the phrase being left and move through the list with wrap-around. onPause writes the
 * position and count to SharedPreferences, and the no-argument showCurrentTasbih reads them back
 * when the view is built. Reset clears the stored values and rebuilds the list.
 */
package com.lanleno.myprayer.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.Tasbih;
import com.lanleno.myprayer.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TasbihFragment extends Fragment {

    /**
     * Name sent with every screen-view hit in onResume.
     */
    private static final String screenName = "Tasbih Screen";
    /** Tracker to track current fragment */
    private Tracker mTracker;
    /** Progress bar that counts tasbih */
    ProgressBar progressBar;
    /** Max value for tasbih count */
    int max = 33;
    /** Current value for tasbih count */
    int currentCount;
    /** Current Tasbih number */
    int currentTasbih=0;
    /** text that user see in arabic */
    private TextView tasbihTextArabic;
    /** text that user see in user selected language */
    private TextView tasbihTextNormal;
    /**
     * Shows currentCount as a number beside the progress bar.
     */
    TextView tasbihCountView;
    /** preferences manager to store and retrieve values from SharedPreferences */
    private PreferencesManager preferencesManager;
    /** list of tasbih */
    private List<Tasbih> tasbihData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setLocale, which reads the default language from it.
        preferencesManager = new PreferencesManager(getActivity());
        setLocale();
        // Obtain the shared Tracker instance.
        mTracker = ((AppController) getActivity().getApplication()).getDefaultTracker();
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        // Set screen name.
        mTracker.setScreenName(screenName);
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasbih, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tasbihCountView = (TextView) view.findViewById(R.id.count);
        tasbihTextArabic = (TextView) view.findViewById(R.id.tasbihTextArabic);
        tasbihTextNormal = (TextView) view.findViewById(R.id.tasbihTextNormal);
        ImageView next = (ImageView) view.findViewById(R.id.next);
        ImageView before = (ImageView) view.findViewById(R.id.before);
        FloatingActionButton reset = (FloatingActionButton) view.findViewById(R.id.resetTasbih);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTasbih();
            }
        });
        // The count runs from 0 to max-1. A tap that would reach max vibrates and wraps to 0
        // instead. With max 33, a tap at 5 shows 6, while a tap at 32 vibrates and shows 0, so the
        // bar never shows full.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentCount == max - 1) {
                    vibrate();// vibrate device
                    currentCount = 0;
                    progressBar.setProgress(currentCount);
                } else {
                    progressBar.setProgress(++currentCount); // tasbih count ++
                }
                tasbihCountView.setText(String.valueOf(currentCount));// show count to user
            }
        });
        before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is saved before the index changes, so it goes to the phrase being
                // left. The decrement may reach -1, which showCurrentTasbih(int) wraps around.
                saveTasbihInList();
                showCurrentTasbih(--currentTasbih);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTasbihInList();
                showCurrentTasbih(++currentTasbih);
            }
        });

        // The first display uses the stored position and count rather than the in-memory list.
        showCurrentTasbih();

        return view;
    }

    /** save tasbih count in list */
    final void saveTasbihInList() {
        // An empty list has no item to update at currentTasbih.
        if (!tasbihData.isEmpty()) {
            Tasbih tasbih = tasbihData.get(currentTasbih);
            tasbih.setCount(currentCount);
        }
    }

    /** save current tasbih and its count in shared preferences */
    private void saveTasbihInPref() {
        // Nothing is stored when no phrases were loaded, so earlier saved values stay as they
        // were.
        if (!tasbihData.isEmpty()) {
            preferencesManager.setCurrentTasbih(currentTasbih);
            preferencesManager.setCurrentTasbihCount(currentCount);
        }
    }

    /** set tasbih count to 0 and show tasbih on ui */
    final void resetTasbih() {
        // Clears the stored values, then the no-argument showCurrentTasbih rebuilds tasbihData
        // from resources. The counts held in the old items are therefore replaced as well.
        preferencesManager.setCurrentTasbihCount(0);
        preferencesManager.setCurrentTasbih(0);
        showCurrentTasbih();
    }

    /** show tasbih on UI */
    final void showCurrentTasbih(int position) {
        if (!tasbihData.isEmpty()) {

            // Wraps at both ends. With 5 phrases, position 5 becomes 0 and -1 becomes 4.
            if(position>=tasbihData.size()){
                currentTasbih = 0;
            } else if(position<0){
                currentTasbih = tasbihData.size() - 1;
            } else {
                currentTasbih = position;
            }

            Tasbih tasbih = tasbihData.get(currentTasbih);
            tasbihTextArabic.setText(tasbih.getTitleArabic());
            tasbihTextNormal.setText(tasbih.getTitle());
            max = tasbih.getMaxCount();
            // The count comes from the in-memory item, which holds what saveTasbihInList stored,
            // not from preferences.
            currentCount = tasbih.getCount();
            progressBar.setMax(max);
            progressBar.setProgress(currentCount);
            tasbihCountView.setText(String.valueOf(currentCount));
        } else {
            Toast.makeText(getActivity(), "tasbih incomplete", Toast.LENGTH_LONG).show();
        }
    }

    /** show tasbih on UI */
    private void showCurrentTasbih() {
        // Rebuilds the list first, so the stored index and count apply to fresh items.
        getListOfTasbih();
        if (!tasbihData.isEmpty()) {
            // The stored index is used directly as a list index.
            currentTasbih = preferencesManager.getCurrentTasbih();
            Tasbih tasbih = tasbihData.get(currentTasbih);
            tasbihTextArabic.setText(tasbih.getTitleArabic());
            tasbihTextNormal.setText(tasbih.getTitle());
            // For ar, ur and fa the translation line is hidden, and any other language shows it.
            // With no saved preference, the device language decides the same way.
            String defaultLanguage = preferencesManager.getDefaultLanguage();
            if (!defaultLanguage.isEmpty()) {
                switch(defaultLanguage){
                    case "ar":
                    case "ur":
                    case "fa":
                        tasbihTextNormal.setVisibility(View.GONE);
                        break;
                    default:
                        tasbihTextNormal.setVisibility(View.VISIBLE);
                        break;
                }
            }else {
                String currentLang = Locale.getDefault().getLanguage();
                switch(currentLang){
                    case "ar":
                    case "ur":
                    case "fa":
                        tasbihTextNormal.setVisibility(View.GONE);
                        break;
                    default:
                        tasbihTextNormal.setVisibility(View.VISIBLE);
                        break;
                }
            }
            max = tasbih.getMaxCount();
            // Unlike showCurrentTasbih(int), the count here is read from preferences and not from
            // the item.
            currentCount = preferencesManager.getCurrentTasbihCount();
            progressBar.setMax(max);
            progressBar.setProgress(currentCount);
            tasbihCountView.setText(String.valueOf(currentCount));
        } else {
            Toast.makeText(getActivity(), "tasbih incomplete", Toast.LENGTH_LONG).show();
        }
    }

    /** get tasbih information from resources and save in tasbihData */
    private void getListOfTasbih() {
        // The loop length is taken from the Arabic array, so the text and count arrays must be at
        // least as long. Each phrase's id equals its index.
        tasbihData = new ArrayList<>();
        String[] arabicText = getActivity().getResources().getStringArray(R.array.tasbihArabic);
        String[] normalText = getActivity().getResources().getStringArray(R.array.tasbihNormal);
        int[] count = getActivity().getResources().getIntArray(R.array.tasbihCount);
        for (int i = 0; i < arabicText.length; i++) {
            Tasbih tasbih = new Tasbih();
            tasbih.setTitleArabic(arabicText[i]);
            tasbih.setTitle(normalText[i]);
            tasbih.setMaxCount(count[i]);
            tasbih.setId(i);
            tasbihData.add(tasbih);
        }
    }

    /** vibrate to inform user that tasbih count is over */
    final void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 500 ms to mark a completed round.
        vibrator.vibrate(500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position and count are saved on every pause, so the no-argument showCurrentTasbih
        // can restore them when the view is built again.
        saveTasbihInPref();
    }

    /** Display tasbih with selected language */
    private void setLocale() {
        // An empty preference falls back to the device default locale. The chosen locale is
        // written into the Resources from the activity, so the tasbih string arrays read later
        // come in that language.
        String defaultLanguage = preferencesManager.getDefaultLanguage();
        if (!defaultLanguage.isEmpty()) {
            Locale myLocale = new Locale(defaultLanguage);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = Locale.getDefault();
            res.updateConfiguration(conf, dm);
        }
    }
}
