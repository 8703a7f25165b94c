/*
 * Runs an e-mail registration screen: the user types an address and password, confirms the address
 * in a dialog, and the view model is asked to register. onViewCreated wires the views, the input
 * listeners and the result observer, in that order. The observer's three callbacks drive the
 * register button between a progress state and its normal state, and one of them saves the account
 * and leaves the screen. Both the input watcher and the observer act on the same button, and
 * changeBtnState reads the view model's live data so that edits cannot re-enable the button while
 * a request is loading.
 */
package com.beltadex.wallpaper.feature.auth.register.email

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.SPUtil
import com.beltadex.wallpaper.util.ValidateUtil
import com.beltadex.wallpaper.util.clickWithDebounce
import kotlinx.android.synthetic.main.fragment_register_by_email.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterByEmailFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_register_by_email
    private val byEmailViewModel: RegisterByEmailViewModel by viewModel()
    override val viewModel: BaseViewModel
        get() = byEmailViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        // The button must be bound before showProgress or hideProgress is called on it in the
        // observer.
        bindProgressButton(requireView().register_btn)
        // Pre-fills the address field with a previously saved e-mail; when nothing is saved the
        // field stays empty.
        val account = SPUtil.getEmail()
        if (account != null) {
            requireView().account_input.setText(account)
        }
    }

    private fun initListeners() {
        // Ask the user to confirm the e-mail address before registering
        requireView().register_btn.clickWithDebounce {
            // Hides the keyboard so it does not cover the confirmation dialog.
            KeyboardUtils.hideSoftInput(requireActivity())
            val alertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            alertDialog.setTitle("温馨提示")
            alertDialog.setMessage(
                "邮箱" + requireView().account_input.text.toString() + "将用来找回密码，请确认是否输入正确？"
            )
            alertDialog.setCancelable(true)
            // Registration starts only from the positive button, and the field values are read at
            // the moment of confirmation, not when the register button was clicked.
            alertDialog.setPositiveButton(
                "确认正确"
            ) { _, _ ->
                byEmailViewModel.registerByEmail(
                    requireView().account_input.text.toString(),
                    requireView().password_input.text.toString()
                )
            }
            // A null listener means this button only dismisses the dialog, so the user can edit
            // the fields again.
            alertDialog.setNegativeButton("重新填写", null)
            alertDialog.create().show()
        }
        // One watcher is shared by both fields, so any edit to either one re-runs the enable
        // check.
        val inputWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeBtnState()
            }
        }
        requireView().account_input.addTextChangedListener(inputWatcher)
        requireView().password_input.addTextChangedListener(inputWatcher)

        requireView().login_btn.clickWithDebounce {
            // Clearing the stack before pushing the login screen means going back from login does
            // not return here.
            mFragmentNavigation.fragNavController().clearStack()
            mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
        }

        requireView().policy_btn.clickWithDebounce {
            startPolicyActivity()
        }
        requireView().privacy_btn.clickWithDebounce {
            startPrivacyActivity()
        }
    }

    private fun initObserver() {
        byEmailViewModel.registerResourceEventLiveData.observe(
            viewLifecycleOwner,
            Observer {
                handleEventResource(it, {
                    // Disables the button and shows its progress state so that no second request
                    // can be sent.
                    requireView().register_btn.apply {
                        isEnabled = false
                        showProgress {
                            buttonTextRes = R.string.register
                            progressColor = Color.WHITE
                        }
                    }
                }, {
                    // Saves the address that is in the field when the event arrives, then pops
                    // this screen off the stack.
                    SPUtil.saveAccount(requireView().account_input.text.toString())
                    mFragmentNavigation.fragNavController().popFragment()
                }, {
                    // Re-enables the button and restores its text after the progress state.
                    requireView().register_btn.apply {
                        isEnabled = true
                        hideProgress(R.string.register)
                    }
                })
            }
        )
    }

    private fun changeBtnState() {
        val accountString = requireView().account_input.text.toString()
        val passwordString = requireView().password_input.text.toString()

        // For example, a valid address with password "12345" (5 characters) leaves the button
        // disabled, while "123456" enables it.
        requireView().register_btn.isEnabled =
            accountString.isNotEmpty() && ValidateUtil.isEmailValid(accountString) && passwordString.isNotEmpty() && passwordString.length > 5
        // A null live data value counts as not loading; while the latest event is Loading, the
        // button stays disabled even if the input is valid.
        val isLoading = byEmailViewModel.registerResourceEventLiveData.value?.peekContent() is Resource.Loading
        if (isLoading) requireView().register_btn.isEnabled = false
    }

    companion object {
        /**
         * Stores the given instance number in the fragment's arguments under a fixed key.
         */
        fun newInstance(instance: Int): RegisterByEmailFragment {
            val args = Bundle().apply {
                putInt("com.ncapdevi.sample.argsInstance", instance)
            }
            return RegisterByEmailFragment().apply { arguments = args }
        }
    }
}
