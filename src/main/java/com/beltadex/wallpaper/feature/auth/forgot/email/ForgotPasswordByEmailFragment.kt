/*
 * Drives a password-reset screen where the user enters an email, a new password and an emailed
 * code, then submits them through ForgotPasswordByEmailViewModel. onViewCreated prefills the
 * email, wires the buttons and text watchers, and subscribes to three LiveData streams: the reset
 * result, the send-code result, and a countdown that drives the send-code button. Every view is
 * looked up with requireView on each use, so these calls must run while the view exists. A
 * successful reset saves the account, clears the navigation stack and pushes the login screen.
 */
package com.beltadex.wallpaper.feature.auth.forgot.email

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.SPUtil
import com.beltadex.wallpaper.util.ValidateUtil
import com.beltadex.wallpaper.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordByEmailFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_forgot_password_by_email

    /**
     * Koin supplies this view model lazily, and the viewModel property below hands the same
     * instance to BaseFragment as its BaseViewModel.
     */
    internal val forgotPasswordViewModel: ForgotPasswordByEmailViewModel by viewModel()

    override val viewModel: BaseViewModel get() {
        return forgotPasswordViewModel
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)


        // The prefill runs before initListeners attaches the watchers, so it does not trigger
        // changeBtnState; the submit button keeps its layout state until the user edits a field.
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        // Only a non-null stored email is written into the field; a null leaves the input as the
        // layout defines it.
        SPUtil.getEmail()?.let {
            requireView().findViewById<EditText>(R.id.account_input)
                .setText(it)
        }
    }

    private fun initListeners() {



        requireView().findViewById<AppCompatButton>(R.id.submit_btn)
            .clickWithDebounce(600) {
                KeyboardUtils.hideSoftInput(requireActivity())
                forgotPasswordViewModel.submit(
                    requireView().findViewById<EditText>(R.id.account_input)
                        .text.toString(),
                    requireView().findViewById<EditText>(R.id.password_input)
                        .text.toString(),
                    requireView().findViewById<EditText>(R.id.sms_input)
                        .text.toString()
                )
            }

        // One watcher instance is shared by all three fields, so a keystroke in any of them
        // re-evaluates the submit button through changeBtnState.
        val textChangedListener = object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                changeBtnState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        requireView().findViewById<EditText>(R.id.account_input)
            .addTextChangedListener(textChangedListener)
        requireView().findViewById<EditText>(R.id.password_input)
            .addTextChangedListener(textChangedListener)
        requireView().findViewById<EditText>(R.id.sms_input)
            .addTextChangedListener(textChangedListener)

        requireView().findViewById<AppCompatButton>(R.id.send_sms_btn)
            .clickWithDebounce {
                // Only the email field is sent; the countdown and the result come back through
                // count and sendResetPasswordEmailResourceEventLiveData.
                forgotPasswordViewModel.sendResetPasswordEmail(
                    requireView().findViewById<EditText>(R.id.account_input)
                        .text.toString()
                )
            }

        requireView().findViewById<LinearLayout>(R.id.register_btn)
            .clickWithDebounce {
                // Clearing the stack before pushing leaves the register screen as the only entry,
                // so back navigation does not return here; the reset-success path does the same
                // with LoginFragment.
                mFragmentNavigation.fragNavController().clearStack()
                mFragmentNavigation.pushFragment(RegisterByEmailFragment.newInstance(1))
            }
    }

    private fun initObserver() {
        // The three lambdas handed to handleEventResource, in order, disable the submit button
        // with a progress spinner, handle success, and re-enable the button while removing the
        // spinner.
        forgotPasswordViewModel.forgotPasswordResourceEventLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                handleEventResource(event, {
                    requireView().findViewById<AppCompatButton>(R.id.submit_btn)
                        .apply {
                            isEnabled = false
                            showProgress {
                                buttonTextRes = R.string.reset_password
                                progressColor = Color.WHITE
                            }
                        }
                }, { _: Any? -> // the reset answers no data (null)
                    SPUtil.saveAccount(
                        requireView().findViewById<EditText>(R.id.account_input)
                            .text.toString()
                    )
                    // The saved account is the email field's text when the event arrives, which
                    // may differ from the submitted value if the user edited it meanwhile.
                    Toasty.success(requireContext(), "密码修改成功")
                        .show()
                    mFragmentNavigation.fragNavController()
                        .clearStack()
                    mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
                }, {
                    requireView().findViewById<AppCompatButton>(R.id.submit_btn)
                        .apply {
                            isEnabled = true
                            hideProgress(R.string.reset_password)
                        }
                })
            })

        // Send-code results are handled by a separate observer class that receives this fragment.
        forgotPasswordViewModel.sendResetPasswordEmailResourceEventLiveData.observe(
            viewLifecycleOwner,
            ForgotPasswordByEmailFragmentSendCodeObserver(
                this
            )
        )

        // subscribe sms count
        forgotPasswordViewModel.count.observe(viewLifecycleOwner, Observer {
            // A null count is ignored. -2 and -1 both re-enable the send button with different
            // fixed labels; any other value becomes the button text with the button disabled, e.g.
            // 42 displays "42".
            it?.let {
                when (it) {
                    -2 -> {
                        requireView().findViewById<AppCompatButton>(R.id.send_sms_btn)
                            .apply {
                                text = "重新发送"
                                isEnabled = true
                            }
                    }
                    -1 -> {
                        requireView().findViewById<AppCompatButton>(R.id.send_sms_btn)
                            .apply {
                                text = "发送邮箱验证码"
                                isEnabled = true
                            }
                    }
                    else -> {
                        requireView().findViewById<AppCompatButton>(R.id.send_sms_btn)
                            .apply {
                                text = it.toString()
                                isEnabled = false
                            }
                    }
                }
            }
        })
    }


    private fun changeBtnState() {
        val email = requireView().findViewById<EditText>(R.id.account_input)
            .text.toString()
        val password = requireView().findViewById<EditText>(R.id.password_input)
            .text.toString()
        val code = requireView().findViewById<EditText>(R.id.sms_input)
            .text.toString()

        requireView().findViewById<AppCompatButton>(R.id.submit_btn)
            .apply {
                // Every condition must hold: a valid email with password "abc123" (length 6,
                // passes > 5) and code "12345" (length 5) keeps the button disabled until a sixth
                // digit is typed. The last check also disables it while the current send-code
                // event content is Loading; a null LiveData value passes.
                isEnabled = email.isNotEmpty() && ValidateUtil.isEmailValid(email)
                    && password.isNotEmpty() && password.length > 5
                    && code.isNotEmpty() && code.length == 6
                    && forgotPasswordViewModel.sendResetPasswordEmailResourceEventLiveData.value?.peekContent() !is Resource.Loading
            }
    }


    companion object {
        /**
         * Builds a fresh fragment and stores instance in its arguments Bundle under a fixed string
         * key.
         */
        fun newInstance(instance: Int): ForgotPasswordByEmailFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment =
                ForgotPasswordByEmailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
