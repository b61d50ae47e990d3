/*
 * Runs a paged word search against the application's database handler on a background thread and
 * reports the result through AsyncInterface. The constructor calls run() immediately, so creating
 * the object starts the search, and calling run() again repeats it with the same query and page.
 */
package ru.tallatix.sonnik.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;

import ru.tallatix.sonnik.AppSonnik;
import ru.tallatix.sonnik.struct.str_struct_word;

public class AsyncSearchLocal {

    private Activity context;
    private AsyncInterface asyncInterface;
    private String search;
    private int page;

    public AsyncSearchLocal(Activity context, String search, int page, AsyncSearchLocal.AsyncInterface asyncInterface) {
        this.context = context;
        this.asyncInterface = asyncInterface;
        this.search = search;
        this.page = page;

        run();
    }

    public void run() {
        AsyncTask<Void, Void, List<str_struct_word>> task = new AsyncTask<Void, Void, List<str_struct_word>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                asyncInterface.onPreExecute();
            }

            @Override
            protected List<str_struct_word> doInBackground(Void... voids) {
                return ((AppSonnik) context.getApplication()).getDatabaseHandler().searchWord(search, page);
            }

            @Override
            protected void onPostExecute(List<str_struct_word> result) {
                super.onPostExecute(result);
                asyncInterface.onPostExecute(result);
            }
        };
        // execute() uses AsyncTask's serial executor, so searches queue behind other tasks started
        // this way, and it must be called on the main thread.
        task.execute();
    }

    public interface AsyncInterface {
        void onPreExecute();

        void onPostExecute(List<str_struct_word> result);
    }
}
