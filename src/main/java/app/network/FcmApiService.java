/*
 * Retrofit client that posts a Notification body to the fcm/send path relative to
 * ServerSettings.fcm(). The caller supplies the Authorization and Content-Type headers and gets
 * back a Call whose response body is discarded.
 */
package app.network;

import com.zenvetra.kcserevision_app.forum.model.Notification;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FcmApiService {
    public static final FcmApiServiceFactory factory = FcmApiServiceFactory.INSTANCE;

    @POST("fcm/send")
    Call<Void> sendNotification(@Body Notification notification, @Header("Authorization") String authorization, @Header("Content-Type") String contentType);

    public static final class FcmApiServiceFactory {
        public static final FcmApiServiceFactory INSTANCE = new FcmApiServiceFactory();

        public final FcmApiService getApi() {
            // A new Retrofit instance is built on every call; Retrofit rejects a base URL that
            // does not end in a slash, so the value from ServerSettings.fcm() must end with one.
            FcmApiService api = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(ServerSettings.fcm()).build().create(FcmApiService.class);
            Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(FcmApiService::class.java)");
            return api;
        }
    }
}
