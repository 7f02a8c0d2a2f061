/*
 * Function object that ignores its argument and always returns null.
 */
package com.pelrodor.ui.page

object NoOpResultFunction : (Any?) -> Void? {
    override fun invoke(ignored: Any?) = null
}
