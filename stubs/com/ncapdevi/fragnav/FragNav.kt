// Stand-in for FragNav (com.ncapdevi.fragnav), which no registry serves: only the members this app calls.
// FragNavController keeps one stack of fragments per bottom tab in a FragmentManager container, shows
// the top of the current tab and hides (or detaches) the others, and commits each change at once.
package com.ncapdevi.fragnav

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy

interface FragNavLogger {
    fun error(message: String, throwable: Throwable)
}

interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}

/** Animations and shared elements of one transaction; a null animation falls back to the default options. */
class FragNavTransactionOptions private constructor(b: Builder) {
    val sharedElements: List<Pair<View, String>> = b.sharedElements.toList()
    val enterAnimation: Int? = b.enterAnimation
    val exitAnimation: Int? = b.exitAnimation
    val popEnterAnimation: Int? = b.popEnterAnimation
    val popExitAnimation: Int? = b.popExitAnimation

    class Builder internal constructor() {
        internal val sharedElements = mutableListOf<Pair<View, String>>()
        var enterAnimation: Int? = null
        var exitAnimation: Int? = null
        var popEnterAnimation: Int? = null
        var popExitAnimation: Int? = null

        fun addSharedElement(element: Pair<View, String>) = apply { sharedElements += element }

        fun customAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) = apply {
            enterAnimation = enter; exitAnimation = exit; popEnterAnimation = popEnter; popExitAnimation = popExit
        }

        fun build() = FragNavTransactionOptions(this)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    enum class TransactionType { PUSH, POP }

    var rootFragmentListener: RootFragmentListener? = null
    var transactionListener: TransactionListener? = null
    var fragNavLogger: FragNavLogger? = null
    var defaultTransactionOptions: FragNavTransactionOptions? = null
    /** true: every tab's root fragment is created in [initialize]; false: when its tab is first shown. */
    var isCreateEager = false
    /** [HIDE]: fragments out of sight are hidden; any other value: they are detached (views destroyed). */
    var fragmentHideStrategy = HIDE
    /** Tab history used when the back key is pressed on a tab's root; null: no history. */
    var navigationStrategy: UniqueTabHistoryStrategy? = null

    private val stacks = mutableListOf<ArrayDeque<Fragment>>()
    private var currentTab = 0
    private var tagCounter = 0

    val currentFrag: Fragment? get() = stacks.getOrNull(currentTab)?.lastOrNull()
    val isRootFragment: Boolean get() = (stacks.getOrNull(currentTab)?.size ?: 0) <= 1

    fun initialize(index: Int, savedInstanceState: Bundle?) {
        val count = rootFragmentListener?.numberOfRootFragments
            ?: throw IllegalStateException("Set a rootFragmentListener before initialize")
        stacks.clear()
        repeat(count) { stacks.add(ArrayDeque()) }
        if (savedInstanceState != null && restore(savedInstanceState)) {
            transactionListener?.onTabTransaction(currentFrag, currentTab)
            return
        }
        currentTab = index
        val tx = fragmentManager.beginTransaction()
        for (tab in 0 until count) {
            if (tab != index && !isCreateEager) continue
            val root = rootFragmentListener!!.getRootFragment(tab)
            tx.add(containerId, root, nextTag(tab))
            if (tab != index) conceal(tx, root)
            stacks[tab].addLast(root)
        }
        commit(tx)
        navigationStrategy?.onSwitch(index)
        transactionListener?.onTabTransaction(currentFrag, index)
    }

    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = null) {
        if (index == currentTab && stacks[index].isNotEmpty()) return
        val tx = begin(transactionOptions, pop = false)
        currentFrag?.let { conceal(tx, it) }
        val stack = stacks[index]
        if (stack.isEmpty()) {
            val root = rootFragmentListener!!.getRootFragment(index)
            tx.add(containerId, root, nextTag(index))
            stack.addLast(root)
        } else {
            reveal(tx, stack.last())
        }
        currentTab = index
        commit(tx)
        navigationStrategy?.onSwitch(index)
        transactionListener?.onTabTransaction(currentFrag, index)
    }

    fun pushFragment(fragment: Fragment?, transactionOptions: FragNavTransactionOptions? = null) {
        fragment ?: return
        val tx = begin(transactionOptions, pop = false)
        currentFrag?.let { conceal(tx, it) }
        tx.add(containerId, fragment, nextTag(currentTab))
        stacks[currentTab].addLast(fragment)
        commit(tx)
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /** Pops the top of the current tab; on a root, goes back through the tab history. False if neither. */
    fun popFragment(transactionOptions: FragNavTransactionOptions? = null): Boolean {
        if (!isRootFragment) return popFragments(1, transactionOptions)
        return navigationStrategy?.popTab(currentTab, transactionOptions) ?: false
    }

    /** Pops up to [popDepth] fragments, never the tab's root. */
    fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions? = null): Boolean {
        val stack = stacks.getOrNull(currentTab) ?: return false
        // Here a depth below 1, or a tab already at its root, just returns false, whereas FragNav
        // throws IllegalArgumentException for a depth below 1.
        val depth = minOf(popDepth, stack.size - 1)
        if (depth <= 0) return false
        val tx = begin(transactionOptions, pop = true)
        repeat(depth) { tx.remove(stack.removeLast()) }
        reveal(tx, stack.last())
        commit(tx)
        transactionListener?.onFragmentTransaction(currentFrag, TransactionType.POP)
        return true
    }

    /** Pops the current tab down to its root. */
    fun clearStack(transactionOptions: FragNavTransactionOptions? = null) {
        popFragments(Int.MAX_VALUE, transactionOptions)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB, currentTab)
        outState.putInt(KEY_COUNTER, tagCounter)
        stacks.forEachIndexed { tab, stack ->
            outState.putStringArrayList(KEY_STACK + tab, ArrayList(stack.mapNotNull { it.tag }))
        }
        navigationStrategy?.onSaveInstanceState(outState)
    }

    private fun restore(state: Bundle): Boolean {
        if (!state.containsKey(KEY_TAB)) return false
        return try {
            currentTab = state.getInt(KEY_TAB)
            tagCounter = state.getInt(KEY_COUNTER)
            stacks.forEachIndexed { tab, stack ->
                state.getStringArrayList(KEY_STACK + tab)?.forEach { tag ->
                    fragmentManager.findFragmentByTag(tag)?.let { stack.addLast(it) }
                }
            }
            navigationStrategy?.onRestoreInstanceState(state)
            currentFrag != null
        } catch (e: RuntimeException) {
            fragNavLogger?.error("Could not restore the fragment stacks", e)
            stacks.forEach { it.clear() }
            false
        }
    }

    private fun nextTag(tab: Int) = "fragnav:$tab:${tagCounter++}"

    private fun begin(options: FragNavTransactionOptions?, pop: Boolean): FragmentTransaction {
        val tx = fragmentManager.beginTransaction()
        val d = defaultTransactionOptions
        fun anim(own: Int?, default: Int?) = own ?: default ?: 0
        val enter = if (pop) anim(options?.popEnterAnimation, d?.popEnterAnimation) else anim(options?.enterAnimation, d?.enterAnimation)
        val exit = if (pop) anim(options?.popExitAnimation, d?.popExitAnimation) else anim(options?.exitAnimation, d?.exitAnimation)
        tx.setCustomAnimations(enter, exit)
        options?.sharedElements?.forEach { (view, name) -> tx.addSharedElement(view, name) }
        if (!options?.sharedElements.isNullOrEmpty()) tx.setReorderingAllowed(true)
        return tx
    }

    private fun conceal(tx: FragmentTransaction, fragment: Fragment) {
        if (fragmentHideStrategy == HIDE) tx.hide(fragment) else tx.detach(fragment)
    }

    private fun reveal(tx: FragmentTransaction, fragment: Fragment) {
        if (fragmentHideStrategy == HIDE) tx.show(fragment) else tx.attach(fragment)
    }

    /** Commits at once; while the FragmentManager is busy with another transaction, right after it. */
    private fun commit(tx: FragmentTransaction) {
        val stateSaved = fragmentManager.isStateSaved
        try {
            if (stateSaved) tx.commitNowAllowingStateLoss() else tx.commitNow()
        } catch (e: IllegalStateException) {
            fragNavLogger?.error("Transaction deferred", e)
            if (stateSaved) tx.commitAllowingStateLoss() else tx.commit()
        }
    }

    companion object {
        const val HIDE = 1
        private const val KEY_TAB = "fragnav.currentTab"
        private const val KEY_COUNTER = "fragnav.tagCounter"
        private const val KEY_STACK = "fragnav.stack."
    }
}
