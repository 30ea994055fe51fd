package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.v6library.manager.OkHttpManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit instances of the API interfaces. With GSON an answer goes through
 * CustomGsonConverterFactory (flag "001" or a ServerException, then the typed parse); with STRING
 * a String body comes back as it is, and the caller reads the flag itself
 * (other types still parse as with GSON).
 * "Async" instances run each call on OkHttp's own threads; the others run it on the subscribing
 * thread.
 */
public class RetrofitUtils {

    public enum RetrofitConverter {
        GSON, STRING
    }

    public static Retrofit getAsyncRetrofit(String baseUrl) {
        return getAsyncRetrofit(RetrofitConverter.GSON, baseUrl);
    }

    public static Retrofit getAsyncRetrofit(RetrofitConverter converter, String baseUrl) {
        return build(converter, baseUrl, RxJava2CallAdapterFactory.createAsync());
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return getRetrofit(RetrofitConverter.GSON, baseUrl);
    }

    public static Retrofit getRetrofit(RetrofitConverter converter, String baseUrl) {
        return build(converter, baseUrl, RxJava2CallAdapterFactory.create());
    }

    private static Retrofit build(RetrofitConverter converter, String baseUrl, CallAdapter.Factory callAdapterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient(0))
                .baseUrl(baseUrl);
        if (converter == RetrofitConverter.STRING) {
            builder.addConverterFactory(new StringConverterFactory());
        }
        return builder.addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * Strings in and out as plain text; other types are left to the next factory.
     */
    private static class StringConverterFactory extends Converter.Factory {

        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
