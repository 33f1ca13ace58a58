/*
 * Exercises the Stream extension helpers: collecting into sets, lists and maps with default or
 * supplied containers, filtering by type or nullness, and per-element operations such as indexed
 * iteration and conditional mapping. Every check builds a fresh Stream because a stream can be
 * consumed only once, and asList is the local terminal step that turns filtered results into
 * comparable Kotlin lists.
 */
package com.welvorio.kitsune.collection

import java.util.TreeMap
import java.util.TreeSet
import java.util.function.Supplier
import java.util.stream.Collectors
import java.util.stream.Stream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class StreamsTest {
    /**
     * Collects into a Kotlin List so filtered results can be compared with listOf values through
     * equals.
     */
    private fun <T> Stream<T>.asList(): List<T> = collect(Collectors.toList())

    @Test
    fun collectsIntoSetsListsAndMaps() {
        assertEquals(setOf("a", "b"), Stream.of("a", "b", "a").toSet())

        val sorted = TreeSet<String>()
        // assertSame shows the supplied TreeSet instance itself is returned; the duplicate "b"
        // collapses and the TreeSet orders "a" before "b".
        assertSame(sorted, Stream.of("b", "a", "b").toSet(Supplier { sorted }))
        assertEquals(listOf("a", "b"), sorted.toList())

        // The cast and suppressions are needed because the list collector bounds its target by the
        // platform java.util.List type.
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val list = Stream.of("b", "a", "b").toList(Supplier { ArrayList<String>() as java.util.List<String> })
        // Order and duplicates survive, giving "b", "a", "b"; assertEquals<Any> lets a
        // java.util.List be compared with a Kotlin list.
        assertEquals<Any>(listOf("b", "a", "b"), list)

        assertEquals(mapOf("a" to 1, "bb" to 2), Stream.of("a", "bb").toMap({ it }, { it.length }))
        // Elements arrive as "bb" then "a", but the supplied TreeMap sorts its keys, so "a" comes
        // first.
        val tree = Stream.of("bb", "a").toMap(Supplier { TreeMap<String, Int>() }, { it }, { it.length })
        assertEquals(listOf("a", "bb"), tree.keys.toList())
    }

    @Test
    fun duplicateKeyKeepsLaterValue() {
        // Both elements map to key 1, and the later value "b" replaces "a".
        assertEquals(mapOf(1 to "b"), Stream.of("a", "b").toMap({ 1 }, { it }))
    }

    @Test
    fun filtersByType() {
        val mixed = listOf<Any?>("a", 1, null, "b", 2.0)
        assertEquals(listOf("a", "b"), mixed.stream().filter(String::class.java).asList())
        // Only 1 passes: 2.0 is a Double and null is not an Int.
        assertEquals(listOf(1), mixed.stream().filterIsInstance<Any?, Int>().asList())
        assertEquals(listOf("a", "b"), Stream.of("a", null, "b").filterNotNull().asList())
        val numbers: List<Number> = Stream.of<Any>(1, 2).cast<Any, Number>().asList()
        assertEquals(listOf<Number>(1, 2), numbers)
    }

    @Test
    fun operatesOnElements() {
        val indexed = mutableListOf<Pair<Int, String>>()
        Stream.of("a", "b", "c").forEachIndexed { i, s -> indexed += i to s }
        assertEquals(listOf(0 to "a", 1 to "b", 2 to "c"), indexed)

        val seen = mutableListOf<String>()
        assertEquals(listOf("a", "b"), Stream.of("a", "b").onEach { seen += it }.asList())
        assertEquals(listOf("a", "b"), seen)

        // Only the even elements 2 and 4 are multiplied by 10; the odd ones pass through
        // unchanged, giving 1, 20, 3, 40.
        assertEquals(listOf(1, 20, 3, 40), Stream.of(1, 2, 3, 4).mapIf({ it % 2 == 0 }, { it * 10 }).asList())
    }
}
