/*
 * Builds one `PackageModel` per package from a nullable package list and the selected package,
 * passing the same click callbacks to each model.
 */
package com.beltadex.wallpaper.feature.pay.epoxy

import com.airbnb.epoxy.Typed2EpoxyController
import com.beltadex.wallpaper.feature.bean.VipPackage

class PackageEpoxyController(
  private val callbacks: AdapterCallbacks
) : Typed2EpoxyController<List<VipPackage>?, VipPackage?>() {

  /**
   * A null list builds nothing, and each package id becomes its model id, so ids must be unique
   * within the list.
   */
  override fun buildModels(vipPackages: List<VipPackage>?, selected: VipPackage?) {
    vipPackages?.forEach { vipPackage ->
      PackageModel_()
        .id(vipPackage.id)
        .vipPackage(vipPackage)
        .packageCount(vipPackages.size)
        .selectedPackage(selected)
        .callbacks(callbacks)
        .addTo(this)
    }
  }

  interface AdapterCallbacks {
    fun onItemClicked(vipPackage: VipPackage)
  }
}
