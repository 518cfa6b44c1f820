/*
 * Scopes Koin view models to the host activity; throws if the fragment is detached.
 */
package wifi.analyzer.whousesmywifi

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

fun activityParamsProvider(fragment: Fragment): ViewModelOwner =
    ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
