package com.alronia.retrofit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alronia.activity.LoginActivity;
import com.alronia.model.CommonModel;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the app's server and sends its calls. Each server's address is a
 * setting read only here: the app's server, the session-time server and the geocoding lookup.
 */
public class ServicesConnection {

    /**
     * The message the server sends when the stored token is no longer valid. LoginActivity checks
     * for the same text in its type extra.
     */
    private static final String TOKEN_MISMATCH = "token mismatch ...Please logOut.";

    private static ServicesConnection instance;

    private ServicesInterface service;
    /**
     * The base URL the held service was built for; null until the first createService.
     */
    private String serviceBaseUrl;

    /**
     * Retrofit hands its callbacks to this executor, which runs them on the main thread.
     */
    private final Executor mainThreadExecutor = new Executor() {
        // A Handler on the main looper, so callbacks may touch views.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static ServicesConnection getInstance() {
        if (instance == null) {
            instance = new ServicesConnection();
        }
        return instance;
    }

    /**
     * The server address, from the system property "alronia.server", always ending in "/".
     */
    public static String getServerUrl() {
        return setting("alronia.server", "http://203.0.113.10/");
    }

    /**
     * The session-time server's address, from the system property "alronia.sessionServer", always ending in "/".
     */
    public static String getSessionServerUrl() {
        return setting("alronia.sessionServer", "http://203.0.113.1/");
    }

    /**
     * The geocoding lookup's address, from the system property "alronia.geocoding".
     */
    public static String getGeocodingUrl() {
        return System.getProperty("alronia.geocoding", "https://maps.googleapis.com/maps/api/geocode/json");
    }

    private static String setting(String name, String defaultUrl) {
        String url = System.getProperty(name, defaultUrl);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The service for the server the setting names now; built once per server address, not per call.
     */
    public ServicesInterface createService() {
        String baseUrl = getServerUrl() + "api/usercontroller/";
        // Rebuilds only when the property has changed, so a new setting takes effect on the next
        // call.
        if (!baseUrl.equals(serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThreadExecutor)
                    .build()
                    .create(ServicesInterface.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    /**
     * Sends the call once. With showLoader the loading dialog shows until the reply or failure
     * comes. The reply goes to callback on the main thread; a reply telling that the token no
     * longer matches then opens LoginActivity with that message as its type extra.
     */
    public <T> void enqueueWithoutRetry(Call<T> call, final Activity activity, final boolean showLoader, final Callback<T> callback) {
        if (showLoader) {
            CommonUtilities.showLoadingDialog(activity);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (showLoader) {
                    CommonUtilities.dismissLoadingDialog();
                }
                // The caller gets the reply first, even one that then sends the user to
                // LoginActivity.
                callback.onResponse(call, response);
                if (response.body() instanceof CommonModel) {
                    CommonModel body = (CommonModel) response.body();
                    // Both must hold: the status is not success, and the message matches, ignoring
                    // case.
                    if (!ParamEnum.SUCCESS.theValue().equalsIgnoreCase(body.getStatus())
                            && TOKEN_MISMATCH.equalsIgnoreCase(body.getMessage())) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra(ParamEnum.TYPE.theValue(), body.getMessage());
                        activity.startActivity(intent);
                        // Closes this activity and those below it in the task, so Back cannot
                        // return to a screen that still holds the old token.
                        activity.finishAffinity();
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Dismissed on failure too, so the dialog never outlives the call.
                if (showLoader) {
                    CommonUtilities.dismissLoadingDialog();
                }
                callback.onFailure(call, t);
            }
        });
    }
}
