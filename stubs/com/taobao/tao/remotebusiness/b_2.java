// Stand-in for the Alibaba MTOP SDK helper com.taobao.tao.remotebusiness.b_2 (not served): header lookup.
package com.taobao.tao.remotebusiness;

import java.util.List;
import java.util.Map;

public class b_2 {
    /** The first value of the named header, the name matched without regard to case; null if absent. */
    public static String a(Map headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Object entry : headers.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getKey() instanceof String && name.equalsIgnoreCase((String) e.getKey())) {
                Object value = e.getValue();
                if (value instanceof List) {
                    List values = (List) value;
                    return values.isEmpty() ? null : String.valueOf(values.get(0));
                }
                return value != null ? value.toString() : null;
            }
        }
        return null;
    }
}
