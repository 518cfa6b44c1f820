package app.view.tags

import android.view.View
import android.view.ViewGroup
import androidx.core.view.k0_2
import androidx.core.view.l0_2

val tagKey  = TagIds.holderTag     // key of the per-view TagState
val flagKey = TagIds.flagTag       // setTag(flagKey, Boolean)

/**
 * Both reset helpers go through getTagState, so a view with no TagState gets a fresh one stored on
 * it and then reset.
 */
fun View.resetViewTags() {
    l0_2.a(this).forEach { it.getTagState().reset() }
}

fun ViewGroup.resetGroupTags() {
    k0_2.a(this).forEach { it.getTagState().reset() }
}

// Returns the view's TagState, creating and storing one if absent
fun View.getTagState(): TagState = getTag(tagKey) as TagState? ?: TagState().also { setTag(tagKey, it) }

// Stores the boolean flag tag on this view
fun View.setFlagTag(active: Boolean) = setTag(flagKey, active)
