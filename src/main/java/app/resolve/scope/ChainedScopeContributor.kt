/*
 * Fans every ScopeContributor call out to each contributor in inner, in list order. The add
 * methods hand the same caller-owned result collection to each contributor in turn, so all
 * additions pile up in it. The list methods join each contributor's names into a new list.
 */
package app.resolve.scope

import E5.g_2
import R5.f_2
import s5.e_2

/**
 * The order of inner is the order contributors are consulted. An empty list leaves result
 * untouched in every add method and makes every list method return an empty list.
 */
class ChainedScopeContributor(
    val inner: List<ScopeContributor>
) : ScopeContributor {

    override fun addFunctions(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableCollection<Any?>
    ) {
        for (c in inner) {
            c.addFunctions(context, thisDescriptor, name, result)
        }
    }

    override fun listFunctionNames(
        context: g_2,
        thisDescriptor: e_2
    ): List<f_2> {
        // Names are joined, not deduplicated: [a, b] from one contributor and [b] from the next
        // gives [a, b, b].
        val list = ArrayList<f_2>()
        for (c in inner) {
            list.addAll(c.listFunctionNames(context, thisDescriptor))
        }
        return list
    }

    override fun addProperties(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableList<Any?>
    ) {
        for (c in inner) {
            c.addProperties(context, thisDescriptor, name, result)
        }
    }

    override fun listPropertyNames(
        context: g_2,
        thisDescriptor: e_2
    ): List<f_2> {
        val list = ArrayList<f_2>()
        for (c in inner) {
            list.addAll(c.listPropertyNames(context, thisDescriptor))
        }
        return list
    }

    override fun addNestedClasses(
        context: g_2,
        thisDescriptor: e_2,
        result: MutableList<Any?>
    ) {
        for (c in inner) {
            c.addNestedClasses(context, thisDescriptor, result)
        }
    }

    override fun addSynthetics(
        context: g_2,
        thisDescriptor: e_2,
        name: f_2,
        result: MutableCollection<Any?>
    ) {
        for (c in inner) {
            c.addSynthetics(context, thisDescriptor, name, result)
        }
    }

    override fun listNestedClassNames(
        context: g_2,
        thisDescriptor: e_2
    ): List<f_2> {
        val list = ArrayList<f_2>()
        for (c in inner) {
            list.addAll(c.listNestedClassNames(context, thisDescriptor))
        }
        return list
    }
}
