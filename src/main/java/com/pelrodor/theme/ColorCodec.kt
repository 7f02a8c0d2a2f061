package com.pelrodor.theme

import android.graphics.Color

/** Colours as text: 0xFF2196F3 is "#FF2196F3". */
object ColorCodec {
    fun encode(color: Long): String = "#%08X".format(color and 0xFFFFFFFFL)

    /** Null for blank or malformed text. */
    fun decode(text: String?): Long? = text?.takeIf { it.isNotBlank() }?.let {
        runCatching { Color.parseColor(it).toLong() and 0xFFFFFFFFL }.getOrNull()
    }
}
