package app.resolve.scope

import A5.d_2
import C5.g_2
import E5.f_2
import F5.h_2
import I5.D_2
import s5.e_2

class JavaClassResolver(
    private val packageFragmentProvider: f_2,
    private val javaResolverCache: g_2
) {

    @JvmName("getPackageFragmentProvider")
    fun getPackageFragmentProvider(): f_2 = packageFragmentProvider

    /**
     * A source class with a classId is resolved only through javaResolverCache. A null from the
     * cache is returned as is, without trying the structural lookup.
     */
    fun resolveClassDescriptor(javaClass: I5.g_2): e_2? {
        val classId = javaClass.e()

        // First branch: source class with classId
        if (classId != null && javaClass.I() == D_2.SOURCE) {
            return javaResolverCache.b(classId)
        }

        return resolveClassDescriptor1(javaClass)
    }

    private fun resolveClassDescriptor1(javaClass: I5.g_2): e_2? {
        /* if this Java class has an enclosing (outer) Java class, we
           recursively resolve the outer first */

        val outer = javaClass.k()
        // A nested class is resolved through its outer class's descriptor, recursively. If the
        // outer descriptor is missing, or the lookup yields something other than e_2, the result
        // is null.
        if (outer != null) {
            val outerDescriptor = resolveClassDescriptor(outer)
            val outerScope = outerDescriptor?.P()
            return (outerScope?.e((javaClass.getName()), d_2.FROM_JAVA_LOADER)
                    as? e_2)
        }

        // otherwise use the first package fragment of the parent package
        val fqName = javaClass.e() ?: return null
        val parentFq = fqName.e()
        val firstFragment =
            packageFragmentProvider.c(parentFq).firstOrNull() as h_2?
        return firstFragment?.G0(javaClass)
    }
}
