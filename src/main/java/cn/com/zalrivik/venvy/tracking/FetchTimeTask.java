package cn.com.zalrivik.venvy.tracking;

import android.os.AsyncTask;
import android.text.TextUtils;

final class FetchTimeTask extends AsyncTask<String, Void, String> {

    /**
     * Uses only params[0]. Returns the Date header in epoch milliseconds as text, "-1" if the
     * header is absent, or null on failure or a non-200 status.
     */
    private static String requestDate(String... params) {
        String serviceDate = null;
        try {
            HttpRequest2 request = HttpRequest2.get(params[0]);
            request.withAcceptGzip().withUncompress();
            if (!request.isOk()) {
                return null;
            }
            long date = request.getDate();
            serviceDate = String.valueOf(date);
        } catch (HttpRequestException e) {
            return null;
        }
        return serviceDate;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected final void onPostExecute(String s) {
        super.onPostExecute(s);
        TextUtils.isEmpty(s);
    }

    @Override
    protected final String doInBackground(String... params) {

        // Runs on the background thread; the result goes to onPostExecute and to get().
        String s = requestDate(params);
        return s;
    }

}
