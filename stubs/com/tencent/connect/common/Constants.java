// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served): sign-in and share answer "cancelled".
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 0x2b6d;
}
