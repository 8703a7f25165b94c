/*
 * Gives fragments a handle on the host's navigation. In onAttach, the attaching context is kept as
 * mFragmentNavigation when it implements FragmentNavigation, and subclasses then push fragments or
 * reach the FragNavController through it.
 */
package com.beltadex.wallpaper.feature.base.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.FragNavController

// 通过宿主 Activity 的 FragNavController 在当前 tab 内导航
abstract class BaseNavFragment : Fragment() {

    lateinit var mFragmentNavigation: FragmentNavigation

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement FragmentNavigation, the field stays unset, and any later
        // read of it throws UninitializedPropertyAccessException.
        if (context is FragmentNavigation) {
            mFragmentNavigation = context
        }
    }

    interface FragmentNavigation {
        fun pushFragment(fragment: Fragment, sharedElementList: List<Pair<View, String>>? = null)

        fun fragNavController(): FragNavController
    }
}
