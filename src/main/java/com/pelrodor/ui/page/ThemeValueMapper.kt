/*
 * Maps an index to mapper(items[index]); invalid indexes throw.
 */
package com.pelrodor.ui.page

class ThemeValueMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = mapper(items[index])
}
