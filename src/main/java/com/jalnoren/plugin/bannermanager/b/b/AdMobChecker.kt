/*
 * Checks an AdMob config: both adAppId and adUnitId must be non-empty, and the SDK counts as
 * present when com.google.android.gms.ads.MobileAds can be loaded.
 */
package com.jalnoren.plugin.bannermanager.b.b

import android.text.TextUtils

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker

internal class AdMobChecker(adConfigItemBean: AdConfigItemBean) :
	AdvertiserChecker("Admob", adConfigItemBean) {

	override fun isConfigValid(): Boolean {
		return !TextUtils.isEmpty(adConfigItem.adAppId)
			&& !TextUtils.isEmpty(adConfigItem.adUnitId)
	}

	override fun getSdkClassNames(): Array<String> {
		return arrayOf("com.google.android.gms.ads.MobileAds")
	}
}
