/*
 * Maps a type string to a new item product: the personal and detail constants get their own
 * products, and any other value, including the common constant, falls back to the list product.
 */
package cn.v6.dynamic.factory;

import androidx.annotation.NonNull;

public class DynamicItemSimpleFactory {

    public static final String TYPE_COMMON_DYNAMIC = "TYPE_COMMON_DYNAMIC";
    public static final String TYPE_DETAIL_DYNAMIC = "TYPE_DETAIL_DYNAMIC";
    public static final String TYPE_PERSONAL_DYNAMIC = "TYPE_PERSONAL_DYNAMIC";

    public static DynamicItemProduct getDynamicItemProduct(@NonNull String type) {
        switch (type) {
            case TYPE_PERSONAL_DYNAMIC:
                return new PersonalDynamicItemProduct();
            case TYPE_DETAIL_DYNAMIC:
                return new DynamicDetailItemProduct();
            default:
                return new DynamicListItemProduct();
        }
    }
}
