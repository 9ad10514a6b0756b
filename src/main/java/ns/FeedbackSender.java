/*
 * Sends one user feedback to a server as a url-encoded form POST. A Builder fills the three texts,
 * and each defaults to empty. send runs the request on a new thread and reports success on the
 * main thread through Callback.
 */
package ns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends feedback to the feedback server.
 */
public class FeedbackSender {

    private static final String TAG = "FeedbackSender";

    /** One feedback: the description, the email address and a third text sent as given. */
    public static class Feedback {
        final String desc;
        final String email;
        final String text;

        Feedback(String desc, String email, String text) {
            this.desc = desc;
            this.email = email;
            this.text = text;
        }

        /** Builds a feedback. */
        public static class Builder {
            private String desc = "";
            private String email = "";
            private String text = "";

            public Builder setDesc(String desc) {
                this.desc = desc;
                return this;
            }

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Feedback build() {
                return new Feedback(desc, email, text);
            }
        }
    }

    /** Told on the main thread when the server has taken the feedback. */
    public interface Callback {
        void onSent();
    }

    /**
     * POSTs the feedback to address off the main thread; callback.onSent() runs on the main thread
     * when the server answers 2xx. A failure calls nothing.
     */
    public static void send(Context context, final String address, final Feedback feedback, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each value is encoded as UTF-8 form data, so "a b&c" becomes "a+b%26c". A
                    // null set through the Builder makes encode throw, and the catch below only
                    // logs it.
                    String body = "desc=" + URLEncoder.encode(feedback.desc, "UTF-8")
                            + "&email=" + URLEncoder.encode(feedback.email, "UTF-8")
                            + "&text=" + URLEncoder.encode(feedback.text, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The connect timeout and the read timeout are each 10 seconds; when one runs
                    // out, the exception reaches the catch.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Reading the status code sends the request and waits for the server's reply.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // Integer division takes the hundreds digit: 200 to 299 give 2 and count as
                    // success, while 302 gives 3 and 500 gives 5 and are only logged.
                    if (code / 100 == 2) {
                        // The callback is posted to the main looper because this code runs on the
                        // worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSent();
                            }
                        });
                    } else {
                        Log.w(TAG, "feedback refused: " + code);
                    }
                } catch (Exception e) {
                    // Any failure lands here and is only logged, including a malformed address, a
                    // timeout or an encoding error; the callback is not called.
                    Log.w(TAG, "feedback not sent", e);
                }
            }
        }).start();
    }
}
