/*
 * Shows the email login form and sends the typed account and password to LoginViewModel. The
 * account field is prefilled from SPUtil.getEmail when it returns a value. The login button is
 * enabled only while the email passes ValidateUtil and the password is non-empty. The login
 * outcome comes back through loginResourceEventLiveData, and leaving the screen, registering or
 * resetting a password goes through the host's FragmentNavigation.
 */
package com.beltadex.wallpaper.feature.auth.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.util.SPUtil
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.ValidateUtil
import com.beltadex.wallpaper.util.clickWithDebounce
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_login
    /**
     * The Koin-provided LoginViewModel is also exposed as viewModel, so the base fragment works
     * with the same instance.
     */
    private val loginViewModel: LoginViewModel by viewModel()
    override val viewModel: BaseViewModel
        get() = loginViewModel

    /**
     * Each of these finds the view again on every access, so they work only while the fragment has
     * a view. Outside that window, requireView throws IllegalStateException.
     */
    private val accountInput get() = requireView().findViewById<EditText>(R.id.account_input)
    private val passwordInput get() = requireView().findViewById<EditText>(R.id.password_input)
    private val loginBtn get() = requireView().findViewById<Button>(R.id.login_btn)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the placeholder view full width and a height equal to the status bar's.
        view.findViewById<View>(R.id.status_bar_bg_view).layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            StatusBarUtils.statusbarHeight(requireActivity())
        )
        // Registers the login button with the progress-button library, which initObserver later
        // drives through showProgress and hideProgress.
        bindProgressButton(loginBtn)
        SPUtil.getEmail()?.let { accountInput.setText(it) }
        // The text watchers are attached only later in initListeners, so the prefilled email did
        // not trigger them, and this call sets the starting state. For example, a saved email with
        // an empty password leaves the button disabled.
        changeBtnState()
        initListeners()
        initObserver()
    }

    private fun initListeners() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
        loginBtn.clickWithDebounce {
            KeyboardUtils.hideSoftInput(requireActivity())
            // Passes the field texts exactly as typed, untrimmed, after hiding the keyboard.
            loginViewModel.login(accountInput.text.toString(), passwordInput.text.toString())
        }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // One watcher serves both fields, so an edit in either one re-checks the pair.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeBtnState()
            }
        }
        accountInput.addTextChangedListener(watcher)
        passwordInput.addTextChangedListener(watcher)

        requireView().findViewById<View>(R.id.register_btn).clickWithDebounce {
            mFragmentNavigation.pushFragment(RegisterByEmailFragment.newInstance(1))
        }
        requireView().findViewById<View>(R.id.forgot_password_btn).clickWithDebounce {
            mFragmentNavigation.pushFragment(ForgotPasswordByEmailFragment.newInstance(1))
        }
    }

    private fun initObserver() {
        loginViewModel.loginResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            // handleEventResource receives the event plus three callbacks. The first disables the
            // button and shows a white spinner. The second saves the account and pops this screen.
            // The third re-enables the button and restores its label.
            handleEventResource(it, {
                loginBtn.apply {
                    isEnabled = false
                    showProgress {
                        buttonText = "登录"
                        progressColor = Color.WHITE
                    }
                }
            }, {
                // The account text is read before popFragment takes this fragment off the stack.
                SPUtil.saveAccount(accountInput.text.toString())
                mFragmentNavigation.fragNavController().popFragment()
            }, {
                loginBtn.apply {
                    isEnabled = true
                    hideProgress("登录")
                }
            })
        })
    }

    private fun changeBtnState() {
        val account = accountInput.text.toString()
        // The button is enabled only when ValidateUtil accepts the email and the password has at
        // least one character. Failing either check disables it, whatever the other field holds.
        loginBtn.isEnabled = ValidateUtil.isEmailValid(account) && passwordInput.text.isNotEmpty()
    }

    companion object {
        fun newInstance(instance: Int): LoginFragment {
            val args = Bundle().apply {
                // The instance number is stored in the arguments Bundle, so it survives the
                // fragment being recreated.
                putInt("com.ncapdevi.sample.argsInstance", instance)
            }
            return LoginFragment().apply { arguments = args }
        }
    }
}
