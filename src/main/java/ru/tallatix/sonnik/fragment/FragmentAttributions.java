/*
 * Builds the credits screen: it inflates the layout, sets the title, shows the activity's material
 * menu and fills a vertical list from AdapterAttributions. Each tap becomes an ACTION_VIEW intent
 * for the tapped item's link. The options menu is emptied so the toolbar shows no actions while
 * this screen is on top.
 */
package ru.tallatix.sonnik.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.adapter.AdapterAttributions;

/**
 * Credits: the libraries that the app uses; a tap opens the entry's link.
 */
public class FragmentAttributions extends Fragment {

    /**
     * The Bundle stays empty because the screen takes no input.
     */
    public static FragmentAttributions newInstance() {
        Bundle args = new Bundle();

        FragmentAttributions fragment = new FragmentAttributions();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attributions, container, false);
        getActivity().setTitle(R.string.settings_other_credit);
        ((ActivityMain) getActivity()).getMaterialMenu().setVisible(true);

        // Without this call onCreateOptionsMenu below never runs for this fragment, and the menu
        // would not be cleared.
        setHasOptionsMenu(true);

        RecyclerView recyclerView = view.findViewById(R.id.ATTRIBUTIONS_RECYCLER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The link string goes through Uri.parse into the intent's data, so the activity that
        // opens is whichever handles that URI.
        recyclerView.setAdapter(new AdapterAttributions(getActivity(),
                item -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())))));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing after super removes every item, including ones the activity inflated.
        menu.clear();
    }
}
