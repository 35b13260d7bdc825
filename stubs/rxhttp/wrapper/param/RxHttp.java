// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp): form POST over OkHttp, Gson parsing, RxJava 3;
// only what this app calls. Written for this project.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.prinerex.make.board.entity.ApiConfig;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {

    private static OkHttpClient client;

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    /** Client used by every request; a default one is made when none was set. */
    public static synchronized void setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** A relative path resolves against ApiConfig.baseUrl; an absolute URL is kept. */
    public static RxHttp postForm(String url) {
        boolean absolute = url.startsWith("http://") || url.startsWith("https://");
        return new RxHttp(absolute ? url : ApiConfig.baseUrl + url);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, value == null ? "" : value.toString());
        return this;
    }

    /** Response body as text, on Schedulers.io(); a non-2xx status is an error. */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Response body parsed by Gson into type. */
    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(body -> new Gson().fromJson(body, type));
    }
}
