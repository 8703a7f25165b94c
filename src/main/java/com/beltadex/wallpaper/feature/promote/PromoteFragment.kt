/*
 * Shows the current user's promotion counts, invite link and promo text, and lets the user copy,
 * share or open that link. onViewCreated sizes the status-bar spacer, then wires the listeners and
 * the observers, and onResume asks the view model for user info on each resume. The views are
 * filled only when the session's user LiveData emits a non-null user. Three config values are then
 * read in a view-scoped coroutine and combined with that user's fields. The copy, share and open
 * actions all read back the link and text views, so they act on whatever the last fill wrote
 * there.
 */
package com.beltadex.wallpaper.feature.promote

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.beltadex.wallpaper.Constants
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.util.ClipBoardUtil
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoteFragment : BaseFragment() {

    companion object {
        /**
         * Stores the instance number in the arguments bundle, which Android keeps across fragment
         * recreation, unlike constructor parameters.
         */
        fun newInstance(instance: Int): PromoteFragment {
            val bundle = Bundle()
            bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = PromoteFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_promote

    override val viewModel: PromoteViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, StatusBarUtils.statusbarHeight(requireActivity()))

        initViews()
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from the share chooser or the link's viewer,
        // not only on first creation.
        viewModel.userInfo()
    }

    private fun initViews() {

    }

    private fun initListeners() {

        // Back navigation pops this fragment off the navigation controller's stack.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }

        requireView().findViewById<Button>(R.id.copy_btn).clickWithDebounce {
            // Copied content is the link, a newline, then the promo text, so link L and text T
            // give "L\nT".
            val promoteLinkTmp = requireView().findViewById<TextView>(R.id.promote_link).text.toString()
            val promoteTextTmp = requireView().findViewById<TextView>(R.id.promote_text).text
            val copyContent = promoteLinkTmp + "\n" + promoteTextTmp
            ClipBoardUtil.copy(copyContent)
            Toasty.success(requireContext(), "已复制推广内容").show()
        }

        requireView().findViewById<Button>(R.id.share_btn).clickWithDebounce {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            // Subject and body carry the same link-plus-text string, and the chooser offers any
            // app that accepts plain text.
            val subjectStr = requireView().findViewById<TextView>(R.id.promote_link).text.toString() + "\n" + requireView().findViewById<TextView>(R.id.promote_text).text
            intent.putExtra(Intent.EXTRA_SUBJECT, subjectStr)
            val bodyStr = requireView().findViewById<TextView>(R.id.promote_link).text.toString() + "\n" + requireView().findViewById<TextView>(R.id.promote_text).text
            intent.putExtra(Intent.EXTRA_TEXT, bodyStr)
            val chooser = Intent.createChooser(intent, "分享到")
            startActivity(chooser)
        }

        // Tapping the link parses the view's current text as a URI and opens it with ACTION_VIEW,
        // so it opens whatever the last user fill wrote.
        requireView().findViewById<TextView>(R.id.promote_link).clickWithDebounce {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(requireView().findViewById<TextView>(R.id.promote_link).text.toString())
            startActivity(intent)
        }
    }

    private fun initObservers() {
        viewModel.userInfoResourceEventLiveData.observe(viewLifecycleOwner) {
        }

        sessionManager.userLiveData.observe(viewLifecycleOwner) {
            // Null user emissions are ignored, leaving the views as they were.
            it?.let { user ->

                viewLifecycleOwner.lifecycleScope.launch {
                    // The three config reads run one after another, and no view is written until
                    // all three have returned.
                    val promoteLink = viewModel.configRepository.getConfigValueByKey(Constants.CONFIG_KEY_PROMOTE_LINK, "")
                    val promoteText = viewModel.configRepository.getConfigValueByKey(Constants.CONFIG_KEY_PROMOTE_TEXT, "")
                    val exchangeRate = viewModel.configRepository.getConfigValueByKey(Constants.CONFIG_KEY_PROMOTE_EXCHANGE_RATE, "")
                    requireView().findViewById<TextView>(R.id.total_count).text = user.userPromoteTotalCount.toString()
                    requireView().findViewById<TextView>(R.id.exchanged_count).text = user.userPromoteExchangedCount.toString()
                    // The shown link is the configured base and the user's promote code joined by
                    // a slash, so base B and code C12 show "B/C12".
                    requireView().findViewById<TextView>(R.id.promote_link).text = promoteLink + "/" + user.userPromoteCode
                    requireView().findViewById<TextView>(R.id.promote_text).text = promoteText
                    val ruleRateTextView = requireView().findViewById<TextView>(R.id.rule_rate)
                    // The replacement works on the text currently shown, so once "{}" has been
                    // filled, later emissions find no placeholder and the first rate stays until
                    // the view is rebuilt.
                    ruleRateTextView.text = ruleRateTextView.text.toString().replace("{}", exchangeRate)
                }
            }
        }
    }
}
