/*
 * Singleton modifier keyed protected_static and displayed as protected followed by an inline
 * comment. Its non-static counterpart is Modifiers.NonStatic.INSTANCE.
 */
package modifiers;

import descriptors.Modifier;

import descriptors.Modifiers;

public final class ProtectedStaticModifier extends Modifier {
    public ProtectedStaticModifier() {
        super("protected_static", true);
    }

    @Override
    public String getName() {
        return "protected/*protected static*/";
    }

    @Override
    public Modifier getNonStatic() {
        return Modifiers.NonStatic.INSTANCE;
    }

    public static final ProtectedStaticModifier INSTANCE = new ProtectedStaticModifier();
}
