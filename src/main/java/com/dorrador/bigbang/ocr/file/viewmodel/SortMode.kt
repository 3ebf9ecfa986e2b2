/*
 * Sort orders for the file lists, each with a string value that is stored in settings. fromValue
 * turns a stored string back into a mode and falls back to TIME_DESC for unknown or empty input.
 * toVCodeValue maps each mode to a two-letter code. Its when has no else branch, so a new constant
 * must also get a branch there.
 */
package com.dorrador.bigbang.ocr.file.viewmodel

/**
 * 排序
 */
enum class SortMode(val value: String) {
    /**
     * 修改时间 默认
     */
    TIME_DESC("TIME_DESC"),

    /**
     * 修改时间--在上
     */
    TIME_ASC("TIME_ASC"),

    /**
     * 名称 z - a
     */
    NAME_DESC("NAME_DESC"),

    /**
     * 名称 a-z
     */
    NAME_ASC("NAME_ASC"),
    ;

    companion object {
        fun fromValue(value: String): SortMode {
            return when (value) {
                TIME_ASC.value -> TIME_ASC
                NAME_DESC.value -> NAME_DESC
                NAME_ASC.value -> NAME_ASC
                TIME_DESC.value -> TIME_DESC
                else -> TIME_DESC
            }
        }
    }

    fun toVCodeValue(): String {
        return when (this) {
            TIME_DESC -> "no"
            TIME_ASC -> "on"
            NAME_DESC -> "za"
            NAME_ASC -> "az"
        }
    }
}
