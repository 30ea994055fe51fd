/*
 * Int codes for the three pk kinds. SOURCE retention drops the annotation at compile time, so any
 * int is accepted at runtime.
 */
package cn.v6.garnetro.pk.callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface PkViewType {
    int PIG_PK_DUCK = 0;//猪鸭PK
    int GIFT_PK = 1;//礼物PK
    int TEAM_PK = 2;//战队PK
}
