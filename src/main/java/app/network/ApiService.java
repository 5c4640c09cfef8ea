/*
 * Declares the REST endpoints the app calls through Retrofit, together with the factory that
 * builds a client for them. Each method maps to a path relative to the server's /api/ root. Path
 * and Query annotations fill in parts of the URL, and Body parameters are serialized to JSON by
 * Gson. Callers get an instance from factory.getApi() and then execute or enqueue the Call it
 * returns.
 */
package app.network;

import com.zenvetra.kcserevision_app.models.Answer;
import com.zenvetra.kcserevision_app.models.PostAnswer;
import com.zenvetra.kcserevision_app.models.PostQuestion;
import com.zenvetra.kcserevision_app.models.QuestionComment;
import com.zenvetra.kcserevision_app.models.Questions;
import com.zenvetra.kcserevision_app.models.QuizList;
import com.zenvetra.kcserevision_app.models.RevisionItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Exposes the singleton factory as an interface constant, so callers write
     * ApiService.factory.getApi().
     */
    public static final ApiServiceFactory factory = ApiServiceFactory.INSTANCE;

    @GET("answers/{question_id}")
    Call<List<Answer>> getAnswers(@Path("question_id") int questionId);

    @GET("myquestions/{user_id}")
    Call<List<Questions>> getUserQuestions(@Path("user_id") String userId);

    @GET("questions_subject_paginated/{subject_id}")
    Call<QuizList> getSubjectQuizPage(@Path("subject_id") int subjectId, @Query("page") int page);

    @GET("revisionmaterials/{subject_id}")
    Call<List<RevisionItem>> getRevisionMaterials(@Path("subject_id") String subjectId);

    @GET("comments/{question_id}")
    Call<List<QuestionComment>> getQuestionComments(@Path("question_id") int questionId);

    @POST("question")
    Call<PostQuestion> postQuestion(@Header("Content-Type") String contentType, @Header("Accept") String accept, @Body PostQuestion postQuestion);

    @POST("question_comments")
    Call<QuestionComment> postQuestionComment(@Header("Content-Type") String contentType, @Header("Accept") String accept, @Body QuestionComment questionComment);

    @POST("answer")
    Call<PostAnswer> postAnswer(@Header("Content-Type") String contentType, @Header("Accept") String accept, @Body PostAnswer postAnswer);

    @GET("allquestions_paginated")
    Call<QuizList> getAllQuestionsPage(@Query("page") int page);

    public static final class ApiServiceFactory {
        public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();
        private static final String MATERIALS_BASE_PATH = "/storage/revision_materials_pdfs/";

        public final ApiService getApi() {
            // the materials URL is built here but not used
            new StringBuilder().append(ServerSettings.server()).append(MATERIALS_BASE_PATH).toString();
            // Each call builds a new Retrofit instance. The base URL ends in a slash, which
            // Retrofit requires, so relative paths such as answers/12 resolve under /api/.
            ApiService api = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(new StringBuilder().append(ServerSettings.server()).append("/api/").toString()).build().create(ApiService.class);
            // Throws if Retrofit returned null.
            Intrinsics.checkExpressionValueIsNotNull(api, "retrofit.create(ApiService::class.java)");
            return api;
        }
    }
}
