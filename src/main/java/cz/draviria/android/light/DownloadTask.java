/*
 * Runs the widget download and then the widget update off the UI thread, and reports start,
 * integer progress and an error string to one optional listener on the UI thread. The download
 * helper's double progress is truncated to an int and republished through publishProgress. A null
 * result means both steps succeeded.
 */
package cz.draviria.android.light;

import android.os.AsyncTask;

class DownloadTask extends AsyncTask<String,Integer,String> implements DownloadHelper.ProgressListener {

    interface DownloadTaskListener {
        void onStart();
        void onProgressUpdate(int data);
        void onFinish(String err);
    }

    private DownloadTaskListener mListener;

    void setListener(DownloadTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) mListener.onStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        String err = null;
        Implementation.ImplementationInterface impl = Implementation.getInstance();
        try {
            impl.downloadWidget(urls[0], this);
            // Reached only after the download returned without throwing.
            impl.updateWidget();
        } catch (Throwable t) {
            err = t.getClass().getSimpleName() + ": "+t.getMessage();
        }
        return err;
    }

    @Override
    protected void onProgressUpdate(Integer... data) {
        if (mListener != null) mListener.onProgressUpdate(data[0]);
    }

    @Override
    protected void onPostExecute(String err) {
        if (mListener != null) mListener.onFinish(err);
    }

    @Override
    public void onProgressUpdate(double percentComplete) {
        // Truncates rather than rounds, so 99.9 percent is published as 99.
        publishProgress((int)percentComplete);
    }
}
