// Stand-in for FragNav's UniqueTabHistoryStrategy (com.ncapdevi.fragnav), which no registry serves: only
// the members this app calls. It remembers the tabs in the order last visited, each tab once; the back key
// on a tab's root goes to the tab visited before it, through the app's FragNavSwitchController.
package com.ncapdevi.fragnav.tabhistory

import android.os.Bundle
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions

class UniqueTabHistoryStrategy(private val fragNavSwitchController: FragNavSwitchController) {
    private val history = ArrayList<Int>()

    internal fun onSwitch(index: Int) {
        history.remove(index)
        history.add(index)
    }

    /** Leaves [currentTab] for the tab visited before it; false when there is none. */
    internal fun popTab(currentTab: Int, options: FragNavTransactionOptions?): Boolean {
        history.remove(currentTab)
        val previous = history.lastOrNull() ?: run { history.add(currentTab); return false }
        fragNavSwitchController.switchTab(previous, options)
        return true
    }

    internal fun onSaveInstanceState(outState: Bundle) = outState.putIntegerArrayList(KEY, ArrayList(history))

    internal fun onRestoreInstanceState(state: Bundle) {
        history.clear()
        state.getIntegerArrayList(KEY)?.let { history.addAll(it) }
    }

    private companion object { const val KEY = "fragnav.tabHistory" }
}
