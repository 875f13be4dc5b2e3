/*
 * Checks an AdColony config: it is valid only when adAppId and adUnitId are both non-empty, and
 * the SDK counts as present when com.adcolony.sdk.AdColony loads.
 */
package com.jalnoren.plugin.bannermanager.b.b

import android.text.TextUtils

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker

internal class AdColonyChecker(adConfigItemBean: AdConfigItemBean) :
	AdvertiserChecker("Adcolony", adConfigItemBean) {

	override fun isConfigValid(): Boolean {
		return !TextUtils.isEmpty(adConfigItem.adAppId) && !TextUtils.isEmpty(adConfigItem.adUnitId)
	}

	override fun getSdkClassNames(): Array<String> {
		return arrayOf("com.adcolony.sdk.AdColony")
	}
}
