/*
 * Converts between Map objects and org.json.alipay.b values for maps with String keys. serialize
 * copies the entries into a TreeMap, passing each value through JsonUtils2.toJson. deserialize
 * fills the map returned by c with each value read by key.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Json Map和String 互转
 */
public final class MapJsonConverter implements JsonSerializer, JsonDeserializer {

    /**
     * Accepts Map itself and any type that extends or implements it.
     */
    @Override
    public final boolean supports(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }

    /**
     * 目前只支持key为String的字典
     */
    @Override
    public final Object serialize(Object object) {
        // The TreeMap orders the output by natural String order of the keys; a null or non-String
        // key throws before any result is returned.
        Map<String, Object> mapWrapper = new TreeMap<String, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Map key must be String!");
            }
            mapWrapper.put((String) entry.getKey(), JsonUtils2.toJson(entry.getValue()));
        }
        return mapWrapper;
    }

    @Override
    public final Object deserialize(Object json, Type type) {
        // Only the exact class org.json.alipay.b is accepted, not subclasses, and anything else
        // yields null; a null json throws here.
        if (!json.getClass().equals(org.json.alipay.b.class)) {
            return null;
        }
        org.json.alipay.b jsonObject = (org.json.alipay.b) json;
        // c is called before the generic type checks below, which reject a raw Map type or a key
        // type other than String.
        Map<Object, Object> target = c(type);
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Deserialize Map must be Generics!");
        }

        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type keyType = parameterizedType.getActualTypeArguments()[0];
        Type componentType = parameterizedType.getActualTypeArguments()[1];

        // 目前只支持json map key为String
        if (String.class != keyType) {
            throw new IllegalArgumentException("Deserialize Map Key must be String.class");
        }

        for (Iterator it = jsonObject.a(); it.hasNext(); ) {
            String key = (String) it.next();
            // The value type is cast to Class, so it must be a plain class; simple types keep the
            // raw value, and other types go through JsonValueParser.
            target.put(key, JsonTypeUtils.isSimpleType((Class<?>) componentType) ? jsonObject.a(key)
                : JsonValueParser.parse(jsonObject.a(key), componentType));
        }
        return target;
    }

    public static native Map<Object, Object> c(Type type);
}
