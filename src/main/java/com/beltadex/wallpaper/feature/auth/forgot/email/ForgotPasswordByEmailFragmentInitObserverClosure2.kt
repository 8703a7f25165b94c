package com.beltadex.wallpaper.feature.auth.forgot.email

import androidx.lifecycle.Observer

import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

internal class ForgotPasswordByEmailFragmentInitObserverClosure2(
    internal val fragment: ForgotPasswordByEmailFragment
) : Observer<Event<out Resource<Unit>>> {

    override fun onChanged(event: Event<out Resource<Unit>>) {
        fragment.handleEventResource(
            event,
            onSuccess = ForgotPasswordByEmailFragmentInitObserverClosure2x1(this),
            onError = ForgotPasswordByEmailFragmentInitObserverClosure2x2(this)
        )
    }
}
