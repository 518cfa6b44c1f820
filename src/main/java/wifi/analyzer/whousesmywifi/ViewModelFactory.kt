/*
 * Resolves a StatusViewModel for the fragment through b_2.a, passing the qualifier, owner and
 * parameters on unchanged.
 */
package wifi.analyzer.whousesmywifi

import androidx.fragment.app.Fragment
import m7.b_2
import app.status.viewmodel.StatusViewModel

fun viewModelFactory(
    fragment: Fragment,
    qualifier: y7.a_2?,
    owner: () -> l7.a_2,
    parameters: (() -> Any)?
): StatusViewModel =
    b_2.a(fragment, qualifier, StatusViewModel::class, owner, parameters)
