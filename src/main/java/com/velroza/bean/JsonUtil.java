/*
 * Parses JSON into the given Type, generic types included, using a new Gson on each call.
 */
package com.velroza.bean;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * JSON工具类 (gson)
 */
public class JsonUtil {

	public static <T> T fromJson(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
