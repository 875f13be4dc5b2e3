/*
 * Needs only a non-empty adAppId, with adUnitId not checked, and treats the SDK as present when
 * com.ironsource.mediationsdk.IronSource loads.
 */
package com.jalnoren.plugin.bannermanager.b.b

import android.text.TextUtils

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker

internal class IronSourceChecker(adConfigItemBean: AdConfigItemBean) :
	AdvertiserChecker("IronSource", adConfigItemBean) {

	override fun isConfigValid(): Boolean {
		return !TextUtils.isEmpty(adConfigItem.adAppId)
	}

	override fun getSdkClassNames(): Array<String> {
		return arrayOf("com.ironsource.mediationsdk.IronSource")
	}
}
