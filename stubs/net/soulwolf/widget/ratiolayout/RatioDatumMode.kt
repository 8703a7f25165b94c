// Stand-in for ratiolayout's RatioDatumMode (net.soulwolf.widget.ratiolayout), which no registry serves:
// which side of a RatioImageView is measured from its layout, the other side following the ratio.
package net.soulwolf.widget.ratiolayout

enum class RatioDatumMode { DATUM_WIDTH, DATUM_HEIGHT }
