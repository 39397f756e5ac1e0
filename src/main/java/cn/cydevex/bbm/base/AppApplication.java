/*
 * Runs once per process at start. onCreate stores the instance and context in static fields and
 * builds an OkHttp client with a 15-second connect timeout and a header interceptor. It passes
 * that client, with the base URL, to RxHttpUtils and gives the picker its image loader. Screens
 * keep the activity list current through addActivity and removeActivity, and exit() walks that
 * list.
 */
package cn.cydevex.bbm.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.lzy.imagepicker.ImagePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.util.PicassoImageLoader;
import cn.cydevex.bbm.util.UserInfoKeeper;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: keeps the open screens for exit(), and sets up the Retrofit client
 * (RxHttpUtils) on the server address, sending the logged-in token as MyRequestUtil does, and
 * the image loader of the picture picker.
 */
public class AppApplication extends Application {
    /**
     * Set in onCreate, so getIns returns null if called before the Application is created.
     */
    private static AppApplication ins;
    public static Context mAppContext;
    /**
     * Only screens passed to addActivity are tracked. The ArrayList keeps duplicates, and
     * removeActivity drops only the first match.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        mAppContext = getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read again on every request, so a token saved later applies
                        // without rebuilding the client. header() replaces any header of the same
                        // name, and the same value goes out both as token and as the JSESSIONID
                        // cookie.
                        Request request = chain.request().newBuilder()
                                .header("token", UserInfoKeeper.getToken())
                                .header("cookie", "JSESSIONID=" + UserInfoKeeper.getToken())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        RxHttpUtils.getInstance().init(this).config()
                .setBaseUrl(Constant.server(Constant.HTTP_URL.INTERFACE))
                .setOkClient(client);
        ImagePicker.getInstance().setImageLoader(new PicassoImageLoader());
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every screen opened since the start.
     */
    public void exit() {
        for (Activity activity : activities) {
            // Screens already finishing are skipped so finish() is not called twice on them.
            // clear() then empties the list, including the skipped ones.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
