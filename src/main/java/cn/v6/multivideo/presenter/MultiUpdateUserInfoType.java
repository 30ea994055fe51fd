/*
 * Eleven plain constants, ALL followed by ten more, with no fields or methods.
 */
package cn.v6.multivideo.presenter;

public enum MultiUpdateUserInfoType {
    ALL,
    SPIC,
    ALIAS,
    BIRTHDAY,
    CITY,
    EDUCATION,
    MARRIAGE,
    HEIGHT,
    INCOME,
    WORK,
    DECLARATION
}
