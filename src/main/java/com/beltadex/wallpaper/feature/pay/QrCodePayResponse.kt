/*
 * Holds a QR-code payment order (order number, code text, price, pay type) and writes it into an
 * Android Parcel by hand so it can be passed between components.
 */
package com.beltadex.wallpaper.feature.pay

import android.os.Parcel
import android.os.Parcelable

data class QrCodePayResponse(
  val orderNo: String,
  val qrcode: String,
  val price: Int,
  val payType: Int,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here must match the read order in createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(orderNo)
    parcel.writeString(qrcode)
    parcel.writeInt(price)
    parcel.writeInt(payType)
  }

  companion object CREATOR : Parcelable.Creator<QrCodePayResponse> {
    override fun createFromParcel(parcel: Parcel): QrCodePayResponse {
      // readString()!! throws if a null string was written.
      return QrCodePayResponse(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
      )
    }

    override fun newArray(size: Int): Array<QrCodePayResponse?> {
      return arrayOfNulls(size)
    }
  }

}
