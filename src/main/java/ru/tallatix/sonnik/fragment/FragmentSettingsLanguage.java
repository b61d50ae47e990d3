/*
 * Lets the user choose which languages to enable, and saves the choice when the Done button is
 * pressed. AdapterLanguages keeps track of the selection. On Done, an empty selection shows a
 * toast and saves nothing. Otherwise every language flag in the application preferences is reset
 * to false, only the chosen ones are set true, and ActivityMain pops the back stack. While this
 * screen is shown, the material menu is hidden, the hardware Back key release is consumed by a key
 * listener, and the toolbar home item is reported as handled.
 */
package ru.tallatix.sonnik.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.adapter.AdapterLanguages;
import ru.tallatix.sonnik.struct.str_language;
import ru.tallatix.sonnik.utils.Fonts;

public class FragmentSettingsLanguage extends Fragment {

    /**
     * Empty public constructor the framework needs in order to re-create the fragment.
     */
    public FragmentSettingsLanguage() {
    }


    public static FragmentSettingsLanguage newInstance() {
        Bundle args = new Bundle();

        FragmentSettingsLanguage fragment = new FragmentSettingsLanguage();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.fragment_language_settings, null);
        getActivity().setTitle(R.string.settings_language_sonnik);
        ((ActivityMain) getActivity()).getMaterialMenu().setVisible(false);

        AppCompatButton appCompatButton = view.findViewById(R.id.SETTINGS_DONE);

        RecyclerView recyclerView = view.findViewById(R.id.SETTINGS_RECYCLER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        appCompatButton.setTypeface(new Fonts(getActivity()).getRobotoRegular());

        // The click callback is empty, so nothing is stored until Done is pressed and the
        // selection is read from the adapter.
        AdapterLanguages adapterLanguages = new AdapterLanguages(getActivity(), new AdapterLanguages.AdapterInterface() {
            @Override
            public void onClick() {

            }
        });
        recyclerView.setAdapter(adapterLanguages);


        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<str_language> strLanguages = adapterLanguages.getChooseLanguage();

                // With nothing chosen, a toast reuses the screen's title string and the method
                // returns before any preference changes, so at least one language stays enabled.
                if (strLanguages.size() == 0) {
                    Toast.makeText(getActivity(), R.string.settings_language_sonnik, Toast.LENGTH_SHORT).show();
                    return;
                }

                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangAR_EN(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangAR_RU(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangEn(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangRu(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangFr(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangPT(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangPL(false);
                ((AppSonnik) getActivity().getApplication()).getPreferences().setLangKK(false);

                // All the language flags were cleared just above, so after this loop only the
                // selected languages are true. For example, choosing LANG_EN and LANG_AR_RU sets
                // exactly those two. Any id without a matching case keeps its flag false.
                for (int i = 0; i < strLanguages.size(); i++) {
                    switch (strLanguages.get(i).getId()) {
                        case str_language.LANG_EN:
                            ((AppSonnik) getActivity().getApplication()).getPreferences().setLangEn(true);
                            break;

                        case str_language.LANG_RU:
                            ((AppSonnik) getActivity().getApplication()).getPreferences().setLangRu(true);
                            break;

                        case str_language.LANG_PT:
                            ((AppSonnik) getActivity().getApplication()).getPreferences().setLangPT(true);
                            break;

                        case str_language.LANG_KK:
                            ((AppSonnik) getActivity().getApplication()).getPreferences().setLangKK(true);
                            break;

                        case str_language.LANG_AR_EN:
                            ((AppSonnik) getActivity().getApplication()).getPreferences().setLangAR_EN(true);
                            break;

                        case str_language.LANG_AR_RU:
                            ((AppSonnik) getActivity().getApplication()).getPreferences().setLangAR_RU(true);
                            break;
                    }
                }

                ((ActivityMain) getActivity()).fragmentPopBackStack();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for the key listener to receive key events.
        // This runs in onResume, so focus and the listener are set again each time the screen
        // comes back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Returns true, consuming the event, only for the release of the Back key. The
                // key-down and all other keys pass through.
                return keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item returns true, marking it handled here. Every other item falls through
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
