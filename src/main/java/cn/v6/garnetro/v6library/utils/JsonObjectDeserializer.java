/*
 * Deserializes into the class of a sample object given at construction, and keeps the last parsed
 * result as the new sample.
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
 * @param <V>
 */
public class JsonObjectDeserializer<V> implements JsonDeserializer<V> {

	private Object value;

	public JsonObjectDeserializer(Object value) {
		this.value = value;
	}

	@Override
	public V deserialize(JsonElement jsonElement, Type type,
			JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		// The stored object supplies the target class, so deserialization cannot start without it.
		if (value == null) {
			throw new NullPointerException();
		}
		if (jsonElement.isJsonObject()) {
			value = JsonParseUtils.json2Obj(jsonElement.toString(), value.getClass());
		}
		// A non-object element, such as an array or primitive, returns the previously stored
		// object unchanged.
		return (V) value;
	}

}
