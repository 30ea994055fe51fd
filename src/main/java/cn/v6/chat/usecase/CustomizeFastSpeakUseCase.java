/*
 * Wraps three server calls for a user's custom quick-chat phrases: checking a candidate, fetching
 * the saved list and saving a new list. Each call builds a Retrofit API for the mobile base URL
 * with the converter it needs and attaches the stored encpass from Provider. Each call runs on the
 * io scheduler and delivers on the Android main thread. The list call receives a raw string and
 * parses it by hand, while saving serializes the phrases into a JSON request body.
 */
package cn.v6.chat.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.chat.api.CustomizeFastSpeakApi;
import cn.v6.chat.bean.CustomizeFastSpeakResult;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.bean.GetCustomizeFastSpeakResult;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

public class CustomizeFastSpeakUseCase extends BaseUseCase {

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    public Observable<CustomizeFastSpeakResult> checkCustomizeFastSpeak(String conf){
        return createApi(RetrofitUtils.RetrofitConverter.GSON)
                .checkCustomizeFastSpeak("room-checkCustomAutoMsg.php", Provider.readEncpass(), conf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the STRING converter because the body is read as text and parsed in the map step below.
     */
    public Observable<GetCustomizeFastSpeakResult> getCustomFastSpeakList() {
        return createApi(RetrofitUtils.RetrofitConverter.STRING)
                .getCustomizeFastSpeakList("room-getCustomAutoMsgs.php", Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (!TextUtils.isEmpty(result)){
                        GetCustomizeFastSpeakResult result1 = new GetCustomizeFastSpeakResult();
                        JSONObject object = new JSONObject(result);
                        // getString throws a JSONException when "flag" is absent, which surfaces
                        // as an error on the stream.
                        if (object.getString("flag") != null){
                            String str = object.getString("flag");
                            result1.setFlag(str);
                            // Flag "001" means Gson parses the whole body into a fresh result. Any
                            // other flag keeps the flag and uses "content" as the message, so
                            // {"flag":"105","content":"busy"} gives flag "105" and msg "busy".
                            if (TextUtils.equals("001",str)){
                                Gson gson = new Gson();
                                result1 = gson.fromJson(result, GetCustomizeFastSpeakResult.class);
                            }else{
                                result1.setMsg(object.getString("content"));
                            }
                        }
                        return result1;
                    }else{
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CustomizeFastSpeakResult> setCustomizeFastSpeak(ArrayList<FastSpeakConf> list){
        // The list is copied into an array so that Gson's array adapter writes it as a JSON array
        // of phrase objects.
        FastSpeakConf[] array = new FastSpeakConf[list.size()];
        list.toArray(array);

        Gson gson = new Gson();
        TypeAdapter<FastSpeakConf[]> queueTypeAdapter = (TypeAdapter<FastSpeakConf[]>)gson.getAdapter(TypeToken.getArray(FastSpeakConf.class));
        RequestBody body = toRequestBody(array,queueTypeAdapter);

        return createApi(RetrofitUtils.RetrofitConverter.GSON)
                .setCustomizeFastSpeak("room-setCustomAutoMsg.php", Provider.readEncpass(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private <T> RequestBody toRequestBody(T value,@NonNull TypeAdapter<T> adapter
    ) {
        Buffer buffer = new Buffer();
        // Characters are encoded as UTF-8 into the okio buffer, matching the charset declared in
        // jsonMediaType.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        try {
            JsonWriter jsonWriter = new Gson().newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the writer flushes the OutputStreamWriter; without it, buffered characters
            // would be missing from the bytes read below.
            jsonWriter.close();
        } catch (IOException e) {
            // On an IOException the trace is printed and the body is still built from whatever
            // reached the buffer.
            e.printStackTrace();
        }
        return RequestBody.create(jsonMediaType, buffer.readByteString());
    }

    /**
     * A new API proxy is created for each call so that each request can pick its own converter.
     */
    private CustomizeFastSpeakApi createApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(CustomizeFastSpeakApi.class);
    }
}
