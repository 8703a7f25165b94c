/*
 * Observes the send-code event and passes it to the fragment's handleEventResource. A fresh
 * success handler shows a toast and an error handler stops the counting; both reach the fragment
 * through this observer's fragment field.
 */
package com.beltadex.wallpaper.feature.auth.forgot.email

import androidx.lifecycle.Observer

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

internal class ForgotPasswordByEmailFragmentSendCodeObserver(
    internal val fragment: ForgotPasswordByEmailFragment
) : Observer<Event<out Resource<Unit>>> {

    override fun onChanged(event: Event<out Resource<Unit>>) {
        fragment.handleEventResource(
            event,
            onSuccess = ForgotPasswordByEmailFragmentSendCodeSuccess(this),
            onError = ForgotPasswordByEmailFragmentSendCodeError(this)
        )
    }
}
