/*
 * Gson deserializer that re-parses JSON objects into the runtime class of a stored sample, and
 * replaces the sample with each parsed result. A non-object element returns the stored sample,
 * except for "[]".
 */
package cn.v6.garnetro.v6library.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 解析json的Deserializer
 * 
 */
public class JsonObjectDeserializer2 implements JsonDeserializer {

	private Object value;

	public JsonObjectDeserializer2(Object value) {
		this.value = value;
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type,
			JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		if (value == null) {
			throw new NullPointerException();
		}
		// Works like JsonObjectDeserializer, except that an empty array "[]" returns null
		// without changing the stored value.
		if (jsonElement.isJsonObject()) {
			value = JsonParseUtils.json2Obj(jsonElement.toString(), value.getClass());
		} else if("[]".equals(jsonElement.toString())) {
			return null;
		}
		return value;
	}
}
