/*
 * Retrofit converter factory that chooses a JSON library for each declared type. A response type
 * that mentions a fastjson class anywhere in its generic structure is parsed by fastjson from the
 * raw body text. All other responses, and every request body, go to Retrofit's stock Gson
 * converter held in gsonFactory.
 */
package com.eltevik.ddfm.nets;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's JSON converter: Gson for its beans, and fastjson for the responses declared with
 * fastjson types (JSONObject, CommonResonseBean&lt;JSONObject&gt;), which Gson cannot build.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Fully qualified because this class shares the simple name of the Retrofit factory it wraps.
     */
    private final retrofit2.converter.gson.GsonConverterFactory gsonFactory;

    private GsonConverterFactory(Gson gson) {
        this.gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The whole body is read as one string and parsed against the full generic type, so type
        // arguments such as CommonResonseBean<JSONObject> are kept.
        if (usesFastjson(type)) {
            return body -> {
                try {
                    return JSON.parseObject(body.string(), type);
                } finally {
                    // Closes the body even when reading or parsing throws, which releases the
                    // connection.
                    body.close();
                }
            };
        }
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /** Whether the type is, holds or is parameterized with a fastjson class. */
    private static boolean usesFastjson(Type type) {
        // Primitive classes have no package and yield false.
        if (type instanceof Class) {
            Package p = ((Class<?>) type).getPackage();
            return p != null && p.getName().startsWith("com.alibaba.fastjson");
        }
        // Checks the raw type first, then each type argument recursively. For
        // CommonResonseBean<JSONObject> the raw type is false but JSONObject is true, so fastjson
        // handles it.
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            if (usesFastjson(pt.getRawType())) {
                return true;
            }
            for (Type arg : pt.getActualTypeArguments()) {
                if (usesFastjson(arg)) {
                    return true;
                }
            }
            return false;
        }
        // Generic arrays are judged by their component type; wildcards and type variables fall
        // through to false.
        return type instanceof GenericArrayType && usesFastjson(((GenericArrayType) type).getGenericComponentType());
    }
}
