/*
 * Drives the panorama flow end to end under Robolectric with native graphics. It opens the flow
 * from the main menu, answers the storage permission, returns a generated three-stripe photo to
 * the gallery pick and exports, then checks what the app produced: each slice's colour, the
 * watermark, VIP locks, the saved gallery rows and the Instagram hand-off.
 * BillingClient.ownedForTests and the entitlements are static state, so setUp resets them, and the
 * owned skus must be added before the activity starts. The helpers expect to run in order:
 * openPanorama, then pickPhoto, then export.
 */
package com.meldalia.ui.panorama

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.android.billingclient.api.BillingClient
import com.meldalia.MainActivity
import com.meldalia.R
import com.meldalia.mediastore.MediaStoreStandIn
import com.meldalia.model.panorama.PanoramaEditMode
import com.meldalia.model.purchases.Sku
import com.meldalia.repository.resetEntitlements
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import com.meldalia.vm.PanoramaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PanoramaTest {
    private lateinit var activity: MainActivity
    /**
     * Looked up again on every read, so it only works after openPanorama has assigned activity; an
     * earlier read throws on the lateinit property.
     */
    private val nav get() = activity.findNavController(R.id.nav_host_fragment)
    private val vm get() = ViewModelProvider(activity).get(PanoramaViewModel::class.java)
    /**
     * Left-to-right order of the photo's thirds; export and the preview checks pick their expected
     * colour from this list by index.
     */
    private val stripes = listOf(Color.RED, Color.GREEN, Color.BLUE)

    @Before
    fun setUp() {
        // The set lives in a companion object and outlives a single test, so anything a previous
        // test owned is dropped here.
        BillingClient.ownedForTests.clear()
        resetEntitlements()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)
    private fun click(id: Int) = view<View>(id).performClick()
    private fun waitFor(destination: Int) = runUntil { nav.currentDestination?.id == destination }
    private fun bitmap(uri: Uri) = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    /**
     * Each read removes one recorded intent, and the sequence ends at the first null, so a search
     * consumes every intent it passes.
     */
    private fun startedForResult() = generateSequence { shadowOf(activity).nextStartedActivityForResult }
    /**
     * Sums the absolute channel differences and ignores alpha; JPEG drift such as (250, 5, 3)
     * against pure red gives 5 + 5 + 3 = 13, under the limit of 24.
     */
    private fun near(px: Int, color: Int) =
        abs(Color.red(px) - Color.red(color)) + abs(Color.green(px) - Color.green(color)) + abs(Color.blue(px) - Color.blue(color)) < 24

    private fun openPanorama(vararg owned: Sku) {
        // Added before the activity exists, so any purchase query the app makes from startup on
        // reports these skus.
        owned.forEach { BillingClient.ownedForTests += it.tag }
        activity = startAtMainMenu()
        click(R.id.llPanoramaSwipe)
        waitFor(R.id.panoramaSelectImageFragment)
        settle()
    }

    /**
     * Lets the strip's resize animation and its delayed image refresh run out, as they do before a
     * user's next tap: that refresh reposts the image it read, which would drop one being imported.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Taps the empty strip, agrees to the explanation and answers the system's permission request. */
    private fun answerPermission(grant: Boolean) {
        click(R.id.clSelectImageContainer)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The request is only made after the explanation dialog's button, so this waits until the
        // shadow has recorded it.
        runUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Granting on the application shadow as well keeps later permission checks consistent with
        // the result delivered below.
        if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PERMISSION_GRANTED else PERMISSION_DENIED
        // Delivers the answer by hand with the same result for every requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        // The condition holds at once; the call is only here to let runUntil run the work the
        // answer queued.
        runUntil { true }
    }

    /** Picks a 300x100 photo in three stripes (red, green, blue) from the gallery. */
    private fun pickPhoto() {
        answerPermission(grant = true)
        val photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)
        // Stripe i covers x from i * 100 to i * 100 + 100 across the full height, so the 300-pixel
        // width splits into three equal columns.
        stripes.forEachIndexed { i, color -> Canvas(photo).drawRect(i * 100f, 0f, i * 100f + 100f, 100f, Paint().apply { this.color = color }) }
        val file = File(activity.cacheDir, "photo.jpg")
        // JPEG at quality 95 shifts colours slightly, which is why the colour checks use near()
        // and not equality.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // Skips any other activity launched for a result before the gallery pick.
        val pick = startedForResult().first { it.intent.action == Intent.ACTION_PICK }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        runUntil { vm.image.value?.imageParams?.initialized == true }
        settle()
    }

    /** Exports; each slice must show the photo's stripe under that square. */
    private fun export(squares: Int): List<Bitmap> {
        click(R.id.btnSelectImageExportImage)
        waitFor(R.id.panoramaPreviewFragment)
        val slices = vm.exportedImages.value!!.map { bitmap(it) }
        assertEquals(squares, slices.size)
        // Samples each slice at its centre, a quarter of the way down to stay above any watermark,
        // and maps that centre back onto the photo: for 3 squares, slice 1 gives 3 * 300 / 6 =
        // 150, then 150 / 100 = 1, so green; for 5 squares, slice 4 gives 9 * 300 / 10 = 270, so
        // blue.
        slices.forEachIndexed { i, b -> assertTrue(near(b.getPixel(b.width / 2, b.height / 4), stripes[(2 * i + 1) * 300 / (2 * squares) / 100])) }
        return slices
    }

    private fun touch(id: Int) = view<View>(id).let { v ->
        val now = SystemClock.uptimeMillis()
        // Press and release at (5, 5) in the view's own coordinates with equal timestamps; unlike
        // performClick, this passes through dispatchTouchEvent, so touch listeners run too.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0))
        runUntil { true }
    }

    /**
     * Window x of the view's left edge plus half its width.
     */
    private fun centreX(id: Int) = IntArray(2).also { view<View>(id).getLocationInWindow(it) }[0] + view<View>(id).width / 2

    /**
     * Looks at 80% of the height in the middle of the slice; the test only applies this to a last
     * slice, whose stripe is blue, so any other colour there counts as a mark.
     */
    private fun watermarked(slice: Bitmap) = !near(slice.getPixel(slice.width / 2, slice.height * 8 / 10), Color.BLUE)

    @Test
    fun photoSlicesIntoOneImagePerSquareWatermarkingTheLast() {
        openPanorama()
        pickPhoto()
        assertTrue(view<View>(R.id.ivSelectImageMain).isShown && view<View>(R.id.tgSquaresCount).isShown)
        val slices = export(3)
        assertTrue(watermarked(slices[2]))
    }

    @Test
    fun countsOverThreeAreLockedAndOpenTheVipScreen() {
        openPanorama()
        pickPhoto()
        // Each VIP mark keeps its place under its own count, so the marks stand under 4 to 10
        PanoramaFragment.squaresCountCheckVip.forEachIndexed { i, id ->
            assertEquals(i >= 3, view<View>(id).isShown)
            if (i >= 3) assertEquals(centreX(PanoramaFragment.squaresCountCheckIds[i]), centreX(id))
        }
        // With nothing owned, choosing 5 leads to the purchase screen, and the count stays at 3.
        touch(R.id.choice_5)
        waitFor(R.id.purchasesVipFragment)
        assertEquals(3, vm.getSquaresCount())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun moreSquaresAndNoWatermarkWhenOwned() {
        openPanorama(Sku.GET_MORE_SQUARES, Sku.REMOVE_WATERMARK)
        pickPhoto()
        assertFalse(view<View>(R.id.tvVip10).isShown)
        // Each count's strip is the squares pattern fitted to the whole area, whatever came before
        for (count in listOf(3, 2, 1, 5)) {
            touch(PanoramaFragment.squaresCountCheckIds[count - 1])
            settle()
            val area = view<View>(R.id.imagesFragment)
            val strip = view<View>(R.id.flImageContainter)
            // The strip is count squares wide and as large as fits: in a 1000x600 area, 5 squares
            // give min(1000, 3000) = 1000 by 200 and 1 square gives 600 by 600; the check allows 1
            // pixel of rounding.
            val width = minOf(area.width, area.height * count)
            assertTrue(abs(strip.width - width) <= 1 && abs(strip.height - width / count) <= 1)
        }
        val main = view<View>(R.id.ivSelectImageMain)
        // Waits until five squares of the view model's size span the image view to within a pixel.
        runUntil { abs(vm.image.value!!.imageParams.squareSize * 5 - main.width) < 1 }
        assertFalse(view<View>(R.id.flWatermark).isShown)
        val slices = export(5)
        assertFalse(watermarked(slices[4]))
        // The preview strip shows, left to right, what the slices hold
        settle()
        // Draws the main image view into a fresh bitmap to read what it shows.
        val preview = view<View>(R.id.ivSelectImageMain).let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        slices.forEachIndexed { i, b ->
            for (x in listOf(1, 3)) assertTrue(near(preview.getPixel((4 * i + x) * preview.width / 20, preview.height / 4), b.getPixel(x * b.width / 4, b.height / 4)))
        }
    }

    @Test
    fun deniedPermissionPointsToSettings() {
        openPanorama()
        answerPermission(grant = false)
        // After a denial, no gallery pick may have been launched.
        assertTrue(startedForResult().none { it.intent.action == Intent.ACTION_PICK })
        assertEquals(activity.getString(R.string.storage_permission), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun resolutionHintOpensResolutionScreen() {
        openPanorama()
        click(R.id.tvSelectImageImageResolution)
        waitFor(R.id.panoramaResolutionFragment)
        click(R.id.ivResolutionBack)
        waitFor(R.id.panoramaSelectImageFragment)
    }

    @Test
    fun previewThenUploadSavesToGalleryAndOpensInstagram() {
        openPanorama()
        pickPhoto()
        export(3)
        assertEquals(PanoramaEditMode.PREVIEW, vm.editMode)
        assertEquals("3 images", view<TextView>(R.id.tvPreviewImageCount).text.toString())
        // In preview the squares overlay is hidden while the image stays visible.
        assertTrue(view<View>(R.id.ivSelectImageMain).isShown && !view<View>(R.id.ivSelectImageSquares).isShown)
        settle()
        click(R.id.btnPreviewNext)
        waitFor(R.id.panoramaUploadFragment)
        // The upload screen plays the raw resource whose id ends its video URI.
        assertTrue(shadowOf(view<VideoView>(R.id.vvPanoramaUpload)).videoURIString.endsWith("/${R.raw.gif}"))

        click(R.id.ivPanoramaUploadSave)
        runUntil { vm.savedImages.value != null }
        assertEquals(activity.getString(R.string.images_saved), ShadowToast.getTextOfLatestToast())
        val gallery = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
        assertEquals(3, gallery.count)
        gallery.moveToFirst()
        assertEquals("Pictures/Giant Square", gallery.getString(gallery.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)))
        val saved = bitmap(vm.savedImages.value!![0])
        // The first saved slice comes from the left third of the photo, so its centre must be red.
        assertTrue(near(saved.getPixel(saved.width / 2, saved.height / 2), Color.RED))

        click(R.id.btnPanoramaUploadInstagram)
        // With no such package installed, the app reports it in a dialog instead of launching
        // anything.
        assertEquals(activity.getString(R.string.instagram_is_not_installed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        click(R.id.btnPanoramaUploadInstagram)
        assertEquals("com.instagram.android", shadowOf(activity).nextStartedActivity.`package`)
    }
}
