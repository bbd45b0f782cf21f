/*
 * Subclasses TypeToken so that getType() yields ArrayList<SNBKBean>, the type that
 * SNBKActivity.loadServices gives to Gson.
 */
package com.velroza.suning;

import com.google.gson.reflect.TypeToken;
import com.velroza.beans.SNBKBean;

import java.util.ArrayList;

/** 返回gson类型 */
class ServiceListTypeToken extends TypeToken<ArrayList<SNBKBean>> {
    final SNBKActivity activity;

    ServiceListTypeToken(SNBKActivity activity) {
        this.activity = activity;
    }
}
