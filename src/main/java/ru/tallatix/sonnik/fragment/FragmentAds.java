package ru.tallatix.sonnik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.tallatix.sonnik.R;

/**
 * The remove-ads screen. Its entries, the drawer's Ads item and the settings row ID_GENERAL_ADS,
 * are hidden, so it shows its title alone.
 */
public class FragmentAds extends Fragment {

    public static FragmentAds newInstance() {
        Bundle args = new Bundle();

        FragmentAds fragment = new FragmentAds();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setTitle(R.string.menu_remove_ads);
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }
}
