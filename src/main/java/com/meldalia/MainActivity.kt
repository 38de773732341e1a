/*
 * Hosts the main layout and connects three activity-scoped view models to it. The ads model's
 * needInitAds flag starts or releases ads, and the offer manager's signal opens a special-offer
 * dialog. The purchases model is set up once both observers are registered and is released in
 * onDestroy. Flurry analytics starts last, with its logging turned off.
 */
package com.meldalia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.flurry.android.FlurryAgent
import com.meldalia.ui.purchases.PurchasesSpecialOfferFragment
import com.meldalia.vm.AdsViewModel
import com.meldalia.vm.MainViewModel
import com.meldalia.vm.PurchasesViewModel

class MainActivity : AppCompatActivity() {

	private lateinit var viewModel: MainViewModel
	private lateinit var adsViewModel: AdsViewModel
	private lateinit var purchasesViewModel: PurchasesViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_main)

		viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
		adsViewModel = ViewModelProvider(this).get(AdsViewModel::class.java)
		purchasesViewModel = ViewModelProvider(this).get(PurchasesViewModel::class.java)

		// Only a value of true starts ads; both false and null release them.
		adsViewModel.needInitAds.observe(this, Observer {
			if (it == true) {
				adsViewModel.initAds(this)
			} else {
				adsViewModel.releaseAds()
			}
		})

		purchasesViewModel.specialOfferManager.onNeedShowSpecialOffer.observe(this, Observer {
			if (it == true) {
				showSpecialOffer()
			}
		})

		purchasesViewModel.setup(this)

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, getString(R.string.flurry_key))
	}

	override fun onBackPressed() {
		super.onBackPressed()
	}

	override fun onDestroy() {
		// Purchases are released before the superclass runs its own teardown.
		purchasesViewModel.release()
		super.onDestroy()
	}

	/**
	 * Opens a new dialog under a fixed tag through the support fragment manager each time it is
	 * called.
	 */
	private fun showSpecialOffer() {
		val purchasesSpecialOfferFragment = PurchasesSpecialOfferFragment()
		purchasesSpecialOfferFragment.show(
			supportFragmentManager,
			"PurchasesSpecialOfferFragment"
		)
	}

	companion object {
		const val LOG_TAG = "MainActivity"
	}
}
