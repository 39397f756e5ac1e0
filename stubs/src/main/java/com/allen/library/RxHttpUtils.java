// Stand-in for the RxHttpUtils library's RxHttpUtils: a small working replacement written for this project.
package com.allen.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches Retrofit services (Gson replies, RxJava2 calls) on the configured base URL
 * and OkHttp client. Configure once: getInstance().init(app).config().setBaseUrl(..).setOkClient(..).
 */
public class RxHttpUtils {
    private static final RxHttpUtils INSTANCE = new RxHttpUtils();
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static String baseUrl;
    private static OkHttpClient okClient;

    public static RxHttpUtils getInstance() {
        return INSTANCE;
    }

    public RxHttpUtils init(Application app) {
        return this;
    }

    public Config config() {
        return new Config();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <K> K createApi(Class<K> cls) {
        Object service = SERVICES.get(cls);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okClient != null ? okClient : new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(cls);
            SERVICES.put(cls, service);
        }
        return (K) service;
    }

    /** Global settings; each change drops the services built so far. */
    public static class Config {
        public Config setBaseUrl(String url) {
            synchronized (RxHttpUtils.class) {
                baseUrl = url;
                SERVICES.clear();
            }
            return this;
        }

        public Config setOkClient(OkHttpClient client) {
            synchronized (RxHttpUtils.class) {
                okClient = client;
                SERVICES.clear();
            }
            return this;
        }
    }
}
