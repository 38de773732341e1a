/*
 * Pairs each build flavour name with whether that flavour is a paid tier.
 */
package com.meldalia

enum class AppType(val flavourName: String, val isPro: Boolean) {
    BLUE_FREE("blueFree", false),
    BLUE_PRO("bluePro", true),
    ORANGE_FREE("orangeFree", false),
    ORANGE_PRO("orangePro", true)
}
