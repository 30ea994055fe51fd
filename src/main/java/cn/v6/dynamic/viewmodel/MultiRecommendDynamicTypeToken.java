/*
 * Captures List<DynamicItemBean> as a Gson type for the newest-feed parser.
 */
package cn.v6.dynamic.viewmodel;

import cn.v6.dynamic.bean.DynamicItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MultiRecommendDynamicTypeToken extends TypeToken<List<DynamicItemBean>> {
}
