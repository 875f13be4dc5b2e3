/*
 * The config check always passes, so validation depends only on the ad format and on
 * com.applovin.sdk.AppLovinSdk being loadable.
 */
package com.jalnoren.plugin.bannermanager.b.b

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.base.AdvertiserChecker

internal class AppLovinChecker(adConfigItemBean: AdConfigItemBean) :
	AdvertiserChecker("Applovin", adConfigItemBean) {

	override fun isConfigValid(): Boolean {
		return true
	}

	override fun getSdkClassNames(): Array<String> {
		return arrayOf("com.applovin.sdk.AppLovinSdk")
	}
}
