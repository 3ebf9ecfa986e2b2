package com.dorrador.bigbang.ocr.common.ui.multichoice

/**
 * Selection mode of a multi-choice list: none, the chosen keys (NORMAL), or every key but the
 * excluded ones (REVERSE).
 */
enum class SelectMode {
    NONE, NORMAL, REVERSE
}
