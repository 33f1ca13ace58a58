package com.welvorio.kitsune.collection

import java.util.HashMap
import java.util.HashSet
import java.util.function.Function
import java.util.function.Predicate
import java.util.function.Supplier
import java.util.function.UnaryOperator
import java.util.stream.Stream

/**
 * Extension functions for [Stream] that provide functional-style operations
 * and convenient collectors.
 */

// --- Collectors ---

/**
 * Collects elements from the stream into a [Set] using [HashSet].
 *
 * @param T The type of elements in the stream.
 * @return A [Set] containing the elements of this stream.
 */
public fun <T : Any> Stream<T>.toSet(): Set<T> = collect(set(::HashSet))

/**
 * Collects elements from the stream into a [Map] using [HashMap].
 *
 * @param T The type of elements in the stream.
 * @param K The type of map keys.
 * @param V The type of map values.
 * @param key A function to extract the key from each element.
 * @param value A function to extract the value from each element.
 * @return A [Map] containing the results of applying [key] and [value] to the elements.
 */
public fun <T : Any, K : Any, V : Any> Stream<T>.toMap(key: Function<T, K>, value: Function<T, V>): Map<K, V> =
    collect(map(::HashMap, key, value))

/**
 * Collects elements from the stream into a [Set] using a custom supplier.
 *
 * @param T The type of elements in the stream.
 * @param S The type of set supplied.
 * @param supplier A [Supplier] that creates the target set.
 * @return A [Set] containing the elements of this stream.
 */
public fun <T, S : Set<T>> Stream<T>.toSet(supplier: Supplier<S>): S =
    collect(set(supplier))

/**
 * Collects elements from the stream into a [java.util.List] using a custom supplier.
 *
 * @param T The type of elements in the stream.
 * @param L The type of list supplied.
 * @param supplier A [Supplier] that creates the target list.
 * @return A [java.util.List] containing the elements of this stream.
 */
public fun <T, L : java.util.List<T>> Stream<T>.toList(supplier: Supplier<L>): L =
    collect(list(supplier))

/**
 * Collects elements from the stream into a [Map] using a custom supplier.
 *
 * @param T The type of elements in the stream.
 * @param K The type of map keys.
 * @param V The type of map values.
 * @param M The type of map supplied.
 * @param supplier A [Supplier] that creates the target map.
 * @param key A function to extract the key from each element.
 * @param value A function to extract the value from each element.
 * @return A [Map] containing the results of applying [key] and [value] to the elements.
 */
public fun <T : Any, K : Any, V : Any, M : Map<K, V>> Stream<T>.toMap(
    supplier: Supplier<M>,
    key: Function<T, K>,
    value: Function<T, V>
): M = collect(map(supplier, key, value))

// --- Filtering & Transformation ---

/**
 * Filters the stream to include only elements of a specific type [U].
 * The resulting stream is typed as [Stream<U>].
 *
 * @param T The base type of the stream.
 * @param U The target subtype to filter by.
 * @return A [Stream] containing only elements that are instances of [U].
 */
public fun <T : Any?, U : T> Stream<T>.filter(clazz: Class<U>): Stream<U> {
    // Class.isInstance is false for null, so null elements are dropped here and the cast that
    // follows never fails; a stream of [a, null, b] filtered to a matching class yields [a, b].
    return filter { clazz.isInstance(it) }.map { clazz.cast(it) }
}

/**
 * Inline version of [filter] using reified type information.
 */
public inline fun <T : Any?, reified U : T> Stream<T>.filterIsInstance(): Stream<U> =
    filter { it is U }.map { it as U }

/**
 * Returns a stream of all elements that are not `null`.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> Stream<T?>.filterNotNull(): Stream<T> =
    filter { it != null } as Stream<T>

/**
 * Performs the given [action] on each element along with its index.
 */
public fun <T> Stream<T>.forEachIndexed(action: (index: Int, element: T) -> Unit) {
    // The index is a captured local counter starting at 0 and is not reset, so each element gets
    // the number of elements delivered before it; past Int.MAX_VALUE elements it wraps to
    // Int.MIN_VALUE.
    var index = 0
    // The post-increment passes the current value and then advances it, so the first element sees
    // 0, the second 1. forEach is terminal, so the stream cannot be reused afterwards; on an empty
    // stream the action is never called.
    forEach { element -> action(index++, element) }
}

/**
 * Performs the given [action] on each element of the stream and returns the
 * original stream so subsequent operations can be chained.
 */
public fun <T : Any> Stream<T>.onEach(action: (T) -> Unit): Stream<T> =
    peek(action)

/**
 * Applies [mapper] to the elements matching [condition]; other elements pass through unchanged.
 */
public fun <T : Any> Stream<T>.mapIf(condition: Predicate<T>, mapper: UnaryOperator<T>): Stream<T> =
    map { if (condition.test(it)) mapper.apply(it) else it }

/**
 * Unchecked cast of every element to [U]; no type check is performed on the elements.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any, U : T> Stream<T>.cast(): Stream<U> = map { it as U }
