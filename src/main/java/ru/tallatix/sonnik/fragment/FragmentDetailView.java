/*
 * Shows one dictionary word with the HTML interpretation looked up by its id in the app's
 * dictionary database. Each time the view is created, the word is written to the user's history.
 * The favourite button asks the user database for the current state on every tap, then adds or
 * deletes the word and redraws itself through showFavorite.
 */
package ru.tallatix.sonnik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.R;
import ru.tallatix.sonnik.activity.ActivityMain;
import ru.tallatix.sonnik.db.DatabaseUserHandler;
import ru.tallatix.sonnik.struct.str_struct_word;

/**
 * A word and its interpretation. Opening it records the word in history; the favourite button adds
 * the word to favourites or takes it out.
 */
public class FragmentDetailView extends Fragment {

    private str_struct_word word;

    /**
     * The word travels as three primitive arguments so the fragment can be rebuilt from its
     * Bundle. onCreateView reads the same three keys back.
     */
    public static FragmentDetailView newInstance(str_struct_word word) {
        Bundle args = new Bundle();
        args.putInt("id", word.getId());
        args.putString("word", word.getWord());
        args.putString("lang", word.getLang());

        FragmentDetailView fragment = new FragmentDetailView();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_view, container, false);
        // getArguments() is non-null only when the fragment came from newInstance.
        word = new str_struct_word(getArguments().getInt("id"), getArguments().getString("word"), getArguments().getString("lang"));

        getActivity().setTitle(word.getWord());
        ((ActivityMain) getActivity()).getMaterialMenu().setVisible(true);
        setHasOptionsMenu(true);

        AppSonnik app = (AppSonnik) getActivity().getApplication();
        TextView tvTitle = view.findViewById(R.id.DETAIL_TITLE);
        TextView tvDescription = view.findViewById(R.id.DETAIL_DESCRIPTION);
        AppCompatButton btnFavorite = view.findViewById(R.id.DETAIL_FAVORITE);

        tvTitle.setTypeface(app.getFonts().getRobotoMedium());
        tvDescription.setTypeface(app.getFonts().getRobotoRegular());
        btnFavorite.setTypeface(app.getFonts().getRobotoRegular());

        tvTitle.setText(word.getWord());
        // HtmlCompat turns the stored markup, such as h4 titles and paragraphs, into styled text
        // for the TextView.
        tvDescription.setText(HtmlCompat.fromHtml(app.getDatabaseHandler().getDescription(word.getId()), HtmlCompat.FROM_HTML_MODE_COMPACT));

        DatabaseUserHandler userHandler = app.getDatabaseUserHandler();
        // This runs on every onCreateView, so coming back to this screen records the word again.
        // Because addWord replaces the row, history keeps one entry and moves it to the top.
        userHandler.addWord(DatabaseUserHandler.ListType.TYPE_HISTORY, word);

        showFavorite(btnFavorite, userHandler.isWord(DatabaseUserHandler.ListType.TYPE_FAVORITE, word));
        btnFavorite.setOnClickListener(v -> {
            // The state is read fresh rather than kept in a field. Example: the word is not in
            // favourites, so isWord gives false and favorite becomes true; then addWord runs and
            // the label switches to the remove text.
            boolean favorite = !userHandler.isWord(DatabaseUserHandler.ListType.TYPE_FAVORITE, word);
            if (favorite) userHandler.addWord(DatabaseUserHandler.ListType.TYPE_FAVORITE, word);
            else userHandler.deleteWord(DatabaseUserHandler.ListType.TYPE_FAVORITE, word);
            showFavorite(btnFavorite, favorite);
        });

        return view;
    }

    /**
     * favorite true means the word is stored now: the label offers removal and the drawable is
     * checked. The zeros leave the top, right and bottom drawables empty.
     */
    private void showFavorite(AppCompatButton button, boolean favorite) {
        button.setText(favorite ? R.string.action_favorite_remove : R.string.action_favorite_add);
        button.setCompoundDrawablesWithIntrinsicBounds(favorite ? R.drawable.ic_check_on_24dp : R.drawable.ic_check_off_24dp, 0, 0, 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
    }
}
