// Stand-in for UpdateAppUtils' configuration classes (package model), which no registry serves: only the
// members this app sets. UiConfig says how the update dialog looks; UpdateConfig how the file is fetched.
package model

class UiConfig {
    /** The dialog's style name; every style shows the same plain dialog here. */
    var uiType: String = "SIMPLE"
    var cancelBtnText: String? = null
    var updateBtnText: String? = null
    var downloadFailText: String? = null
    var downloadingBtnText: String? = null
    var downloadingToastText: String? = null
    /** Drawable resources. */
    var updateLogoImgRes: Int? = null
    var updateBtnBgRes: Int? = null
    /** Colour resources, and the title size in sp. */
    var titleTextColor: Int? = null
    var titleTextSize: Float? = null
    var contentTextColor: Int? = null
}

class UpdateConfig {
    /** true: the dialog cannot be dismissed and stays open while the file downloads. */
    var force = false
    /** true: the download only starts on Wi-Fi. */
    var checkWifi = false
    /** true: a download identical (MD5) to the installed package counts as a failure. */
    var needCheckMd5 = false
    var showNotification = true
    var notifyImgRes: Int? = null
    var apkSavePath: String? = null
    var apkSaveName: String? = null
}
