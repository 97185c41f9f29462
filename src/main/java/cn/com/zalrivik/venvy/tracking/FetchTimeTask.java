/*
 * Background task that sends a GET to the URL given as its first argument, asking for gzip. It
 * returns the response Date header as epoch milliseconds in text, or -1 when that header is
 * absent. requestDate returns null when the status is not 200 or an HttpRequestException is
 * thrown.
 */
package cn.com.zalrivik.venvy.tracking;

import android.os.AsyncTask;

final class FetchTimeTask extends AsyncTask<String, Void, String> {

    private static String requestDate(String... params) {
        try {
            HttpRequest2 request = HttpRequest2.get(params[0]);
            request.withAcceptGzip().withUncompress();
            if (!request.isOk()) {
                return null;
            }
            return String.valueOf(request.getDate());
        } catch (HttpRequestException e) {
            return null;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected final void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected final String doInBackground(String... params) {

        return requestDate(params);
    }

}
