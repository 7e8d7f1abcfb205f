package npay.npay.yinmengyuan.fragment.fragment

import android.support.v4.app.Fragment
import android.view.View

/**
 * support-fragment 28 has no requireView(); DFragment and SheQuFragment call it once the view exists.
 */
fun Fragment.requireView(): View = view!!
