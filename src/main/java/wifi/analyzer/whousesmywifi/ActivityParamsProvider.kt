package wifi.analyzer.whousesmywifi

import androidx.fragment.app.Fragment

/**
 * The activity is passed for both arguments. requireActivity throws when the fragment is detached.
 */
fun activityParamsProvider(fragment: Fragment): l7.a_2 =
    l7.a_2.c.a(fragment.requireActivity(), fragment.requireActivity())
