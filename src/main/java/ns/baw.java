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
public class baw {

    private static final String TAG = "baw";

    /** One feedback: the description, the email address and a third text sent as given. */
    public static class b {
        final String desc;
        final String email;
        final String text;

        b(String desc, String email, String text) {
            this.desc = desc;
            this.email = email;
            this.text = text;
        }

        /** Builds a feedback. */
        public static class a_2 {
            private String desc = "";
            private String email = "";
            private String text = "";

            public a_2 b(String desc) {
                this.desc = desc;
                return this;
            }

            public a_2 c(String email) {
                this.email = email;
                return this;
            }

            public a_2 a(String text) {
                this.text = text;
                return this;
            }

            public b a() {
                return new b(desc, email, text);
            }
        }
    }

    /** Told on the main thread when the server has taken the feedback. */
    public interface a_2 {
        void a();
    }

    /**
     * POSTs the feedback to address off the main thread; callback.a() runs on the main thread when
     * the server answers 2xx. A failure calls nothing.
     */
    public static void a(Context context, final String address, final b feedback, final a_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = "desc=" + URLEncoder.encode(feedback.desc, "UTF-8")
                            + "&email=" + URLEncoder.encode(feedback.email, "UTF-8")
                            + "&text=" + URLEncoder.encode(feedback.text, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code / 100 == 2) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a();
                            }
                        });
                    } else {
                        Log.w(TAG, "feedback refused: " + code);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "feedback not sent", e);
                }
            }
        }).start();
    }
}
