package com.beltadex.wallpaper.feature.pay_qrcode

import android.content.DialogInterface

/**
 * Stateless, so one shared instance serves every payment-failed dialog.
 */
internal object PayQrCodeFragmentFailedDialogCancel : DialogInterface.OnClickListener {
    // The dialog just closes; no further action.
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
