/*
 * Runs the VIP purchase flow against AppDriver's server: choosing a package and pay type, the
 * order's QR page, saving the QR image, order status, the pay help page, and the offer a guest
 * gets to register first. Tests register a buyer through UserRepository and wait for the session
 * to show it, except the guest test. Each then pushes PayFragment and uses pay() to reach
 * PayQrCodeFragment, whose viewModel holds the order. Order state is changed on the server with
 * markPaid or markFailed, and the screens are checked after that. Helpers click views by id in the
 * current fragment and advance 700 ms after each click.
 */
package com.beltadex.wallpaper.feature.pay

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.feature.pay_help.PayHelpFragment
import com.beltadex.wallpaper.feature.pay_qrcode.PayQrCodeFragment
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserRepository
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream

// Buying VIP: packages, pay type, the order's QR page, its status against the billing stand-in, the pay help page
@RunWith(RobolectricTestRunner::class)
class PayTest : KoinComponent {
    @After
    fun tearDown() = AppDriver.stop()

    // The first package is selected, Alipay and pay make an order; its QR code, price and saving it
    @Test
    fun packagesThenPayShowsTheOrdersQrCode() {
        val main = AppDriver.startMain()
        // Registers first; a guest would get the register-or-continue dialog tested at the end.
        register("buyer1@example.com")
        main.pushFragment(PayFragment.newInstance(1))
        AppDriver.waitUntil { AppDriver.onScreen("月度会员") }
        val list = main.fragNavController().currentFrag!!.requireView().findViewById<RecyclerView>(R.id.epoxy_recyclerview)
        // The server offers two packages, and the first is preselected, so its price is shown
        // under the list.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(AppDriver.onScreen("12元"))
        assertEquals("12", text(main, R.id.pay_price_text))

        val qr = pay(main, R.id.pay_type_ali)
        val order = qr.viewModel.qrCodePayResponse!!
        assertEquals(PayTypeEnum.ALIPAY.code, order.payType)
        // order.price is in hundredths: 1200 / 100 is shown as "¥ 12".
        assertEquals(1200, order.price)
        assertEquals("¥ 12", text(main, R.id.price))
        assertEquals("订单号：${order.orderNo}", text(main, R.id.ord_no))
        val image = main.findViewById<ImageView>(R.id.qrcode)
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels row by row so ZXing can read them.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // HybridBinarizer turns the pixels black and white, and QRCodeReader decodes them. decode
        // throws if no code is found, and the decoded text must equal the order's qrcode.
        assertEquals(order.qrcode, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

        // the gallery's new entry takes the image's bytes
        val gallery = shadowOf(main.contentResolver).apply { setNextDatabaseIdForInserts(0) }
        val file = ByteArrayOutputStream()
        // With the next insert id set to 0, the app's gallery insert gets the URI ending in /1.
        // The app's writes to that URI go into file.
        gallery.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), file)
        image.performClick()
        AppDriver.waitUntil { ShadowToast.getTextOfLatestToast() == "二维码已保存至相册" }
        assertEquals("image/jpeg", gallery.insertStatements.last().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // A JPEG file starts with the bytes 0xFF 0xD8. Kotlin bytes are signed, so each byte is
        // masked with 0xFF before the comparison.
        assertEquals(listOf(0xFF, 0xD8), file.toByteArray().take(2).map { it.toInt() and 0xFF })
    }

    // Unpaid shows the support / copy dialog; once the test marks it paid, resuming says so and goes back two screens
    @Test
    fun statusUnpaidThenPaid() {
        val main = AppDriver.startMain()
        register("buyer2@example.com")
        main.pushFragment(PayFragment.newInstance(1))
        val order = pay(main, R.id.pay_type_wx).viewModel.qrCodePayResponse!!

        // The order is unpaid, so the status check shows the processing dialog with a
        // copy-order-number button.
        clickView(main, R.id.check_status_btn)
        AppDriver.waitUntil { AppDriver.onScreen("支付处理中") }
        AppDriver.click("复制订单号")
        val clipboard = AppDriver.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(order.orderNo, clipboard.primaryClip!!.getItemAt(0).text)

        AppDriver.server.markPaid(order.orderNo)
        // back from the payment app: the activity pauses and resumes
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(main), "controller").pause().resume().postResume()
        // No status button is tapped here: the pause and resume cycle above is what brings up the
        // success dialog.
        AppDriver.waitUntil { AppDriver.onScreen("支付成功!") }
        // Once paid, the refreshed user carries a VIP expiry.
        AppDriver.waitUntil { get<SessionManager>().userLiveData.value?.userVipExpire != null }
        AppDriver.click("好的")
        // Closing the dialog leaves both the QR page and the pay page, which shows Home.
        assertTrue(main.fragNavController().currentFrag is HomeFragment)
    }

    // The help page shows the tutorial of the order's pay type
    @Test
    fun payHelpShowsThePayTypesTutorial() {
        val main = AppDriver.startMain()
        register("buyer3@example.com")
        main.pushFragment(PayFragment.newInstance(1))
        pay(main, R.id.pay_type_wx)
        clickView(main, R.id.how_to_btn)
        // The help page follows the order's pay type, which here is the WX type chosen in pay().
        val help = main.fragNavController().currentFrag as PayHelpFragment
        assertEquals("微信相册扫码教程", help.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        // Searches the container depth-first for the first WebView.
        val web = webView(help.requireView().findViewById(R.id.webview_container))!!
        assertEquals("https://jingyan.baidu.com/article/77b8dc7f537fe96174eab629.html", shadowOf(web).lastLoadedUrl)
    }

    // A guest is offered to register first, or to go on paying
    @Test
    fun guestIsOfferedToRegisterOrGoOn() {
        val main = AppDriver.startMain()
        main.pushFragment(PayFragment.newInstance(1))
        AppDriver.waitUntil { AppDriver.onScreen("月度会员") }
        // A guest goes straight to the pay button; the dialog offers to register or to continue.
        clickView(main, R.id.pay_type_wx)
        clickView(main, R.id.pay_btn)
        AppDriver.click("去注册")
        assertTrue(main.fragNavController().currentFrag is RegisterByEmailFragment)

        // Popping the register screen returns to the pay page, where the second choice goes on to
        // the QR page.
        main.fragNavController().popFragment()
        clickView(main, R.id.pay_btn)
        AppDriver.click("继续支付")
        AppDriver.waitUntil { main.fragNavController().currentFrag is PayQrCodeFragment }
    }

    // A failed order shows its dialog and the QR page stays
    @Test
    fun failedOrderShowsItsDialog() {
        val main = AppDriver.startMain()
        register("buyer4@example.com")
        main.pushFragment(PayFragment.newInstance(1))
        val qr = pay(main, R.id.pay_type_ali)
        // The order is marked failed on the server before the status check.
        AppDriver.server.markFailed(qr.viewModel.qrCodePayResponse!!.orderNo)
        clickView(main, R.id.check_status_btn)
        AppDriver.waitUntil { AppDriver.onScreen("支付失败") }
        AppDriver.click("取消")
        // Cancelling the dialog keeps the same QR fragment instance current, checked by identity.
        assertTrue(main.fragNavController().currentFrag === qr)
    }

    private fun register(email: String) {
        // Registers with an empty third argument, then waits until the session's user LiveData
        // reports a registered user.
        runBlocking { get<UserRepository>().registerByEmail(RegisterByEmailParam(email, "secret1", "")) }
        AppDriver.waitUntil { get<SessionManager>().userLiveData.value?.isRegister == true }
    }

    // On the pay page: the pay type, then pay; the QR page opens
    private fun pay(main: MainActivity, payTypeId: Int): PayQrCodeFragment {
        // The package list loads asynchronously, so the clicks wait for its first package.
        AppDriver.waitUntil { AppDriver.onScreen("月度会员") }
        clickView(main, payTypeId)
        clickView(main, R.id.pay_btn)
        // The order is created on the server before the QR page opens, so this waits for it.
        AppDriver.waitUntil { main.fragNavController().currentFrag is PayQrCodeFragment }
        return main.fragNavController().currentFrag as PayQrCodeFragment
    }

    private fun clickView(main: MainActivity, id: Int) {
        // Looks the id up in the current fragment's view; the !! fails when no fragment is
        // current.
        main.fragNavController().currentFrag!!.requireView().findViewById<View>(id).performClick()
        AppDriver.advance(700)
    }

    private fun text(main: MainActivity, id: Int) =
        main.fragNavController().currentFrag!!.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Depth-first search that returns the first WebView under [view], or null if there is none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
