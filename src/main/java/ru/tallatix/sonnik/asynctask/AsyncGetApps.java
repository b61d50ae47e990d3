/*
 * Fetches the recommended-apps data through Api on a background thread and hands it to the
 * subclass's abstract callbacks. Constructing an instance starts the work at once on AsyncTask's
 * thread pool, and the static Task forwards its pre and post callbacks to that parent instance.
 */
package ru.tallatix.sonnik.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import ru.tallatix.sonnik.struct.str_api_apps;
import ru.tallatix.sonnik.utils.Api;

public abstract class AsyncGetApps {

    /**
     * The task starts inside this constructor, so onPreExecute runs before a subclass's own
     * constructor body and field initializers and must not rely on them.
     */
    public AsyncGetApps(Context context) {
        Task task = new Task(context, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract void onPreExecute();

    public abstract void onPostExecute(str_api_apps result);

    private static class Task extends AsyncTask<Void, Void, str_api_apps> {

        private final WeakReference<Context> activityReference;
        private final AsyncGetApps parent;

        Task(Context context, AsyncGetApps parent) {
            activityReference = new WeakReference<>(context);

            this.parent = parent;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            parent.onPreExecute();
        }

        @Override
        protected str_api_apps doInBackground(Void... voids) {
            // get() returns null once the context has been collected, and that null is what Api
            // then receives.
            Api api = new Api(activityReference.get());
            return api.getRecommendedApps();
        }

        @Override
        protected void onPostExecute(str_api_apps result) {
            super.onPostExecute(result);
            parent.onPostExecute(result);
        }

    }
}
