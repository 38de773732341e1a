package com.meldalia.ui.squareeditor

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.meldalia.MainActivity
import com.meldalia.R
import com.meldalia.editableimageview.view.translationReal
import com.meldalia.mediastore.MediaStoreStandIn
import com.meldalia.model.purchases.Sku
import com.meldalia.repository.IabRepository
import com.meldalia.repository.resetEntitlements
import com.meldalia.runUntil
import com.meldalia.startAtMainMenu
import com.meldalia.vm.PurchasesViewModel
import com.meldalia.vm.SquareEditorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SquareEditorTest {
    /**
     * marks() counts pixels that differ from this colour, so any test that calls it must first
     * pick this background with chooseColour(3).
     */
    private val red = Color.parseColor("#FFE53935") // the palette's fourth colour
    private lateinit var activity: MainActivity
    private val vm get() = ViewModelProvider(activity)[SquareEditorViewModel::class.java]
    private val nav get() = activity.findNavController(R.id.nav_host_fragment)

    @Before
    fun setUp() {
        resetEntitlements()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // Every test begins here, already on the editor screen, with no photo loaded.
        activity = startAtMainMenu()
        activity.findViewById<View>(R.id.llSquareEditor).performClick()
        runUntil { nav.currentDestination?.id == R.id.squareEditorFragment }
    }

    @After
    fun tearDown() {
        // The owned set is only cleared here, after each test; setUp relies on the previous test's
        // tearDown having run.
        BillingClient.ownedForTests.clear()
        resetEntitlements()
    }

    /** A 200x100 photo, [left] on the left half and [right] on the right. */
    private fun photo(left: Int, right: Int): Uri {
        val bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 100) bmp.setPixel(x, y, if (x < 100) left else right)
        // The file name carries the left colour, so imports with different left colours write
        // separate files, while a repeat with the same left colour overwrites the earlier one. PNG
        // keeps the colours exact.
        val file = File(activity.cacheDir, "photo$left.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun click(button: Int) = dialog().getButton(button).performClick().also { runUntil { true } }

    /** Taps [button], lets the app ask for the storage permission if needed and answers the picker. */
    private fun importPhoto(button: Int = R.id.rlAddImage, left: Int = Color.BLUE, right: Int = Color.GREEN) {
        // Kept so the wait below can tell the new image from the one already loaded.
        val before = vm.image.value
        view<View>(button).performClick()
        if (before == null) { // the first time the app asks for the storage permission
            assertEquals(activity.getString(R.string.permission_to_read_gallery_correctly), shadowOf(dialog()).message)
            click(DialogInterface.BUTTON_POSITIVE)
            val asked = shadowOf(activity).lastRequestedPermission
            // The app asks for both storage permissions, in this order.
            assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
            shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
            // A zero-filled array means PERMISSION_GRANTED for both entries.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2))
        }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo(left, right)))
        // Comparing against before stops a second import from passing on the previous image.
        runUntil { vm.image.value != before && vm.image.value?.imageParams?.initialized == true }
        // Waits for layout, so later pixel and gesture maths sees a measured view.
        runUntil { view<View>(R.id.ivMain).width > 0 }
    }

    private fun chooseColour(index: Int) {
        view<View>(R.id.ivBackgroundColorPicker).performClick()
        runUntil { view<View>(R.id.rvColorPicker).isShown }
        // The holder must already be bound for that position, otherwise the non-null assertion
        // fails.
        view<RecyclerView>(R.id.rvColorPicker).findViewHolderForAdapterPosition(index)!!.itemView
            .findViewById<View>(R.id.ivColorCircle).performClick()
        // Waits for the colour to move away from white, so picking a white entry would never
        // satisfy this wait.
        runUntil { vm.getBackgroundColorPickerColor() != Color.WHITE }
    }

    private fun export(): Bitmap {
        view<View>(R.id.btnExportImage).performClick()
        runUntil { nav.currentDestination?.id == R.id.squareEditorExportFragment }
        assertTrue(view<View>(R.id.ivResult).isShown) // the export screen shows the result
        // Decodes the image behind the view model's exported URI, which export only reads after
        // the export screen is showing.
        return activity.contentResolver.openInputStream(vm.getExportedImage()!!).use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Looser than the panorama test's limit: the sum of channel differences must stay under 40.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) + abs(Color.green(expected) - Color.green(actual)) + abs(Color.blue(expected) - Color.blue(actual)) < 40

    /** Pixels of the bottom band (below the photo, where the watermark sits) that are not the background. */
    private fun marks(square: Bitmap) = (square.height * 8 / 10 until square.height - 1).sumOf { y ->
        (0 until square.width).count { x -> !near(red, square.getPixel(x, y)) }
    }

    @Test
    fun exportRendersPhotoOverChosenColourWithWatermark() {
        importPhoto()
        chooseColour(3)
        val square = export()
        assertEquals(square.width, square.height)
        val (w, h) = square.width to square.height
        // the landscape photo fills the width and the middle half; the colour shows above and below
        assertTrue(near(red, square.getPixel(w / 2, 2)))
        assertTrue(near(Color.BLUE, square.getPixel(w / 4, h / 2)))
        assertTrue(near(Color.GREEN, square.getPixel(w * 3 / 4, h / 2)))
        assertTrue(marks(square) > 100)
    }

    @Test
    fun exportOfAPhotoThatIsGoneStaysOnTheEditor() {
        importPhoto()
        activity.contentResolver.delete(vm.image.value!!.originalUrl, null, null) // the stored photo is gone
        view<View>(R.id.btnExportImage).performClick()
        // Waits for the progress overlay to go away before checking that navigation stayed put.
        runUntil { !view<View>(R.id.fullscreenProgress).isShown }
        assertEquals(R.id.squareEditorFragment, nav.currentDestination?.id)
    }

    @Test
    fun vipExportHasNoWatermark() {
        BillingClient.ownedForTests.add(Sku.GET_VIP.tag)
        // The purchases view model must refresh before the app learns of the new sku; the wait
        // below holds until the repository reports VIP.
        ViewModelProvider(activity)[PurchasesViewModel::class.java].updatePurchasesAsync()
        runUntil { IabRepository.isVip() }
        importPhoto()
        chooseColour(3)
        assertEquals(0, marks(export()))
    }

    @Test
    fun saveCopiesIntoGalleryThenShowsInterstitial() {
        importPhoto()
        val exported = export()
        view<View>(R.id.ivSaveResult).performClick()
        runUntil { vm.getSavedImage() != null }
        // Saving ends in a dialog titled with the awesome string.
        assertEquals(activity.getString(R.string.awesome), shadowOf(dialog()).title)
        val saved = vm.getSavedImage()!!
        activity.contentResolver.query(saved, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Pictures/Giant Square", it.getString(0))
        }
        val copy = activity.contentResolver.openInputStream(saved).use { BitmapFactory.decodeStream(it) }
        // The gallery copy must match the exported image pixel for pixel.
        assertTrue(copy.sameAs(exported))
        // Clears earlier logs, so only messages written after the dialog's button count.
        ShadowLog.clear()
        click(DialogInterface.BUTTON_POSITIVE)
        runUntil { ShadowLog.getLogsForTag("AdmobInitInterstitial").any { it.msg == "onAdShowedFullScreenContent()" } }
        assertTrue(ShadowLog.getLogsForTag("AdmobInitInterstitial").any { it.msg == "onAdShowedFullScreenContent()" })
    }

    @Test
    fun instagramGetsTheImageOrIsReportedMissing() {
        importPhoto()
        export()
        view<View>(R.id.btnInstagram).performClick()
        assertEquals(activity.getString(R.string.instagram_is_not_installed), shadowOf(dialog()).message)
        // peekNextStartedActivityForResult does not remove the intent, so this only checks that no
        // share intent was started.
        assertNotEquals(Intent.ACTION_SEND, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)

        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        view<View>(R.id.btnInstagram).performClick()
        val send = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.instagram.android", send.`package`)
        // The share carries the exported image's URI as its stream.
        assertEquals(vm.getExportedImage(), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun changeImageReplacesThePhoto() {
        importPhoto()
        // The second import goes through the change button with an all-red photo; before is no
        // longer null, so no permission prompt appears.
        importPhoto(R.id.ivChangeImage, Color.RED, Color.RED)
        val square = export()
        assertTrue(near(Color.WHITE, square.getPixel(square.width / 2, 2))) // the default background
        assertTrue(near(Color.RED, square.getPixel(square.width / 4, square.height / 2)))
    }

    @Test
    fun backAsksBeforeLosingTheWork() {
        importPhoto()
        view<View>(R.id.ivBackPressed).performClick()
        assertEquals(activity.getString(R.string.are_you_sure_you_want_to_quit_and_lose_all_the_progress), shadowOf(dialog()).message)
        click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(R.id.squareEditorFragment, nav.currentDestination?.id)
        view<View>(R.id.ivBackPressed).performClick()
        click(DialogInterface.BUTTON_POSITIVE)
        runUntil { nav.currentDestination?.id == R.id.mainFragment }
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // Quitting clears the image from the view model.
        assertNull(vm.image.value)
    }

    private fun touch(target: View, action: Int, vararg points: Pair<Float, Float>) {
        // Pointer ids run 0, 1, ... in the order the points are given; each call builds one event
        // with all pointers at the same event time.
        val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } }
        val now = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun gesturesMoveScaleAndRotateTheImage() {
        importPhoto()
        val square = view<View>(R.id.flSquareContainer)
        val image = view<View>(R.id.ivMain)
        // Read once before the gestures, so the assertions only see changes if the view model
        // updates this same object in place.
        val params = vm.image.value!!.imageParams
        val start = image.translationReal
        val scale = image.scaleX
        val (x, y) = start.x + image.width * scale / 2 to start.y + image.height * scale / 2 // the picture's centre
        // one finger drags by (20, 10)
        touch(square, MotionEvent.ACTION_DOWN, x to y)
        touch(square, MotionEvent.ACTION_MOVE, x + 20 to y + 10)
        touch(square, MotionEvent.ACTION_UP, x + 20 to y + 10)
        runUntil { true }
        assertEquals(start.x + 20, params.thumbnailTranslation.x, 0.5f)
        assertEquals(start.y + 10, params.thumbnailTranslation.y, 0.5f)
        // two fingers spread to twice their distance and turn by 90 degrees
        val (cx, cy) = x + 20 to y + 10
        touch(square, MotionEvent.ACTION_DOWN, cx - 10 to cy)
        // The second finger's index is shifted into the action; the fingers start 20 pixels apart
        // on a horizontal line.
        touch(square, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10 to cy, cx + 10 to cy)
        touch(square, MotionEvent.ACTION_MOVE, cx to cy - 20, cx to cy + 20)
        touch(square, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx to cy - 20, cx to cy + 20)
        touch(square, MotionEvent.ACTION_UP, cx to cy - 20)
        runUntil { true }
        assertEquals(scale * 2, params.thumbnailScale, 0.01f)
        assertEquals(90f, params.thumbnailRotation, 0.5f)
        // a tap on the scale selector picks the next scale and recentres the image
        view<View>(R.id.btnSelectScale).performClick()
        // Waits for the selector's reset, which returns the rotation to 0.
        runUntil { params.thumbnailRotation == 0f }
        val ratio = (6 - 1) / 6f
        // Expects the scale at 5/6 of the way from minScale to maxScale: with minScale 1 and
        // maxScale 4 that gives 1 + 3 * 5/6 = 3.5.
        assertEquals(params.minScale + (params.maxScale - params.minScale) * ratio, image.scaleX, 0.001f)
        assertEquals(0f, image.rotation, 0f)
    }
}
