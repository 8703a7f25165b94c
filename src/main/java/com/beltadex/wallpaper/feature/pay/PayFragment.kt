/*
 * Shows the VIP package purchase screen: it loads packages through PayViewModel, lists them with
 * an Epoxy controller and lets the user pick a package and a payment type before paying. The view
 * model's LiveData holds all selection state, so clicks only write values there and the observers
 * redraw the list, the price, the checkboxes and the pay-type label. Package loading and payment
 * results come back as resource events, which are handed to separate observer objects. Setup in
 * onViewCreated must run in order: the list, then the listeners, then the observers, then the
 * first load.
 */
package com.beltadex.wallpaper.feature.pay

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.leon.lib.settingview.LSettingItem
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.database.model.User
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.bean.VipPackage
import com.beltadex.wallpaper.feature.pay.epoxy.PackageEpoxyController
import com.beltadex.wallpaper.feature.promote.PromoteFragment
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayFragment : BaseFragment(), PackageEpoxyController.AdapterCallbacks {

    override val layoutId: Int
        get() = R.layout.fragment_pay

    override val viewModel: BaseViewModel get() = payViewModel

    /**
     * Koin supplies this instance, and the overridden viewModel property returns the same object.
     */
    private val payViewModel: PayViewModel by viewModel()

    internal lateinit var epoxyController: PackageEpoxyController

    /**
     * Kept as fields so the pay-type observer can detach these listeners and attach them again
     * around its setChecked calls.
     */
    internal lateinit var onWxPayClicked: LSettingItem.OnLSettingItemClick
    internal lateinit var onAliPayClicked: LSettingItem.OnLSettingItemClick

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizes the spacer view to the status bar height so the layout starts below the status
        // bar.
        val statusBarView: View = requireView().findViewById(R.id.status_bar_bg_view)
        val statusbarHeight = StatusBarUtils.statusbarHeight(requireActivity())
        statusBarView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            statusbarHeight
        )

        initRecyclerView()
        initListeners()
        initObserver()
        // Runs only after initObserver, so the load events it emits already have an observer.
        payViewModel.loadVipPackages()
    }

    private fun initRecyclerView() {
        // The fragment is passed in as AdapterCallbacks, so package taps come back through
        // onItemClicked.
        this.epoxyController = PackageEpoxyController(this)
        val recyclerView =
            requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
            .setController(epoxyController)
    }

    /**
     * Requires a non-empty list, because data[0] throws on an empty one. It hides the loading and
     * error layouts and shows the data layout.
     */
    internal fun showDataView(data: List<VipPackage>) {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility =
            View.VISIBLE

        payViewModel.vipPackages = data
        // This first render uses whatever package was selected before. Setting data[0] on the next
        // line fires the selectedVipPackage observer, which renders the list again with the new
        // selection and updates the price.
        epoxyController.setData(
            payViewModel.vipPackages,
            payViewModel.selectedVipPackage.value
        )

        payViewModel.selectedVipPackage.value = data[0]
    }

    private fun initListeners() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // 返回
            mFragmentNavigation.fragNavController().popFragment()
        }

        // Each listener ignores isChecked and only writes its pay type, and the observer on
        // selectedPayType then updates both items.
        onWxPayClicked = object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                payViewModel.selectedPayType.value = PayTypeEnum.WXPAY
            }
        }
        onAliPayClicked = object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                payViewModel.selectedPayType.value = PayTypeEnum.ALIPAY
            }
        }
        requireView().findViewById<LSettingItem>(R.id.pay_type_wx)
            .setmOnLSettingItemClick(onWxPayClicked)
        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
            .setmOnLSettingItemClick(onAliPayClicked)

        requireView().findViewById<TextView>(R.id.retry_button).clickWithDebounce {
            payViewModel.loadVipPackages()
        }

        requireView().findViewById<LSettingItem>(R.id.pay_free).setmOnLSettingItemClick(
            object : LSettingItem.OnLSettingItemClick {
                override fun click(isChecked: Boolean) {
                    mFragmentNavigation.pushFragment(PromoteFragment.newInstance(2))
                }
            }
        )

        // Only a user who exists and is not registered sees the registration prompt. A registered
        // user, or a missing session user, goes straight to payment.
        requireView().findViewById<LinearLayout>(R.id.pay_btn).clickWithDebounce {
            val user: User? = sessionManager.userLiveData.value
            if (user != null) {
                if (!user.isRegister) {
                    showLoginDialog()
                } else {
                    startPay()
                }
            } else {
                startPay()
            }
        }

        // Marks Alipay as checked at start, after its click listener has been attached.
        requireView().findViewById<LSettingItem>(R.id.pay_type_ali).setChecked(true)
    }

    /**
     * The positive button opens registration by email. The negative button pays anyway, and
     * cancelling the dialog does nothing.
     */
    private fun showLoginDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("温馨提示")
            .setMessage("为保障您的会员权益，我们建议您注册之后再支付。\n注册用户可以跨设备共享会员账号。\n非注册用户只能在当前设备使用会员服务。")
            .setPositiveButton("去注册") { _, _ ->
                mFragmentNavigation.pushFragment(RegisterByEmailFragment.newInstance(1))
            }
            .setNegativeButton("继续支付") { _, _->
                startPay()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * Requires a selected package, because !! throws if selectedVipPackage is still null, for
     * example before any packages have loaded.
     */
    private fun startPay() {
        payViewModel.pay(payViewModel.selectedVipPackage.value!!.id)
    }

    private fun initObserver() {
        payViewModel.getVipPackagesResourceEventLiveData.observe(
            viewLifecycleOwner,
            PayFragmentVipPackagesObserver(this)
        )

        // Fires on every selection change, including the one from showDataView and the one from
        // onItemClicked, so the list highlight and the price stay in step with the selection.
        payViewModel.selectedVipPackage.observe(viewLifecycleOwner, object : Observer<VipPackage> {
            override fun onChanged(vipPackage: VipPackage) {
                epoxyController.setData(
                    payViewModel.vipPackages,
                    payViewModel.selectedVipPackage.value
                )
                // Divides the price by 100 and truncates it to an integer, so a price of 1999 is
                // shown as 19.
                requireView().findViewById<TextView>(R.id.pay_price_text).text =
                    (vipPackage.price / 100).toInt().toString()
            }
        })

        // Both branches clear the two click listeners before calling setChecked and restore them
        // afterwards. Any callback that a checked-state change might fire therefore cannot write
        // selectedPayType again from inside this observer.
        payViewModel.selectedPayType.observe(viewLifecycleOwner, object : Observer<PayTypeEnum> {
            override fun onChanged(payType: PayTypeEnum?) {
                when (payType) {
                    PayTypeEnum.WXPAY -> {
                        requireView().findViewById<LSettingItem>(R.id.pay_type_wx)
                            .setmOnLSettingItemClick(null)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
                            .setmOnLSettingItemClick(null)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_wx).setChecked(true)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
                            .setChecked(false)
                        requireView().findViewById<TextView>(R.id.pay_type_text).text = "微信"
                        requireView().findViewById<LSettingItem>(R.id.pay_type_wx)
                            .setmOnLSettingItemClick(onWxPayClicked)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
                            .setmOnLSettingItemClick(onAliPayClicked)
                    }
                    PayTypeEnum.ALIPAY -> {
                        requireView().findViewById<LSettingItem>(R.id.pay_type_wx)
                            .setmOnLSettingItemClick(null)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
                            .setmOnLSettingItemClick(null)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_wx)
                            .setChecked(false)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
                            .setChecked(true)
                        requireView().findViewById<TextView>(R.id.pay_type_text).text = "支付宝"
                        requireView().findViewById<LSettingItem>(R.id.pay_type_wx)
                            .setmOnLSettingItemClick(onWxPayClicked)
                        requireView().findViewById<LSettingItem>(R.id.pay_type_ali)
                            .setmOnLSettingItemClick(onAliPayClicked)
                    }
                    else -> {
                        // Reached for null and for any PayTypeEnum value other than WXPAY and
                        // ALIPAY. The checkboxes and label are left as they were.
                        Toasty.error(requireContext(), "不支持的支付类型").show()
                    }
                }
            }
        })

        // Payment results go to a separate observer object, which receives this fragment.
        payViewModel.payResourceEventLiveData.observe(viewLifecycleOwner, PayFragmentPayObserver(this))
    }

    /**
     * Called by the Epoxy controller when a package is tapped. It only updates the LiveData, and
     * the selectedVipPackage observer redraws the screen.
     */
    override fun onItemClicked(vipPackage: VipPackage) {
        payViewModel.selectedVipPackage.value = vipPackage
    }

    companion object {
        /**
         * Stores the instance number in the arguments under a fixed key. The arguments are not
         * read anywhere in this class.
         */
        fun newInstance(instance: Int): PayFragment {
            val fragment = PayFragment()
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows only the loading layout. showErrorView and showDataView each show exactly one of the
     * three layouts in the same way.
     */
    internal fun showLoadingView() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility =
            View.GONE
    }

    internal fun showErrorView() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility =
            View.GONE
    }
}
