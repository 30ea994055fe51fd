/*
 * Retrofit converter factory that writes request bodies as UTF-8 JSON through a Gson type adapter.
 * For responses, it checks the envelope's flag field before deserializing. A response whose flag
 * is not "001" is closed and turned into a ServerException carrying flag and content, which
 * BaseObserver.onError then routes to onServerError. A successful body goes to
 * Provider.updateLocalEncpass and is then read by the adapter for the requested type.
 */
package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomGsonConverterFactory extends Converter.Factory {

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        // Fails at construction rather than on the first converted call.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Resolves the Gson adapter for the declared type; the unchecked cast lets one
        // Object-typed converter class serve any type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<Object>(gson, (TypeAdapter<Object>) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    private static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Builds the JSON fully in memory. Closing the JsonWriter flushes the
            // OutputStreamWriter into the buffer, which must happen before readByteString or the
            // body would be incomplete.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    private static class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        private static final Charset UTF_8 = Charset.forName("UTF-8");

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() consumes the body, so the text is kept in jsonStr and re-read below instead
            // of streaming from value.
            String jsonStr = value.string();
            // The body must parse as a JSON object with a string flag field; e.g.
            // {"flag":"001","content":...} continues, while any other flag value throws below.
            JsonObject asJsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
            LogUtils.d("ResponseBody", "ResponseBody-----" + asJsonObject.get("flag").getAsString() + "Thread====" + Thread.currentThread().getName());
            String flag = asJsonObject.get("flag").getAsString();
            if (!"001".equals(flag)) {
                value.close();
                // content is read as a string here and becomes the exception message handed to
                // onServerError.
                throw new ServerException(flag, asJsonObject.get("content").getAsString());
            }
            MediaType contentType = value.contentType();
            // Falls back to UTF-8 when the response has no content type or its content type names
            // no charset.
            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;

            // Re-wraps the already read text as a stream so the adapter parses the whole envelope,
            // not just content, into T.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(jsonStr.getBytes());
            InputStreamReader isr = new InputStreamReader(byteArrayInputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(isr);
            Provider.updateLocalEncpass(jsonStr);
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }

    }

}
