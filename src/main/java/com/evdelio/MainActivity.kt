/*
 * Hosts the app's main screen: a navigation drawer that swaps two reusable audio fragments or
 * opens HTML pages, plus the ad and remove-ads purchase logic. All ad decisions read the
 * "skuPurchaseId" preference from PrefsHolder; the value "remove_ads" turns off the banner, the
 * rewarded video and their menu entries. onCreate sets up ads, fragments, drawer, toolbar and
 * billing in that order, and onResume re-queries purchases before calling refreshAdAndVideoButton.
 * That method picks the visibility of the banner and the video button from the purchase state and
 * the time of the last video play, then invalidates the menu so onPrepareOptionsMenu can hide the
 * purchase-related drawer items.
 */
package com.evdelio

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.ads.RemoveAdsBilling
import app.ads.VideoButtonListener
import app.ads.VideoDialogListener
import app.audio.AudioListFragment
import app.audio.PrefsHolder
import app.audio.WrapperFragment
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.evdelio.funnyfarts.R
import com.evdelio.legalstuff.HtmlActivity
import java.util.Date

class MainActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Asks the user to confirm watching a video; yes hands off to VideoDialogListener, and the
         * null listener on no only dismisses the dialog.
         */
        @JvmStatic
        fun showPlayVideoDialog(activity: MainActivity) {
            val alertDialogBuilder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.playVideoTitle))
                .setMessage(activity.getString(R.string.playVideoMessage))
                .setPositiveButton(android.R.string.yes, VideoDialogListener(activity))
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.drawable.ic_ondemand_video_black_24dp)
            alertDialogBuilder.show()
        }
    }

    /**
     * Stays null when ads were removed, because it is only created in onCreate's not-purchased
     * branch.
     */
    var bannerAd: AdView? = null
    /**
     * Set only by the load callback in loadRewardedAd, so null means not loaded yet or the last
     * load failed.
     */
    var rewardedAd: RewardedAd? = null
    var billingManager: RemoveAdsBilling? = null

    var audioWrapperFragment: WrapperFragment? = null
    var favoritesFragment: AudioListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // PrefsHolder.preferences must already be set before this activity is created, or the
        // non-null assertion throws.
        with(PrefsHolder.preferences!!) {
            var skuPurchaseId = getString("skuPurchaseId", "0")
            // A missing key reads as "0", so a fresh install counts as not purchased and shows
            // ads.
            if (skuPurchaseId != "remove_ads") {
                MobileAds.initialize(this@MainActivity)
                bannerAd = AdView(this@MainActivity).apply {
                    adSize = AdSize.BANNER
                    adUnitId = getString(R.string.prod_banner_id)
                }

                // loadAd starts the request while the view is already being added, so the banner
                // fills in once the ad arrives.
                val adView = bannerAd?.let {
                    it.loadAd(AdRequest.Builder().build())
                    it
                }
                findViewById<FrameLayout>(R.id.adView).addView(adView)
                loadRewardedAd()
            } else {
                // When ads were removed, nothing is initialized and only the views are hidden.
                refreshAdAndVideoButton()
            }
        }

        // Both fragments are created once and kept in fields, so switching in the drawer reuses
        // the same instances instead of building new ones.
        audioWrapperFragment = Fragment.instantiate(
            this,
            WrapperFragment::class.java.name,
            null
        ) as WrapperFragment
        favoritesFragment = Fragment.instantiate(
            this,
            AudioListFragment::class.java.name,
            null
        ) as AudioListFragment

        // Clears any views left in the container before the first fragment is attached.
        findViewById<FrameLayout>(R.id.fragmentContainerLayout).removeAllViews()
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainerLayout,
            audioWrapperFragment!!,
            "FartFragment"
        ).commit()
        // Runs the commit at once, so the fragment is attached before the drawer and toolbar are
        // set up below.
        supportFragmentManager.executePendingTransactions()

        findViewById<NavigationView>(R.id.nav_view)
            .setNavigationItemSelectedListener { menuItem ->
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                // Each branch checks for its own item id; the transaction begun here is committed
                // only by the home and favorites branches.
                with(supportFragmentManager.beginTransaction()) {
                    if (menuItem.itemId == R.id.navigation_home) {
                        replace(
                            R.id.fragmentContainerLayout,
                            audioWrapperFragment!!,
                            null
                        ).commit()
                        supportFragmentManager.executePendingTransactions()
                    }
                    if (menuItem.itemId == R.id.nav_about) {
                        val callHtmlActivityIntend = Intent(this@MainActivity, HtmlActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("fragmentToStart", HtmlActivity.Page.ABOUT)
                        callHtmlActivityIntend.putExtras(bundle)
                        startActivity(callHtmlActivityIntend)
                    }
                    if (menuItem.itemId == R.id.navigation_favorites) {
                        replace(
                            R.id.fragmentContainerLayout,
                            favoritesFragment!!,
                            null
                        ).commit()
                        supportFragmentManager.executePendingTransactions()
                    }
                    if (menuItem.itemId == R.id.navigation_imprint) {
                        val callHtmlActivityIntend = Intent(this@MainActivity, HtmlActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("fragmentToStart", HtmlActivity.Page.IMPRINT)
                        callHtmlActivityIntend.putExtras(bundle)
                        startActivity(callHtmlActivityIntend)
                    }
                    if (menuItem.itemId == R.id.nav_privacy) {
                        val callHtmlActivityIntend = Intent(this@MainActivity, HtmlActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("fragmentToStart", HtmlActivity.Page.PRIVACY)
                        callHtmlActivityIntend.putExtras(bundle)
                        startActivity(callHtmlActivityIntend)
                    }
                    if (menuItem.itemId == R.id.remove_ads) {
                        // Starts the purchase flow only if nothing is bought yet, the billing
                        // client reports ready and product details have been loaded; otherwise the
                        // tap does nothing.
                        if (PrefsHolder.preferences!!.getString("skuPurchaseId", "0") != "remove_ads") {
                            billingManager?.let { billing ->
                                if (billing.billingClient?.isReady == true) {
                                    billing.skuDetailsParams?.let { skParams ->

                                        billing.billingClient?.let { billingClient ->
                                            billingClient.launchBillingFlow(
                                                billing.activity, skParams
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (menuItem.itemId == R.id.play_video) {
                        showPlayVideoDialog(this@MainActivity)
                    }

                }
                // Returning true shows the tapped item as the selected one.
                true
            }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's home button is shown with a menu icon, and onOptionsItemSelected turns its
        // press into opening the drawer.
        delegate.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        actionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_menu)
        }

        // The callback refreshes the ad views once the billing manager reports a change, for
        // example after a purchase.
        billingManager = RemoveAdsBilling(this@MainActivity) { refreshAdAndVideoButton() }
        billingManager?.startConnection()

        // A rating dialog is built and shown on each onCreate; the feedback handler is empty, so
        // form text is not kept here.
        RatingDialog.Builder(this)
            .session(3)
            .threshold(4f)
            .title(getString(R.string.rate_message))
            .titleTextColor(R.color.black)
            .positiveButtonText(getString(R.string.rate_cancel))
            .negativeButtonText(getString(R.string.rate_no))
            .formTitle(getString(R.string.send_feedback))
            .formHint(getString(R.string.rate_improve))
            .formSubmitText(getString(R.string.rating_submit))
            .formCancelText(getString(R.string.cancel))
            .ratingBarColor(R.color.colorAccent)
            .playstoreUrl(getString(R.string.app_store_url))
            .onRatingBarFormSumbit { feedback -> }
            .build()
            .show()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button doubles as the drawer toggle and opens the drawer from the start edge.
            android.R.id.home -> {
                val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
                drawerLayout.openDrawer(GravityCompat.START)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs again after refreshAdAndVideoButton calls invalidateOptionsMenu; it only hides items
     * and never shows them again, and returning true keeps the menu displayable.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        with(PrefsHolder.preferences!!) {
            if (getString("skuPurchaseId", "0") == "remove_ads") {
                findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.remove_ads)
                    ?.let { it.isVisible = false }
                findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.play_video)
                    ?.let { it.isVisible = false }
            }
        }
        return true
    }

    /**
     * Loads at most one rewarded ad: a call while one is cached does nothing, and a failed load
     * leaves the field null, so the next call tries again.
     */
    fun loadRewardedAd() {
        if (rewardedAd == null) {

            val id: String = getString(R.string.prod_video_id)
            val adRequestBuilder: AdRequest.Builder = AdRequest.Builder()
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            val adRequest: AdRequest = adRequestBuilder.build()

            val adLoadCallback = object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }
            }

            // Loading is asynchronous; rewardedAd stays null until onAdLoaded fires.
            RewardedAd.load(this, id, adRequest, adLoadCallback)
        }
    }


    /**
     * For example, if the last play was stored at T ms, the next video is allowed at T +
     * 3,600,000; at T + 1,800,000 the allowed date is still in the future, so the banner and the
     * video button are both hidden, and from T + 3,600,000 on (compareTo is 0 or less) both are
     * shown again.
     */
    fun refreshAdAndVideoButton() {
        with(PrefsHolder.preferences!!) {
            // Timestamps are in milliseconds, as Date(Long) expects; the default is used when no
            // play has been stored.
            val timeStampOfLastVideoPlay = getLong("timeStampOfLastVideoPlay", 1575322127)
            val millisInOneHour = 3600000 // 1h
            var nextVideoEnableTimeStamp = timeStampOfLastVideoPlay + millisInOneHour
            val currentDate = Date()
            var enableNextVideoDate = Date(nextVideoEnableTimeStamp)

            // Hides the banner if ads were removed or a video was watched less than an hour ago.
            if (getString("skuPurchaseId", "0") == "remove_ads"
                || (enableNextVideoDate.compareTo(currentDate) > 0)
            ){

                findViewById<FrameLayout>(R.id.adView)?.let {
                    it.visibility = View.GONE
                }
            }

            else if (enableNextVideoDate.compareTo(currentDate) <= 0) {
                findViewById<FrameLayout>(R.id.adView)?.let {
                    it.visibility = View.VISIBLE
                }
            }

            // Triggers onPrepareOptionsMenu, so the drawer items follow the purchase state.
            invalidateOptionsMenu()

            // The button is offered under the opposite condition from the one that hides the
            // banner, and its listener is set again on each refresh.
            if (getString("skuPurchaseId", "0") != "remove_ads"
                && (enableNextVideoDate.compareTo(currentDate) <= 0)
            ) {
                findViewById<ExtendedFloatingActionButton>(R.id.watch_video_btn).visibility =
                    View.VISIBLE
                findViewById<ExtendedFloatingActionButton>(R.id.watch_video_btn)
                    .setOnClickListener(VideoButtonListener(this@MainActivity))
            } else {
                findViewById<ExtendedFloatingActionButton>(R.id.watch_video_btn).visibility =
                    View.GONE
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Any other request code is ignored.
        when (requestCode) {
            1337 -> {

                // Starts with the not-granted message; an empty result array, as for a cancelled
                // request, leaves it that way.
                var permissionMessage: Toast = Toast.makeText(
                    this,
                    getText(R.string.permissionNotGranted),
                    Toast.LENGTH_LONG
                )
                // Only the first result is checked, so a request with several permissions is
                // judged by the first one.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionMessage = Toast.makeText(
                        this,
                        getText(R.string.permissionGranted),
                        Toast.LENGTH_LONG
                    )
                }

                permissionMessage.show()
            }

            // vibration permission
            1338 -> {

                var permissionMessage: Toast = Toast.makeText(
                    this,
                    getText(R.string.vibratingpermissionNotGranted),
                    Toast.LENGTH_LONG
                )
                // Same pattern as above, with a vibration-specific not-granted text and the shared
                // granted text.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionMessage =
                        Toast.makeText(this, getText(R.string.permissionGranted), Toast.LENGTH_LONG)
                }

                permissionMessage.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reconnects and queries purchases on each resume, so a purchase made elsewhere can change
        // the state through the billing callback.
        billingManager?.let{
            it.startConnection()
            it.queryPurchases()
        }

        // Also runs on every resume so the one-hour video window is checked again when the user
        // comes back.
        refreshAdAndVideoButton()
    }
}
