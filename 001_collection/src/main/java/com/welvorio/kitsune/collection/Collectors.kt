package com.welvorio.kitsune.collection

import java.util.function.BinaryOperator
import java.util.function.Function
import java.util.function.Supplier
import java.util.stream.Collector
import java.util.stream.Collectors

/**
 * Returns a [Collector] that adds the elements to the [Set] created by [supplier].
 *
 * @param T The type of elements.
 * @param S The type of set supplied.
 * @param supplier A [Supplier] that creates the target set.
 * @return A [Collector] into the supplied set.
 */
public fun <T, S : Set<T>> set(supplier: Supplier<S>): Collector<T, *, S> =
    Collectors.toCollection(supplier)

/**
 * Returns a [Collector] that adds the elements, in order, to the [java.util.List] created by [supplier].
 *
 * @param T The type of elements.
 * @param L The type of list supplied.
 * @param supplier A [Supplier] that creates the target list.
 * @return A [Collector] into the supplied list.
 */
public fun <T, L : java.util.List<T>> list(supplier: Supplier<L>): Collector<T, *, L> =
    Collectors.toCollection(supplier)

/**
 * Returns a [Collector] that puts `value(element)` under `key(element)` in the [Map] created by
 * [supplier]. On a duplicate key the later element's value replaces the earlier one.
 *
 * @param T The type of elements.
 * @param K The type of map keys.
 * @param V The type of map values.
 * @param M The type of map supplied.
 * @param supplier A [Supplier] that creates the target map.
 * @param key A function to extract the key from each element.
 * @param value A function to extract the value from each element.
 * @return A [Collector] into the supplied map.
 */
public fun <T, K, V, M : Map<K, V>> map(
    supplier: Supplier<M>,
    key: Function<T, K>,
    value: Function<T, V>
): Collector<T, *, M> = Collectors.toMap(key, value, BinaryOperator { _, later -> later }, supplier)
